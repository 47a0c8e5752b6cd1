/*
 * Shows a trolley grouped by location: an outer RecyclerView list of QuotaionPositionVo rows, each
 * of which hosts a nested list of its QuotaionCombinationVo items. Both levels edit the shared
 * positionList in place (selection flags, quantities, discount prices and change days). After each
 * such change they post an EventObj("0", "购物车更新") on the default EventBus. Selection is kept
 * consistent between levels: toggling a location toggles all of its items, and an item click
 * recomputes whether the whole location counts as selected. Delete clicks go to the listener
 * supplied by the caller, with the row's coordinates in the view tag, and businessType picks which
 * price each item shows.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrolleyMainAdapter extends RecyclerView.Adapter<TrolleyMainAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so a null list passed to the constructor or to setPositionList
     * still leaves getItemCount at 0.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<QuotaionPositionVo>();
    private View.OnClickListener listener;
    /**
     * 1 shows the long-rent price, 2 the short-rent price, and any other value the sale price (see
     * the nested binder).
     */
    private int businessType;


    public TrolleyMainAdapter(Context mContext, View.OnClickListener listener, List<QuotaionPositionVo> positionList, int businessType) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        if (positionList != null) {
            this.positionList = positionList;
        }
        this.businessType = businessType;
    }

    /**
     * Rebinds every row, so the nested adapters are rebuilt and each item's price is re-read for
     * the new type.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.trolley_main_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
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
     * Returns -1 when the text does not parse as a double (a null also lands in the catch), 1 for
     * a whole number and 0 for a fraction. For example, "3" and "3.0" give 1, "2.5" gives 0 and
     * "abc" gives -1. The count buttons only test for -1.
     */
    public int isInteger(String value) {
        double doubleVal = 0;
        try {
            doubleVal = Double.parseDouble(value);
        } catch (Exception e) {
            return -1;
        }
        if (doubleVal % 1 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the live list rather than a copy, so it reflects every edit made through the rows.
     */
    public List<QuotaionPositionVo> getPositionList() {
        return positionList;
    }

    /**
     * A null argument keeps the current list but still refreshes the views.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        if (positionList != null) {
            this.positionList = positionList;
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_ld;
        public XRecyclerView mRecyclerview;
        public ImageView ivCheck;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_ld = itemView.findViewById(R.id.tv_ld);
            mRecyclerview = itemView.findViewById(R.id.recyclerView);
            // The nested list scrolls vertically, with pull-to-refresh and load-more both turned
            // off because it only shows the items of one location.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            ivCheck = itemView.findViewById(R.id.iv_check);

        }

        /**
         * Builds the location label from ridgepole, tower and position. It then creates a new
         * nested adapter on every bind and passes it this row's index, so item edits can write
         * back through positionList.get(index).
         */
        private void updateItem(final int position) {
            tv_ld.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层 " + positionList.get(position).getPosition());
            MyAdapter myAdapter = new MyAdapter(positionList.get(position).getItemList(), position);
            mRecyclerview.setAdapter(myAdapter);
            final QuotaionPositionVo quotaionPositionVo = positionList.get(position);
            if (quotaionPositionVo.isSelect()) {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }

            // Toggles the location together with every item under it. It then redraws the nested
            // list so the items' check icons follow the location's icon.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quotaionPositionVo.isSelect()) {//取消选择
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        positionList.get(position).setSelect(false);
                        for (int j = 0; j < positionList.get(position).getItemList().size(); j++) {
                            positionList.get(position).getItemList().get(j).setSelect(false);
                        }
                    } else {//选择
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        positionList.get(position).setSelect(true);
                        for (int j = 0; j < positionList.get(position).getItemList().size(); j++) {
                            positionList.get(position).getItemList().get(j).setSelect(true);
                        }
                    }
                    EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                    myAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotaionCombinationVo> itemtList = new ArrayList<QuotaionCombinationVo>();
        /**
         * The index of the owning location in positionList. Every write-back goes through this
         * index.
         */
        private int index = 0;

        public MyAdapter(List<QuotaionCombinationVo> itemtList, int index) {
            this.itemtList = itemtList;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.trolley_main_item_item, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return itemtList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView ivDel;
            public ImageView ivAdd;
            public TextView tvName;
            public TextView tvPrice;
            public EditText edZk;
            public EditText edCount;
            public LinearLayout ll_ghci;
            public EditText edZghcs;
            public LinearLayout parent;
            public RelativeLayout rlDelete;
            public ImageView ivCheck;
            /**
             * These watchers are kept per holder so that a rebind can detach the previous row's
             * watchers before setText. Without that step, the new text would fire the old watcher
             * and write into the item that was bound before.
             */
            private TextWatcher countWatcher;
            private TextWatcher zkWatcher;
            private TextWatcher zghcsWatcher;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                ivDel = itemView.findViewById(R.id.iv_del);
                ivAdd = itemView.findViewById(R.id.iv_add);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
                edZk = itemView.findViewById(R.id.ed_zk);
                edCount = itemView.findViewById(R.id.ed_count);
                ll_ghci = itemView.findViewById(R.id.ll_ghci);
                edZghcs = itemView.findViewById(R.id.ed_zghcs);
                parent = (LinearLayout) itemView.findViewById(R.id.parent);
                rlDelete = itemView.findViewById(R.id.rl_delete);
                ivCheck = itemView.findViewById(R.id.iv_check);
            }

            /**
             * The Handler and the two Runnables give an 800 ms debounce. Each keystroke cancels
             * the pending Runnable and posts it again, so only the last edit in a burst sends
             * message 2001 (count) or 2002 (discount). The handler then copies the field's text
             * into the item and posts the trolley event. An empty field is ignored, so clearing
             * the field leaves the model value as it was.
             */
            private void updateItem(final int position) {
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (2001 == msg.what) {
                            if (edCount.getText().toString() != null && !"".equals(edCount.getText().toString())) {
                                positionList.get(index).getItemList().get(position).setItemNum(edCount.getText().toString());
                                EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                            }
                        } else if (2002 == msg.what) {
                            if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {
                                positionList.get(index).getItemList().get(position).setZhekouPrice(edZk.getText().toString());
                                EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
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
                final Runnable mRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2002);
                    }
                };
                // The image URL is the server_url string resource followed by "mmglpt/" and the
                // item's photourl. Gray is shown while the image loads and when loading fails.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + itemtList.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(image);
                if (countWatcher != null) {
                    edCount.removeTextChangedListener(countWatcher);
                }
                // The count watcher was removed just above and is added again later, so this
                // setText does not schedule a write-back.
                edCount.setText(itemtList.get(position).getItemNum() + "");
                // A one-element array lets the click listeners change the count. It is seeded from
                // itemNum, and a non-numeric itemNum throws here. Each click first reseeds it from
                // the field when that text parses, so the buttons step from the shown value.
                final double[] counta = {Double.parseDouble(edCount.getText().toString())};
                ivDel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isInteger(edCount.getText().toString()) != -1) {
                            counta[0] = Double.parseDouble(edCount.getText().toString());
                        }
                        // Steps down from the shown value and clamps at zero. From "0", counta
                        // becomes -1 and is reset to 0 with the text "0". From "3", the text
                        // becomes "2.0" because the double is concatenated. The new value is
                        // written to the model right away. The setText also fires the count
                        // watcher, which repeats the same write 800 ms later.
                        counta[0] -= 1;
                        if (counta[0] < 0) {
                            counta[0] = 0;
                            edCount.setText("0");
                        } else {
                            edCount.setText(counta[0] + "");
                        }
                        positionList.get(index).getItemList().get(position).setItemNum(counta[0] + "");
                        EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isInteger(edCount.getText().toString()) != -1) {
                            counta[0] = Double.parseDouble(edCount.getText().toString());
                        }
                        // Has no upper bound. From "3", the field shows "4.0" and itemNum becomes
                        // "4.0".
                        counta[0] += 1;
                        edCount.setText(counta[0] + "");
                        positionList.get(index).getItemList().get(position).setItemNum(counta[0] + "");
                        EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                    }
                });
                edCount.addTextChangedListener(countWatcher = new TextWatcher() {// editText 的内容被改变后发生在此函数中
                    @Override

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 800);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }


                });

                tvName.setText(itemtList.get(position).getName());
                itemtList.get(position).getSubItemList();
                double ietmPrice = 0;
                // Price selection by businessType: 1 uses the long-rent price, 2 uses the
                // short-rent price, and anything else uses the sale price.
                if (businessType == 1) {
                    tvPrice.setText("￥" + itemtList.get(position).getLongRentPrice());
                } else if (businessType == 2) {
                    tvPrice.setText("￥" + itemtList.get(position).getShortRentPrice());
                } else {
                    tvPrice.setText("￥" + itemtList.get(position).getSalePrice());
                }

                positionList.get(index).getItemList().get(position).setZhekouPrice(ietmPrice + "");
                // The discount field stays hidden, but it is still filled from actZhekou and
                // watched, so a text change would still go through the 2002 debounce.
                edZk.setVisibility(View.GONE);
                if (zkWatcher != null) {
                    edZk.removeTextChangedListener(zkWatcher);
                }
                edZk.setText(itemtList.get(position).getActZhekou());
                edZk.addTextChangedListener(zkWatcher = new TextWatcher() {// editText 的内容被改变后发生在此函数中
                    @Override

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        mHandler.removeCallbacks(mRunnable2);
                        mHandler.postDelayed(mRunnable2, 800);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }


                });

                // The change-days row shows only when itemType is exactly "2". A null itemType
                // throws here.
                if (itemtList.get(position).getItemType().equals("2")) {
                    ll_ghci.setVisibility(View.VISIBLE);
                } else {
                    ll_ghci.setVisibility(View.GONE);
                }
                if (zghcsWatcher != null) {
                    edZghcs.removeTextChangedListener(zghcsWatcher);
                }
                // Change days always resets to "1" on each bind, and the watcher is attached
                // afterwards, so this reset does not reach the model. Later edits are written as
                // changeDays immediately, with no debounce, whenever the text is not empty.
                edZghcs.setText("1");
                edZghcs.addTextChangedListener(zghcsWatcher = new TextWatcher() {// editText 的内容被改变后发生在此函数中
                    @Override

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString() != null && !"".equals(s.toString())) {
                            positionList.get(index).getItemList().get(position).setChangeDays(edZghcs.getText().toString());
                            EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                        }

                    }
                });
                // The tag joins location index, item position and tid with commas. For example,
                // the third item of the first location gives "0,2," followed by its tid. The
                // listener passed to the outer adapter receives the click along with this tag.
                rlDelete.setTag(index + "," + position + "," + itemtList.get(position).getTid());
                rlDelete.setOnClickListener(listener);

                //避免点击此处时item被选中
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                if (itemtList.get(position).isSelect()) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }

                // Deselecting an item always clears the location's flag. Selecting an item sets
                // the location's flag only when every item in this list is now selected. For
                // example, with two of three items selected, selecting the third marks the
                // location selected. Refreshing the outer adapter redraws the location icon and
                // rebuilds this nested adapter.
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemtList.get(position).isSelect()) {//取消选择
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                            positionList.get(index).setSelect(false);
                            positionList.get(index).getItemList().get(position).setSelect(false);
                            itemtList.get(position).setSelect(false);
                        } else {//选择
                            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                            itemtList.get(position).setSelect(true);
                            positionList.get(index).getItemList().get(position).setSelect(true);
                            boolean isSelectAll = true;
                            for (int i = 0; i < itemtList.size(); i++) {
                                if (!itemtList.get(i).isSelect()) {
                                    isSelectAll = false;
                                }
                            }
                            if (isSelectAll) {
                                positionList.get(index).setSelect(true);
                            } else {
                                positionList.get(index).setSelect(false);
                            }

                        }
                        TrolleyMainAdapter.this.notifyDataSetChanged();
                        EventBus.getDefault().post(new EventObj<String>("0", "购物车更新"));
                    }
                });
            }
        }
    }
}
