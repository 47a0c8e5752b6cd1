/*
 * Builds one ListView row per GodownEntryItemVo, showing its name, expected count, pending count,
 * a check icon and an editable stock-in count. Check clicks go to the listener supplied by the
 * caller, which can read the row position from the icon's tag. Count edits are written into the
 * item with setComplete and reported through CallBack.change with the EditText, whose tag carries
 * the item. setItemList replaces the list and redraws.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.GodownEntryItemVo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmCountPreturnAdapter extends BaseAdapter {
    /**
     * The constructor and setItemList keep the caller's list reference, so setComplete writes land
     * in the caller's objects.
     */
    private List<GodownEntryItemVo> itemList = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;
    private TextWatcher textWatcher;

    public ConfirmCountPreturnAdapter(List<GodownEntryItemVo> itemList, Context mContext, View.OnClickListener listener, TextWatcher textWatcher) {
        this.itemList = itemList;
        this.mContext = mContext;
        this.listener = listener;
        this.textWatcher = textWatcher;
    }


    public void setItemList(List<GodownEntryItemVo> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call. Each row therefore gets
        // fresh views and one fresh watcher, and no listener carries over from an earlier row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_count_preturn_item, null);
        ImageView ivCheck = view.findViewById(R.id.iv_check);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvAwaitCount = view.findViewById(R.id.tv_await_count);
        final EditText edThisCount = view.findViewById(R.id.ed_this_count);
        final GodownEntryItemVo godownEntryItemVo = itemList.get(position);
        // The position tag lets the single shared click listener tell which row was tapped.
        ivCheck.setTag(position);
        edThisCount.setTag(godownEntryItemVo);

        tvName.setText(godownEntryItemVo.getName());
        tvCount.setText("应入库：" + godownEntryItemVo.getItemNum());
        tvAwaitCount.setText("待入库：" + godownEntryItemVo.getNotReceiveTheGoodsNum());
        if (godownEntryItemVo.isSelect()) {
            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);

        } else {
            ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
        }
        ivCheck.setOnClickListener(listener);
        edThisCount.setText(godownEntryItemVo.getNotReceiveTheGoodsNum() + "");
        // The watcher is attached after the prefilling setText, so the initial value is not
        // reported.
        edThisCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Acts only if the field is still empty when message 2001 arrives. It then sets
            // complete to 1 and reports through callBack, and the text stays empty.
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (2001 == msg.what) {
                        if (edThisCount.getText().toString() != null && "".equals(edThisCount.getText().toString())) {
                            godownEntryItemVo.setComplete(1);
                            edThisCount.setTag(godownEntryItemVo);
                            callBack.change(edThisCount,position);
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
            public void afterTextChanged(Editable s) {
                if (s.toString() != null && !"".equals(s.toString())) {
                    int putInt = Integer.parseInt(s.toString());
                    // The cap is the expected count from getItemNum, not the pending count. For
                    // example, with itemNum 10 and input 12, the field is set to "10", complete
                    // becomes 10 and a toast is shown. That setText runs this watcher again with
                    // 10, which takes the else branch and calls callBack.change.
                    if (putInt > godownEntryItemVo.getItemNum()) {
                        edThisCount.setText(godownEntryItemVo.getItemNum() + "");
                        godownEntryItemVo.setComplete(godownEntryItemVo.getItemNum());
                        Toast.makeText(mContext, "入库数不能大于应入库数", Toast.LENGTH_SHORT).show();
                    } else {
                        // Within range, complete is set to the typed value and the tag is
                        // refreshed before calling back, so the receiver reads the updated item
                        // from the view.
                        godownEntryItemVo.setComplete(Integer.parseInt(s.toString()));
                        edThisCount.setTag(godownEntryItemVo);
                        callBack.change(edThisCount,position);
                    }
                } else {
                    // empty input falls back to a count of 1 after a short delay
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }
        });
        return view;
    }

    /**
     * Must be set before any count edit, because the watcher and the handler call it without a
     * null check.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void change(View view,int position);
    }
}
