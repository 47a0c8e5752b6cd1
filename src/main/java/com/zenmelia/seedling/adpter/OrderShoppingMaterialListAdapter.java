/*
 * Lists the sub-items of one combination entry in a shopping trolley, reached as
 * positionList[indx].itemList[positions].subItemList, as editable rows with photo, name, quantity
 * and price. Each bind fills a row, and the isClick flag decides whether its quantity buttons and
 * price field are enabled. Quantity taps and debounced price edits write the new value back
 * through the same nested path of positionList. They then pass the whole list to
 * OrderShoppingTrolleyActivity.setPositionList and post an EventObj on the default EventBus so
 * subscribers can refresh. subItemList itself is only read, for display and item count.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.order.OrderShoppingTrolleyActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderShoppingMaterialListAdapter extends RecyclerView.Adapter<OrderShoppingMaterialListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Cached once in the constructor and read by getItemCount and updateItem, so a later
     * replacement of that nested list inside positionList is not seen here.
     */
    private List<QuotaionMaterialVo> subItemList;
    private View.OnClickListener listener;
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private Context context;
    /**
     * index and positions select the position entry and the item inside it whose sub-items are
     * shown. Every write-back walks this same path.
     */
    private int index = 0;
    private int positions = 0;
    /**
     * When false, every input in each row is disabled, which makes the list read-only.
     */
    private boolean isClick = false;

    public OrderShoppingMaterialListAdapter(Context context, List<QuotaionPositionVo> positionList, View.OnClickListener listener, int indx, int positions, boolean isClick) {
        mInflater = LayoutInflater.from(context);
        this.positionList = positionList;
        this.listener = listener;
        this.index = indx;
        this.context = context;
        this.positions = positions;
        this.isClick = isClick;
        // The item at itemList[positions] must be a QuotaionCombinationVo, or this line throws
        // ClassCastException.
        this.subItemList = positionList.get(indx).getItemList().get(positions).getSubItemList();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotion_shopping_material_list_item, parent, false);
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


        public ImageView ivDel;
        public ImageView ivAdd;
        public TextView tvName;
        public TextView tvPrice;
        public EditText edZk;
        public EditText edCount;
        public EditText edZghcs;
        public LinearLayout ll_ghci;
        public ImageView image;
        /**
         * Watcher, handler and runnable from the previous bind, kept so the next bind can detach
         * them before the holder shows another row.
         */
        private TextWatcher zkWatcher;
        private Handler zkHandler;
        private Runnable zkRunnable;

        private ViewHolder(View itemView) {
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
        }

        private void updateItem(final int position) {
            // The image URL is the server_url string resource, then "mmglpt/", then the item's
            // photo path. fit() scales the image to the ImageView, and the gray color covers both
            // loading and failure.
            Picasso.with(context).load(context.getString(R.string.server_url) + "mmglpt/" + subItemList.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(image);

            edCount.setText(subItemList.get(position).getGoodsNum() + "");
            if (isClick) {
                edCount.setEnabled(true);
                edZghcs.setEnabled(true);
                edZk.setEnabled(true);
                ivDel.setEnabled(true);
                ivAdd.setEnabled(true);

            } else {
                edCount.setEnabled(false);
                edZghcs.setEnabled(false);
                edZk.setEnabled(false);
                ivDel.setEnabled(false);
                ivAdd.setEnabled(false);

            }
            // A one-element array lets the anonymous listeners change the count. It starts from
            // the text just set, so goodsNum must hold an integer or parseInt throws. Each bind
            // creates a new array and new listeners.
            final int[] counta = {Integer.parseInt(edCount.getText().toString())};

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement with a floor of 1: from 2 a tap gives 1, and a further tap stays
                    // at 1.
                    counta[0] = counta[0] - 1;
                    if (counta[0] < 1) {
                        counta[0] = 1;
                    }
                    edCount.setText(counta[0] + "");

                    // Stores the count as a string in the nested model, then hands over the list
                    // and posts the update event. The add button does the same with no upper
                    // bound.
                    positionList.get(index).getItemList().get(positions).getSubItemList().get(position).setGoodsNum(counta[0] + "");
                    OrderShoppingTrolleyActivity.setPositionList(positionList);
                    EventBus.getDefault().post(new EventObj("0", "更新"));

                }
            });
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counta[0] = counta[0] + 1;
                    edCount.setText(counta[0] + "");

                    positionList.get(index).getItemList().get(positions).getSubItemList().get(position).setGoodsNum(counta[0] + "");

                    OrderShoppingTrolleyActivity.setPositionList(positionList);
                    EventBus.getDefault().post(new EventObj("0", "更新"));
                }
            });

            tvName.setText(subItemList.get(position).getName());

            // Detaches the last bind's watcher and cancels its pending runnable first. Otherwise
            // setText below would trigger that watcher, and a pending run would write this row's
            // text into the previous row's item.
            if (zkWatcher != null) {
                edZk.removeTextChangedListener(zkWatcher);
                zkHandler.removeCallbacks(zkRunnable);
            }
            edZk.setText(subItemList.get(position).getPrice());
            // Created during binding with no looper argument, so it runs on the binding thread's
            // looper.
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2002:
                            // Only non-empty text is stored, so clearing the field keeps the last
                            // saved price.
                            if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {

                                positionList.get(index).getItemList().get(positions).getSubItemList().get(position).setPrice(edZk.getText().toString());
                                OrderShoppingTrolleyActivity.setPositionList(positionList);
                                EventBus.getDefault().post(new EventObj("0", "更新"));
                            }

                            break;
                        default:
                            break;
                    }
                }
            };

            final Runnable mRunnable2 = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(2002);
                }
            };



            zkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // debounce: apply the price 800 ms after the last edit
                    mHandler.removeCallbacks(mRunnable2);
                    // Removing before posting restarts the wait on every keystroke, so typing four
                    // characters quickly produces a single save.
                    mHandler.postDelayed(mRunnable2, 800);
                }
            };
            // Added after setText so that loading the stored price does not start a save.
            edZk.addTextChangedListener(zkWatcher);
            zkHandler = mHandler;
            zkRunnable = mRunnable2;


        }
    }
}
