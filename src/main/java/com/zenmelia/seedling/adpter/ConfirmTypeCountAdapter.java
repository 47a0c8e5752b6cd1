/*
 * Shows one row per QuotationTypeVo with a selection icon, category name, goods count,
 * not-received count and an editable count, and reports user changes through OnDataChangeListener.
 * Each bind goes through ViewHolder.updateItem, which fills the views from the item at that
 * position and attaches fresh click and text listeners. A tap flips the item's select flag in the
 * shared list and calls selectChange. Typing calls editChange with the entered count, capped at
 * the not-received count. setOnDataChangeListener has to be called before the user taps or types,
 * since both handlers call the listener directly.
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
import com.zenmelia.seedling.modle.QuotationTypeVo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmTypeCountAdapter extends RecyclerView.Adapter<ConfirmTypeCountAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so select flags written by row taps are visible
     * to whoever passed the list in.
     */
    private List<QuotationTypeVo> quotationTypeVos = new ArrayList<>();
    private OnDataChangeListener onDataChangeListener;

    public ConfirmTypeCountAdapter(Context context, List<QuotationTypeVo> listVos) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.quotationTypeVos = listVos;
    }

    public void setListVos(List<QuotationTypeVo> listVos) {
        this.quotationTypeVos = listVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.confirm_type_count_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.updateItem(position);
    }


    @Override
    public int getItemCount() {
        return quotationTypeVos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCheck;
        public TextView tvCount;
        public TextView tvAwaitCount;
        public final EditText edThisCount;
        public View typeColor;
        public TextView tvTypename;
        private TextWatcher textWatcher;

        private ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvAwaitCount = itemView.findViewById(R.id.tv_await_count);
            edThisCount = itemView.findViewById(R.id.ed_this_count);
            typeColor = itemView.findViewById(R.id.type_color);
            tvTypename = itemView.findViewById(R.id.tv_type_name);
        }

        private void updateItem(final int position) {
            final QuotationTypeVo quotationTypeVo = quotationTypeVos.get(position);
            if (quotationTypeVo.isSelect()) {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
            } else {
                ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
            }
            tvTypename.setText(quotationTypeVo.getCategoryName());
            tvCount.setText(quotationTypeVo.getGoodsNum() + "");
            tvAwaitCount.setText(quotationTypeVo.getNotReceiveTheGoodsNum() + "");
            // The watcher from this holder's previous bind must be detached before the text is set
            // below. Otherwise filling the field would fire it and report this row's value under
            // the position it was bound to before.
            if (textWatcher != null) {
                edThisCount.removeTextChangedListener(textWatcher);
            }
            // A missing not-received count starts the field at 0. Otherwise the field starts at
            // the full not-received count, so by default the whole outstanding quantity is
            // entered.
            if (quotationTypeVo.getNotReceiveTheGoodsNum() == null) {
                edThisCount.setText("0");
            } else {
                edThisCount.setText(quotationTypeVo.getNotReceiveTheGoodsNum() + "");
            }
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the flag is stored, so inside selectChange the
                    // list still holds the old state for this position.
                    if (quotationTypeVo.isSelect()) {
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        onDataChangeListener.selectChange(false, position);
                        quotationTypeVos.get(position).setSelect(false);
                    } else {
                        ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        onDataChangeListener.selectChange(true, position);
                        quotationTypeVos.get(position).setSelect(true);
                    }
                }
            });

            // The watcher is created after the initial setText and attached only at the end of
            // this method, so the prefilled value is never reported as an edit.
            textWatcher = new TextWatcher() {
                final Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (2001 == msg.what) {
                            if (edThisCount.getText().toString() != null && !"".equals(edThisCount.getText().toString())) {
                                edThisCount.setText("1");
                                onDataChangeListener.editChange("1", position);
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

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Cleared text reports nothing, so the listener keeps the last count it was
                    // given for this row.
                    if (s.toString() != null && !"".equals(s.toString())) {
                        int putInt = Integer.parseInt(s.toString());
                        // The cap is the not-received count parsed as an int, or 0 when it is
                        // missing. Integer.parseInt expects both this value and the typed text to
                        // be plain decimal integers.
                        int cap = quotationTypeVo.getNotReceiveTheGoodsNum() == null ? 0 : Integer.parseInt(quotationTypeVo.getNotReceiveTheGoodsNum());
                        // For example, with a cap of 5, typing 8 reports "5" and resets the field
                        // to 5, while typing 3 reports "3" unchanged.
                        if (putInt > cap) {
                            onDataChangeListener.editChange(cap + "", position);
                            if (quotationTypeVo.getNotReceiveTheGoodsNum() == null) {
                                // This setText runs with the watcher still attached, so it
                                // re-enters afterTextChanged with the cap. That value is not above
                                // the cap, so the else branch reports it again and the listener
                                // receives the cap twice.
                                edThisCount.setText("0");
                            } else {
                                edThisCount.setText(quotationTypeVo.getNotReceiveTheGoodsNum() + "");
                            }

                        } else {

                            onDataChangeListener.editChange(s.toString(), position);
                        }
                    }
                }
            };
            edThisCount.addTextChangedListener(textWatcher);
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * Callbacks carry the adapter position of the row. selectChange gets the new selected state
     * and editChange gets the count as text.
     */
    public interface OnDataChangeListener {
        void allSelectChange(boolean b, int position);

        void selectChange(boolean b, int position);

        void editChange(String s, int position);
    }
}
