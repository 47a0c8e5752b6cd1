/*
 * Lets the user edit the materials of one combination inside a shared list of positions, picked by
 * a position index and a combination index. Each row shows a material's photo, name, editable
 * price and quantity, with minus and plus buttons. Edits are written straight into the shared
 * model objects, and the whole list is handed to QuotionShoppingTrolleyActivity.setPositionList.
 * Typed edits are debounced: each change reposts a delayed runnable on a per-row Handler, and the
 * value is written and an EventBus update posted only after 800 ms with no further change.
 * Deleting is left to the outer click listener through a tag on the delete area.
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
import com.zenmelia.seedling.activity.quotation.QuotionShoppingTrolleyActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选项列表适配器
 */
public class QuotionShoppingMaterialListAdapter extends RecyclerView.Adapter<QuotionShoppingMaterialListAdapter.ViewHolder> {
    /**
     * Shared with the activity: edits made through the rows change these objects in place.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    /**
     * Which position in positionList holds the combination being edited.
     */
    private int index = 0;
    /**
     * Which combination within that position; together with index it picks subItemList.
     */
    private int positions=0;
    /**
     * Shortcut to positionList[index].itemList[positions].subItemList; it is re-derived whenever
     * positionList is replaced, so row count and bound data stay in step.
     */
    private List<QuotaionMaterialVo> subItemList = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    private Context context;
    /**
     * When false, the count field, both buttons and the price field are all disabled, so the list
     * is read-only.
     */
    private boolean isClick;

    public QuotionShoppingMaterialListAdapter(Context context, List<QuotaionPositionVo> positionList, View.OnClickListener listener, int indx,int positions,boolean isClick) {
        mInflater = LayoutInflater.from(context);
        this.positionList = positionList;
        this.listener = listener;
        index = indx;
        this.context = context;
        this.positions=positions;
        // The position at index must have an item list with a combination at positions; otherwise
        // this lookup throws during construction.
        subItemList = positionList.get(index).getItemList().get(positions).getSubItemList();
        this.isClick = isClick;
    }

    public void setPositionList(List<QuotaionPositionVo> positionList) {
        this.positionList = positionList;
        // Re-derives subItemList with the same two indices, so the new list must still contain
        // that position and combination.
        subItemList = positionList.get(index).getItemList().get(positions).getSubItemList();
        notifyDataSetChanged();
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
        public ImageView image;
        public TextView tvName;
        public TextView tvPrice;
        public EditText edZk;
        public EditText edCount;
        public LinearLayout ll_ghci;
        public EditText edZghcs;
        public RelativeLayout rlDelete;
        public ImageView ivDel;
        public ImageView ivAdd;
        /**
         * Handler of the current binding, kept so a rebind can drop its pending messages and
         * delayed runnables.
         */
        private Handler boundHandler;
        /**
         * Watchers added by the previous bind; removing them on rebind stops a recycled row from
         * writing edits into the material it showed before.
         */
        private TextWatcher zkWatcher;
        private TextWatcher countWatcher;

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
            rlDelete = itemView.findViewById(R.id.rl_delete);
        }

        /**
         * Clears what the previous bind left first, since a recycled holder would otherwise still
         * fire delayed writes and text callbacks against its old position.
         */
        private void updateItem(final int position) {
            if (boundHandler != null) {
                boundHandler.removeCallbacksAndMessages(null);
            }
            if (zkWatcher != null) {
                edZk.removeTextChangedListener(zkWatcher);
            }
            if (countWatcher != null) {
                edCount.removeTextChangedListener(countWatcher);
            }
            // 输入停止 800ms 后再写回数量 (2001) 或价格 (2002)
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (2001 == msg.what) {
                        // An empty field is skipped, so clearing it leaves the model's last value
                        // in place until something non-empty is typed.
                        if (edCount.getText().toString() != null && !"".equals(edCount.getText().toString())) {
                            positionList.get(index).getItemList().get(positions).
                                    getSubItemList().get(position).setGoodsNum(""+edCount.getText().toString());
                            // The whole shared list goes back to the activity, and an EventBus
                            // event announces the change.
                            QuotionShoppingTrolleyActivity.setPositionList(positionList);
                            EventBus.getDefault().post(new EventObj<>("0", "更新"));
                        }
                    } else if (2002 == msg.what) {
                        if (edZk.getText().toString() != null && !"".equals(edZk.getText().toString())) {
                            positionList.get(index).getItemList().get(positions).
                                    getSubItemList().get(position).setPrice(edZk.getText().toString());
                            QuotionShoppingTrolleyActivity.setPositionList(positionList);
                            EventBus.getDefault().post(new EventObj<>("0", "更新"));
                        }
                    }
                }
            };
            boundHandler = mHandler;
            // The runnables only send a message and the handler does the write; the watchers
            // reschedule these runnables to debounce.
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

            Picasso.with(context).
                    load(context.getString(R.string.server_url) + "mmglpt/" + subItemList.get(position).getPhotourl())
                    .fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(image);
            // The text is set while no count watcher is attached, so binding does not schedule a
            // write.
            edCount.setText("" + subItemList.get(position).getGoodsNum());
            // A one-element array lets the click listeners update the count; it starts from the
            // bound goods number, which must parse as an integer.
            final int[] counta = {Integer.parseInt(edCount.getText().toString())};
            ivDel.setEnabled(isClick);
            ivAdd.setEnabled(isClick);
            edCount.setEnabled(isClick);
            // The price field is editable only when the list allows edits and the material's
            // isUpdate flag is "1"; in every other case it stays disabled.
            if (isClick) {
                if (subItemList.get(position).getIsUpdate().equals("1")) {
                    edZk.setEnabled(true);
                } else {
                    edZk.setEnabled(false);
                }
            } else {
                if (subItemList.get(position).getIsUpdate().equals("1")) {
                    edZk.setEnabled(false);
                } else {
                    edZk.setEnabled(false);
                }
            }
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field first so a typed value counts; if the field is empty, the
                    // last known count is used.
                    if (!"".equals(edCount.getText().toString())) {
                        counta[0] = Integer.parseInt(edCount.getText().toString());
                    }
                    counta[0] = counta[0] - 1;
                    // Floors the count at 1: from 1, minus gives 0, which is reset to 1.
                    if (counta[0] < 1) {
                        counta[0] = 1;
                    }
                    // Setting the text also fires countWatcher, so besides the immediate write
                    // below, the debounced path writes the same value again 800 ms later and posts
                    // the EventBus update.
                    edCount.setText(counta[0] + "");
                    positionList.get(index).getItemList().get(positions).
                            getSubItemList().get(position).setGoodsNum(""+counta[0]);
                    QuotionShoppingTrolleyActivity.setPositionList(positionList);
                }
            });
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"".equals(edCount.getText().toString())) {
                        counta[0] = Integer.parseInt(edCount.getText().toString());
                    }
                    // No upper bound here: 5 becomes 6.
                    counta[0] = counta[0] + 1;
                    edCount.setText(counta[0] + "");
                    positionList.get(index).getItemList().get(positions).
                            getSubItemList().get(position).setGoodsNum(""+counta[0]);
                    QuotionShoppingTrolleyActivity.setPositionList(positionList);
                }
            });
            tvName.setText(subItemList.get(position).getName());
            // The price label is cleared; the price is shown and edited in edZk instead.
            tvPrice.setText("");
            // Like the count, this is set before zkWatcher is attached, so showing the price does
            // not trigger a write.
            edZk.setText(subItemList.get(position).getPrice());
            zkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Removing before posting restarts the 800 ms wait on each change, so typing
                    // "1", "2", "0" in quick succession gives a single write of "120".
                    mHandler.removeCallbacks(mRunnable2);
                    mHandler.postDelayed(mRunnable2, 800);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            edZk.addTextChangedListener(zkWatcher);
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            edCount.addTextChangedListener(countWatcher);
            // The tag is the material tid and the row position joined by a comma, so the shared
            // listener can find both from the clicked view.
            rlDelete.setTag(subItemList.get(position).getTid() + "," + position);
            rlDelete.setOnClickListener(listener);
        }
    }
}
