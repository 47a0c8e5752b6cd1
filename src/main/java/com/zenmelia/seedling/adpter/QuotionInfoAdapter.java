/*
 * Shows a quotation as three nested lists. Each outer row is a position with a building, floor and
 * location label, and it holds an XRecyclerView of its combinations. Each combination row holds
 * another XRecyclerView of its materials. Binding an outer row builds a new MyAdapter over that
 * position's item list, and binding a combination row builds a new ItemAdapter over its sub-item
 * list, so the inner lists are rebuilt on every bind rather than kept. All three levels inflate
 * through the one shared LayoutInflater, and combination rows read the outer positionList by index
 * to repeat their position's label.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报价详情：位置 -> 组合 -> 材料 三级列表
 */
public class QuotionInfoAdapter extends RecyclerView.Adapter<QuotionInfoAdapter.ViewHolder> {
    /**
     * Backing list of positions, one outer row each; getItemCount reads its size, so it must be
     * non-null once the list is laid out.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    /**
     * Created once from the constructor context and reused by all three adapter levels to inflate
     * their rows.
     */
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    /**
     * Kept so every nested list can create its own LinearLayoutManager.
     */
    private Context mContext;

    public QuotionInfoAdapter(Context context, List<QuotaionPositionVo> quotationlistVo, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        positionList = quotationlistVo;
        this.listener = listener;
        mContext = context;
    }

    /**
     * A null argument leaves the current list in place, but notifyDataSetChanged still runs, so
     * every row rebinds and rebuilds its nested adapters either way.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        if (positionList != null)
            this.positionList = positionList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false uses the parent only for layout params; RecyclerView adds the view itself.
        View item = mInflater.inflate(R.layout.act_quotion_info_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return positionList.size();
    }

    /**
     * Holds one position row; its nested list is configured once here and gets a fresh adapter on
     * each updateItem call.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private LinearLayout ll_head;
        private XRecyclerView mRecyclerview;
        private View line;

        private ViewHolder(View itemView) {
            super(itemView);
            ll_head = itemView.findViewById(R.id.ll_head);
            tvPosition = itemView.findViewById(R.id.tv_position);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            // Each row needs its own layout manager, because one LayoutManager instance cannot be
            // attached to two RecyclerViews.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // Loading more and pull-to-refresh are both off, so the nested list only displays; the
            // progress styles set next take effect only if those features are turned on again.
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);// 设置刷新样式
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * Shows the shared head section only above the first position, then fills the label and
         * swaps in a new combination adapter.
         */
        private void updateItem(int position) {
            if (position == 0) {
                ll_head.setVisibility(View.VISIBLE);
            } else {
                ll_head.setVisibility(View.GONE);
            }
            QuotaionPositionVo vo = positionList.get(position);
            // The label joins ridgepole, "楼", tower, "层", a space and the position text, and the
            // combination rows build the same text.
            tvPosition.setText("" + vo.getRidgepole()+"楼"+vo.getTower()+"层 "+ vo.getPosition());
            // A null item list is replaced by an empty one so MyAdapter.getItemCount has a list to
            // size and shows no rows; position is passed as the index MyAdapter uses to look up
            // this row's label.
            if (vo.getItemList()!= null){
                mRecyclerview.setAdapter(new MyAdapter(vo.getItemList(),position));
            } else {
                mRecyclerview.setAdapter(new MyAdapter(new ArrayList<QuotaionCombinationVo>(),position));
            }
        }
    }

    // XRecyclerView子项适配器
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Combinations of one position, in display order, taken from that position's item list.
         */
        private List<QuotaionCombinationVo> itemList = new ArrayList<>();
        /**
         * Position of the owning outer row within positionList, used by every combination row to
         * repeat that position's label.
         */
        private int index=0;

        public MyAdapter(List<QuotaionCombinationVo> itemList, int index) {
            this.itemList = itemList;
            this.index=index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.act_quotion_info_item_item, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        // XRecyclerView子项适配器
        class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
            /**
             * Materials of one combination, taken as given from getSubItemList when the
             * combination row binds.
             */
            private List<QuotaionMaterialVo> subItemList = new ArrayList<>();

            public ItemAdapter(List<QuotaionMaterialVo> subItemList){
                this.subItemList = subItemList;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = mInflater.inflate(R.layout.act_quotion_info_item_item_item, parent, false);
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

            class ViewHolder extends RecyclerView.ViewHolder {
                private TextView tvName;
                private TextView tvCount;
                private TextView tvZhekou;
                private TextView tvZhekouPrice;
                private TextView tvPrice;
                private TextView tvSpecification;

                public ViewHolder(View itemView) {
                    super(itemView);
                    tvName = itemView.findViewById(R.id.tv_name);
                    tvCount = itemView.findViewById(R.id.tv_count);
                    tvZhekou = itemView.findViewById(R.id.tv_zhekou);
                    tvZhekouPrice = itemView.findViewById(R.id.tv_zhekou_price);
                    tvPrice = itemView.findViewById(R.id.tv_price);
                    tvSpecification = itemView.findViewById(R.id.tv_specification);
                }

                /**
                 * Fills one material row; price and rate are stored as strings and parsed to
                 * double for formatting and for the discounted price.
                 */
                private void updateItem(int position) {
                    QuotaionMaterialVo vo = subItemList.get(position);
                    tvName.setText(vo.getName());
                    tvCount.setText(""+vo.getGoodsNum());
                    tvPrice.setText(m2(Double.parseDouble(vo.getPrice())) + "元");
                    tvSpecification.setText(vo.getGoodsStandard());
                    tvZhekou.setText(m2(Double.parseDouble(vo.getRate()))+"折");
                    // The discounted price is price times rate over 100, so rate is a percentage:
                    // price "200" and rate "85" show 200.00元, 85.00折 and 170.00元.
                    tvZhekouPrice.setText(m2(Double.parseDouble(vo.getPrice()) * Double.parseDouble(vo.getRate()) / 100)+"元");
                }
                // 保留两位小数
                public String m2(double price) {
                    // A new DecimalFormat per call; the "0.00" pattern always prints two decimals
                    // and at least one integer digit, so 0.5 gives 0.50 and 12 gives 12.00.
                    DecimalFormat df = new DecimalFormat("0.00");
                    return df.format(price);
                }
            }
        }

        /**
         * Holds one combination row, which carries its own material list and a divider below it.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;
            private TextView tvCount;
            private TextView tvZhekou;
            private TextView tvZhekouPrice;
            private XRecyclerView mRecyclerview;
            private View line;
            private TextView tvPosition;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCount = itemView.findViewById(R.id.tv_count);
                tvZhekou = itemView.findViewById(R.id.tv_zhekou);
                tvZhekouPrice = itemView.findViewById(R.id.tv_zhekou_price);
                mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
                // Same per-row layout manager and disabled refresh setup as the position row, here
                // for the materials of this combination.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerview.setLayoutManager(layoutManager);
                mRecyclerview.setLoadingMoreEnabled(false);
                mRecyclerview.setPullRefreshEnabled(false);// 设置刷新样式
                mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
                mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
                line = itemView.findViewById(R.id.line);
                tvPosition = itemView.findViewById(R.id.tv_position);
            }

            /**
             * Binds the combination's name, discount, item count and discounted price as the model
             * gives them, with no number formatting, then swaps in a new ItemAdapter for its
             * materials.
             */
            private void updateItem(int position) {
                QuotaionCombinationVo vo = itemList.get(position);
                tvName.setText(vo.getName());
                tvZhekou.setText(vo.getActZhekou() + "折");
                tvCount.setText(""+vo.getItemNum());
                tvZhekouPrice.setText(vo.getZhekouPrice() + "元");
                mRecyclerview.setAdapter(new ItemAdapter(vo.getSubItemList()));
                // Hides the divider only on the last combination: with 3 combinations, position 2
                // gives 2+1 == 3. The else branch must restore visibility, because a recycled
                // holder may have been hidden before.
                if (position+1 == itemList.size()){
                    line.setVisibility(View.GONE);
                }else{
                    line.setVisibility(View.VISIBLE);
                }
                // Repeats the owning position's label using the index captured when this MyAdapter
                // was built.
                tvPosition.setText(
                        "" + positionList.get(index).getRidgepole()+"楼"+positionList.get(index).getTower()+"层 "+ positionList.get(index).getPosition());
            }
        }
    }
}
