package com.zenmelia.seedling.adpter;

import android.content.Context;
import android.view.View;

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
public class GridImageSynergismEditAdapter extends GridImageSignAdapter {
    private List<NetImage> mNetImages = new ArrayList<>();

    public GridImageSynergismEditAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    public void setList(List<LocalMedia> list, List<NetImage> mNetImages) {
        setList(list);
        this.mNetImages = mNetImages;
    }

    @Override
    protected int pictureCount() {
        return mNetImages.size() + list.size();
    }

    @Override
    protected String pathAt(int position) {
        if (position < mNetImages.size()) {
            return context.getString(R.string.server_url) + "mmglpt/" + mNetImages.get(position).getUrl();
        }
        return localPath(list.get(position - mNetImages.size()));
    }

    @Override
    protected void bindPicture(ViewHolder viewHolder) {
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        View.OnClickListener click = itemClick(viewHolder);
        viewHolder.ll_del.setOnClickListener(click);
        viewHolder.itemView.setOnClickListener(click);
    }
}
