/*
 * Shows a list of warehouse items, each row carrying a nested list of its material sub-items that
 * the user can expand or collapse. The outer adapter binds each WarehouseInfoVo through
 * ViewHolder.updateItem, which builds a fresh MySubItemAdapter over that item's sub-item list for
 * the row's inner XRecyclerView. The adapter-level expandedStates map is shared by all holders and
 * records each row's toggle choice by position. One click listener, given by the caller, receives
 * clicks from the row buttons and from the sub-item rows, and both carry tags that identify the
 * clicked item.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseInfoAdapter extends RecyclerView.Adapter<WarehouseInfoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;
    /**
     * Keyed by adapter position; a missing key means the row has not been toggled, so it shows the
     * layout's default visibility.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();

    public WarehouseInfoAdapter(Context mContext, View.OnClickListener listener, List<WarehouseInfoVo> warehouseInfoVos) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.warehouseInfoVos = warehouseInfoVos;
    }

    /**
     * Keeps the given list by reference rather than copying it, and notifyDataSetChanged makes
     * every visible row rebind against it; a null list would make getItemCount throw.
     */
    public void setListVos(List<WarehouseInfoVo> warehouseInfoVos) {
        this.warehouseInfoVos = warehouseInfoVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.warehouse_info_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return warehouseInfoVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPrice;
        private TextView tvZhekou;
        private TextView tvLouceng;
        private TextView tvPosition;
        private Button btnPzgh;
        private Button btnTzgh;
        private Button btnTuihuo;
        private TextView tvCount;
        private XRecyclerView mRecyclerview;
        private LinearLayout tab_head;
        private View line1;
        private LinearLayout ll_btn;
        private LinearLayout ll_zk;
        /**
         * Visibility of the inner list as inflated from the layout, read in the constructor before
         * any binding changes it, and restored for rows that have never been toggled.
         */
        private int defaultVisibility;

        private ViewHolder(View itemView) {
            super(itemView);
            tab_head=itemView.findViewById(R.id.tab_head);
            line1=itemView.findViewById(R.id.line1);
            ll_btn=itemView.findViewById(R.id.ll_btn);
            ll_zk=itemView.findViewById(R.id.ll_zk);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvZhekou = itemView.findViewById(R.id.tv_zhekou);
            tvLouceng = itemView.findViewById(R.id.tv_louceng);
            tvPosition = itemView.findViewById(R.id.tv_position);
            btnPzgh = itemView.findViewById(R.id.btn_pzgh);
            btnTzgh = itemView.findViewById(R.id.btn_tzgh);
            btnTuihuo = itemView.findViewById(R.id.btn_tuihuo);
            tvCount = itemView.findViewById(R.id.tv_count);
            mRecyclerview= itemView.findViewById(R.id.mRecyclerview);
            defaultVisibility = mRecyclerview.getVisibility();

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // With pull-to-refresh and load-more turned off, the inner list only shows the
            // sub-items it is given; the progress styles below apply to those two indicators.
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(final int position) {
            WarehouseInfoVo warehouseInfoVo = warehouseInfoVos.get(position);
            tvName.setText(warehouseInfoVo.getName());
            // The discounted price string is parsed to a double before formatting with
            // StringUtils.m2, so a null or non-numeric value makes parseDouble throw and the bind
            // fails.
            tvPrice.setText("\uffe5" + StringUtils.m2(Double.parseDouble(warehouseInfoVo.getZhekouPrice())));
            tvZhekou.setText(warehouseInfoVo.getActZhekou());
            tvLouceng.setText(warehouseInfoVo.getRidgepole() + "  " + warehouseInfoVo.getTower());
            tvPosition.setText(warehouseInfoVo.getPosition());
            // A new sub-adapter is made on every bind, and it is given the row position so that
            // each sub-item click tag can name its parent row.
            mRecyclerview.setAdapter(new MySubItemAdapter(warehouseInfoVo.getSubItemList(), position));
            tvCount.setText(warehouseInfoVo.getItemNum() + "");

            // The table header and its divider appear only above the first row; other rows hide
            // them explicitly because a recycled holder may have been bound to position 0 before.
            if (position == 0) {
                tab_head.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            }else{
                tab_head.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            // Whether the row is expanded is stored per position, so a recycled holder shows the
            // state of the row it is bound to.
            Boolean expanded = expandedStates.get(position);
            if (expanded != null) {
                mRecyclerview.setVisibility(expanded ? View.VISIBLE : View.GONE);
            } else {
                mRecyclerview.setVisibility(defaultVisibility);
            }
            // The listener captures this bind's position, so a toggle stores state for the row
            // currently shown. isShown is also false when an ancestor is hidden, and in that case
            // a click makes the list visible and records it as expanded.
            ll_zk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mRecyclerview.isShown()){
                        mRecyclerview.setVisibility(View.GONE);
                        expandedStates.put(position, false);
                    }else{
                        mRecyclerview.setVisibility(View.VISIBLE);
                        expandedStates.put(position, true);
                    }
                }
            });
            // Each button carries the row's WarehouseInfoVo as its tag, so the shared listener can
            // tell which item was acted on.
            btnPzgh.setTag(warehouseInfoVos.get(position));
            btnTzgh.setTag(warehouseInfoVos.get(position));
            btnTuihuo.setTag(warehouseInfoVos.get(position));
            btnPzgh.setOnClickListener(listener);
            btnTzgh.setOnClickListener(listener);
            btnTuihuo.setOnClickListener(listener);
        }
    }

    /**
     * Adapter for one row's sub-items. It uses the outer adapter's inflater and listener, and
     * index is the outer row position.
     */
    class MySubItemAdapter extends RecyclerView.Adapter<MySubItemAdapter.ViewHolder> {
        private List<QuotaionMaterialVo> subItemList = new ArrayList<>();
        private int index;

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
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return subItemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvPrice;
            private TextView tvZhekou;
            private TextView tvLouceng;
            private TextView tvPosition;
            private TextView tvCount;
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

            public void updateItem(int position) {
                // The last sub-item gets a grey bottom line and the rest get white; both branches
                // are needed because holders are reused across positions.
                if (position == (subItemList.size() - 1)) {
                    bottom_line.setBackgroundColor(Color.parseColor("#D2D2D2"));
                } else {
                    bottom_line.setBackgroundColor(Color.WHITE);
                }
                // The tag joins the outer row index and the sub-item position with a comma, for
                // example "2,0" for the first sub-item of the third row.
                oneParent.setTag(index + "," + position);
                oneParent.setOnClickListener(listener);
                tvName.setText(subItemList.get(position).getName());
                // As with the outer price, getOldPrice must parse as a double or the bind throws.
                tvPrice.setText("\uffe5" + StringUtils.m2(Double.parseDouble(subItemList.get(position).getOldPrice())));
                tvZhekou.setText(subItemList.get(position).getRate());
                tvCount.setText(subItemList.get(position).getGoodsNum() + "");
            }

        }

    }
}
