/*
 * Fills a ListView-style catalogue of plant introductions with numbered, clickable titles. Each
 * title carries its PlantIntroductionVo as the tag, so the shared click listener can tell which
 * entry was chosen.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PlantIntroductionVo;

import java.util.ArrayList;
import java.util.List;

public class BotanyManualCatalogueAdapter extends BaseAdapter {

    private List<PlantIntroductionVo> plantIntroductionVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;

    public BotanyManualCatalogueAdapter(List<PlantIntroductionVo> plantIntroductionVos, Context mContext, View.OnClickListener listener) {
        this.plantIntroductionVos = plantIntroductionVos;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return plantIntroductionVos.size();
    }

    @Override
    public Object getItem(int position) {
        return plantIntroductionVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every row and convertView is not reused; with a null
        // parent, the item layout's root layout parameters are ignored.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.botany_manual_catalogue_item, null);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        // Numbering starts at 1: position 0 with title "Roses" shows "1、Roses".
        tvTitle.setText((position + 1) + "、" + plantIntroductionVos.get(position).getTitle());
        tvTitle.setOnClickListener(listener);
        tvTitle.setTag(plantIntroductionVos.get(position));
        return convertView;
    }

    /**
     * Keeps the caller's list and redraws; a null list would fail on the next getCount.
     */
    public void setPlantIntroductionVos(List<PlantIntroductionVo> plantIntroductionVos) {
        this.plantIntroductionVos = plantIntroductionVos;
        notifyDataSetChanged();
    }

}
