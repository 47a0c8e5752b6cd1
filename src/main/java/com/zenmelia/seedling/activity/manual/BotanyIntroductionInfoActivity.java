/*
 * Shows the detail page for one plant introduction record. The record either arrives as a
 * serialized "vo" intent extra or is fetched by id with an encrypted request, and both paths end
 * in setUi. setUi fills the text fields and loads the header image with Glide. It also lists the
 * record's conserve entries in an XRecyclerView and shows its photos in a 4-column grid, where
 * tapping a photo opens a full-screen preview. All views must be bound before setUi runs, which
 * initView does before taking either path.
 */
package com.zenmelia.seedling.activity.manual;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.BotanyIntroductionInfoAdapter;
import com.zenmelia.seedling.adpter.GridImageXieTongAdapter;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BotanyIntroductionInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key, read only when no "vo" extra was passed; if it is absent too, tid becomes
     * 0 and that value is still sent to the server.
     */
    public static final String PLANT_INTRO_DUCTION_ID = "plantIntroductionId";
    private ImageView icon;
    private TextView tvName;
    private TextView tvProvenance;
    private TextView tvCode;
    private TextView tvSynopsis;
    private TextView tvCatalogue;
    private TextView tvVariety;
    private TextView tvBreed;
    private XRecyclerView mRecyclerview;
    private RecyclerView mRecycler;

    private BotanyIntroductionInfoAdapter adapter;
    /**
     * Record rendered by setUi, set either from the intent or from the decrypted server reply;
     * setUi dereferences it, so it must be non-null whenever setUi is called.
     */
    private PlantIntroductionInfo vo;
    private int tid;



    @Override
    public int getLayoutId() {
        return R.layout.act_botany_introduction_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // When the caller already holds the record, it is shown at once and no network request is
        // made.
        vo = (PlantIntroductionInfo) getIntent().getSerializableExtra("vo");
        icon = findViewById(R.id.icon);
        tvName = findViewById(R.id.tv_name);
        tvProvenance = findViewById(R.id.tv_provenance);
        tvCode = findViewById(R.id.tv_code);
        tvSynopsis = findViewById(R.id.tv_synopsis);
        tvCatalogue = findViewById(R.id.tv_catalogue);
        tvVariety = findViewById(R.id.tv_variety);
        tvBreed = findViewById(R.id.tv_breed);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        // Every view is bound here, before either branch, because setUi writes to all of them
        // whether it runs now or later inside the request callback.
        mRecycler = findViewById(R.id.recycler);

        if(vo!=null){
            setUi();
        }else{
            tid = getIntent().getIntExtra(PLANT_INTRO_DUCTION_ID,0);
            findPlantIntroductionByTid(tid);
        }


    }

    @Override
    public void onClick(View v) {
        // Every click is delegated to leftBack; this activity registers itself only as the title
        // bar's listener.
        leftBack(v);

    }

    private void setUi(){
        // The title comes from the record's name, so it is set here rather than in initView, where
        // the name is not yet known on the fetch path.
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, vo.getName(), this);
        tvName.setText(vo.getName());
        tvProvenance.setText(vo.getArea());
        tvCode.setText(vo.getCode());
        tvSynopsis.setText(vo.getIntroduction());
        tvCatalogue.setText(vo.getHabit());
        tvVariety.setText(vo.getCategory());
        tvBreed.setText(vo.getBreedMethod());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(getString(R.string.server_url) + "mmglpt"+vo.getPhotoUrl()).apply(options).into(icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Both pull-to-refresh and load-more are turned off; the listener below only ends the
        // spinner, so it changes no state if it ever fires.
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
        // The adapter receives the activity both as context and as its click listener, together
        // with the record's conserve list.
        adapter = new BotanyIntroductionInfoAdapter(BotanyIntroductionInfoActivity.this, this, vo.getConserveList());
        mRecyclerview.setAdapter(adapter);
        /*
         * 控制图片显示
         */

        //图片显示对象List到NetImage的集合
        List<NetImage> mNetImageList = new ArrayList<NetImage>();
        // A null photo list leaves the grid empty instead of throwing.
        if (vo.getPhotoList()!=null){
            for (int len = vo.getPhotoList().size(),i=0;i<len;i++){
                NetImage mNetImage=new NetImage(vo.getPhotoList().get(i));
                mNetImageList.add(mNetImage);						//NetImage集合 ==》数据源
            }

        }


        // Four columns per row in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);												//设置网格布局
        final GridImageXieTongAdapter	mGridImageAdapterNoAdd=new GridImageXieTongAdapter(this);
        mGridImageAdapterNoAdd.setList(mNetImageList);
        mRecycler.setAdapter(mGridImageAdapterNoAdd);						//适配器add
        //放大图的数据源
        mGridImageAdapterNoAdd.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //预览图片 可以长按保存
                List<LocalMedia> temps=new ArrayList<LocalMedia>();
                // The preview list is rebuilt from mNetImageList on every tap, in the same order
                // and size, so position picks the tapped photo; for example, tapping the third
                // cell gives position 2, which is the third URL.
                if (mNetImageList!=null&&mNetImageList.size()>0) {
                    for (NetImage tempImage:mNetImageList) {
                        temps.add(new LocalMedia(getString(R.string.server_url) + "mmglpt/"+tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                    }
                }
                // The preview opens only when the list is non-empty and the entry at position
                // resolves to the image type.
                if (temps.size() > 0
                        && (PictureMimeType.pictureToVideo(temps.get(position).getPictureType()) == PictureConfig.TYPE_IMAGE)) {
                    PictureSelector.create(BotanyIntroductionInfoActivity.this).externalPicturePreview(position, temps);
                }
            }
        });
    }


    /**
     * The tid and the device id are serialized to JSON and AES-encrypted. The key pair is the
     * 16-char MD5 of userId and the user's public key. key is the MD5 of publicKey + ciphertext
     * + that same 16-char MD5, and is sent with the request. The reply is decrypted with the same
     * pair.
     */
    private void findPlantIntroductionByTid(int tid){
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String neiron = AES128Util.Encrypt(
                AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()),
                baserUserObj.getPublicKey()
        );
        String key = MD5Util.getMD5String(
                baserUserObj.getPublicKey()+neiron+MD5Util.getMD5String16(baserUserObj.getUserId())
        );
        // The dialog stays up until a callback closes it; onSuccess, onFail and loginFail each
        // dismiss it.
        mBaseDialog.show();
        mBaseNetService.findPlantIntroductionByTid(this,
                baserUserObj.getUserId(), neiron, key, 0, new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object o, int todo) {
                        String json = AES128Util.Decrypt(o.toString(),
                                MD5Util.getMD5String16(baserUserObj.getUserId()),
                                baserUserObj.getPublicKey()
                        );
                        // The parsed record replaces vo, and setUi then renders it; this is the
                        // only way the fetch path fills the page.
                        vo = new JsonUtil().fromJsonEntity(json, PlantIntroductionInfo.class);
                        setUi();
                        mBaseDialog.dismiss();
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // On failure vo stays null and setUi is never called, so the views keep
                        // their layout defaults.
                        mBaseDialog.dismiss();
                        showToast(message);
                    }

                    @Override
                    public void onStart(int todo) {
                        mBaseDialog.show();
                    }

                    @Override
                    public void loginFail(int code) {
                        // A login failure only closes the dialog and shows no message.
                        mBaseDialog.dismiss();
                    }
                });
    }
}
