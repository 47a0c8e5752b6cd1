/*
 * Builds a two-level list of outbound warehouse records. Each outer row shows one WarehouseInfoVo
 * and holds its own XRecyclerView, whose MySubItemAdapter lists that record's QuotaionMaterialVo
 * sub-items. Both levels use the outer adapter's inflater and one click listener passed in from
 * outside. The three buttons on each row carry the row's WarehouseInfoVo as their tag, and each
 * sub-item row carries an "outerIndex,subIndex" tag, so the listener can tell from the view's tag
 * which record or sub-item was tapped. Only the first row shows the table header, and tapping the
 * ll_zk area folds or unfolds the nested list.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
import com.zenmelia.seedling.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情——出库信息
 */
public class ContractWarehouseAdapter extends RecyclerView.Adapter<ContractWarehouseAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument. The reference is kept as passed,
     * so the list must be non-null by the time getItemCount runs.
     */
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    /**
     * One listener serves the row buttons and every nested sub-item row; it gets views whose tags
     * identify the tapped item.
     */
    private View.OnClickListener listener;

    public ContractWarehouseAdapter(Context context, View.OnClickListener listener, List<WarehouseInfoVo> warehouseInfoVos) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.warehouseInfoVos = warehouseInfoVos;
    }

    /**
     * Swaps in a new list and redraws every row. A null list makes getItemCount throw.
     */
    public void setListVos(List<WarehouseInfoVo> warehouseInfoVos) {
        this.warehouseInfoVos = warehouseInfoVos;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.warehouse_info_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return warehouseInfoVos.size();
    }

    /**
     * Outer row holder. Each holder owns one nested list for its whole life and points it at a new
     * sub-adapter on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvPrice, tvZhekou, tvCount, tvLouceng, tvPosition;
        private LinearLayout tab_head;
        private LinearLayout ll_zk;
        private Button btnPzgh, btnTzgh, btnTuihuo;
        private XRecyclerView mRecyclerview;
        private View line1;
        private LinearLayout ll_btn;

        private ViewHolder(View itemView) {
            super(itemView);
            tab_head = itemView.findViewById(R.id.tab_head);
            line1 = itemView.findViewById(R.id.line1);
            ll_btn = itemView.findViewById(R.id.ll_btn);
            ll_zk = itemView.findViewById(R.id.ll_zk);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvZhekou = itemView.findViewById(R.id.tv_zhekou);
            tvLouceng = itemView.findViewById(R.id.tv_louceng);
            tvPosition = itemView.findViewById(R.id.tv_position);
            btnPzgh = itemView.findViewById(R.id.btn_pzgh);
            btnTzgh = itemView.findViewById(R.id.btn_tzgh);
            btnTuihuo = itemView.findViewById(R.id.btn_tuihuo);
            tvCount = itemView.findViewById(R.id.tv_count);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            // Each holder needs its own layout manager because a layout manager can be attached to
            // only one RecyclerView at a time.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // Paging and pull-to-refresh are turned off, so the nested list only shows the fixed
            // sub-item list handed to it.
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        /**
         * Runs on every bind. Recycled holders keep whatever the last row set, so every text,
         * visibility and listener a row depends on is set again here rather than in the
         * constructor.
         */
        private void updateItem(final int position) {
            WarehouseInfoVo warehouseInfoVo = warehouseInfoVos.get(position);
            tvName.setText(warehouseInfoVo.getName());
            tvZhekou.setText(warehouseInfoVo.getActZhekou());
            // Joins the two fields with two spaces, so "3" and "5" show as "3  5". A null field
            // prints as "null".
            tvLouceng.setText(warehouseInfoVo.getRidgepole() + "  " + warehouseInfoVo.getTower());
            tvPosition.setText(warehouseInfoVo.getPosition());
            // A fresh MySubItemAdapter is built on each bind. It gets position so its sub-rows can
            // put the outer index into their tags.
            mRecyclerview.setAdapter(new MySubItemAdapter(warehouseInfoVo.getSubItemList(), position));
            // Appending an empty string turns the count into text. If the count is an int, passing
            // it bare to setText would be read as a string resource id.
            tvCount.setText(warehouseInfoVo.getItemNum() + "");
            // Only row 0 shows the column header and its divider, so the list reads as one table.
            // The else branch matters because a holder last used for row 0 can be recycled for a
            // later row.
            if (position == 0) {
                tab_head.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            } else {
                tab_head.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            // isShown is false while the nested list is GONE (or an ancestor is hidden), so a tap
            // makes it VISIBLE, otherwise GONE. The folded state is kept only on the view, not per
            // record, so a recycled holder keeps it.
            ll_zk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecyclerview.isShown()) {
                        mRecyclerview.setVisibility(View.GONE);
                    } else {
                        mRecyclerview.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The tag carries the whole record, so the shared listener can read which row's button
            // was pressed.
            btnPzgh.setTag(warehouseInfoVos.get(position));
            btnTzgh.setTag(warehouseInfoVos.get(position));
            btnTuihuo.setTag(warehouseInfoVos.get(position));

            // All three buttons share one listener, which can tell them apart only through the
            // view it is passed, such as its id.
            btnPzgh.setOnClickListener(listener);
            btnTzgh.setOnClickListener(listener);
            btnTuihuo.setOnClickListener(listener);
        }
    }

    /**
     * Adapter for one outer row's sub-items. As an inner class it uses the outer inflater and
     * listener. index is the outer row position, used only to build tags.
     */
    class MySubItemAdapter extends RecyclerView.Adapter<MySubItemAdapter.ViewHolder> {

        private TextView tvName, tvPrice, tvZhekou, tvCount, tvLouceng, tvPosition;
        public LinearLayout oneParent;
        public View bottom_line;
        private List<QuotaionMaterialVo> subItemList = new ArrayList<>();
        private int index;

        /**
         * subItemList must be non-null, since getItemCount calls size on it.
         */
        public MySubItemAdapter(List<QuotaionMaterialVo> subItemList, int index) {
            this.subItemList = subItemList;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.warehouse_info_item_item, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return subItemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName, tvPrice, tvZhekou, tvCount;
            public LinearLayout oneParent;
            public View bottom_line;

            public ViewHolder(View itemView) {
                super(itemView);
                bottom_line = itemView.findViewById(R.id.bottom_line);
                oneParent = itemView.findViewById(R.id.one_parent);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvZhekou = itemView.findViewById(R.id.tv_zhekou);
                tvCount = itemView.findViewById(R.id.tv_count);
            }

            public void updateItem(final int position) {
                // Only the last sub-row gets a grey bottom line, which closes the group. The
                // others are set white so a recycled view loses a grey line from an earlier bind.
                // With three sub-items, position 2 is grey and positions 0 and 1 are white.
                if (position == subItemList.size() - 1) {
                    bottom_line.setBackgroundColor(Color.parseColor("#D2D2D2"));
                } else {
                    bottom_line.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // The tag takes the form "outerIndex,subIndex", for example "1,0" for the first
                // sub-item of the second record. The listener can split it on the comma to get
                // both positions.
                oneParent.setTag(index + "," + position);
                oneParent.setOnClickListener(listener);
                tvName.setText(subItemList.get(position).getName());
                // The old price is parsed from a string: null throws NullPointerException and
                // non-numeric text throws NumberFormatException. The parsed value is formatted by
                // StringUtils.m2 and prefixed with a yuan sign.
                tvPrice.setText("￥" + StringUtils.m2(Double.parseDouble(subItemList.get(position).getOldPrice())));
                tvZhekou.setText(subItemList.get(position).getRate());
                tvCount.setText(subItemList.get(position).getGoodsNum() + "");
            }

        }

    }
}
