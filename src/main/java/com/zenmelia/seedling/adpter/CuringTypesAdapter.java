/*
 * Lists curing types, each with a check icon. A tap flips the selected flag on the ConserveDto
 * itself and redraws the list, so the caller reads the choices back from getDtos() rather than
 * from any callback.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.ConserveDto;

import java.util.List;

/**
 * Curing types to pick from. A tap toggles the type's selected flag on the ConserveDto itself, so
 * getDtos() returns the same list with the choices marked.
 */
public class CuringTypesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's own list; selections are written into its elements.
     */
    private List<ConserveDto> dtos;

    public CuringTypesAdapter(Context mContext, List<ConserveDto> dtos) {
        this.mContext = mContext;
        this.dtos = dtos;
    }

    public List<ConserveDto> getDtos() {
        return dtos;
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public Object getItem(int position) {
        return dtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row's click
        // listener belongs to the dto at this position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_curing_types, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivCheck = view.findViewById(R.id.iv_check);
        final ConserveDto dto = dtos.get(position);
        tvName.setText(dto.getName());
        if (dto.isSelected()) {
            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
        } else {
            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dto.setSelected(!dto.isSelected());
                // Redrawing makes getView pick the checked or unchecked icon from the new flag.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
