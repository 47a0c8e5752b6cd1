/*
 * Shows introduction entries, each row with a title, a description and an icon that Glide loads
 * from the server. The adapter keeps one list, which setListVos replaces and fully redraws. Every
 * row passes clicks to one shared listener, with its IntroduceVo set as the clicked view's tag.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.IntroduceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 介绍
 */
public class IntroduceListAdapter extends RecyclerView.Adapter<IntroduceListAdapter.ViewHolder> {
    /**
     * Must be non-null, because size() and get() are called on it directly.
     */
    private List<IntroduceVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public IntroduceListAdapter(Context context, View.OnClickListener listener, List<IntroduceVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.listVos = listVos;
    }

    public void setListVos(List<IntroduceVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.introduce_list_item, parent, false);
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
        private TextView tvTitle;
        private TextView tvIntroduce;
        private LinearLayout parent;
        private ImageView icon;

        private ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvIntroduce = itemView.findViewById(R.id.tv_introduce);
            this.parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            this.icon = itemView.findViewById(R.id.icon);
        }

        private void updateItem(int position) {
            IntroduceVo introduceVo = listVos.get(position);
            tvTitle.setText(introduceVo.getTitle());
            tvIntroduce.setText(introduceVo.getDescription());
            // centerCrop fills the icon view and crops any overflow. The placeholder color shows
            // until loading ends, and DiskCacheStrategy.ALL caches both the original and the
            // transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The URL is joined as is, with no separator added between "mmpt" and getIconUrl(), so
            // the icon path must begin with its own. The Glide request is tied to mContext, the
            // context given to the constructor.
            Glide.with(mContext)
                    .load(mContext.getString(R.string.server_url) + "mmpt" + introduceVo.getIconUrl())
                    .apply(options)
                    .into(icon);

            // The tag is how the shared listener identifies the clicked entry.
            parent.setTag(introduceVo);
            parent.setOnClickListener(listener);
        }
    }
}
