/*
 * Shows a list of causes, each with a check icon, and lets the user tick any number of them. A tap
 * on a row flips that cause's checked flag in the list the adapter holds, passes the whole list to
 * the change listener, and then redraws every row so the icons follow the flags.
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

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CauseVo;

import java.util.ArrayList;
import java.util.List;

public class ChangeSelectCauseListAadapter extends RecyclerView.Adapter<ChangeSelectCauseListAadapter.ViewHolder> {
    private List<CauseVo> listVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private ChangeListener changeListener;

    public ChangeSelectCauseListAadapter(Context context, List<CauseVo> listVos) {
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so flag changes made here are seen by whoever else holds
        // it.
        this.listVos = listVos;
    }

    public void setListVos(List<CauseVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.change_select_cause_list_item, parent, false);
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
        private TextView tvName;
        private ImageView ivCheck;
        private LinearLayout parent;


        private ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
        }

        private void updateItem(int position) {
            tvName.setText(listVos.get(position).getName());
            if (listVos.get(position).isCheckd()) {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle: a checked cause becomes unchecked and the reverse, while the other
                    // causes keep their flags.
                    if (listVos.get(position).isCheckd()) {
                        listVos.get(position).setCheckd(false);
                    } else {
                        listVos.get(position).setCheckd(true);
                    }
                    // The listener gets the full list, not just the changed item, and must be set
                    // through setOnChangeListener before any tap, since it is called without a
                    // null check.
                    changeListener.onChange(listVos);

                    notifyDataSetChanged();
                }
            });
        }

    }


    public void setOnChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void onChange(List<CauseVo> lis);
    }
}
