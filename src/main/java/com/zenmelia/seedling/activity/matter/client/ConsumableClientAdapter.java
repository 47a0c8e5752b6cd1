/*
 * Binds each consumable allotment row in a list. The row shows the name, creation time, norms,
 * quantity with unit, employee name and a thumbnail fetched from the server's uploads folder. The
 * delete control first checks the cached user against the row's employee id. It then asks for
 * confirmation in an EnterDialog, and only then passes the row's tid to the DeleteConsumable
 * callback supplied by the owning screen.
 */
package com.zenmelia.seedling.activity.matter.client;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.EnterDialog;
import com.zenmelia.seedling.modle.Consumable;
import com.zenmelia.seedling.modle.ConsumablesAllot;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.List;

public class ConsumableClientAdapter extends BaseQuickAdapter<ConsumablesAllot, BaseViewHolder> {

	/**
	 * The callback may be null; confirming then only closes the dialog.
	 */
	public ConsumableClientAdapter(@Nullable List<ConsumablesAllot> data,DeleteConsumable deleteConsumable) {
		super(R.layout.item_consumable_client, data);

		mDeleteConsumable = deleteConsumable;
	}

	private DeleteConsumable mDeleteConsumable;

	@Override
	protected void convert(BaseViewHolder baseViewHolder, final ConsumablesAllot consumablesAllot) {
		final Consumable consumable = consumablesAllot.getConsumable();
		baseViewHolder.setText(R.id.tv_name, consumable.getName());
		baseViewHolder.setText(R.id.tv_use_date, consumablesAllot.getCreateTime());
		baseViewHolder.setText(R.id.tv_nomal, consumable.getNorms());
		// Number and unit are joined with no space, so 5 and "box" display as "5box".
		baseViewHolder.setText(R.id.tv_quality, consumablesAllot.getNumber() + consumable.getUnit());
		baseViewHolder.setText(R.id.tv_use_person, consumablesAllot.getEmpName());

		// Disk caching is off, so thumbnails are fetched again rather than read from Glide's disk
		// cache; one placeholder image covers both loading and error.
		RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_touxiang)
				.error(R.mipmap.ic_touxiang).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
		// The URL is server_url, then "uploads/", then the thumb path, joined as is, so server_url
		// needs its own trailing separator.
		Glide.with(mContext).load(mContext.getString(R.string.server_url) + "uploads/" + consumable.getThumbUrl()).apply(requestOptions)
				.into((ImageView) baseViewHolder.getView(R.id.iv_matter));

		// The listener is set again on every bind, so a recycled holder always acts on the
		// allotment it currently shows.
		baseViewHolder.getView(R.id.tv_right_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
				if (userObj == null) {
					Toast.makeText(mContext, "缓存的用户信息已清空，请重新登录", Toast.LENGTH_SHORT).show();
					return;
				}
				// The row's employee id must be non-null here because equals is called on it.
				if (!consumablesAllot.getEmployeeId().equals(userObj.getEmployeeId())) {
					Toast.makeText(mContext, "您无权限操作", Toast.LENGTH_SHORT).show();
					return;
				}
				// The cast requires the adapter's context to be a BaseActivity; any other context
				// throws ClassCastException.
				EnterDialog dialogFragment = EnterDialog.newInstance(((BaseActivity) mContext).getSupportFragmentManager(), "您确定要删除么？");
				dialogFragment.setOnclickListener(new EnterDialog.DialogOnclickListener() {
					@Override
					public void cancel(EnterDialog enterDialog) {
						enterDialog.dismiss();
					}

					@Override
					public void enter(EnterDialog enterDialog) {
						enterDialog.dismiss();
						if (mDeleteConsumable != null) {
							mDeleteConsumable.deleteConsumable(consumablesAllot.getTid());
						}
					}
				});
				dialogFragment.show();
			}
		});
	}

	/**
	 * Implemented by the owning screen to perform the deletion, given the allotment tid.
	 */
	public interface DeleteConsumable{
		void deleteConsumable(int id);
	}
}
