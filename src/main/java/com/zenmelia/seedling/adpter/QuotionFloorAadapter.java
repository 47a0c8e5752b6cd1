/*
 * Builds a plain list of floors from FloorVo records. Each row is labelled with its building and
 * floor numbers and tagged with its record for the shared click listener.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.FloorVo;

import java.util.ArrayList;
import java.util.List;

public class QuotionFloorAadapter extends BaseAdapter {

    private List<FloorVo> vos = new ArrayList<FloorVo>();
    private Context mContext;

    private View.OnClickListener listener;

    public QuotionFloorAadapter(Context mContext, List<FloorVo> vos, View.OnClickListener listener) {
        this.mContext = mContext;
        this.vos = vos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return vos.size();
    }

    @Override
    public Object getItem(int position) {
        return vos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row's position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View view_item = LayoutInflater.from(mContext).inflate(
                R.layout.quotion_floor_item, null);
        TextView tvName = view_item.findViewById(R.id.tv_name);
        // For example, ridgepole 3 and tower 5 give "3栋/楼5层".
        tvName.setText(vos.get(position).getRidgepole() + "栋/楼" + vos.get(position).getTower() + "层");
        LinearLayout parents = view_item.findViewById(R.id.parent);
        // The listener reads the tapped floor from this tag.
        parents.setTag(vos.get(position));
        parents.setOnClickListener(listener);
        return view_item;
    }
}
