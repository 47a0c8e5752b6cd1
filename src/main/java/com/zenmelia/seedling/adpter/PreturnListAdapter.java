/*
 * Shows godown entry records in a RecyclerView, one row per GodownEntryVo with customer, goods
 * count and a status label. The caller supplies the list and one shared click listener. setListVos
 * swaps the list and redraws every row. Each bound row puts the entry's tid in its parent layout's
 * tag before attaching that shared listener.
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
import com.zenmelia.seedling.modle.GodownEntryVo;

import java.util.ArrayList;
import java.util.List;

public class PreturnListAdapter extends RecyclerView.Adapter<PreturnListAdapter.ViewHolder> {

   private LayoutInflater mInflater;
    /**
     * Replaced outright by the constructor and by setListVos. getItemCount reads its size, so it
     * must not be null when the RecyclerView asks for rows.
     */
    private List<GodownEntryVo> listVos=new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;
    public PreturnListAdapter(Context context   ,
                              View.OnClickListener listener, List<GodownEntryVo> listVos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.listVos=listVos;
    }

    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged, so every row rebinds;
     * no finer change notice is sent.
     */
    public void setListVos(List<GodownEntryVo> listVos) {
        this.listVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.preturn_list_item, parent, false);
        ViewHolder sh = new ViewHolder(item);
        return sh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return listVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvStatus;
        private LinearLayout parent;
        private TextView tvShuliang;

        private ViewHolder(View itemView) {
            super(itemView);
            tvName= itemView.findViewById(R.id.tv_name);
            parent= (LinearLayout) itemView.findViewById(R.id.parent);
            tvStatus= itemView.findViewById(R.id.tv_status);
            tvShuliang= itemView.findViewById(R.id.tv_shuliang);
        }

        private void updateItem(int position) {
            GodownEntryVo godownEntryVo=listVos.get(position);
            tvName.setText("客户："+godownEntryVo.getCustomerName());
            tvShuliang.setText("物料数量："+godownEntryVo.getGoodsNum());
            // A null status counts as 0. Null and 0 both show the not-yet-stocked label, 1 shows
            // partly stocked, and any other value, such as 2 or -1, falls to the stocked label.
            int status=0;
            if (godownEntryVo.getGodownEntryStatus()==null){
                status=0;
            }else {
                status=godownEntryVo.getGodownEntryStatus();
            }
            if (status==0){
                tvStatus.setText("状态：未入库");
            }else if (status==1){
                tvStatus.setText("状态：部分入库");
            }else {
                tvStatus.setText("状态：已入库");
            }
            // Recycled rows get a fresh tag on each bind, so the shared listener sees the tid of
            // the entry shown now, not of an earlier one.
            parent.setTag(godownEntryVo.getTid());
            parent.setOnClickListener(listener);
        }
    }



}
