/*
 * Binds a list of CustomerVo rows into item_customer_operation views, each showing a photo, name,
 * address and phone, with the whole row as the only click target. The list is kept by reference
 * and set only in the constructor. Counting and binding read it directly, so changes to the list
 * appear only after the owner notifies the adapter.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerVo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CustomerFileOperationAdapter extends RecyclerView.Adapter<CustomerFileOperationAdapter.ViewHolder> {
    public List<CustomerVo> datas = null;
    private Context mContext;
    private View.OnClickListener onClickListener;

    /**
     * datas must not be null, because getItemCount calls size() on it.
     */
    public CustomerFileOperationAdapter(Context context, List<CustomerVo> datas, View.OnClickListener onClickListener) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_customer_operation, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CustomerVo vo = datas.get(position);
        viewHolder.updata(onClickListener, vo, mContext);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parrentLayout;
        public TextView telTxtView;
        public TextView nameTextView;
        public TextView addressTextView;
        public CircleImageView profile_image;

        public ViewHolder(View view) {
            super(view);
            parrentLayout = view.findViewById(R.id.parrentLayout);
            telTxtView = view.findViewById(R.id.telTxtView);
            nameTextView = view.findViewById(R.id.nameTextView);
            addressTextView = view.findViewById(R.id.addressTextView);
            profile_image = view.findViewById(R.id.profile_image);
        }

        public void updata(View.OnClickListener onClickListener, CustomerVo vo, Context mContext) {
            // The row carries vo as its tag so the shared listener can tell which customer was
            // tapped. With a null listener, no tag or listener is set.
            if (onClickListener != null) {
                parrentLayout.setTag(vo);
                parrentLayout.setOnClickListener(onClickListener);
            }
            // The image rules match CustomerFileAdapter: no disk cache, high priority, and the
            // same placeholder both while loading and on error.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The photo URL is the server_url resource, then "mmglpt/", then the photo path.
            Glide.with(mContext)
                    .load(mContext.getString(R.string.server_url) + "mmglpt/" + vo.getPhotourl())
                    .apply(options)
                    .into(profile_image);
            // Shows the customer name and the raw values with no label prefix.
            nameTextView.setText(vo.getName());
            addressTextView.setText(vo.getAddress());
            telTxtView.setText(vo.getCellNumber());

        }
    }
}
