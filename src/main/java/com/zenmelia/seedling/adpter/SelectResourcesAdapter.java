/*
 * Binds a list of resources to rows that show a photo, name, price and standard. The ywstyle value
 * given at construction picks which of two prices every row shows. When a click listener is
 * supplied, each row carries its ResourceVo as a tag, so the shared listener can tell which
 * resource was picked.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ResourceVo;

import java.util.List;

public class SelectResourcesAdapter extends RecyclerView.Adapter<SelectResourcesAdapter.ViewHolder> {
    private Context mContext;
    public List<ResourceVo> datas = null;
    private View.OnClickListener onClickListener;
    /**
     * "1" selects the standard hire price, and any other value selects the temporary hire price.
     * It must not be null, because equals is called on it for every row.
     */
    private String ywstyle;

    public SelectResourcesAdapter(Context context, List<ResourceVo> datas, View.OnClickListener onClickListener, String ywstyle) {
        this.datas = datas;
        this.onClickListener = onClickListener;
        this.mContext = context;
        this.ywstyle = ywstyle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_slect_resources, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ResourceVo resourceVo = datas.get(position);
        viewHolder.updata(onClickListener, resourceVo, mContext, ywstyle);

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The holder is static, so the context and style arrive as parameters to updata rather than
     * from the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parrentLayout;
        public TextView nameTextView;
        public TextView moneyTextView;
        public TextView ggTextView;
        public ImageView resourceImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            parrentLayout = itemView.findViewById(R.id.parrentLayout);

            nameTextView = itemView.findViewById(R.id.nameTextView);

            moneyTextView = itemView.findViewById(R.id.moneyTextView);

            ggTextView = itemView.findViewById(R.id.ggTextView);

            resourceImageView = itemView.findViewById(R.id.resourceImageView);

        }

        public void updata(View.OnClickListener onClickListener, ResourceVo resourceVo, Context context, String ywstyle) {
            // With a null listener, neither tag nor listener is set, so a reused row keeps
            // whatever it was given before.
            if (onClickListener != null) {
                parrentLayout.setTag(resourceVo);
                parrentLayout.setOnClickListener(onClickListener);
            }


            // The same image is used as placeholder and on error. Disk caching is turned off, so
            // an image that is not held in memory is downloaded again.
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.ic_touxiang)
                    .error(R.mipmap.ic_touxiang)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // The image URL is the server_url string resource, then a fixed path segment, then the
            // resource's relative photo path.
            Glide.with(context)
                    .load(context.getString(R.string.server_url) + "mmglpt/" + resourceVo.getPhotourl())
                    .apply(options)
                    .into(resourceImageView);


            nameTextView.setText(resourceVo.getName());
            if (ywstyle.equals("1")){
                moneyTextView.setText("￥"+ resourceVo.getStandardHireprice());
            }else {
                moneyTextView.setText("￥"+ resourceVo.getTemphirePrice());
            }

            ggTextView.setText(resourceVo.getStandard());
        }
    }
}
