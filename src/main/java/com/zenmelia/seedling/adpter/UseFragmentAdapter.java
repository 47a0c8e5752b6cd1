/*
 * Builds a three-level menu. Each outer row is a UseResourceVo group with a title and a nested
 * XRecyclerView. Each nested row is an AppMenuResource category with a coloured strip and a
 * GridView, and each grid cell is one entry with a name and a Glide-loaded image. onBindViewHolder
 * creates a fresh MyListAdapter per group, and its own bind creates a fresh MyGridAdapter per
 * category, so each level is handed the child list of its item. The inner adapters are non-static
 * inner classes that share the outer context, click listener and colour table, and only grid cells
 * are wired to the listener.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.UseResourceVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用模块fragment的适配器
 */
public class UseFragmentAdapter extends RecyclerView.Adapter<UseFragmentAdapter.ViewHolder> {
    /**
     * The constructor replaces this list with the one passed in, which must be non-null for
     * getItemCount.
     */
    private List<UseResourceVo> useResourceVos = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener listener;

    public UseFragmentAdapter(Context context, View.OnClickListener listener, List<UseResourceVo> useResourceVos) {
        this.mContext = context;
        this.listener = listener;
        this.useResourceVos = useResourceVos;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UseResourceVo useResourceVo = useResourceVos.get(position);
        holder.tvUseName.setText(useResourceVo.getResourceName());
        // A new adapter is set on every bind, so a recycled row's nested list is fully rebuilt
        // from this group's child list.
        holder.mRecyclerview.setAdapter(new MyListAdapter(useResourceVo.getXaCmsSjResourceList(), position));

    }

    @Override
    public int getItemCount() {
        return useResourceVos.size();
    }

    /**
     * Non-static because the layout manager it builds needs the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvUseName;
        public GridView grUses;
        public XRecyclerView mRecyclerview;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUseName = itemView.findViewById(R.id.tvUseName);
            grUses = itemView.findViewById(R.id.gr_Uses);
            mRecyclerview = itemView.findViewById(R.id.mRecyclerview);
            // 垂直布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(layoutManager);
            // 不显示FooterView
            mRecyclerview.setLoadingMoreEnabled(false);
            // 不显示下拉刷新头部
            mRecyclerview.setPullRefreshEnabled(false);
            // 动画效果
            mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
            // 设置事件监听
            mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh and load-more are both disabled above; if either is triggered
                    // anyway, the listener ends it at once so the nested list does not stay in a
                    // loading state.
                    mRecyclerview.refreshComplete();
                }

                @Override
                public void onLoadMore() {
                    mRecyclerview.loadMoreComplete();
                }
            });
        }
    }

    /**
     * Adapter for the categories inside one group, created on each outer bind with that group's
     * child list and position.
     */
    class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {
        private List<AppMenuResource> xaCmsSjResourceList = new ArrayList<>();
        private int index = 0;

        public MyListAdapter(List<AppMenuResource> appMenuResources, int index) {
            this.xaCmsSjResourceList = appMenuResources;
            this.index = index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_list_item_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AppMenuResource appMenuResource = xaCmsSjResourceList.get(position);
            holder.tvUseName.setText(appMenuResource.getResourceName());
            // The strip colour cycles through the four entries of colors by row position. For
            // example, position 5 gives 5 % 4 = 1, the second colour, so rows 1 and 5 match.
            holder.colorView.setBackgroundColor(Color.parseColor(colors[position % 4]));
            // Each category's own child list becomes the grid's data, the third and last level of
            // the menu.
            holder.grUses.setAdapter(new MyGridAdapter(appMenuResource.getXaCmsSjResourceList()));
        }

        @Override
        public int getItemCount() {
            return xaCmsSjResourceList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tvUseName;
            public GridView grUses;
            private LinearLayout llUseTypeName;
            public View colorView;

            public ViewHolder(View itemView) {
                super(itemView);
                tvUseName = itemView.findViewById(R.id.tv_use_type_name);
                grUses = itemView.findViewById(R.id.gr_Uses);
                llUseTypeName = itemView.findViewById(R.id.ll_use_type_name);
                colorView = itemView.findViewById(R.id.colorView);
            }
        }
    }


    /**
     * Grid adapter for the entries of one category. It works through getCount and getView, while
     * getItem and getItemId return fixed values, so entries are identified by the click tag
     * instead.
     */
    class MyGridAdapter extends BaseAdapter {
        private List<AppMenuResource> xaCmsAPPBaseResourceList = new ArrayList<>();

        public MyGridAdapter(List<AppMenuResource> xaCmsAPPBaseResourceList) {
            this.xaCmsAPPBaseResourceList = xaCmsAPPBaseResourceList;
        }

        @Override
        public int getCount() {
            return xaCmsAPPBaseResourceList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.use_list_grid_item, null);
            ImageView img = view.findViewById(R.id.img);
            TextView tv_name = view.findViewById(R.id.tv_name);
            // A null name leaves the text from the inflated layout in place.
            if (xaCmsAPPBaseResourceList.get(position).getResourceName() != null) {
                tv_name.setText(xaCmsAPPBaseResourceList.get(position).getResourceName());
            }
            LinearLayout ll_parent = view.findViewById(R.id.ll_parent);
            // The placeholder colour resource shows while the image loads. DiskCacheStrategy.ALL
            // keeps both the original and the transformed image on disk for later cells.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // When the URL is null no load is started, so the placeholder is not shown either.
            // Otherwise the relative path is appended to the server address.
            if (xaCmsAPPBaseResourceList.get(position).getResourceUrl() != null) {
                Glide.with(mContext)
                        .load(mContext.getString(R.string.server_url) + "platform" + xaCmsAPPBaseResourceList.get(position).getResourceUrl())
                        .apply(options)
                        .into(img);
            }
            // The shared listener reads the AppMenuResource from this tag to know which entry was
            // tapped.
            ll_parent.setOnClickListener(listener);
            ll_parent.setTag(xaCmsAPPBaseResourceList.get(position));
            return view;
        }
    }

    /**
     * Strip colours picked by MyListAdapter by position modulo 4; if this array's length changes,
     * the modulo there must change with it.
     */
    private String[] colors = new String[]{
            "#FC6161",
            "#FFC76F",
            "#6175FC",
            "#1FEB8B"
    };

}
