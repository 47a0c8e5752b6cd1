/*
 * Lists quotation lines by category, with an editable count and price in each row, and writes
 * edits back into the shared QuotationTypeVo list. Plus and minus icons change the count at once.
 * Typed text is debounced: each change reposts a delayed runnable on the row's Handler. After 800
 * ms without a change it sends message 2001 (count) or 2002 (price), which commits the value if it
 * is all digits and posts an EventBus EventObj. updateItem detaches the old watchers and pending
 * messages before setting the new row's text, so a rebind neither commits into another row nor
 * fires spurious events. getQuotationlistVo hands back that same edited list.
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
import com.zenmelia.seedling.modle.QuotationTypeVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuotaionByTypeAdapter extends RecyclerView.Adapter<QuotaionByTypeAdapter.ViewHolder> {

   private LayoutInflater mInflater;
    private List<QuotationTypeVo> quotationlistVo=new ArrayList<>();
    private View.OnClickListener listener;
    private Context mContext;
    public QuotaionByTypeAdapter(Context context   ,
                                 View.OnClickListener listener, List<QuotationTypeVo> quotationlistVo) {
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mContext = context;
        this.quotationlistVo=quotationlistVo;
    }

    public void setQuotationlistVo(List<QuotationTypeVo> quotationlistVo) {
        this.quotationlistVo = quotationlistVo;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_by_type_item, parent, false);
        ViewHolder sh = new ViewHolder(item);
        return sh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return quotationlistVo.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private ImageView ivReduce;
        private ImageView ivAdd;
        private EditText edCount;
        private EditText edPrice;
        /**
         * The watchers and handler from the last bind are kept so the next updateItem can detach
         * them from the recycled views.
         */
        private TextWatcher countWatcher;
        private TextWatcher priceWatcher;
        private Handler handler;
        private ViewHolder(View itemView) {
            super(itemView);
            tvType= itemView.findViewById(R.id.tv_type);
            edPrice= itemView.findViewById(R.id.ed_price);
            edCount= itemView.findViewById(R.id.ed_count);
            ivReduce= itemView.findViewById(R.id.iv_reduce);
            ivAdd= itemView.findViewById(R.id.iv_add);
        }
        
        //四舍五入取整
        public int getInt(double number) {
            BigDecimal bd = new BigDecimal(number);
            BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            return Integer.parseInt(bd1.toString());
        }

        /**
         * Blank or non-numeric count text, or a value beyond int, reads as 0, so tapping plus on
         * an empty field yields 1.
         */
        private int parseCount(String text) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void updateItem(final int position){
            // Removing the previous bind's watchers before setText keeps the new values from being
            // taken as user edits and written back, through an earlier position, into the list.
            if (countWatcher!=null){
                edCount.removeTextChangedListener(countWatcher);
            }
            if (priceWatcher!=null){
                edPrice.removeTextChangedListener(priceWatcher);
            }
            if (handler!=null){
                // Drops any debounced commit still pending from the previous bind, which would
                // otherwise read this row's fields and write to the old position.
                handler.removeCallbacksAndMessages(null);
            }
            QuotationTypeVo quotationTypeVo=quotationlistVo.get(position);
            if (quotationTypeVo.getCategoryName()!=null){
                tvType.setText(quotationTypeVo.getCategoryName());
            }
            // Count and price show as plain integers through string concatenation. The watchers
            // are attached after these calls, so these calls trigger no commit.
            edCount.setText(quotationTypeVo.getGoodsNum()+"");
            edPrice.setText(quotationTypeVo.getSumPrice()+"");
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count=parseCount(edCount.getText().toString());
                    count++;
                    // This setText also fires countWatcher, so besides the direct model update, an
                    // EventBus update follows about 800 ms later.
                    edCount.setText(count+"");
                    quotationlistVo.get(position).setGoodsNum(count);
                }
            });

            ivReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count=parseCount(edCount.getText().toString());
                    count--;
                    // Clamps at zero: 1 becomes 0, and 0 stays 0 instead of going to -1.
                    if (count<1){
                        count=0;
                    }
                    edCount.setText(count+"");
                    quotationlistVo.get(position).setGoodsNum(count);
                }
            });
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (2001 == msg.what) {
                        // Empty text is rejected here because isNumeric returns true for it. Text
                        // with a sign, decimal point or spaces fails isNumeric and is not
                        // committed.
                        if (edCount.getText().toString()!=null&&(!"".equals(edCount.getText().toString()))&&isNumeric(edCount.getText().toString())){
                            try {
                                quotationlistVo.get(position).setGoodsNum(Integer.parseInt(edCount.getText().toString()));
                                EventBus.getDefault().post(new EventObj<Object>("0","更新1"));
                            } catch (NumberFormatException e) {
                                // Too large for int: the model keeps its old value.
                            }
                        }
                    } else if (2002 == msg.what) {
                        if (edPrice.getText().toString()!=null&&(!"".equals(edPrice.getText().toString()))&&isNumeric(edPrice.getText().toString())){
                            try {
                                // Price is stored as an int. A decimal price such as 12.5 fails
                                // isNumeric first and never reaches the model.
                                quotationlistVo.get(position).setSumPrice(Integer.parseInt(edPrice.getText().toString()));
                                EventBus.getDefault().post(new EventObj<Object>("0","更新1"));
                            } catch (NumberFormatException e) {
                                // Too large for int: the model keeps its old value.
                            }
                        }
                    }
                    
                }
            };
            handler = mHandler;
            // 在Runnable中发送消息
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
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Cancelling before reposting restarts the 800 ms delay on every keystroke, so
                    // only the last edit in a burst commits. Typing 1, 2, 3 quickly commits 123
                    // once.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
                @Override
                public void afterTextChanged(Editable editable) {


                }
            };
            edCount.addTextChangedListener(countWatcher);
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mHandler.removeCallbacks(mRunnable2);
                    mHandler.postDelayed(mRunnable2, 800);
                }
                @Override
                public void afterTextChanged(Editable editable) {


                }
            };
            edPrice.addTextChangedListener(priceWatcher);

            // Category taps go to the caller's shared listener. No tag is set, so the listener
            // gets only the tapped TextView.
            tvType.setOnClickListener(listener);
        }
    }


    /*
  *判断是否为数字
  * @param str
  * @return
   true or false
  */
    public static boolean isNumeric(String str){
        // Scans from the last character back. An empty string never enters the loop and yields
        // true, and a null argument throws.
        for (int i = str.length();--i>=0;){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live list the rows edit, not a copy, so it reflects every committed count and
     * price.
     */
    public List<QuotationTypeVo> getQuotationlistVo() {
        return quotationlistVo;
    }
}
