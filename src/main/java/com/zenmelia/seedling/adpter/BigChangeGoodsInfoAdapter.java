/*
 * Shows a list of goods, each with a photo, a name and an editable price, and reports price edits
 * through EventBus. A binding loads the photo with Picasso and fills the price box from the item.
 * It then attaches a text watcher that waits until typing has paused for 800 ms. When the pause
 * ends, a handler posts a "priceChange" EventObj that carries the adapter's two outer indexes, the
 * row position and the typed text. The holder keeps the current watcher, handler and runnable so
 * that the next binding can detach them first. Otherwise a recycled view would keep reporting for
 * an earlier row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GoodsTwoVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigChangeGoodsInfoAdapter extends RecyclerView.Adapter<BigChangeGoodsInfoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GoodsTwoVo> goodsTwoVos = new ArrayList<>();
    private Context context;
    private View.OnClickListener listener;
    /**
     * index1 and index2 are only copied into the priceChange payload, ahead of the row position.
     */
    private int index1;
    private int index2;

    public BigChangeGoodsInfoAdapter(Context context, List<GoodsTwoVo> goodsTwoVos, View.OnClickListener listener, int index1, int index2) {
        mInflater = LayoutInflater.from(context);
        this.goodsTwoVos = goodsTwoVos;
        this.listener = listener;
        this.context = context;
        this.index1 = index1;
        this.index2 = index2;
    }

    /**
     * Replaces the backing list, keeping the caller's list rather than a copy, and redraws every
     * row.
     */
    public void setGoodsTwoVos(List<GoodsTwoVo> goodsTwoVos) {
        this.goodsTwoVos = goodsTwoVos;
        notifyDataSetChanged();
    }

    /**
     * Does exactly what setGoodsTwoVos does.
     */
    public void setPositionList(List<GoodsTwoVo> goodsTwoVos) {
        this.goodsTwoVos = goodsTwoVos;
        notifyDataSetChanged();
    }


    public BigChangeGoodsInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_big_change_goods_info, parent, false);
        return new BigChangeGoodsInfoAdapter.ViewHolder(item);
    }

    public void onBindViewHolder(BigChangeGoodsInfoAdapter.ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    /**
     * The list must be non-null, since its size is read directly.
     */
    public int getItemCount() {
        return goodsTwoVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView tvName;
        public TextView tvPrice;
        public EditText edZk;
        public EditText edZghcs;
        public LinearLayout ll_ghci;
        public RelativeLayout rlDelete;
        /**
         * The watcher, handler and runnable from the previous binding; they are always set
         * together, so a non-null watcher implies the other two are set.
         */
        private TextWatcher zkWatcher;
        private Handler zkHandler;
        private Runnable zkRunnable;

        private ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            edZk = itemView.findViewById(R.id.ed_zk);
            ll_ghci = itemView.findViewById(R.id.ll_ghci);
            edZghcs = itemView.findViewById(R.id.ed_zghcs);
            rlDelete = itemView.findViewById(R.id.rl_delete);
        }

        /**
         * A new Handler and runnables are created on each bind; the Handler uses the looper of the
         * binding thread, so the debounced message is handled on that thread.
         */
        private void updateItem(final int position) {
            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message 2001 is handled with no action; only 2002 produces an event.
                    if (2001 == msg.what) {
                    } else if (2002 == msg.what) {
                        // 输入停止后发布价格变更事件
                        if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {
                            // Payload is comma-joined: with index1 = 2, index2 = 0, position 3 and
                            // typed text "12.5" it becomes "2,0,3,12.5".
                            String indexs = index1 + "," + index2 + "," + position + "," + edZk.getText().toString();
                            EventBus.getDefault().post(new EventObj(indexs, "priceChange"));
                        }
                    }
                }
            };
            Runnable mRunnable1 = new Runnable() {
                @Override
                public void run() {
                    // Sends code 2001, which the handler ignores.
                    mHandler.sendEmptyMessage(2001);
                }
            };
            final Runnable mRunnable2 = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(2002);
                }
            };
            // The photo URL is the server base, then "mmglpt/", then the item's relative photo
            // path; a gray colour shows while loading and on error.
            Picasso.with(context)
                    .load(context.getString(R.string.server_url) + "mmglpt/" + goodsTwoVos.get(position).getPhotourl())
                    .fit()
                    .placeholder(R.color.mm_gray)
                    .error(R.color.mm_gray)
                    .into(image);
            tvName.setText(goodsTwoVos.get(position).getName());
            // The price label is always blanked; the price is shown only in the editable box.
            tvPrice.setText("");
            // The old watcher is removed and its pending post cancelled before setText, so filling
            // the box for the new row neither fires a priceChange nor lets a pending post from the
            // old row arrive.
            if (zkWatcher != null) {
                edZk.removeTextChangedListener(zkWatcher);
                zkHandler.removeCallbacks(zkRunnable);
            }
            // Appending "" turns the price into text, so a null price would show as "null".
            edZk.setText(goodsTwoVos.get(position).getPrice() + "");
            edZk.addTextChangedListener(zkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke cancels the pending post and schedules a new one, so only the
                    // last edit within 800 ms leads to an event.
                    mHandler.removeCallbacks(mRunnable2);
                    //延迟800毫秒发送消息
                    mHandler.postDelayed(mRunnable2, 800);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Kept so the next binding of this holder can cancel the pending post.
            zkHandler = mHandler;
            zkRunnable = mRunnable2;
            // The row position is stored as the tag, so the shared listener can tell which row was
            // tapped; the button itself is hidden.
            rlDelete.setTag(position);
            rlDelete.setVisibility(View.GONE);
            rlDelete.setOnClickListener(listener);
        }
    }
}
