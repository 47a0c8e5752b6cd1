/*
 * Lists notices, filling each row with a record's title, location and time, and showing a status
 * marker only for records that carry a file URL. setInformationVos swaps the list and redraws
 * every row. Each row's container carries its record as a tag for the one shared click listener.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.InformationVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 通告列表
 */
public class InformationListAadapter extends RecyclerView.Adapter<InformationListAadapter.ViewHolder> {
    /**
     * Must stay non-null, since getItemCount calls size() on it.
     */
    private List<InformationVo> informationVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public InformationListAadapter(Context context, View.OnClickListener listener, List<InformationVo> informationVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.informationVos = informationVos;
    }

    public void setInformationVos(List<InformationVo> informationVos) {
        this.informationVos = informationVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.information_list_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return informationVos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parent;
        public TextView tvTitle;
        public TextView tvPosition;
        public TextView tvDate;
        public TextView tvStatus;

        private ViewHolder(View itemView) {
            super(itemView);
            this.parent = (LinearLayout) itemView.findViewById(R.id.parent);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvPosition = itemView.findViewById(R.id.tv_position);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvStatus = itemView.findViewById(R.id.tv_status);
        }

        private void updateItem(int position) {
            InformationVo vo = informationVos.get(position);
            // Only null counts as no file, so an empty URL string still shows the marker.
            // Visibility is set in both branches so that a recycled row drops the previous
            // record's state.
            if(vo.getFileUrl()!=null){
                tvStatus.setVisibility(View.VISIBLE);
            }else {
                tvStatus.setVisibility(View.GONE);
            }
            tvTitle.setText(vo.getTitle());
            // Java string concatenation renders a null location as the text null after the hash.
            tvPosition.setText("#"+vo.getLocation());
            tvDate.setText(vo.getTime());
            // The tag lets the shared listener recover the clicked record from the view.
            parent.setTag(vo);
            parent.setOnClickListener(listener);
        }
    }
}
