/*
 * Shows a grid of server images, one cell per NetImage in mNetImages, each loaded by Glide from a
 * URL built on the server base string. getItemViewType labels one slot, the index just past all
 * entries of list and mNetImages, as TYPE_CAMERA, and every other position as TYPE_PICTURE.
 * onCreateViewHolder inflates the same layout for both types. A listener set with
 * setOnItemClickListener is attached as cells bind and receives the cell's current adapter
 * position.
 */
package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.NetImage;

import java.util.ArrayList;
import java.util.List;

public class GridImageXieTongAdapter extends RecyclerView.Adapter<GridImageXieTongAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private List<NetImage> mNetImages = new ArrayList<>();

    private int selectMax = 9;
    //图片
    public static final int TYPE_PICTURE = 2;

    public GridImageXieTongAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged or another notify
     * method afterwards for the grid to redraw.
     */
    public void setList(List<NetImage> mNetImages) {
        this.list = list;
        this.mNetImages = mNetImages;
    }

    @Override
    public int getItemCount() {
        return mNetImages.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    protected OnItemClickListener mItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gv_filter_image_xietong_no_x, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    public static final int TYPE_CAMERA = 1;

    /**
     * True only for the index equal to the combined size of both lists, for example position 3
     * when they hold 0 and 3 items.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() + mNetImages.size() == 0 ? 0 : list.size() + mNetImages.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The URL is the server base path plus getUrl(). Because the base already ends with a
        // slash, getUrl() should be relative.
        NetImage image = mNetImages.get(position);
        // The placeholder color shows until the image arrives. DiskCacheStrategy.ALL keeps both
        // the downloaded data and the transformed result on disk for later binds.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter();
        Glide.with(viewHolder.itemView.getContext())
                .load(context.getString(R.string.server_url) + "mmglpt/" + image.getUrl())
                .apply(options)
                .into(viewHolder.mImg);

        // The listener is attached only if it is already set at bind time, so a listener set later
        // reaches only cells bound after that.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind, so it
                    // stays correct after items move. It is RecyclerView.NO_POSITION (-1) when the
                    // cell is no longer in the adapter.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView tv_duration;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }
}
