/*
 * Renders a two-level list for confirming quantities. Each outer row is a QuotaionPositionVo that
 * shows its location text and a select-all toggle, and hosts a nested XRecyclerView. That nested
 * list's MyAdapter shows the position's QuotaionCombinationVo items, each with a check icon, its
 * count, its pending count and an editable count. Selection flags are stored on the caller's item
 * objects, and isSelectAll derives the outer toggle label from them. Changes are reported through
 * OnDataChangeListener: allSelectChange for the outer toggle, selectChange for one item's check,
 * and editChange with the accepted count text. In each call index is the outer position and
 * position is the inner one.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmCountAdapter extends RecyclerView.Adapter<ConfirmCountAdapter.ViewHolder> {
    /**
     * The constructor and setListVos keep the caller's list reference, so the selection flags set
     * by both adapters land in the caller's objects.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public ConfirmCountAdapter(Context context, List<QuotaionPositionVo> positionList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.positionList = positionList;
    }

    public void setListVos(List<QuotaionPositionVo> positionList) {
        this.positionList = positionList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.confirm_count_item, parent, false);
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
     * Each outer holder owns one nested XRecyclerView that is configured once, at creation. Only
     * that list's adapter is replaced on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private TextView tvSelect;
        private XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvSelect = itemView.findViewById(R.id.tv_select);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            //设置流布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //自定义布局
            mRecyclerview.setLayoutManager(layoutManager);
            //设置是否加载更多
            mRecyclerview.setLoadingMoreEnabled(false);
            // Pull-to-refresh is switched off as well, so the nested list neither refreshes nor
            // loads more.
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        /**
         * The location text is built as ridgepole, a floor/building label, tower, a storey label,
         * then position.
         */
        private void updateItem(final int position) {
            tvPosition.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层" + positionList.get(position).getPosition());
            // The toggle shows its cancel text only when every item is selected, and its
            // select-all text otherwise.
            if (isSelectAll(positionList.get(position))) {
                tvSelect.setText("取消");
            } else {
                tvSelect.setText("全选");
            }
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelectAll is evaluated again at click time. For example, with 3 items of
                    // which 2 are selected it is false, so the listener gets allSelectChange(true,
                    // position) and then all three flags are set to true.
                    if (isSelectAll(positionList.get(position))) {
                        tvSelect.setText("全选");
                        // The listener is called before the flags change, so if it reads the item
                        // list it sees the old states.
                        onDataChangeListener.allSelectChange(false,position);
                        for (int i = 0; i < positionList.get(position).getItemList().size(); i++) {
                            positionList.get(position).getItemList().get(i).setSelect(false);
                        }
                    } else {
                        onDataChangeListener.allSelectChange(true,position);
                        tvSelect.setText("取消");
                        for (int i = 0; i < positionList.get(position).getItemList().size(); i++) {
                            positionList.get(position).getItemList().get(i).setSelect(true);
                        }
                    }
                    // Redraws the whole outer list. Each row is rebound and gets a fresh
                    // MyAdapter, so the inner check icons reflect the new flags.
                    notifyDataSetChanged();
                }
            });
            // A new inner adapter is created on every bind, keyed by the outer position.
            mRecyclerview.setAdapter(new MyAdapter(position));
        }
    }

    /**
     * Inner adapter over one position's item list. index is that outer position and is passed with
     * every listener call.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotaionCombinationVo> itemList = new ArrayList<>();
        private int index;

        public MyAdapter(int index) {
            this.index = index;
            // Reads the item list reference once. The adapter keeps using that list even if the
            // outer entry's list is later replaced.
            itemList = positionList.get(index).getItemList();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.confirm_count_item_item, parent, false);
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


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivCheck;
            public TextView tvName;
            public TextView tvCount;
            public TextView tvAwaitCount;
            public final EditText edThisCount;
            private TextWatcher countWatcher;

            public ViewHolder(View itemView) {
                super(itemView);
                ivCheck = itemView.findViewById(R.id.iv_check);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCount = itemView.findViewById(R.id.tv_count);
                tvAwaitCount = itemView.findViewById(R.id.tv_await_count);
                edThisCount = itemView.findViewById(R.id.ed_this_count);
            }

            private void updateItem(final int position) {
                final QuotaionCombinationVo quotaionCombinationVo = itemList.get(position);
                if (quotaionCombinationVo.isSelect()) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }
                tvName.setText(quotaionCombinationVo.getName());
                tvCount.setText("数量：" + quotaionCombinationVo.getItemNum());
                tvAwaitCount.setText("待收货：" + quotaionCombinationVo.getNotReceiveTheGoodsNum());
                // The previous watcher is removed before setText, so the prefilled value is not
                // reported through editChange and watchers do not pile up on a recycled EditText.
                edThisCount.removeTextChangedListener(countWatcher);
                // A null pending count shows "0". Otherwise the pending count is prefilled as the
                // default quantity.
                if (quotaionCombinationVo.getNotReceiveTheGoodsNum() == null) {
                    edThisCount.setText("0");
                } else {
                    edThisCount.setText(quotaionCombinationVo.getNotReceiveTheGoodsNum() + "");
                }

                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called before the flag is written, so inside
                        // selectChange the item still holds its old value.
                        if (quotaionCombinationVo.isSelect()) {
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                            onDataChangeListener.selectChange(false,position,index);
                            positionList.get(index).getItemList().get(position).setSelect(false);
                        } else {
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                            onDataChangeListener.selectChange(true,position,index);
                            positionList.get(index).getItemList().get(position).setSelect(true);
                        }
                    }
                });
                // Created on the thread that binds the row, so it uses that thread's Looper. On
                // message 2001, if the field is not empty it sets the text to "1" and reports
                // editChange("1", position, index).
                final Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (2001 == msg.what) {
                            if (edThisCount.getText().toString() != null && !"".equals(edThisCount.getText().toString())) {
                                edThisCount.setText("1");
                                onDataChangeListener.editChange("1",position,index);
                            }
                        }
                    }
                };
                final Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2001);
                    }
                };

                // The watcher is kept in countWatcher so that the next bind of this holder can
                // remove it.
                edThisCount.addTextChangedListener(countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is ignored, so clearing the field sends nothing to the
                        // listener.
                        if (s.toString() != null && !"".equals(s.toString())) {
                            // Text that is not a plain int throws NumberFormatException here. A
                            // null pending count is compared as 0 below.
                            int putInt = Integer.parseInt(s.toString());
                            String notReceiveNum = quotaionCombinationVo.getNotReceiveTheGoodsNum() == null ? "0" : quotaionCombinationVo.getNotReceiveTheGoodsNum();
                            // Values above the pending count are clamped. For example, with
                            // pending "5" and input 8, editChange("5") is sent and the field is
                            // reset to "5". That setText runs this watcher again with 5, which is
                            // not greater than 5, so editChange("5") is sent a second time.
                            if (putInt > Integer.parseInt(notReceiveNum)) {
                                onDataChangeListener.editChange(notReceiveNum,position,index);
                                if (quotaionCombinationVo.getNotReceiveTheGoodsNum() == null) {
                                    edThisCount.setText("0");
                                } else {
                                    edThisCount.setText(quotaionCombinationVo.getNotReceiveTheGoodsNum() + "");
                                }
                            } else {
                                // A value within range is passed on as the raw text, for example
                                // "3" with a pending count of 5.
                                onDataChangeListener.editChange(s.toString(),position,index);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true only if every item is selected, and true for an empty item list. The loop
     * checks all items without stopping early.
     */
    public boolean isSelectAll(QuotaionPositionVo quotaionPositionVo) {
        boolean isSelectAll = true;
        List<QuotaionCombinationVo> itemList = quotaionPositionVo.getItemList();
        for (QuotaionCombinationVo vo : itemList) {
            if (!vo.isSelect()) {
                isSelectAll = false;
            }
        }
        return isSelectAll;
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * Must be set before any click or edit reaches the listeners above, because they call it
     * without a null check.
     */
    private OnDataChangeListener onDataChangeListener;

    public interface OnDataChangeListener {
        void allSelectChange(boolean isAllSelect,int position);
        void selectChange(boolean isSelect,int position,int index);
        void editChange(String str,int position,int index);
    }
}
