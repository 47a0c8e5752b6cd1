/*
 * Compound widget that keeps an integer count between 0 and a stock ceiling and shows it in a
 * numeric EditText between a minus and a plus button. Button clicks and typed text both update
 * amount and then report it to the listener. setAmount and setGoods_storage only redraw the text.
 * showAmount and the text watcher share the settingText flag, so text the widget writes itself is
 * not parsed back as user input.
 */
package com.zenmelia.seedling.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减控件：[-] 数量 [+]，数量在 0 到库存之间
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int amount = 0;
    /**
     * Upper bound for amount. It defaults to Integer.MAX_VALUE, which leaves the count effectively
     * unbounded until setGoods_storage is called.
     */
    private int goods_storage = Integer.MAX_VALUE;
    private OnAmountChangeListener mListener;
    private final EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;
    /**
     * True only while showAmount writes the text, so the watcher ignores that change.
     */
    private boolean settingText = false;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        btnDecrease.setOnClickListener(this);
        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        btnIncrease.setOnClickListener(this);
        addView(btnDecrease, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(etAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnIncrease, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) {
                    return;
                }
                // Empty text counts as 0. Text too large for an int fails to parse and is treated
                // as the ceiling; for example, ceiling 5 and "99999999999" give 5.
                int value = 0;
                if (s.length() > 0) {
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        value = goods_storage;
                    }
                }
                // Clamps to the ceiling. With ceiling 5, typing 12 gives value 12 and amount 5, so
                // the text is rewritten to 5 before the listener hears 5.
                amount = Math.min(value, goods_storage);
                if (amount != value) {
                    showAmount();
                }
                notifyChange();
            }
        });
        // Shows the initial 0 while the flag keeps the watcher quiet.
        showAmount();
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Lowering the ceiling below the current count clamps the count and redraws it without
        // notifying the listener.
        if (amount > goods_storage) {
            amount = goods_storage;
            showAmount();
        }
    }

    public void setAmount(int amount) {
        // Redraws the text but does not call the listener, because showAmount suppresses the
        // watcher.
        this.amount = Math.min(amount, goods_storage);
        showAmount();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Minus stops at 0 and plus stops at the ceiling. The text is redrawn and the listener
        // called on every click, even when the count did not change.
        if (v == btnDecrease) {
            if (amount > 0) {
                amount--;
            }
        } else if (v == btnIncrease) {
            if (amount < goods_storage) {
                amount++;
            }
        }
        showAmount();
        notifyChange();
    }

    private void showAmount() {
        settingText = true;
        etAmount.setText(String.valueOf(amount));
        // Keeps the cursor after the last digit so further typing appends.
        etAmount.setSelection(etAmount.getText().length());
        settingText = false;
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }
}
