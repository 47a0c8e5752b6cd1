/*
 * Edits a quotation grouped by location. Outer rows, one per QuotaionPositionVo, show ridgepole,
 * tower and position text plus an add label. Each of those four views is tagged with the row index
 * and wired to the shared click listener. Every outer row nests a list of QuotationTypeVo rows
 * with count and price fields. Plus and minus buttons and debounced typing write the new value
 * into both the inner list and positionVos, then post an EventObj on the default EventBus so
 * subscribers can recompute. getPositionVos hands back the edited list.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionPositionVo;
import com.zenmelia.seedling.modle.QuotationTypeVo;
import com.zenmelia.seedling.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuotaionTypeOfAddrAdapter extends RecyclerView.Adapter<QuotaionTypeOfAddrAdapter.ViewHolder> {

    private List<QuotaionPositionVo> positionVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    private Context mContext;

    public QuotaionTypeOfAddrAdapter(Context mContext, View.OnClickListener listener, List<QuotaionPositionVo>
            positionVos) {
        mInflater = LayoutInflater.from(mContext);
        this.listener = listener;
        this.mContext = mContext;
        // Kept by reference. Count and price edits made in nested rows are written back into these
        // objects, and getPositionVos returns this same list.
        this.positionVos = positionVos;

    }

    /**
     * Swaps the list and redraws every row, which rebuilds each nested adapter.
     */
    public void setPositionVos(List<QuotaionPositionVo> positionVos) {
        this.positionVos = positionVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_by_type_of_addr_item, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return positionVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRidgepole, tvFloor, tvPosition;
        private TextView tvAdd;
        private XRecyclerView listView;

        /**
         * The nested category list is a fixed list, so pull-to-refresh and load-more are disabled.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            tvRidgepole = itemView.findViewById(R.id.tv_ridgepole);
            tvFloor = itemView.findViewById(R.id.tv_floor);
            tvPosition = itemView.findViewById(R.id.tv_position);
            listView = itemView.findViewById(R.id.list);
            tvAdd = itemView.findViewById(R.id.tv_add);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(layoutManager);
            listView.setLoadingMoreEnabled(false);
            listView.setPullRefreshEnabled(false);
        }

        /**
         * A new MyAdapter is built per bind, with the outer index, so edits in nested rows can be
         * written back through positionVos. The tags give the listener the outer row index for
         * each tapped view.
         */
        private void updateItem(int postion) {
            QuotaionPositionVo quotaionPositionVo = positionVos.get(postion);
            List<QuotationTypeVo> typeList = quotaionPositionVo.getTypeList();
            MyAdapter myAdapter = new MyAdapter(typeList, postion);
            listView.setAdapter(myAdapter);
            tvPosition.setTag(postion);
            tvPosition.setOnClickListener(listener);
            tvFloor.setTag(postion);
            tvFloor.setOnClickListener(listener);
            tvRidgepole.setTag(postion);
            tvRidgepole.setOnClickListener(listener);
            tvAdd.setTag(postion);
            tvAdd.setOnClickListener(listener);
            // Text is set for non-empty values. For an empty or null value, the view is cleared
            // so a recycled row never shows another location's text.
            if (!StringUtils.isEmpty(quotaionPositionVo.getRidgepole())) {
                tvRidgepole.setText(quotaionPositionVo.getRidgepole());
            } else {
                tvRidgepole.setText("");
            }
            if (!StringUtils.isEmpty(quotaionPositionVo.getTower())) {
                tvFloor.setText(quotaionPositionVo.getTower());
            } else {
                tvFloor.setText("");
            }
            if (!StringUtils.isEmpty(quotaionPositionVo.getPosition())) {
                tvPosition.setText(quotaionPositionVo.getPosition());
            } else {
                tvPosition.setText("");
            }

        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuotationTypeVo> typeVoList = new ArrayList<>();
        private LayoutInflater mInflater;
        /**
         * Outer position of this location, used to reach the same type entry through positionVos.
         */
        private int index;

        public MyAdapter(List<QuotationTypeVo> typeVoList, int index) {
            this.typeVoList = typeVoList;
            mInflater = LayoutInflater.from(mContext);
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotaion_by_type_item, parent, false);
            ViewHolder holder = new ViewHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return typeVoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvType;
            public ImageView ivReduce, ivAdd;
            public EditText edPrice, edCount;
            private TextWatcher countWatcher, priceWatcher;
            private Handler debounceHandler;

            private ViewHolder(final View itemView) {
                super(itemView);
                tvType = itemView.findViewById(R.id.tv_type);
                edPrice = itemView.findViewById(R.id.ed_price);
                edCount = itemView.findViewById(R.id.ed_count);
                ivReduce = itemView.findViewById(R.id.iv_reduce);
                ivAdd = itemView.findViewById(R.id.iv_add);
            }


            /**
             * A recycled holder still has the previous item's watchers and pending messages, so
             * they are removed first. Removing them before the setText calls below, and adding new
             * watchers after, means filling the fields never schedules a write. The removal is
             * skipped on the first bind, when no watcher exists yet.
             */
            private void updateItem(final int position) {
                if (countWatcher != null) {
                    edCount.removeTextChangedListener(countWatcher);
                    edPrice.removeTextChangedListener(priceWatcher);
                    debounceHandler.removeCallbacksAndMessages(null);
                }
                QuotationTypeVo quotationTypeVo = typeVoList.get(position);
                if (quotationTypeVo.getCategoryName() != null) {
                    tvType.setText(quotationTypeVo.getCategoryName());
                }
                edCount.setText(quotationTypeVo.getGoodsNum() + "");
                edPrice.setText(quotationTypeVo.getSumPrice() + "");
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text that cannot be parsed counts as 0, so plus on an unreadable field
                        // yields 1.
                        int i = parseCount(edCount.getText().toString(), 0);
                        i++;
                        edCount.setText(i + "");
                        // Written to both the inner list and the outer structure, then announced
                        // so listeners can total the quotation.
                        typeVoList.get(position).setGoodsNum(i);
                        positionVos.get(index).getTypeList().get(position).setGoodsNum(i);
                        EventBus.getDefault().post(new EventObj<String>("0", "更新"));
                    }
                });
                ivReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count floors at 0. "3" becomes 2, "0" gives -1 which becomes 0, and
                        // unreadable text gives 0 then -1, which also becomes 0.
                        int i = parseCount(edCount.getText().toString(), 0);
                        i--;
                        if (i < 1) {
                            i = 0;
                        }
                        edCount.setText(i + "");
                        typeVoList.get(position).setGoodsNum(i);
                        positionVos.get(index).getTypeList().get(position).setGoodsNum(i);
                        EventBus.getDefault().post(new EventObj<String>("0", "更新"));
                    }
                });

                // Applies typed input once typing pauses. Message 2001 means the count field has
                // settled and 2002 means the price field has. Only non-empty, all-digit text that
                // fits in an int is stored and announced. Any other text is ignored and the model
                // keeps its previous value.
                final Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The empty check is needed because isNumeric returns true for "". The
                        // parseCount fallback of -1 rejects digit strings too large for an int:
                        // "99999999999" parses to -1 and is ignored.
                        if (2001 == msg.what) {
                            if (edCount.getText().toString() != null && !"".equals(edCount.getText().toString()))
                                if (isNumeric(edCount.getText().toString())
                                        && parseCount(edCount.getText().toString(), -1) >= 0) {
                                    typeVoList.get(position).setGoodsNum(Integer.parseInt(edCount.getText()
                                            .toString()));
                                    positionVos.get(index).getTypeList().get(position).setGoodsNum(Integer.parseInt
                                            (edCount.getText().toString()));
                                    EventBus.getDefault().post(new EventObj<String>("0", "更新"));
                                }
                        } else if (2002 == msg.what) {
                            // The price uses the same checks as the count, so only whole
                            // non-negative numbers are stored. Text with a decimal point or a sign
                            // fails isNumeric and leaves the old price.
                            if (edPrice.getText().toString() != null && !"".equals(edPrice.getText().toString()))
                                if (isNumeric(edPrice.getText().toString())
                                        && parseCount(edPrice.getText().toString(), -1) >= 0) {
                                    typeVoList.get(position).setSumPrice(Integer.parseInt(edPrice.getText()
                                            .toString()));
                                    positionVos.get(index).getTypeList().get(position).setSumPrice(Integer.parseInt
                                            (edPrice.getText().toString()));
                                    EventBus.getDefault().post(new EventObj<String>("0", "更新"));
                                }
                        }
                    }
                };
                // The runnables only post a message, so the actual write always runs inside
                // handleMessage on this handler's thread.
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

                // Kept so the next bind of this holder can drop any messages still pending for the
                // old item.
                debounceHandler = mHandler;
                countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke cancels the pending runnable and restarts an 800 ms wait.
                        // Typing "12" quickly therefore sends one 2001 message, 800 ms after the
                        // "2".
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 800);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                edCount.addTextChangedListener(countWatcher);
                priceWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The price field has its own runnable, so typing in one field does not
                        // cancel a pending update for the other.
                        mHandler.removeCallbacks(mRunnable2);
                        mHandler.postDelayed(mRunnable2, 800);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                edPrice.addTextChangedListener(priceWatcher);

                // No tag is set here, so the listener receives the view without a row index.
                tvType.setOnClickListener(listener);
            }
        }

        /**
         * Rounds to the nearest int, with halves going away from zero. 2.5 gives 3, 2.4 gives 2,
         * and -2.5 gives -3.
         */
        public int getInt(double d) {
            BigDecimal bd = new BigDecimal(d);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd.toString());
        }
    }

    /**
     * Checks every character from the end and returns false at the first non-digit, so "-3" and
     * "1.5" fail. An empty string has no characters to check and returns true.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses str as an int, returning fallback when it is not a valid int.
     */
    private static int parseCount(String str, int fallback) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Returns the same list given to the constructor or setPositionVos, with all count and price
     * edits applied.
     */
    public List<QuotaionPositionVo> getPositionVos() {
        return positionVos;
    }

}
