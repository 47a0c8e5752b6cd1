/*
 * Shows a feedback detail screen with an image grid built from three fixed remote entries created
 * in initData. initView lays the grid out four columns wide and attaches a tap listener. A tap
 * wraps every NetImage url into an image-type LocalMedia and opens the picture library's preview
 * at the tapped position. initView's setList and the listener both read mNetImageList, so it has
 * to be filled before they use it.
 */
package com.zenmelia.seedling.activity.info;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageXieTongAdapter;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInfoDetails extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GridImageXieTongAdapter mGridImageAdapterNoAdd;
    private List<NetImage> mNetImageList;

    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_info_details;
    }

    @Override
    public void initData() {
        mNetImageList = new ArrayList<>();
        mNetImageList.add(new NetImage("http://images.enet.com.cn/2009/0719/88/0004246.jpg"));
        mNetImageList.add(new NetImage("http://file2.mafengwo.net/M00/2A/76/wKgBsU-ekpfMQtFXAAKrMRExzgk92.groupinfo.w600.jpeg"));
        mNetImageList.add(new NetImage("http://img.ph.126.net/OTn86e5wvqcTZo1h-yuhLQ==/3345611573183875384.jpg"));
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_edit, R.string.customerfile, this);
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler));
        // Four columns, vertical orientation, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mGridImageAdapterNoAdd = new GridImageXieTongAdapter(this);
        mGridImageAdapterNoAdd.setList(mNetImageList);
        mRecyclerView.setAdapter(mGridImageAdapterNoAdd);

        mGridImageAdapterNoAdd.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The media list is rebuilt from mNetImageList on every tap, so its order and size
                // match the grid.
                List<LocalMedia> temps = new ArrayList<>();
                if (mNetImageList != null && mNetImageList.size() > 0) {
                    for (NetImage tempImage : mNetImageList) {
                        // Every entry is created with PictureConfig.TYPE_IMAGE from the stored url
                        // alone.
                        temps.add(new LocalMedia(tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                    }
                }
                if (temps.size() > 0) {
                    // position indexes temps directly, which holds because temps has one entry per
                    // grid item in the same order.
                    LocalMedia media = temps.get(position);
                    // 预览图片
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case PictureConfig.TYPE_IMAGE:
                            // The preview receives the whole list and the start index, so the user
                            // can move between all the images from the tapped one.
                            PictureSelector.create(FeedbackInfoDetails.this).externalPicturePreview(position, temps);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(FeedbackInfoDetails.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(FeedbackInfoDetails.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }
}
