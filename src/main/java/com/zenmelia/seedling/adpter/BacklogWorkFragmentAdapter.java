/*
 * Binds a list of SynergismObj records into RecyclerView rows, each inflated from
 * item_backlog_work_child and filled with title, department, time, completion status, customer and
 * author. A click on a row reaches this adapter's onClick, which passes the row's tagged position
 * to the listener set through setOnItemClickListener. The list is held by reference in the public
 * datas field, so getItemCount and onBindViewHolder see whatever that list holds when they run.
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
import com.zenmelia.seedling.modle.SynergismObj;

import java.util.List;

public class BacklogWorkFragmentAdapter extends RecyclerView.Adapter<BacklogWorkFragmentAdapter.ViewHolder> implements View.OnClickListener {
    private String mtype;
    /**
     * Must be non-null before the RecyclerView asks for a count, since getItemCount and
     * onBindViewHolder read it with no null check.
     */
    public List<SynergismObj> datas = null;

    /**
     * This field belongs to each instance. Colours use the context passed to this adapter's
     * constructor.
     */
    private Context mcontext;

    private View.OnClickListener onClickListener;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private BacklogWorkFragmentChildAdapter backlogWorkFragmentAChilddapter;

    /**
     * Stores the list and context as given, with no copy, so later changes to the list only show
     * after the usual RecyclerView notify calls.
     */
    public BacklogWorkFragmentAdapter(List<SynergismObj> datas, Context context) {
        this.datas = datas;
        mcontext = context;
    }

    @Override
    public void onClick(View v) {
        // The tag is read as an Integer row position, which onBindViewHolder stores on
        // ll_child_item; with no listener registered the click is ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params while letting
        // RecyclerView add the row itself; this adapter becomes the click handler of every new
        // row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backlog_work_child, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Storing the position as the tag lets onClick report which row was tapped.
        holder.ll_child_item.setTag(position);
        holder.tv_title.setText(datas.get(position).getTitle());
        // A null department still shows the label, so "Sales" gives "部门：Sales" while null gives
        // "部门：" alone.
        if (datas.get(position).getDeptinfoName() != null) {
            holder.tv_department.setText("部门：" + datas.get(position).getDeptinfoName());
        } else {
            holder.tv_department.setText("部门：");
        }
        holder.tv_time.setText("时间：" + datas.get(position).getTime());
        // Status 0 shows 未完成 in the read colour; any other value, such as 1 or -1, shows 已完成 in
        // home_colorPrimary.
        if (datas.get(position).getExecStatus() == 0) {
            holder.tv_status.setText("未完成");
            holder.tv_status.setTextColor(mcontext.getResources().getColor(R.color.read));
        } else {
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(mcontext.getResources().getColor(R.color.home_colorPrimary));
        }
        // Customer text and icon appear only for a non-null, non-empty name; otherwise both are
        // cleared so the row keeps nothing from an earlier bind.
        if (datas.get(position).getCustomerName() != null && !"".equals(datas.get(position).getCustomerName())) {
            holder.customerName.setText("客户：" + datas.get(position).getCustomerName());
            holder.ivCustomer.setVisibility(View.VISIBLE);
        } else {
            holder.customerName.setText("");
            holder.ivCustomer.setVisibility(View.GONE);
        }
        // An empty or null author name clears the text instead of leaving an earlier value.
        if (datas.get(position).getAuthorName() != null && !"".equals(datas.get(position).getAuthorName())) {
            holder.authorName.setText(datas.get(position).getAuthorName());
        } else {
            holder.authorName.setText("");
        }
    }

    // every position gets its own view type, so views are never shared between rows
    @Override
    public int getItemViewType(int position) {
        // Since the view type equals the position, a holder is only reused for its own row, so
        // rows 0 to 49 need at least 50 holders created.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Each child view is looked up once here, so binding makes no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_child_item;
        public TextView tv_title;
        public TextView tv_department;
        public TextView tv_time;
        public TextView tv_status;
        public TextView customerName;
        public TextView authorName;
        public ImageView ivCustomer;

        public ViewHolder(View view) {
            super(view);
            ll_child_item = view.findViewById(R.id.ll_child_item);
            tv_title = view.findViewById(R.id.tv_title);
            tv_department = view.findViewById(R.id.tv_department);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
            customerName = view.findViewById(R.id.customerName);
            authorName = view.findViewById(R.id.authorName);
            ivCustomer = view.findViewById(R.id.iv_customer);
        }
    }
}
