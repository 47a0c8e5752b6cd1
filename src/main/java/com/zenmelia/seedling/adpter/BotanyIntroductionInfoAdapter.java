/*
 * Lists plant-care entries, each with a title, body text and an icon fetched by Glide from the
 * server. Binding reads the entry at the row position and fills the three views. The list is held
 * by reference and can be swapped through setListVos, which redraws every row.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ConserveManagement;

import java.util.ArrayList;
import java.util.List;

public class BotanyIntroductionInfoAdapter extends RecyclerView.Adapter<BotanyIntroductionInfoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ConserveManagement> listVos = new ArrayList<>();
    private Context mContext;
    /**
     * Stored from the constructor; no row here attaches it.
     */
    private View.OnClickListener listener;

    public BotanyIntroductionInfoAdapter(Context context, View.OnClickListener listener, List<ConserveManagement> listVos) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    /**
     * Keeps the given list itself and redraws all rows; the list must be non-null because
     * getItemCount reads its size.
     */
    public void setListVos(List<ConserveManagement> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.botany_introduction_info_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return listVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView tvTitle;
        private TextView tvContent;

        private ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            icon = itemView.findViewById(R.id.icon);
        }

        private void updateItem(final int position) {
            ConserveManagement conserveManagement = listVos.get(position);
            tvTitle.setText(conserveManagement.getName());
            tvContent.setText(conserveManagement.getContent());
            // Centre-cropped, with a light colour as placeholder; DiskCacheStrategy.ALL caches
            // both the downloaded and the resized image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // No slash is added after "mmglpt", so the icon path has to begin with its own
            // separator.
            Glide.with(mContext)
                    .load(mContext.getString(R.string.server_url) + "mmglpt" + conserveManagement.getIconUrl())
                    .apply(options)
                    .into(icon);
        }
    }
}
