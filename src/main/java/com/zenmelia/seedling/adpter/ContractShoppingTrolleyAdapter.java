/*
 * Lists the positions of a contract cart, each labelled by building and floor, with a nested list
 * of that position's items. Edits to an item's discount field and, for items of type "2", its
 * second editable field are written back into the shared positionList. After each edit the whole
 * list goes to ContractShoppingTrolleyActivity.setPositionList and an EventBus event with code "0"
 * is posted. Tapping an item opens QuotionShoppingMaterialListActivity with the full list and both
 * indices. Replacing the list through setPositionList redraws every row and posts an event with
 * code "111".
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.contract.ContractShoppingTrolleyActivity;
import com.zenmelia.seedling.activity.quotation.QuotionShoppingMaterialListActivity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotaionCombinationVo;
import com.zenmelia.seedling.modle.QuotaionPositionVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContractShoppingTrolleyAdapter extends RecyclerView.Adapter<ContractShoppingTrolleyAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    /**
     * Starts as an empty list, so a null passed to the constructor gives zero rows; otherwise the
     * caller's list is kept by reference and getPositionList returns that same object.
     */
    private List<QuotaionPositionVo> positionList = new ArrayList<>();
    private String businessType;

    public ContractShoppingTrolleyAdapter(Context mContext, View.OnClickListener listener, List<QuotaionPositionVo> positionList) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        if (positionList != null) {
            this.positionList = positionList;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which places it itself.
        View item = mInflater.inflate(R.layout.quotion_shopping_trolley_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return positionList.size();
    }


    /**
     * One row per QuotaionPositionVo; the nested XRecyclerView is set up once here and only gets a
     * new adapter on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_ld;
        public XRecyclerView mRecyclerview;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_ld = itemView.findViewById(R.id.tv_ld);
            mRecyclerview = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // Load-more and pull-to-refresh are off, so the nested list shows only what its
            // adapter holds; the progress styles are set but have no gesture to trigger them.
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        }

        private void updateItem(int position) {

            // The label joins the two values with fixed unit text, e.g. ridgepole 3 and tower 5
            // give "3楼/栋5层".
            tv_ld.setText(positionList.get(position).getRidgepole() + "楼/栋" + positionList.get(position).getTower() + "层");
            // A fresh MyAdapter per bind carries this row's index, which the item watchers need to
            // find their item in positionList.
            mRecyclerview.setAdapter(new MyAdapter(positionList.get(position).getItemList(), position));
        }
    }

    /**
     * Adapter for the items of one position; itemtList is the list the row passed in, and index is
     * that row's place in positionList.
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
            return new ViewHolder(item);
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

            public ImageView image, ivDel, ivAdd;
            public TextView tvName, tvPrice;
            public EditText edZk, edCount, edZghcs;
            public LinearLayout ll_ghci, parent;
            private TextWatcher zkWatcher, zghcsWatcher;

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

            }


            private void updateItem(final int position) {

                // The image URL is the server_url string resource, then "mmglpt/", then the item's
                // photo path; gray is shown while loading and on failure.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + itemtList.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(image);
                edCount.setText(itemtList.get(position).getItemNum() + "");
                // The quantity is shown read-only here; only the discount and the type-2 field
                // take input.
                edCount.setEnabled(false);
                tvName.setText(itemtList.get(position).getName());
                tvPrice.setText(itemtList.get(position).getItemPrice());
                // The old watcher is removed before setText, or the recycled view would write this
                // item's discount into whatever item it showed before and post a spurious event.
                if (zkWatcher != null) {
                    edZk.removeTextChangedListener(zkWatcher);
                }
                edZk.setText(itemtList.get(position).getActZhekou());
                // The watcher is attached after the text is set, so binding itself never triggers
                // a write.
                edZk.addTextChangedListener(zkWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is ignored, so clearing the field keeps the last stored
                        // discount rather than storing an empty one.
                        if (s.toString() != null && !"".equals(s.toString())) {
                            // The write goes through positionList.get(index) with the captured
                            // item position, then the list is pushed to the activity, and only
                            // then is the "0" event posted, so listeners see the updated data.
                            positionList.get(index).getItemList().get(position).setActZhekou(edZk.getText().toString());
                            ContractShoppingTrolleyActivity.setPositionList(positionList);
                            EventBus.getDefault().post(new EventObj<>("0", "更新"));

                        }
                    }
                });

                // Only items whose type is exactly "2" show this extra field.
                if (itemtList.get(position).getItemType().equals("2")) {
                    ll_ghci.setVisibility(View.VISIBLE);
                } else {
                    ll_ghci.setVisibility(View.GONE);
                }

                if (zghcsWatcher != null) {
                    edZghcs.removeTextChangedListener(zghcsWatcher);
                }
                // The field is reset to "1" on every bind; the stored changeDays is not read back,
                // and only later edits reach setChangeDays.
                edZghcs.setText("1");
                edZghcs.addTextChangedListener(zghcsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString() != null && !"".equals(s.toString())) {
                            // The same order as the discount watcher applies: store in the model,
                            // push the list to the activity, then post the event.
                            positionList.get(index).getItemList().get(position).setChangeDays(edZghcs.getText().toString());
                            ContractShoppingTrolleyActivity.setPositionList(positionList);
                            EventBus.getDefault().post(new EventObj<>("0", "更新"));

                        }
                    }
                });


                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuotionShoppingMaterialListActivity.class);
                        // The whole list is passed, with "positions" as the item within the row
                        // and "index" as the row, so the next screen can find this item.
                        intent.putExtra("positionList", (Serializable) positionList);
                        intent.putExtra("positions", position);
                        intent.putExtra("types", "isFalse");
                        intent.putExtra("index", index);
                        mContext.startActivity(intent);
                    }
                });

            }
        }
    }

    public List<QuotaionPositionVo> getPositionList() {
        // Returns the live list, including any edits already written by the watchers.
        return positionList;
    }

    /**
     * The list reference is replaced and every row is rebound; the "111" event is posted after the
     * redraw request.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        this.positionList = positionList;
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventObj<>("111", "更新"));
    }
}
