/*
 * Shows a read-only, three-column grid of remote images and opens a full-screen preview when one
 * is tapped. initView hands the grid adapter the list that initData builds, so it depends on
 * initData having run first. A tap turns every NetImage into a LocalMedia in the same order. It
 * then passes that list and the tapped index to PictureSelector.
 */
package com.zenmelia.seedling.activity.management;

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

/**
 * 报告详情
 */

public class OnSiteInspectionDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Grid that shows the thumbnails. Only initView sets it up.
     */
    private RecyclerView recycler;
    /**
     * Holds the images in display order. It feeds the adapter and the preview list built on each
     * tap.
     */
    private List<NetImage> mNetImageList;
    private GridImageXieTongAdapter mGridImageAdapterNoAdd;

    @Override
    public int getLayoutId() {
        return R.layout.act_onsiteinspection_details;
    }

    @Override
    public void initData() {
        // Three fixed remote image addresses fill the list. These are the only images the grid
        // shows.
        mNetImageList=new ArrayList<>();                                    //网络图片
        mNetImageList.add(new NetImage("http://images.enet.com.cn/2009/0719/88/0004246.jpg"));
        mNetImageList.add(new NetImage("http://file2.mafengwo.net/M00/2A/76/wKgBsU-ekpfMQtFXAAKrMRExzgk92.groupinfo.w600.jpeg"));
        mNetImageList.add(new NetImage("http://img.ph.126.net/OTn86e5wvqcTZo1h-yuhLQ==/3345611573183875384.jpg"));
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.form_details,this);

        recycler = findViewById(R.id.recycler);
        // Lays the grid out in three columns, scrolling vertically and not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        mGridImageAdapterNoAdd = new GridImageXieTongAdapter(this);
        mGridImageAdapterNoAdd.setList(mNetImageList);
        recycler.setAdapter(mGridImageAdapterNoAdd);
        mGridImageAdapterNoAdd.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview list is rebuilt on every tap, in the same order as mNetImageList, so
                // the adapter's position picks the matching entry.
                List<LocalMedia> temps = new ArrayList<LocalMedia>();
                if(mNetImageList!=null&&mNetImageList.size()>0){
                    for(NetImage tempImage : mNetImageList){
                        // Each entry takes the image URL as its path and is tagged with the image
                        // type.
                        temps.add(new LocalMedia(tempImage.getUrl(), 0 , PictureConfig.TYPE_IMAGE, ""));
                    }
                }
                // With an empty list nothing opens. With three images, tapping position 1 previews
                // the second entry.
                if(temps.size()>0) {
                        LocalMedia media = temps.get(position);
                        String pictureType = media.getPictureType();
                        // The media type derived from the entry's picture type chooses the
                        // preview. A value matching none of the three cases opens nothing.
                        int mediaType = PictureMimeType.pictureToVideo(pictureType);
                        switch (mediaType) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(OnSiteInspectionDetailsActivity.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(OnSiteInspectionDetailsActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(OnSiteInspectionDetailsActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
      // The title bar is the only view given this listener here, so every click goes to leftBack.
      leftBack(view);
    }
}
