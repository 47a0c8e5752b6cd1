/*
 * Shows plant introduction entries as rows of name, introduction and a server photo loaded by
 * Glide. The list arrives through the constructor and can be swapped later with
 * setPlantIntroductionInfos, which redraws every row. Each bound row tags its container with its
 * entry and passes taps to the one shared listener, which can read the entry from the view it
 * receives.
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
import com.zenmelia.seedling.modle.PlantIntroductionInfo;

import java.util.ArrayList;
import java.util.List;

public class BotanyScanResultAdapter extends RecyclerView.Adapter<BotanyScanResultAdapter.ViewHolder> {


    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Replaced by the constructor argument and held by reference, not copied; it must not be null,
     * since getItemCount calls size on it.
     */
    private List<PlantIntroductionInfo> plantIntroductionInfos = new ArrayList<>();

    private View.OnClickListener listener;

    public BotanyScanResultAdapter(Context context, View.OnClickListener listener, List<PlantIntroductionInfo> plantIntroductionInfos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.plantIntroductionInfos = plantIntroductionInfos;
    }

    public void setPlantIntroductionInfos(List<PlantIntroductionInfo> plantIntroductionInfos) {
        this.plantIntroductionInfos = plantIntroductionInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.botany_scan_result_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return plantIntroductionInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName,tvIntro;
        private ImageView ivIcon;
        private LinearLayout llParent;


        private ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            llParent = itemView.findViewById(R.id.ll_parent);
        }

        private void updateItem(int position) {
            final PlantIntroductionInfo plantIntroductionInfo = plantIntroductionInfos.get(position);
            tvName.setText(plantIntroductionInfo.getName());
            tvIntro.setText(plantIntroductionInfo.getIntroduction());
            // The URL joins the server_url string, "mmglpt" and the photo path with no separator
            // added; the placeholder colour shows until the load ends, and ALL caches both the
            // source and the cropped image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);Glide.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt" + plantIntroductionInfo.getPhotoUrl()).apply(options).into(ivIcon);
            // Set on every bind, because a recycled row still carries the tag of the entry it
            // showed before.
            llParent.setTag(plantIntroductionInfo);
            llParent.setOnClickListener(listener);
        }
    }

}
