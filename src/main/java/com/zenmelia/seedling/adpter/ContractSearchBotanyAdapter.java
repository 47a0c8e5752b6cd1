/*
 * Shows plant search results as groups: each outer row holds an XRecyclerView whose inner
 * MyAdapter lists one group's PrestoreBonsaiVo items. Both levels work on the same nested list, so
 * a selection flag set in an inner row is seen by the outer loops. Tapping a check icon clears
 * every item in every group and then toggles that one item, so at most one item is selected
 * overall. The result goes to the callback and the whole outer adapter is redrawn. businessType
 * decides which price field each item shows.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.PrestoreBonsaiVo;

import java.util.ArrayList;
import java.util.List;

public class ContractSearchBotanyAdapter extends RecyclerView.Adapter<ContractSearchBotanyAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The outer index picks the group and the inner index the item within it. MyAdapter keeps a
     * reference to the same inner list, not a copy.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;
    private String businessType;//1租2临时租，其他为售
    /**
     * Called from each check-icon tap with the chosen item, or with null when a tap clears the
     * selection. setCallBack must be called before any tap.
     */
    private QuotaionSearchBotanyAdapter.CallBack callBack;

    public ContractSearchBotanyAdapter(Context context, View.OnClickListener listener, List<List<PrestoreBonsaiVo>> prestorBonsaiVos, String businessType) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;
        this.prestorBonsaiVos = prestorBonsaiVos;
        this.businessType = businessType;
    }

    @Override
    public ContractSearchBotanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_botany_item, parent, false);
        return new ContractSearchBotanyAdapter.ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ContractSearchBotanyAdapter.ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return prestorBonsaiVos.size();
    }

    public void setPrestorBonsaiVos(List<List<PrestoreBonsaiVo>> prestorBonsaiVos) {
        this.prestorBonsaiVos = prestorBonsaiVos;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private XRecyclerView mRecyclerview;

        /**
         * Setup happens once per outer holder. Pull-to-refresh and load-more are both turned off,
         * so each inner list is fixed in size.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            // The listener only ends the refresh or load-more state at once, so no spinner stays
            // visible if either one fires.
            mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mRecyclerview.refreshComplete();

                }

                @Override
                public void onLoadMore() {
                    mRecyclerview.loadMoreComplete();

                }
            });
        }

        /**
         * Each bind builds a fresh MyAdapter for the group, so notifyDataSetChanged on the outer
         * adapter rebuilds every visible inner list from the current selection flags.
         */
        private void updateItem(int position) {
            ContractSearchBotanyAdapter.MyAdapter adapter = new ContractSearchBotanyAdapter.MyAdapter(prestorBonsaiVos.get(position), position);
            mRecyclerview.setAdapter(adapter);
        }
    }

    /**
     * Binds the items of one group; index is that group's position in the outer list, which the
     * check handler needs to reach the same item through prestorBonsaiVos.
     */
    class MyAdapter extends RecyclerView.Adapter<ContractSearchBotanyAdapter.MyAdapter.ViewHolder> {

        private List<PrestoreBonsaiVo> vos = new ArrayList<>();
        private int index;

        public MyAdapter(List<PrestoreBonsaiVo> vos, int index) {
            this.vos = vos;
            this.index = index;
        }

        @Override
        public ContractSearchBotanyAdapter.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotaion_search_botany_item_item, parent, false);
            return new ContractSearchBotanyAdapter.MyAdapter.ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ContractSearchBotanyAdapter.MyAdapter.ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return vos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private Button btnGd;
            private ImageView ivCheck, ivLogo;
            private TextView tvName, tvPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                btnGd = itemView.findViewById(R.id.btnGd);
                ivCheck = itemView.findViewById(R.id.iv_check);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }

            /**
             * The position is final because the anonymous click handler below uses it after this
             * method returns.
             */
            private void updateItem(final int position) {
                btnGd.setTag(vos.get(position));
                btnGd.setOnClickListener(listener);
                // The button keeps its tag and listener but is always hidden here, so it never
                // takes a tap from this adapter.
                btnGd.setVisibility(View.GONE);
                if (vos.get(position).isSelect()) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }
                tvName.setText(vos.get(position).getBonsaiName());
                // Type "1" shows the standard hire price and "2" the temporary hire price. Any
                // other non-null type shows the sale price, and a null type falls back to the
                // standard hire price.
                if (businessType != null) {
                    if (businessType.equals("1")) {
                        tvPrice.setText("￥" + vos.get(position).getStandardHireprice());
                    } else if (businessType.equals("2")) {
                        tvPrice.setText("￥" + vos.get(position).getTemphirePrice());
                    } else {
                        tvPrice.setText("￥" + vos.get(position).getStandardSalePrice());
                    }
                } else {
                    tvPrice.setText("￥" + vos.get(position).getStandardHireprice());
                }
                // The image URL joins the server_url string resource, "photos/" and the item's
                // photo path. The gray colour fills the view while loading and on error.
                Picasso.with(mContext)
                        .load(mContext.getString(R.string.server_url) + "photos/" + vos.get(position).getPhotourl())
                        .fit()
                        .placeholder(R.color.mm_gray)
                        .error(R.color.mm_gray)
                        .into(ivLogo);
                // The shared listener gets the photo path, not the item, from the logo's tag.
                ivLogo.setOnClickListener(listener);
                ivLogo.setTag(vos.get(position).getPhotourl());
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remember the state before all selections are cleared
                        boolean wasSelected = vos.get(position).isSelect();
                        // Clears every group, not just this one, which is what keeps the selection
                        // single across the whole list.
                        for (int i = 0; i < prestorBonsaiVos.size(); i++) {
                            for (int j = 0; j < prestorBonsaiVos.get(i).size(); j++) {
                                prestorBonsaiVos.get(i).get(j).setSelect(false);
                            }
                        }
                        // A second tap on the selected item leaves everything cleared and reports
                        // null; otherwise only this item is marked and passed on.
                        if (wasSelected) {
                            prestorBonsaiVos.get(index).get(position).setSelect(false);
                            callBack.click(null);
                        } else {
                            prestorBonsaiVos.get(index).get(position).setSelect(true);
                            callBack.click(prestorBonsaiVos.get(index).get(position));
                        }
                        // Notifies the outer adapter rather than this one, so the other groups'
                        // check icons refresh as well.
                        ContractSearchBotanyAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Takes the QuotaionSearchBotanyAdapter.CallBack type, not the CallBack interface declared
     * below.
     */
    public void setCallBack(QuotaionSearchBotanyAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void click(PrestoreBonsaiVo vo);
    }
}
