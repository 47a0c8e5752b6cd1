/*
 * Binds a list of PlantsReplaceVo records to rows of the replace_list_item layout. Row clicks go
 * to this adapter's onClick, which passes them to the listener given to setOnItemClickListener. At
 * bind time, the inner ll_child_item gets the constructor's listener and is tagged with its row's
 * record. The datas list is kept as the same object, so edits to it appear once the owner notifies
 * the adapter.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PlantsReplaceVo;

import java.util.List;

/**
 * Rows of PlantsReplaceVo, bound into BacklogWorkFragmentChildAdapter.ViewHolder rather than the
 * ViewHolder nested in this class.
 */
public class ReplaceListAdapter extends RecyclerView.Adapter<BacklogWorkFragmentChildAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so it must be non-null
     * before the RecyclerView asks for items.
     */
    public List<PlantsReplaceVo> datas = null;
    /**
     * The context passed to this adapter's constructor, and onBindViewHolder reads its colors
     * from it.
     */
    private  Context mcontext;

    public ReplaceListAdapter(List<PlantsReplaceVo> datas, Context context, View.OnClickListener onClickListener) {
        this.datas = datas;
        this.mcontext = context;
        this.onClickListener =onClickListener;
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped until setOnItemClickListener is called, and the clicked view's tag
        // must be an Integer position because it is cast directly.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Attached to each row's ll_child_item, whose tag lets it recover that row's PlantsReplaceVo.
     */
    private View.OnClickListener onClickListener;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public BacklogWorkFragmentChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.replace_list_item, parent, false);
        view.setOnClickListener(this);
        BacklogWorkFragmentChildAdapter.ViewHolder viewHolder = new BacklogWorkFragmentChildAdapter.ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(BacklogWorkFragmentChildAdapter.ViewHolder holder, final int position) {
        // Tagging with the record rather than the position lets the constructor's listener read
        // the clicked row's data straight from the view.
        holder.ll_child_item.setTag(datas.get(position));
        holder.tv_title.setText(datas.get(position).getTitle());
        holder.ll_child_item.setOnClickListener(onClickListener);
        holder.tv_time.setText("时间："+datas.get(position).getTime());
        // Status 0 shows the unfinished label with completed_false_bg in home_colorPrimary; any
        // other value, such as 1, shows the finished label with completed_true_bg in t8c8c8c.
        if(datas.get(position).getExecStatus()==0){
            holder.tv_status.setText("未完成");
            holder.tv_status.setBackgroundResource(R.drawable.completed_false_bg);
            holder.tv_status.setTextColor(mcontext.getResources().getColor(R.color.home_colorPrimary));
        }else{
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(mcontext.getResources().getColor(R.color.t8c8c8c));
            holder.tv_status.setBackgroundResource(R.drawable.completed_true_bg);
        }
        // A null or empty name clears the text, so a recycled holder never keeps the customer line
        // of the row it showed before.
        if(datas.get(position).getCustomerName()!=null&&!"".equals(datas.get(position).getCustomerName())){
            holder.customerName.setText("客户："+datas.get(position).getCustomerName());
        }else{
            holder.customerName.setText("");
        }
        // Same clearing rule for the author line.
        if(datas.get(position).getAuthorName()!=null&&!"".equals(datas.get(position).getAuthorName())){
            holder.authorName.setText("发起人："+datas.get(position).getAuthorName());
        }else{
            holder.authorName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public XRecyclerView child_xrecyclerview;
        public LinearLayout ll_child_item;
        public TextView tv_title,customerName,authorName,tv_department,tv_time,tv_status;


        /**
         * Finds each view by id in the inflated row; an id absent from the layout leaves its field
         * null.
         */
        public ViewHolder(View view) {
            super(view);
            child_xrecyclerview = view.findViewById(R.id.child_xrecyclerview);
            ll_child_item = view.findViewById(R.id.ll_child_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_department = view.findViewById(R.id.tv_department);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
            customerName = view.findViewById(R.id.customerName);
            authorName = view.findViewById(R.id.authorName);


        }
    }
}
