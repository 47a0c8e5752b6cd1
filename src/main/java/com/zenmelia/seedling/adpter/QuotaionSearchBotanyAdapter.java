/*
 * Shows groups of items as a two-level list. Each outer row holds one inner list of
 * PrestoreBonsaiVo and fills a nested XRecyclerView through MyAdapter. Inner rows show the item's
 * name, a price chosen by businessType, a Picasso-loaded photo and a check icon. Tapping the check
 * icon flips the item's select flag in the shared nested list. It then reports to CallBack and to
 * CallBack2, whose value is built by getSelect from every group. The button and the logo forward
 * clicks to the listener given to the constructor, with the item or its photo path as the tag.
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

public class QuotaionSearchBotanyAdapter extends RecyclerView.Adapter<QuotaionSearchBotanyAdapter.ViewHolder> {
    /**
     * Each inner list fills one outer row. Selection flags are written into these objects in
     * place, so the caller's list sees every toggle.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private View.OnClickListener listener;
    /**
     * Picks the price shown: "1" is standard hire, "2" is temporary hire, and any other value is
     * the sale price. A null value also shows standard hire.
     */
    private String businessType;
    private Context mContext;
    /**
     * Both callbacks are optional. Each is checked for null before it is called, so a click with
     * neither set still toggles and redraws.
     */
    private CallBack callBack;
    private CallBack2 callBack2;

    public QuotaionSearchBotanyAdapter(Context mContext, View.OnClickListener listener, List<List<PrestoreBonsaiVo>> prestorBonsaiVos,String businessType) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listener = listener;
        this.prestorBonsaiVos = prestorBonsaiVos;
        this.businessType = businessType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_botany_item, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItem(position);
    }

    @Override
    public int getItemCount() {
        return prestorBonsaiVos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private XRecyclerView mRecyclerview;

        /**
         * The nested list shows a fixed group, so refresh and load-more are turned off. The
         * listener only ends the spinner if either is ever triggered.
         */
        private ViewHolder(final View itemView) {
            super(itemView);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            mRecyclerview.setLoadingMoreEnabled(false);
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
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
         * A fresh MyAdapter is built on every bind, so a recycled row always shows the group at
         * its new position. The position is passed on so clicks can write back to the right group.
         */
        private void updateItem(int position) {
            MyAdapter myAdapter = new MyAdapter(prestorBonsaiVos.get(position), position);
            mRecyclerview.setAdapter(myAdapter);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<PrestoreBonsaiVo> vos = new ArrayList<>();
        /**
         * Outer position of this group, used to reach the same objects through prestorBonsaiVos.
         */
        private int index;

        public MyAdapter(List<PrestoreBonsaiVo> vos, int index) {
            this.vos = vos;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotaion_search_botany_item_item, parent, false);
            ViewHolder holder = new ViewHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateItem(position);
        }

        @Override
        public int getItemCount() {
            return vos.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName, tvPrice;
            private ImageView ivCheck, ivLogo;
            private Button btnGd;

            public ViewHolder(View itemView) {
                super(itemView);
                btnGd = itemView.findViewById(R.id.btnGd);
                ivCheck = itemView.findViewById(R.id.iv_check);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }

            private void updateItem(final int position) {
                // The button shows only on the group's last item. In a group of 3, positions 0 and
                // 1 hide it (1 < 3, 2 < 3) and position 2 shows it (3 < 3 is false).
                if (position + 1 < vos.size()) {
                    btnGd.setVisibility(View.GONE);
                } else {
                    btnGd.setVisibility(View.VISIBLE);
                }
                // The tag carries the item, so the shared listener can tell which row's button was
                // pressed.
                btnGd.setTag(vos.get(position));
                btnGd.setOnClickListener(listener);
                if ((vos.get(position).isSelect())) {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                } else {
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                }
                tvName.setText(vos.get(position).getBonsaiName());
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
                // The URL is the server_url string resource, then "mmglpt/", then the item's photo
                // path. Gray fills the view while loading and on error.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + vos.get(position).getPhotourl()).fit().placeholder
                        (R.color.mm_gray).error(R.color.mm_gray).into(ivLogo);
                ivLogo.setOnClickListener(listener);
                // The tag holds the bare photo path, not the full URL built above.
                ivLogo.setTag(vos.get(position).getPhotourl());
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current flag through vos, but writes through prestorBonsaiVos
                        // at index, so the change lands in the outer data that getSelect scans.
                        if (vos.get(position).isSelect()) {
                            prestorBonsaiVos.get(index).get(position).setSelect(false);
                            if (callBack != null) {
                                // CallBack gets null when an item is deselected and the item
                                // itself when it is selected.
                                callBack.click(null);
                            }
                        } else {
                            prestorBonsaiVos.get(index).get(position).setSelect(true);
                            if (callBack != null) {
                                callBack.click(prestorBonsaiVos.get(index).get(position));
                            }
                        }
                        if (callBack2 != null) {
                            // CallBack2 always gets the selection across all groups, not just this
                            // one, or null when nothing is selected.
                            callBack2.click(getSelect(prestorBonsaiVos));
                        }
                        // Redraws only this group's inner list, which refreshes its check icons.
                        // Other rows keep their current views.
                        notifyDataSetChanged();
                    }
                });

            }
        }
    }


    /**
     * Replaces the data by reference and redraws every outer row, and each row then builds a new
     * inner adapter.
     */
    public void setPrestorBonsaiVos(List<List<PrestoreBonsaiVo>> prestorBonsaiVos) {
        this.prestorBonsaiVos = prestorBonsaiVos;
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBack2(CallBack2 callBack2) {
        this.callBack2 = callBack2;
    }

    public interface CallBack {
        void click(PrestoreBonsaiVo prestoreBonsaiVo);
    }

    public interface CallBack2 {
        void click(String str);
    }

    /**
     * Walks the groups in order and, within each, the items in order, collecting the selected
     * ones. It joins their tids with commas. Selected tids 5 and 9 give "5,9", and no selection
     * gives null.
     */
    private String getSelect(List<List<PrestoreBonsaiVo>> prestorBonsaiVos) {
        List<PrestoreBonsaiVo> data = new ArrayList<>();
        for (int i = 0; i < prestorBonsaiVos.size(); i++) {
            List<PrestoreBonsaiVo> prestoreBonsaiVos = prestorBonsaiVos.get(i);
            for (int j = 0; j < prestoreBonsaiVos.size(); j++) {
                PrestoreBonsaiVo prestoreBonsaiVo = prestoreBonsaiVos.get(j);
                if (prestoreBonsaiVo.isSelect()) {
                    data.add(prestoreBonsaiVo);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // Only the last tid is written without a comma, so the result has no trailing
            // separator.
            if (i == data.size() - 1) {
                stringBuilder.append(data.get(i).getTid());
            } else {
                stringBuilder.append(data.get(i).getTid() + ",");
            }
        }
        if (stringBuilder.toString() == null || stringBuilder.toString().length() == 0) {
            return null;
        } else {
            return stringBuilder.toString();
        }
    }


}
