/*
 * Fills a list view with numbered titles of PlantIntroductionInfo entries. Every title shares one
 * click listener and carries its own entry as a tag, so that listener tells the entries apart by
 * reading the tag of the clicked view.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;

import java.util.ArrayList;
import java.util.List;

public class PlantIntroductionInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlantIntroductionInfo> plantIntroductionVos = new ArrayList<>();
    private View.OnClickListener listener;

    public PlantIntroductionInfoAdapter(List<PlantIntroductionInfo> itemList, Context context, View.OnClickListener listener) {
        // The given list is stored as is and replaces the empty default.
        plantIntroductionVos = itemList;
        mContext = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return plantIntroductionVos.size();
    }

    @Override
    public Object getItem(int i) {
        return plantIntroductionVos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled one is ignored. With a null
        // parent, the layout params of the root are not applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.botany_manual_catalogue_item, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Numbering starts at 1. For example, index 0 shows "1、" followed by the name.
        tv_title.setText((i + 1) + "、" + plantIntroductionVos.get(i).getName());
        tv_title.setOnClickListener(listener);
        tv_title.setTag(plantIntroductionVos.get(i));
        return view;
    }

    public void setPlantIntroductionVos(List<PlantIntroductionInfo> dataList) {
        // Replaces the list reference and then redraws all rows.
        this.plantIntroductionVos = dataList;
        this.notifyDataSetChanged();

    }
}
