/*
 * Serves as an abstract base for BaseQuickAdapter lists of Matter items. Each row shows name,
 * norms, stock quantity with unit, a thumbnail, an AmountView for the chosen count, and an operate
 * button. The AmountView writes the chosen count straight back into the item, so it survives
 * rebinding and can be read later. Subclasses decide what the operate button does and may change
 * its label. useMatterDlg checks the count, asks for confirmation in an EnterDialog, and on
 * confirm passes id and count to the UserMatter callback.
 */
package com.zenmelia.seedling.adpter;

import android.support.annotation.LayoutRes;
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
import com.zenmelia.seedling.modle.Matter;
import com.zenmelia.seedling.view.AmountView;

import java.util.List;

public abstract class MatterAdapter<T extends Matter> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * May be null; useMatterDlg then confirms and dismisses without reporting anything.
     */
    protected UserMatter mUserMatter;

    public MatterAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, UserMatter userMatter) {
        super(layoutResId, data);
        mUserMatter = userMatter;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final T matter) {
        baseViewHolder.setText(R.id.tv_name, matter.getName());
        baseViewHolder.setText(R.id.tv_nomal, matter.getNorms());
        baseViewHolder.setText(R.id.tv_operate, getOperateText());
        // The listener captures the item bound at this moment, so a recycled row always operates
        // on its current item.
        baseViewHolder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operate(matter);
            }
        });

        // The item's quantity is set as the view's stock value, and its current use count is
        // restored as the shown amount.
        AmountView amountView = baseViewHolder.getView(R.id.amount_matter);
        amountView.setGoods_storage(matter.getQuantity());
        amountView.setAmount(matter.getUseCount());
        // Writing the amount back into the item keeps it across rebinds and makes it the count
        // useMatterDlg later checks and reports.
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                matter.setUseCount(amount);
            }
        });
        baseViewHolder.setText(R.id.tv_quality, matter.getQuantity()+matter.getUnit());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_touxiang)
                .error(R.mipmap.ic_touxiang)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The thumbnail URL is built the same way as other server images: server_url, then
        // "mmglpt/", then the item's thumb path, with no disk cache.
        Glide.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + matter.getThumbUrl()).apply(options).into((ImageView)baseViewHolder.getView(R.id.iv_matter));
    }

    /**
     * This is the default operate-button label; subclasses override it for their own action.
     */
    public String getOperateText() {
        return "立即调拨";
    }

    protected abstract void operate(T matter);

    public interface UserMatter {
        void userMatter(String id, int quantity);
    }

    /**
     * A use count of zero or less only shows errorCountHint as a toast and returns, so no dialog
     * opens.
     */
    public void useMatterDlg(final T matter, String errorCountHint, String hint) {

        if (matter.getUseCount() <= 0) {
            Toast.makeText(mContext, errorCountHint, Toast.LENGTH_SHORT).show();
            return;
        }

        // Needs the adapter's context to be a BaseActivity, because its support fragment manager
        // hosts the dialog; any other context fails this cast.
        final EnterDialog dialogFragment = EnterDialog.newInstance(((BaseActivity) mContext).getSupportFragmentManager(), hint);
        dialogFragment.setOnclickListener(new EnterDialog.DialogOnclickListener() {
            @Override
            public void cancel(EnterDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(EnterDialog dialog) {
                // The dialog closes before the callback runs. The callback gets the item's id and
                // the use count as it stands at confirm time.
                dialog.dismiss();
                if (mUserMatter != null) {
                    mUserMatter.userMatter(matter.getId(), matter.getUseCount());
                }
            }
        });
        dialogFragment.show();

    }
}
