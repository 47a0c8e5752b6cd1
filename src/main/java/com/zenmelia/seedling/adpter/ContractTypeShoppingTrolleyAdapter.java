/*
 * Shows one editable row per warehouse category, with a count field, a total price field and
 * buttons to raise or lower the count. The buttons change the model at once, while typing in
 * either field is debounced. Each bind builds its own Handler, so a text change schedules a
 * message 800 ms out, and the handler stores the value only if the text is non-empty and all
 * digits. It then posts an EventBus event with code "0". Tapping the category name calls the click
 * listener given to the constructor.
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
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.WarehouseInfoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContractTypeShoppingTrolleyAdapter extends RecyclerView.Adapter<ContractTypeShoppingTrolleyAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    /**
     * Replaced by the constructor and setListVo without a null check, so getItemCount needs a
     * non-null list.
     */
    private List<WarehouseInfoVo> warehouseInfoVos = new ArrayList<>();
    private Context mContext;

    public ContractTypeShoppingTrolleyAdapter(Context context, View.OnClickListener listener, List<WarehouseInfoVo> warehouseInfoVos) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        mContext = context;
        this.warehouseInfoVos = warehouseInfoVos;
    }

    /**
     * The list is swapped by reference and every row is rebound; unlike edits, this posts no
     * event.
     */
    public void setListVo(List<WarehouseInfoVo> warehouseInfoVos) {
        this.warehouseInfoVos = warehouseInfoVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View typeView = mInflater.inflate(R.layout.quotaion_by_type_item, parent, false);
        return new ViewHolder(typeView);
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

        private TextView tvType;
        private ImageView ivReduce, ivAdd;
        private EditText edCount, edPrice;
        private TextWatcher countWatcher, priceWatcher;

        private ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            edPrice = itemView.findViewById(R.id.ed_price);
            edCount = itemView.findViewById(R.id.ed_count);
            ivReduce = itemView.findViewById(R.id.iv_reduce);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }

        /**
         * Rounds half up to a whole number, e.g. 2.5 gives 3 and 2.4 gives 2; a result outside the
         * int range makes Integer.parseInt throw NumberFormatException.
         */
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd.toString());
        }

        /**
         * Text that is empty, non-numeric or too large for an int, such as "" or "abc", reads as
         * 0.
         */
        private int readCount() {
            try {
                return Integer.parseInt(edCount.getText().toString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void updateItem(final int position) {
            final WarehouseInfoVo warehouseInfoVo = warehouseInfoVos.get(position);
            // The watchers are detached before the bound values are set, so filling the fields
            // does not schedule a write into this item.
            edCount.removeTextChangedListener(countWatcher);
            edPrice.removeTextChangedListener(priceWatcher);
            if (warehouseInfoVo.getCategoryName() != null) {
                tvType.setText(warehouseInfoVo.getCategoryName());
            }
            edCount.setText(warehouseInfoVo.getGoodsNum() + "");
            edPrice.setText(warehouseInfoVo.getSumPrice() + "");
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons read the field text rather than the model; text that does not
                    // parse as an int counts as 0.
                    int count = readCount();
                    count++;
                    // This setText also fires countWatcher, because it is attached, so about 800
                    // ms later the handler stores the same count again and posts the update event;
                    // the direct setGoodsNum keeps the model current before then.
                    edCount.setText(count + "");
                    warehouseInfoVos.get(position).setGoodsNum(count);
                }
            });

            ivReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = readCount();
                    count--;
                    // The count never drops below 0, e.g. 1 goes to 0 and 0 goes to -1 and is
                    // clamped to 0.
                    if (count < 1) {
                        count = 0;
                    }
                    edCount.setText(count + "");
                    warehouseInfoVos.get(position).setGoodsNum(count);
                }
            });

            // Edits are debounced: an update event is posted 800 ms after the last change
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 2001 is the count field and 2002 the price field. The typed value is stored
                    // and an event is posted only when the text is non-empty and all digits.
                    if (2001 == msg.what) {
                        if (edCount.getText().toString() != null && !"".equals(edCount.getText().toString())) {
                            if (isNumeric(edCount.getText().toString())) {
                                // The value goes to warehouseInfoVo, captured at bind time, not
                                // looked up by position.
                                warehouseInfoVo.setGoodsNum(Integer.parseInt(edCount.getText().toString()));
                                EventBus.getDefault().post(new EventObj<>("0", "更新"));
                            }
                        }
                    } else if (2002 == msg.what) {
                        if (edPrice.getText().toString() != null && !"".equals(edPrice.getText().toString())) {
                            if (isNumeric(edPrice.getText().toString())) {
                                // Because isNumeric accepts digits only, a price with a decimal
                                // point such as "12.5" is never stored this way.
                                warehouseInfoVo.setSumPrice(Double.parseDouble(edPrice.getText().toString()));
                                EventBus.getDefault().post(new EventObj<>("0", "更新"));
                            }
                        }
                    }
                }
            };

            // Each runnable is created once per bind, so removeCallbacks can cancel exactly the
            // pending one.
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

            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change cancels the pending runnable and posts it again, so typing "1"
                    // then "2" within 800 ms sends one message, which reads "12".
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
                    mHandler.removeCallbacks(mRunnable2);
                    mHandler.postDelayed(mRunnable2, 800);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            edPrice.addTextChangedListener(priceWatcher);
            // The listener receives tvType as the clicked view; the row position is not passed
            // along.
            tvType.setOnClickListener(listener);
        }
    }

    /**
     * Scans from the last character and returns false at the first non-digit, so "-5" and "1.0"
     * fail; an empty string returns true, which is why the handler checks for empty text first.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public List<WarehouseInfoVo> getWarehouseInfoVos() {
        // Returns the live list, including counts and prices already stored by the buttons and the
        // handler.
        return warehouseInfoVos;
    }
}
