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
import com.zenmelia.seedling.modle.NetImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable picture grid: the pictures already on the server (NetImage) first, then the chosen local
 * ones, then an add cell while fewer than selectMax are shown. A tap on a picture or on its delete
 * corner goes to the OnItemClickListener with that view; the caller removes the picture.
 */
public class GridImageSynergismEditAdapter extends RecyclerView.Adapter<GridImageSynergismEditAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private List<NetImage> mNetImages = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageSynergismEditAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list, List<NetImage> mNetImages) {
        this.list = list;
        this.mNetImages = mNetImages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private int pictureCount() {
        return mNetImages.size() + list.size();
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
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.drawable.add_img);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        String path;
        if (position < mNetImages.size()) {
            path = context.getString(R.string.server_url) + "mmglpt/" + mNetImages.get(position).getUrl();
        } else {
            LocalMedia media = list.get(position - mNetImages.size());
            path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        }
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_f6))
                .into(viewHolder.mImg);
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            }
        };
        viewHolder.ll_del.setOnClickListener(click);
        viewHolder.itemView.setOnClickListener(click);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
