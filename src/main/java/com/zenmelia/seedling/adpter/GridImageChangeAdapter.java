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
 * Picture grid of one big-change item (warehouse position index, item position): its pictures, then
 * an add cell while fewer than selectMax are shown. The add cell calls onAddPicClick(index,
 * position). The delete corner removes the picture from the list first and then tells the
 * OnItemClickListener, which reads the remaining pictures through getList().
 */
public class GridImageChangeAdapter extends RecyclerView.Adapter<GridImageChangeAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private int index;
    private int position;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick(int i, int patter);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageChangeAdapter(Context context, int index, int position, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.index = index;
        this.position = position;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int pos) {
        if (getItemViewType(pos) == TYPE_CAMERA) {
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.drawable.add_img);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(index, position);
                }
            });
            return;
        }
        LocalMedia media = list.get(pos);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_f6))
                .into(viewHolder.mImg);
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = viewHolder.getAdapterPosition();
                list.remove(at);
                notifyItemRemoved(at);
                notifyItemRangeChanged(at, list.size());
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(at, v);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            }
        });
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
