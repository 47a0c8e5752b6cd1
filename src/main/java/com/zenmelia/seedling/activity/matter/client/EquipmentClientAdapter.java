/*
 * Binds each equipment allotment row and lets the row's own employee withdraw part of the allotted
 * quantity. An AmountView writes the chosen count into the row's Equipment object. The operate
 * button reads that count back, checks the cached user and requires a positive count. It then
 * confirms in an EnterDialog and passes the tid and count to the CancelEquipment callback. Because
 * the count lives on the model object, it survives rebinding of the same row.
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
import com.zenmelia.seedling.modle.Equipment;
import com.zenmelia.seedling.modle.EquipmentAllot;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.AmountView;

import java.util.List;

public class EquipmentClientAdapter extends BaseQuickAdapter<EquipmentAllot,BaseViewHolder> {

	/**
	 * May be null; confirming then only closes the dialog.
	 */
	private CancelEquipment mCancelEquipment;

	public EquipmentClientAdapter(@Nullable List<EquipmentAllot> data,CancelEquipment cancelEquipment) {
		super(R.layout.item_equipment_client, data);
		mCancelEquipment = cancelEquipment;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, final EquipmentAllot equipmentAllot) {
		final Equipment equipment = equipmentAllot.getEquipment();

		baseViewHolder.setText(R.id.tv_name, equipment.getName());
		baseViewHolder.setText(R.id.tv_use_date, equipmentAllot.getCreateTime());
		baseViewHolder.setText(R.id.tv_nomal, equipment.getNorms());
		baseViewHolder.setText(R.id.tv_quality, equipmentAllot.getNumber() + equipment.getUnit());
		baseViewHolder.setText(R.id.tv_use_person, equipmentAllot.getEmpName());

		AmountView amountView = baseViewHolder.getView(R.id.amount_matter);
		amountView.setGoods_storage(equipmentAllot.getNumber());
		amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
			@Override
			public void onAmountChange(View view, int amount) {
				// The count is kept on the shared Equipment model rather than in a local, so the
				// click handler created in this same bind reads the latest chosen value.
				equipment.setCancelCount(amount);
			}
		});

		RequestOptions requestOptions = new RequestOptions()
				.centerCrop()
				.placeholder(R.mipmap.ic_touxiang)
				.error(R.mipmap.ic_touxiang)
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.NONE);

		Glide.with(mContext).load(mContext.getString(R.string.server_url) + "uploads/"+equipment.getThumbUrl()).apply(requestOptions).into((ImageView) baseViewHolder.getView(R.id.iv_matter));

		baseViewHolder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cached user is read at tap time, so a logout after binding is still caught.
				UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");
				if(userObj==null){
					Toast.makeText(mContext,"缓存的用户信息已清空，请重新登录",Toast.LENGTH_SHORT).show();
					return;
				}
				if (!equipmentAllot.getEmployeeId().equals(userObj.getEmployeeId())) {
					Toast.makeText(mContext,"您无权限操作",Toast.LENGTH_SHORT).show();
					return;
				}
				// Zero or negative counts are rejected before any dialog appears, so an untouched
				// amount whose cancel count is 0 only shows a toast.
				if (equipment.getCancelCount()<=0) {
					Toast.makeText(mContext,"撤回设备数量不能为0",Toast.LENGTH_SHORT).show();
					return;
				}
				// The cast requires the context to be a BaseActivity, since the dialog needs its
				// fragment manager.
				EnterDialog dialogFragment = EnterDialog.newInstance(((BaseActivity)mContext).getSupportFragmentManager(), "您确定要撤回此设备么？");
				dialogFragment.setOnclickListener(new EnterDialog.DialogOnclickListener() {
					@Override
					public void cancel(EnterDialog enterDialog) {
						enterDialog.dismiss();
					}

					@Override
					public void enter(EnterDialog enterDialog) {
						enterDialog.dismiss();
						if (mCancelEquipment != null) {
							mCancelEquipment.cancelEquipment(equipmentAllot.getTid(),equipment.getCancelCount());
						}
					}
				});
				dialogFragment.show();
			}
		});

		// The cached user is read again on every bind to decide visibility.
		UserObj userObj = (UserObj) PreferencesUtil.getPreferences(mContext, "user");

		// The amount view and operate button show when the row belongs to the cached user, and
		// also when no user is cached; in that case a tap only produces the login toast from the
		// click check. Rows of other employees hide both.
		if (userObj == null || equipmentAllot.getEmployeeId().equals(userObj.getEmployeeId())) {
			amountView.setVisibility(View.VISIBLE);
			baseViewHolder.getView(R.id.tv_operate).setVisibility(View.VISIBLE);
		} else {
			amountView.setVisibility(View.GONE);
			baseViewHolder.getView(R.id.tv_operate).setVisibility(View.GONE);
		}
	}

	/**
	 * Implemented by the owning screen; receives the allotment tid and the count to withdraw.
	 */
	public interface CancelEquipment{
		public void cancelEquipment(int id,int rejectCount);
	}
}
