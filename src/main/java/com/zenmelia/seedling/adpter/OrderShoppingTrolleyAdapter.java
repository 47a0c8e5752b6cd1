/*
 * Shows a shopping-trolley order as a nested list. Each outer row stands for one
 * QuotaionPositionVo and holds an XRecyclerView driven by a MyAdapter over that position's
 * QuotaionCombinationVo items. Inner rows show an image, a name, a price summed from
 * sub-materials, a count with minus and plus buttons, and a days field. Each edit is written back
 * into the shared positionList, and the whole list is then pushed to
 * OrderShoppingTrolleyActivity.setPositionList. The shared isClick flag decides at bind time
 * whether the editing controls are enabled and whether the add button shows.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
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
import com.zenmelia.seedling.activity.order.OrderShoppingMaterialListActivity;
import com.zenmelia.seedling.activity.order.OrderShoppingTrolleyActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.view.SwipeMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderShoppingTrolleyAdapter extends RecyclerView.Adapter<OrderShoppingTrolleyAdapter.ViewHolder> {

    /**
     * Both adapters share this list. Inner rows find their item through the outer index and the
     * inner position, so after setPositionList every later edit writes into the new list.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    /**
     * Edit-mode flag. It is only read while binding, so a change takes effect through setIsClick,
     * which rebinds every row.
     */
    private boolean isClick = false;

    /**
     * A null itemList leaves the empty default list in place, so getItemCount returns 0 rather
     * than throwing.
     */
    public OrderShoppingTrolleyAdapter(Context context, View.OnClickListener listener, List<QuotaionPositionVo> itemList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        if (itemList != null) {
            positionList = itemList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given for layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        View item = mInflater.inflate(R.layout.quotion_shopping_trolley_item, parent, false);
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

    class ViewHolder extends RecyclerView.ViewHolder {
        public XRecyclerView mRecyclerview;
        public TextView tv_ld;
        private RelativeLayout rl_add;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_ld = itemView.findViewById(R.id.tv_ld);
            rl_add = itemView.findViewById(R.id.rl_add);
            mRecyclerview = itemView.findViewById(R.id.recyclerView);
            // Each outer row builds its own LayoutManager, because one LayoutManager instance can
            // serve only one RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // Pull-to-refresh and load-more are turned off so the nested XRecyclerView acts as a
            // plain fixed list inside its row.
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(final int position) {
            // Label built from the position's ridgepole and tower values, each followed by fixed
            // suffix text.
            tv_ld.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层");
            // A fresh inner adapter is made on every bind, with the outer position passed as index
            // so inner edits reach the right position's item list.
            MyAdapter adapter = new MyAdapter(positionList.get(position).getItemList(), position);
            mRecyclerview.setAdapter(adapter);
            // the "add" button only shows under the last position, and only when editable
            if (position + 1 == positionList.size()) {
                if (isClick) {
                    rl_add.setVisibility(View.VISIBLE);
                } else {
                    rl_add.setVisibility(View.GONE);
                }
            } else {
                rl_add.setVisibility(View.GONE);
            }
            // The listener is attached even while the button is GONE; it only matters once the
            // button is visible.
            rl_add.setOnClickListener(listener);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotaionCombinationVo> itemtList = new ArrayList<>();
        /**
         * Outer position this inner list belongs to, used as the first index when writing edits
         * into positionList.
         */
        private int index = 0;

        public MyAdapter(List<QuotaionCombinationVo> itemtList, int index) {
            this.itemtList = itemtList;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.order_shopping_trolley_item_item, parent, false);
            return new ViewHolder(item);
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
            public ImageView image, ivDel, ivAdd;
            public TextView tvName, tvPrice;
            public EditText edZk, edCount, edZghcs;
            public LinearLayout ll_ghci;
            public RelativeLayout parent1;
            private SwipeMenuView parent;
            private TextWatcher zkWatcher, zghcsWatcher, countWatcher;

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
                parent = (SwipeMenuView) itemView.findViewById(R.id.parent);
                parent1 = itemView.findViewById(R.id.parent1);
            }

            private void updateItem(final int position) {
                // A new Handler is made on each bind and tied to the looper of the binding thread.
                // Message 2001 does nothing; message 2002 stores the discount text typed into
                // edZk.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 2001:
                                break;
                            case 2002:
                                // Empty text is not stored. A non-empty value is saved on the
                                // item, pushed to the activity, and announced with an EventBus
                                // event whose code is "0".
                                if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {
                                    positionList.get(index).getItemList().get(position).setZhekouPrice(edZk.getText().toString());
                                    OrderShoppingTrolleyActivity.setPositionList(positionList);
                                    EventBus.getDefault().post(new EventObj<String>("0", "更新"));
                                }

                                break;
                        }
                    }
                };
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2001);
                    }
                };
                Runnable mRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2002);
                    }
                };

                // The image URL is the server_url string resource, then "mmglpt/", then the item's
                // photo path. A gray colour is shown while it loads and if loading fails.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + itemtList.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray).into(image);
                // The old watcher is removed before setText. On a recycled view it would otherwise
                // fire and write this row's count into the item the view showed before.
                edCount.removeTextChangedListener(countWatcher);
                edCount.setText("" + itemtList.get(position).getItemNum());
                // A one-element array lets the watcher and both buttons change the same count from
                // inside anonymous classes. It starts from the text just set, so getItemNum must
                // be integer text or parseInt throws here.
                final int[] counta = {Integer.parseInt(edCount.getText().toString())};
                edCount.addTextChangedListener(countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Text that is not a number, such as an empty field while the user
                            // retypes, makes the method return without writing. The last valid
                            // count is kept.
                            counta[0] = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        positionList.get(index).getItemList().get(position).setItemNum("" + counta[0]);
                        OrderShoppingTrolleyActivity.setPositionList(positionList);
                    }
                });
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count never drops below 1. For example, 1 becomes 0 and is clamped
                        // back to 1.
                        counta[0] -= 1;
                        if (counta[0] < 1) {
                            counta[0] = 1;
                        }
                        // This setText also fires countWatcher, which stores the same value. The
                        // explicit write after it repeats that store.
                        edCount.setText("" + counta[0]);
                        positionList.get(index).getItemList().get(position).setItemNum("" + counta[0]);
                        OrderShoppingTrolleyActivity.setPositionList(positionList);
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no upper bound. Each tap adds 1 and stores the new count as
                        // text on the item.
                        counta[0] += 1;
                        edCount.setText("" + counta[0]);
                        positionList.get(index).getItemList().get(position).setItemNum("" + counta[0]);
                        OrderShoppingTrolleyActivity.setPositionList(positionList);
                    }
                });
                tvName.setText(itemtList.get(position).getName());
                List<QuotaionMaterialVo> materialVoList = itemtList.get(position).getSubItemList();
                double itemprice = 0.0d;
                // Sums price times goodsNum over the sub-materials. For example, "2.5" × "4" plus
                // "10" × "1" gives 20.0. A price or count that is not numeric makes the parse
                // throw.
                for (int i = 0; i < materialVoList.size(); i++) {
                    itemprice += Double.parseDouble(materialVoList.get(i).getPrice())
                            * Integer.parseInt(materialVoList.get(i).getGoodsNum());
                }
                edZk.removeTextChangedListener(zkWatcher);
                // Shows the sum in double form, such as "20.0". It is set while no watcher is
                // attached, so binding does not schedule a discount commit.
                edZk.setText("" + itemprice);
                edZk.addTextChangedListener(zkWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // debounce: store the discount price only after typing pauses
                        mHandler.removeCallbacks(mRunnable2);
                        // Each keystroke cancels the pending commit and schedules a new one 800 ms
                        // later. Typing at 0 ms and again at 300 ms commits once, at about 1100
                        // ms.
                        mHandler.postDelayed(mRunnable2, 800);
                    }
                });

                // The days row shows only when itemType is "2". The null check comes first so
                // equals is never called on null.
                if (itemtList.get(position).getItemType() != null && itemtList.get(position).getItemType().equals("2")) {
                    ll_ghci.setVisibility(View.VISIBLE);
                } else {
                    ll_ghci.setVisibility(View.GONE);
                }
                edZghcs.removeTextChangedListener(zghcsWatcher);
                // Each bind resets this field to "1"; it is not loaded from the item.
                edZghcs.setText("1");
                edZghcs.addTextChangedListener(zghcsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString() == null || "".equals(s.toString())) {
                            // Putting "1" back re-enters this watcher, and that inner call stores
                            // "1". The outer call then stores the current text as well.
                            edZghcs.setText("1");
                        }
                        // The field's current text is read instead of s, so the value stored is
                        // the one after any reset to "1".
                        positionList.get(index).getItemList().get(position).setChangeDays(edZghcs.getText().toString());
                        OrderShoppingTrolleyActivity.setPositionList(positionList);
                    }
                });

                parent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderShoppingMaterialListActivity.class);
                        // The cast needs the runtime list to be Serializable, or it throws
                        // ClassCastException. The whole list is sent along with index and position
                        // so the next screen can find this item.
                        intent.putExtra("positionList", (Serializable) positionList);
                        intent.putExtra("index", index);
                        intent.putExtra("position", position);
                        intent.putExtra("isClick", isClick);
                        mContext.startActivity(intent);
                    }
                });
                // Every editing control and the swipe menu follow the edit-mode flag. The row
                // click that opens the material list stays active in both modes.
                if (isClick) {
                    edZghcs.setEnabled(true);
                    edZk.setEnabled(true);
                    edCount.setEnabled(true);
                    ivDel.setEnabled(true);
                    ivAdd.setEnabled(true);
                    parent.setSwipeEnable(true);
                } else {
                    edZghcs.setEnabled(false);
                    edZk.setEnabled(false);
                    ivDel.setEnabled(false);
                    ivAdd.setEnabled(false);
                    edCount.setEnabled(false);
                    parent.setSwipeEnable(false);
                }
            }
        }
    }

    public List<QuotaionPositionVo> getPositionList() {
        // Returns the live list that edits are written into, not a copy.
        return positionList;
    }

    /**
     * Replaces the shared list, rebinds every row, and posts an EventBus event with code "111".
     */
    public void setPositionList(List<QuotaionPositionVo> itemList) {
        positionList = itemList;
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventObj<String>("111", "更新"));
    }

    public void setIsClick(boolean isclick) {
        isClick = isclick;
        // The rebind rebuilds each inner adapter, so the add button, the inputs and swipe all pick
        // up the new mode.
        notifyDataSetChanged();
    }
}
