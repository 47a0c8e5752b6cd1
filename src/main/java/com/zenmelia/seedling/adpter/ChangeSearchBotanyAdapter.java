/*
 * Shows groups of bonsai items as a list of rows, each row holding its own vertical XRecyclerView
 * fed by a MyAdapter for that group. The outer adapter owns the list of groups, and every inner
 * adapter reads and changes those same PrestoreBonsaiVo objects. A tap on a check icon therefore
 * clears the select flag on every item in every group and sets it on at most one. The outer
 * adapter is then told to redraw, which rebinds each row and builds a fresh inner adapter. The
 * price shown depends on businessType, and the shared click listener gets the item or its photo
 * path through view tags.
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

public class ChangeSearchBotanyAdapter extends RecyclerView.Adapter<ChangeSearchBotanyAdapter.ViewHolder> {
    /**
     * Outer list with one entry per row, each entry holding the items of that row's inner list;
     * inner adapters reach it through the outer instance, so setPrestorBonsaiVos changes what
     * their click handlers clear.
     */
    private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener listener;
    /**
     * Must not be null, because binding an inner item calls equals on it; "1", "2" and "3" pick
     * the standard hire, temp hire and standard sale price.
     */
    private String businessType;
    private QuotaionSearchBotanyAdapter.CallBack callBack;

    public ChangeSearchBotanyAdapter(Context context, View.OnClickListener listener, List<List<PrestoreBonsaiVo>> prestorBonsaiVos, String businessType) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.listener = listener;
        this.prestorBonsaiVos = prestorBonsaiVos;
        this.businessType = businessType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.quotaion_search_botany_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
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

        private ViewHolder(View itemView) {
            super(itemView);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // Pull to refresh and load more are both switched off, and the listener below only
            // ends any indicator at once, so the inner list never loads anything by itself.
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

        private void updateItem(int position) {

            // A new inner adapter is built on every bind, carrying the row index so its click
            // handler can reach the same group through prestorBonsaiVos.
            mRecyclerview.setAdapter(new MyAdapter(prestorBonsaiVos.get(position), position));

        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<PrestoreBonsaiVo> vos = new ArrayList<>();
        /**
         * Row index of this group in prestorBonsaiVos, used to set the select flag on the outer
         * list's object.
         */
        private int index;

        public MyAdapter(List<PrestoreBonsaiVo> vos, int index) {
            this.vos = vos;
            this.index = index;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.quotaion_search_botany_item_item, parent, false);
            return new ViewHolder(item);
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
            private Button btnGd;
            private ImageView ivCheck;
            private ImageView ivLogo;
            private TextView tvName;
            private TextView tvPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                btnGd = itemView.findViewById(R.id.btnGd);
                ivCheck = itemView.findViewById(R.id.iv_check);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }

            private void updateItem(int position) {
                // With three items in a group, positions 0 and 1 hide btnGd and position 2 shows
                // it.
                if (position + 1 < vos.size()) {//如果不在最后一个就隐藏
                    btnGd.setVisibility(View.GONE);
                } else {
                    btnGd.setVisibility(View.VISIBLE);
                }
                // The shared listener receives the item itself through the tag.
                btnGd.setTag(vos.get(position));
                btnGd.setOnClickListener(listener);
                if (vos.get(position).isSelect())
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                else
                    ivCheck.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);

                tvName.setText(vos.get(position).getBonsaiName());
                // Any other businessType leaves tvPrice as it is.
                if (businessType.equals("1")) {
                    tvPrice.setText("￥" + vos.get(position).getStandardHireprice());
                } else if (businessType.equals("2")) {
                    tvPrice.setText("￥" + vos.get(position).getTemphirePrice());
                } else if (businessType.equals("3")) {
                    tvPrice.setText("￥" + vos.get(position).getStandardSalePrice());
                }
                // The image path is server_url plus "mmglpt/" plus the item's photo path; gray
                // shows while loading and on failure.
                Picasso.with(mContext).load(mContext.getString(R.string.server_url) + "mmglpt/" + vos.get(position).getPhotourl()).fit().placeholder(R.color.mm_gray).error(R.color.mm_gray).into(ivLogo);
                ivLogo.setOnClickListener(listener);
                // A tap on ivLogo hands the shared listener the raw photo path, not the full URL.
                ivLogo.setTag(vos.get(position).getPhotourl());
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read before the loop below clears every flag, since afterwards this item
                        // would always look unselected.
                        boolean wasSelected = vos.get(position).isSelect();
                        for (int i = 0; i < prestorBonsaiVos.size(); i++) {
                            for (int j = 0; j < prestorBonsaiVos.get(i).size(); j++) {
                                prestorBonsaiVos.get(i).get(j).setSelect(false);
                            }
                        }
                        // Single selection across all groups: with item b selected in group 0,
                        // tapping b clears everything and reports null, while tapping c in group 1
                        // clears b, selects c and reports c.
                        if (wasSelected) {
                            prestorBonsaiVos.get(index).get(position).setSelect(false);
                            callBack.click(null);
                        } else {
                            prestorBonsaiVos.get(index).get(position).setSelect(true);
                            callBack.click(prestorBonsaiVos.get(index).get(position));
                        }
                        // Redraws the outer list so every group's inner adapter is rebuilt with
                        // the new flags.
                        ChangeSearchBotanyAdapter.this.notifyDataSetChanged();

                    }
                });
            }
        }
    }

    /**
     * Has to run before the user can tap a check icon, because the click handler calls callBack
     * without a null check.
     */
    public void setCallBack(QuotaionSearchBotanyAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void click(PrestoreBonsaiVo vo);

    }
}
