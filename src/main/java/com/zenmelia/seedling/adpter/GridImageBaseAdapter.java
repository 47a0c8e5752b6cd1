package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picture grids with an add cell share: item_grid_image rows, one per picture, then an add
 * cell while fewer than selectMax are shown. Subclasses say what the add cell calls and how a picture
 * cell answers taps; the thumbnail is loaded from pathAt.
 */
public abstract class GridImageBaseAdapter extends RecyclerView.Adapter<GridImageBaseAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    protected Context context;
    private LayoutInflater mInflater;
    protected List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    protected GridImageBaseAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The add cell was tapped.
     */
    protected abstract void onAddClick();

    /**
     * Sets the delete corner and the taps of a picture cell whose thumbnail is loading.
     */
    protected abstract void bindPicture(ViewHolder viewHolder);

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    protected int pictureCount() {
        return list.size();
    }

    /**
     * What Glide loads for the picture at this position.
     */
    protected String pathAt(int position) {
        return localPath(list.get(position));
    }

    protected static String localPath(LocalMedia media) {
        return media.isCompressed() ? media.getCompressPath() : media.getPath();
    }

    /**
     * Tells the OnItemClickListener, if any, of a tap on the holder's cell.
     */
    protected View.OnClickListener itemClick(final ViewHolder viewHolder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return pictureCount() < selectMax ? pictureCount() + 1 : pictureCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == pictureCount() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.drawable.add_img);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
            return;
        }
        Glide.with(context)
                .load(pathAt(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_f6))
                .into(viewHolder.mImg);
        bindPicture(viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }
}
