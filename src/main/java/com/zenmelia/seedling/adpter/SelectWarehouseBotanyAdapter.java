/*
 * Renders a three-level checklist of storehouse stock. Each outer row is a position labelled by
 * ridgepole, tower and position, and holds a nested list of items; each item row holds a nested
 * list of sub-items with a photo, price and rate. Every check icon mirrors the model's select
 * flag, and a tap writes selection into the shared customerstorehousePositions list, reaching it
 * through the indexes captured when the nested adapters were built. After a tap the listener gets
 * the whole list, and the outer notifyDataSetChanged rebinds every row, which builds fresh nested
 * adapters so all three levels redraw from the model.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.CustomerstorehouseItem;
import com.zenmelia.seedling.modle.CustomerstorehousePosition;
import com.zenmelia.seedling.modle.CustomerstorehouseSubItem;

import java.util.ArrayList;
import java.util.List;

public class SelectWarehouseBotanyAdapter extends RecyclerView.Adapter<SelectWarehouseBotanyAdapter.ViewHolder> {

    /**
     * The model shared by all three levels. The nested adapters keep their own list references for
     * display, but every selection write goes through this field by index1/index2, so those lists
     * and this one must describe the same data.
     */
    private List<CustomerstorehousePosition> customerstorehousePositions = new ArrayList<>();
    private OnCheckChangeListener onCheckChangeListener;

    /**
     * Called after every tap at any level, with this adapter's current list already updated. It is
     * invoked without a null check, so setOnCheckChangeListener must be called before the user can
     * tap.
     */
    public interface OnCheckChangeListener {
        void onChange(List<CustomerstorehousePosition> customerstorehousePositions);
    }

    /**
     * Holder for one position row: a label, a select-all icon and a nested list of that position's
     * items.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private ImageView ivCheckAll;
        private XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            ivCheckAll = itemView.findViewById(R.id.iv_check_all);
            tvPosition = itemView.findViewById(R.id.tv_position);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            // mContext comes from the enclosing adapter, which its constructor sets before any
            // holder can be created. Paging and pull-to-refresh are switched off, so the nested
            // list only shows what its adapter holds.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(final int position) {
            CustomerstorehousePosition customerstorehousePosition = customerstorehousePositions.get(position);
            // Joins the three location values with the characters 楼 and 层; for example, ridgepole
            // 3, tower 2 and position A1 give "3楼2层A1".
            tvPosition.setText(customerstorehousePosition.getRidgepole() + "楼" + customerstorehousePosition.getTower() + "层" + customerstorehousePosition.getPosition());
            if (customerstorehousePositions.get(position).isSelect()) {
                ivCheckAll.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheckAll.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }

            // A new listener is set on every bind, so the captured position always matches the row
            // that is currently bound.
            ivCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cascades the opposite of the position's current flag down to every item and
                    // every sub-item. Tapping a selected position therefore clears the whole
                    // subtree, and tapping an unselected one selects all of it.
                    if (customerstorehousePositions.get(position).isSelect()) {
                        customerstorehousePositions.get(position).setSelect(false);
                        for (int i = 0; i < customerstorehousePositions.get(position).getItemList().size(); i++) {
                            customerstorehousePositions.get(position).getItemList().get(i).setSelect(false);
                            for (int i1 = 0; i1 < customerstorehousePositions.get(position).getItemList().get(i).getSubItemList().size(); i1++) {
                                customerstorehousePositions.get(position).getItemList().get(i).getSubItemList().get(i1).setSelect(false);
                            }
                        }
                    } else {
                        customerstorehousePositions.get(position).setSelect(true);
                        for (int i = 0; i < customerstorehousePositions.get(position).getItemList().size(); i++) {
                            customerstorehousePositions.get(position).getItemList().get(i).setSelect(true);
                            for (int i1 = 0; i1 < customerstorehousePositions.get(position).getItemList().get(i).getSubItemList().size(); i1++) {
                                customerstorehousePositions.get(position).getItemList().get(i).getSubItemList().get(i1).setSelect(true);
                            }
                        }
                    }
                    onCheckChangeListener.onChange(customerstorehousePositions);
                    // Rebinding the whole outer list rebuilds every nested adapter, so the item
                    // and sub-item icons pick up the cascaded flags.
                    notifyDataSetChanged();
                }
            });

            // A new adapter is created on each bind. It is given this row's position as index1 so
            // that taps in the nested list can locate its position in the shared model.
            MySubItemAdapter mySubItemAdapter = new MySubItemAdapter(customerstorehousePosition.getItemList(), position);
            mRecyclerview.setAdapter(mySubItemAdapter);
        }

    }

    /**
     * Middle level: lists the items of one position. index1 is that position's index in
     * customerstorehousePositions.
     */
    class MySubItemAdapter extends RecyclerView.Adapter<MySubItemAdapter.ViewHolder> {
        private List<CustomerstorehouseItem> subItemList = new ArrayList<>();
        private int index1;

        public MySubItemAdapter(List<CustomerstorehouseItem> subItemList, int index1) {
            this.subItemList = subItemList;
            this.index1 = index1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvPrice;
            public ImageView ivCheck;
            private XRecyclerView mRecyclerview;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                ivCheck = itemView.findViewById(R.id.iv_check);
                mRecyclerview = itemView.findViewById(R.id.mRecyclerview);

                // Each item row has its own nested list for sub-items, configured the same way as
                // the outer row's list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerview.setLayoutManager(layoutManager);
                mRecyclerview.setLoadingMoreEnabled(false);
                mRecyclerview.setPullRefreshEnabled(false);
                mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
                mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            }

            public void updateItem(final int position) {
                // Every bind resets the item's maxChangeNum to its itemNum, so this model value
                // changes just by the row being displayed.
                subItemList.get(position).setMaxChangeNum(subItemList.get(position).getItemNum());
                tvName.setText(subItemList.get(position).getName());
                tvPrice.setText("￥" + subItemList.get(position).getItemPrice());
                if (subItemList.get(position).isSelect()) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this item and sets each of its sub-items to the item's new
                        // state, addressing them through index1 and the row position.
                        if (customerstorehousePositions.get(index1).getItemList().get(position).isSelect()) {
                            customerstorehousePositions.get(index1).getItemList().get(position).setSelect(false);
                            for (int i1 = 0; i1 < customerstorehousePositions.get(index1).getItemList().get(position).getSubItemList().size(); i1++) {
                                customerstorehousePositions.get(index1).getItemList().get(position).getSubItemList().get(i1).setSelect(false);
                                customerstorehousePositions.get(index1).setSelect(false);
                            }
                        } else {
                            customerstorehousePositions.get(index1).getItemList().get(position).setSelect(true);
                            for (int i1 = 0; i1 < customerstorehousePositions.get(index1).getItemList().get(position).getSubItemList().size(); i1++) {
                                customerstorehousePositions.get(index1).getItemList().get(position).getSubItemList().get(i1).setSelect(true);
                            }
                        }
                        onCheckChangeListener.onChange(customerstorehousePositions);
                        // The outer adapter is notified rather than this one, because the position
                        // row's select-all icon may also have changed.
                        SelectWarehouseBotanyAdapter.this.notifyDataSetChanged();
                    }
                });

                // Passes index1 and this item's position (as index2) down, so a sub-item tap can
                // reach its own entry and both parents in the shared model.
                ItemAdapter itemAdapter = new ItemAdapter(subItemList.get(position).getSubItemList(), index1, position);
                mRecyclerview.setAdapter(itemAdapter);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.select_warehouse_botany_item_item, parent, false);
            ViewHolder itemHolder = new ViewHolder(itemView);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return subItemList.size();
        }
    }

    /**
     * Innermost level: lists the sub-items of one item. index1 and index2 locate the parent
     * position and item.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        private List<CustomerstorehouseSubItem> subItemList = new ArrayList<>();
        private int index1;
        private int index2;

        public ItemAdapter(List<CustomerstorehouseSubItem> subItemList, int index1, int index2) {
            this.subItemList = subItemList;
            this.index1 = index1;
            this.index2 = index2;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvPrice;
            public TextView tvZhekou;
            public ImageView ivCheck;
            public ImageView logo;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvZhekou = itemView.findViewById(R.id.tv_zhekou);
                ivCheck = itemView.findViewById(R.id.iv_check);
                logo = itemView.findViewById(R.id.logo);
            }

            public void updateItem(final int position) {
                // As with items, every bind resets maxChangeNum, here to the sub-item's goodsNum.
                subItemList.get(position).setMaxChangeNum(subItemList.get(position).getGoodsNum());
                tvName.setText(subItemList.get(position).getName());
                tvPrice.setText("￥" + subItemList.get(position).getOldPrice());
                // The rate is shown after the label 折扣：, the Chinese word for "discount".
                tvZhekou.setText("折扣：" + subItemList.get(position).getRate());
                if (subItemList.get(position).isSelect()) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }
                // The photo path is appended to the server base. fit() scales the image to the
                // view's size, and the gray colour shows while loading and when loading fails.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + subItemList.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(logo);
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subItemList.get(position).isSelect()) {
                            // The icon is flipped at once for immediate feedback; the outer rebind
                            // below redraws it from the model anyway.
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                            customerstorehousePositions.get(index1).getItemList().get(index2).getSubItemList().get(position).setSelect(false);
                            // Clearing a single sub-item also clears its item and its position,
                            // because neither can stay fully selected.
                            customerstorehousePositions.get(index1).getItemList().get(index2).setSelect(false);
                            customerstorehousePositions.get(index1).setSelect(false);
                        } else {
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                            customerstorehousePositions.get(index1).getItemList().get(index2).getSubItemList().get(position).setSelect(true);
                            // The item becomes selected only if every sub-item in this adapter's
                            // list reads as selected. For example, with three sub-items of which
                            // two are already selected, tapping the third gives true; if one of
                            // the other two is unselected, it gives false.
                            boolean isSelectAll = true;
                            for (int i = 0; i < subItemList.size(); i++) {
                                if (!subItemList.get(i).isSelect()) {
                                    isSelectAll = false;
                                }
                            }
                            customerstorehousePositions.get(index1).getItemList().get(index2).setSelect(isSelectAll);
                        }
                        onCheckChangeListener.onChange(customerstorehousePositions);
                        SelectWarehouseBotanyAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.select_warehouse_botany_item_item_item, parent, false);
            ViewHolder itemHolder = new ViewHolder(itemView);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return subItemList.size();
        }
    }

    /**
     * The inflater and context are shared by all three adapter levels; the constructor sets them,
     * and each nested holder and adapter reads them.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;

    public SelectWarehouseBotanyAdapter(Context context, View.OnClickListener listener, List<CustomerstorehousePosition> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.customerstorehousePositions = listVos;
    }

    /**
     * Replaces the whole model and rebinds, which also rebuilds every nested adapter against the
     * new list.
     */
    public void setListVos(List<CustomerstorehousePosition> listVos) {
        this.customerstorehousePositions = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.select_warehouse_botany_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of positions; each position row carries its own nested item
        // count.
        return customerstorehousePositions.size();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }
}
