/*
 * Displays a quotation cart grouped by location: each outer row shows building, floor and position
 * text above a nested XRecyclerView of combination items. Each item row shows an image, a name and
 * a price summed from its sub-items, and lets the user change the count with minus/plus buttons or
 * by typing, and edit change-days. Edits are written into the objects inside positionList, which
 * are the same objects the nested lists show, and the whole list is then handed to
 * QuotionShoppingTrolleyActivity.setPositionList. Typed count and discount edits are delayed 800
 * ms by a Handler made on each bind, while change-days is written on every edit. Delete taps go to
 * the listener passed in, and row taps open the material list screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.quotation.QuotionShoppingMaterialListActivity;
import com.zenmelia.seedling.activity.quotation.QuotionShoppingTrolleyActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuotionShoppingTrolleyAdapter extends RecyclerView.Adapter<QuotionShoppingTrolleyAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 when the constructor or setPositionList
     * receives null.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnClickListener listener;
    private String businessType;

    /**
     * The given list is kept by reference, so rows edit the caller's objects directly.
     */
    public QuotionShoppingTrolleyAdapter(Context context, OnClickListener listener, List<QuotaionPositionVo> positionList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        if (positionList != null) {
            this.positionList = positionList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotion_shopping_trolley_item, parent, false);
        ViewHolder holder = new ViewHolder(item);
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

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_ld;
        public XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_ld = itemView.findViewById(R.id.tv_ld);
            mRecyclerview = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager
                    .setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(final int position) {
            // Label is ridgepole, "楼/栋", tower, "层 ", position: for example ridgepole "3", tower
            // "5", position "A" gives "3楼/栋5层 A".
            tv_ld.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层 " + positionList.get(position).getPosition());
            // With a null item list no new adapter is set, so a recycled holder's nested list
            // keeps its previous adapter.
            if (positionList.get(position).getItemList() != null) {
                mRecyclerview.setAdapter(new MyAdapter(positionList.get(position).getItemList(), position));
            }
        }

    }

    /**
     * One instance per outer row; index is that row's outer position and is used to write edits
     * back through positionList, while itemtList is the same list object as that row's
     * getItemList.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotaionCombinationVo> itemtList = new ArrayList<>();
        private int index = 0;

        public MyAdapter(List<QuotaionCombinationVo> itemtList, int index) {
            this.itemtList = itemtList;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotion_shopping_trolley_item_item, parent, false);
            ViewHolder holder = new ViewHolder(item);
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
            public RelativeLayout rlDelete;
            public LinearLayout parent;
            private Handler boundHandler;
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
            }

            private void updateItem(final int position) {

                // A one-element array lets the handler and the anonymous click listeners share and
                // change the current count.
                final double[] counta = new double[1];
                // Debounced edits: 2001 validates and stores the count, 2002 stores the discount price
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Message 2001 runs 800 ms after the last count keystroke; isInteger
                        // returns 1 for whole numbers such as "4" or "4.0" and stores the text,
                        // while 0 (for example "2.5") and -1 (for example "abc") both show a
                        // format-error toast and leave the model unchanged.
                        if (2001 == msg.what) {
                            if (edCount.getText().toString() != null && !"".equals(edCount.getText().toString())) {
                                int isInteger = isInteger(edCount.getText().toString());
                                if (isInteger == 1) {
                                    counta[0] = Double.parseDouble(edCount.getText().toString());
                                    positionList.get(index).getItemList().get(position).setItemNum(edCount.getText().toString());
                                    // Each model write is followed by this static call so the
                                    // activity holds the updated list.
                                    QuotionShoppingTrolleyActivity.setPositionList(positionList);
                                } else if (isInteger == -1) {
                                    Toast.makeText(mContext, "输入格式错误", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "输入格式错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (2002 == msg.what) {
                            if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {
                                positionList.get(index).getItemList().get(position).setZhekouPrice(edZk.getText().toString());
                                QuotionShoppingTrolleyActivity.setPositionList(positionList);
                                // Only the discount path (and change-days below) posts this update
                                // event; the count path does not.
                                EventBus.getDefault().post(new EventObj("0", "更新"));
                            }

                        }
                    }
                };
                // A recycled holder may still have delayed runnables from its previous bind;
                // clearing them stops an old position's edit from firing after rebinding.
                if (boundHandler != null) {
                    boundHandler.removeCallbacksAndMessages(null);
                }
                boundHandler = mHandler;
                final Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Sent through the handler so validation and model writes happen in
                        // handleMessage, not in the runnable.
                        mHandler.sendEmptyMessage(2001);
                    }
                };
                final Runnable mRunnable2 = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2002);
                    }
                };

                // Image URL is the server_url string plus "mmglpt/" plus the item's photo path; a
                // gray color is shown while loading and on error.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + itemtList.get(position).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray).error(R.color.mm_gray)
                        .into(image);

                // The previous bind's watcher is removed before setText so that filling the field
                // does not schedule a model write.
                edCount.removeTextChangedListener(countWatcher);
                edCount.setText(itemtList.get(position).getItemNum() + "");
                // Seeds the shared counter from the stored count; text that Double.parseDouble
                // cannot read, including "null" from a null item count, throws
                // NumberFormatException here.
                counta[0] = Double.parseDouble(edCount.getText().toString());
                ivDel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The counter is clamped at 0: from 0 a tap gives -1, which is reset to 0
                        // and shown as "0" but stored as "0.0"; from 3 a tap shows and stores
                        // "2.0".
                        counta[0] -= 1;
                        if (counta[0]<0){
                            counta[0] = 0;
                            edCount.setText( "0");
                        }else{
                            edCount.setText(counta[0] + "");

                        }

                        positionList.get(index).getItemList().get(position).setItemNum("" + counta[0]);
                        QuotionShoppingTrolleyActivity.setPositionList(positionList);
                    }
                });
                ivAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        counta[0] += 1;
                        // Because the count watcher is attached at this point, this setText also
                        // schedules message 2001, which rechecks the same value 800 ms later.
                        edCount.setText(counta[0] + "");
                        positionList.get(index).getItemList().get(position).setItemNum("" + counta[0]);
                        QuotionShoppingTrolleyActivity.setPositionList(positionList);

                    }
                });

                edCount.addTextChangedListener(countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke cancels the pending runnable and reposts it, so typing
                        // "1" then "2" within 800 ms produces one 2001 message 800 ms after the
                        // "2".
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 800);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                tvName.setText(itemtList.get(position).getName());
                List<QuotaionMaterialVo> subItemList = itemtList.get(position).getSubItemList();
                double ietmPrice = 0;
                // The price is the sum of price times goodsNum over the sub-items: "12.5" x "2"
                // plus "3" x "1" gives 28.0, shown as "￥28.0"; goodsNum must parse as an int and
                // the sub-item list must be non-null.
                for (int i = 0; i < subItemList.size(); i++) {
                    ietmPrice += Double.parseDouble(subItemList.get(i).getPrice()) * (Integer.parseInt(subItemList.get(i).getGoodsNum()));
                }

                tvPrice.setText("￥" + ietmPrice);
                // Every bind sets the model's discount price to this computed total.
                positionList.get(index).getItemList().get(position).setZhekouPrice(ietmPrice + "");
                edZk.setVisibility(View.GONE);
                edZk.removeTextChangedListener(zkWatcher);
                edZk.setText(itemtList.get(position).getActZhekou());

                edZk.addTextChangedListener(zkWatcher = new TextWatcher() {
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

                // itemType must be non-null; type "2" shows the change-days row and any other
                // value hides it.
                if (itemtList.get(position).getItemType().equals("2")) {
                    ll_ghci.setVisibility(View.VISIBLE);
                } else {
                    ll_ghci.setVisibility(View.GONE);
                }
                // The field shows the stored changeDays, or "1" when none is stored. This happens
                // before the watcher is attached, so the model is not written here.
                edZghcs.removeTextChangedListener(zghcsWatcher);
                edZghcs.setText(itemtList.get(position).getChangeDays() == null ? "1" : itemtList.get(position).getChangeDays());

                edZghcs.addTextChangedListener(zghcsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Unlike count and discount, each change-days edit is written and posted
                        // at once with no delay; clearing the field leaves the last stored value.
                        if (s.toString() != null && !"".equals(s.toString())) {
                            positionList.get(index).getItemList().get(position).setChangeDays(edZghcs.getText().toString());
                            QuotionShoppingTrolleyActivity.setPositionList(positionList);
                            EventBus.getDefault().post(new EventObj("0", "更新"));

                        }
                    }
                });

                // The tag carries this row's item so the shared delete listener can tell which
                // item was tapped.
                rlDelete.setTag(itemtList.get(position));
                rlDelete.setOnClickListener(listener);

                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuotionShoppingMaterialListActivity.class);
                        // Sends the whole cart plus the inner position, the outer index and the
                        // item id; businessType is copied from the hosting activity's intent, so
                        // mContext must be an Activity or the cast throws ClassCastException.
                        intent.putExtra("positionList", (Serializable) positionList);
                        intent.putExtra("positions", position);
                        intent.putExtra("index", index);
                        intent.putExtra("itemId", positionList.get(index).getItemList().get(position).getTid());
                        intent.putExtra("businessType", ((android.app.Activity) mContext).getIntent().getStringExtra("businessType"));
                        mContext.startActivity(intent);
                    }
                });

            }

        }
    }


    /**
     * Returns -1 when the text does not parse as a double, 1 when the parsed value has no
     * fractional part, and 0 otherwise.
     */
    public int isInteger(String val) {
        double doubleVal;
        try {
            doubleVal = Double.parseDouble(val);
        } catch (Exception e) {
            return -1;
        }
        if (doubleVal % 1.0 == 0) {
            return 1;
        }
        return 0;
    }


    public List<QuotaionPositionVo> getPositionList() {
        return positionList;
    }

    /**
     * A null argument keeps the current list, but the adapter is still refreshed and the "111"
     * update event is still posted.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        if (positionList != null) {
            this.positionList = positionList;
        }
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventObj("111", "更新"));

    }
}
