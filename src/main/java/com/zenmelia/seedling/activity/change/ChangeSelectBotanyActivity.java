/*
 * Builds a plant change item (floor, position, change type, old and new plants and pots, counts,
 * causes and photos) and posts it on the EventBus under the action "更换植物选择" before closing.
 * initView fills the shared PlantChangeItem from intent extras. Screens opened from here report
 * their picks back through onEventMainThread, which switches on each event's action string and
 * writes into the same item and its text views. The select field must be set by the click that
 * opens the plant search, because it decides whether the returned goods fill the before or the
 * after side. Submitting may first run an AsyncTask that uploads new photos and merges their paths
 * with the kept server URLs, then calls setData on the main thread to check and post the item.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.quotation.QuotaionLocationListActivity;
import com.zenmelia.seedling.activity.quotation.QuotionFloorActivity;
import com.zenmelia.seedling.adpter.GridImageSynergismEditAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CauseVo;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.GoodsTwoVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.PrestoreBonsaiVo;
import com.zenmelia.seedling.modle.QuotaionMaterialVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.WarehouseInfoVo;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.view.FullyGridLayoutManager;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 植物选择
 */
public class ChangeSelectBotanyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLouceng, tvWeizhi, tvType, tvOldName, tvNewName, tvNewPen;
    private FloorVo floorVo;
    private PositionVo positionVo;
    private String customerId;
    /**
     * Goods lists last received from the plant search; index 64 holds the before side and 65 the
     * after side, chosen by select when the event arrives.
     */
    private List<GoodsVo> oldGoodsVos = new ArrayList<>();
    private List<GoodsVo> newGoodsVos = new ArrayList<>();
    /**
     * 1 routes the next "选择植物" event to the before fields; any other value routes it to the after
     * fields. It is set in onClick when the search screen is opened.
     */
    private int select = 1;
    private LinearLayout llNew;
    private List<String> types = new ArrayList<>();
    private OptionsPickerView pvType;
    /**
     * Chooses which submit branch runs in onClick. It starts at 1, the branch that uploads new
     * photos before calling setData.
     */
    private int selectType = 1;
    /**
     * The single item every handler writes into. A "changeItem" extra replaces it, and setData
     * posts it.
     */
    private PlantChangeItem changeItem = new PlantChangeItem();
    private TextView rightTextView;
    private TextView tvYuanyin;
    private String selectCauseids;
    //软键盘输入框
    private EditText edNewCount, edOldCount;
    /**
     * Intent extra "type". A nonzero value makes initView prefill floor, position and old goods
     * from warehouseInfoVo, and 1 or 2 also copies the old goods into the after fields.
     */
    private int type = 0;

    private WarehouseInfoVo warehouseInfoVo;
    private CustmerstorehouseVo custmerstorehouseVo;
    /**
     * Zero makes the warehouse event take every sub item; any other value takes only the sub item
     * at index position. It is also written into changeGoodsType on submit.
     */
    private int changeType;
    /**
     * Index into warehouseInfoVo's sub item list, used when changeType is nonzero.
     */
    private int position;
    private RecyclerView mRecyclerView;
    private String customerName;
    /**
     * Set to "update" only when the incoming item already had photo URLs, so the upload task keeps
     * those URLs ahead of the new ones.
     */
    private String updatetype;
    private GridImageSynergismEditAdapter adapter;
    /**
     * Photos taken in this session and not yet uploaded. The adapter lists them after mNetImages,
     * so the adapter position of a local photo is its index plus mNetImages.size().
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Opens the camera for a single compressed, square-cropped image; the result comes back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageSynergismEditAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSynergismEditAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ChangeSelectBotanyActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 1:1
                    .selectionMedia(changeItem.getPictures())// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    private CustomDialog customDialog;
    /**
     * Result codes returned by CompressAndUpImageTask and compared in onPostExecute; only whether
     * two codes are equal matters here.
     */
    public static final int LOGIN_ERROR = 16776124;
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int UP_VIDEO_FIAL = 16776942;
    public static final int UP_VOICE_FIAL = 16776396;
    /**
     * Photos already on the server, as relative URLs split from the item's photourl; the grid
     * shows them first.
     */
    private List<NetImage> mNetImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_change_select_botany;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物选择", this);
        // Warehouse extras are read only when "warehouseInfoVo" is present, so type, changType and
        // position keep their default of 0 otherwise.
        if (getIntent().getSerializableExtra("warehouseInfoVo") != null) {
            warehouseInfoVo = (WarehouseInfoVo) getIntent().getSerializableExtra("warehouseInfoVo");
            custmerstorehouseVo = (CustmerstorehouseVo) getIntent().getSerializableExtra("custmerstorehouseVo");
            type = getIntent().getIntExtra("type", 0);
            changeType = getIntent().getIntExtra("changType", 0);
            position = getIntent().getIntExtra("position", 0);
        }
        // An incoming item replaces the fresh one, and every later setter edits it in place.
        if (getIntent().getSerializableExtra("changeItem") != null) {
            changeItem = (PlantChangeItem) getIntent().getSerializableExtra("changeItem");
        }
        mRecyclerView = findViewById(R.id.recycler);
        customerName = getIntent().getStringExtra("customer");
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        customerId = getIntent().getStringExtra("customerId");
        tvLouceng = findViewById(R.id.tv_louceng);
        tvWeizhi = findViewById(R.id.tv_weizhi);
        tvType = findViewById(R.id.tv_type);
        tvOldName = findViewById(R.id.tv_old_name);
        tvNewName = findViewById(R.id.tv_new_name);
        tvNewPen = findViewById(R.id.tv_new_pen);
        edNewCount = findViewById(R.id.ed_new_count);
        edOldCount = findViewById(R.id.ed_old_count);
        tvLouceng.setOnClickListener(this);
        tvWeizhi.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvOldName.setOnClickListener(this);
        tvNewName.setOnClickListener(this);
        tvNewPen.setOnClickListener(this);
        llNew = findViewById(R.id.ll_new);
        tvYuanyin = findViewById(R.id.tv_yuanyin);
        tvYuanyin.setOnClickListener(this);
        types.add("同种更换");
        types.add("品种更换");
        types.add("退货");
        tvType.setText("同种更换");
        changeItem.setChangeType(0);

        // Picking an entry writes its index straight into changeItem's change type and shows the
        // new-plant section. It does not touch selectType.
        pvType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvType.setText(types.get(options1));
                changeItem.setChangeType(options1);
                llNew.setVisibility(View.VISIBLE);
            }
        }).build();
        customDialog = new CustomDialog(this);

        pvType.setPicker(types, null, null);

        mRecyclerView = findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageSynergismEditAdapter(this, onAddPicClickListener);
        // Both lists are passed by reference, so later removals and additions show after a notify
        // call.
        adapter.setList(selectList, mNetImages);
        // Comma-separated photourl, for example "a.jpg,b.jpg", becomes two NetImages. An empty
        // string still gives one entry, since split returns a one-element array.
        if (changeItem.getPhotourl() != null) {
            updatetype = "update";
            String[] strs_img = changeItem.getPhotourl().split(",");
            int len = strs_img.length;
            for (int i = 0; i < len; i++) {
                NetImage netImage = new NetImage();
                netImage.setUrl(strs_img[i].toString());
                mNetImages.add(netImage);
                adapter.setList(selectList, mNetImages);
            }
        }
        // The adapter caps the grid at 3 pictures.
        adapter.setSelectMax(3);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageSynergismEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The delete control and the item body share this listener; the view id tells them
                // apart.
                if (v.getId() == R.id.ll_del) {
                    // Positions below mNetImages.size() are server images. The rest map into
                    // selectList by subtracting that size: with 2 server images, position 3
                    // removes selectList index 1.
                    if (position < mNetImages.size()) {
                        mNetImages.remove(position);
                    } else {
                        selectList.remove(position - mNetImages.size());
                    }

                    // The range update redraws the items after the removed one so that their
                    // stored positions shift down.
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, selectList.size() + mNetImages.size());
                } else {
                    // The preview list is rebuilt in the adapter's order (server images first,
                    // then local photos), so the clicked position indexes the same picture.
                    List<LocalMedia> temps = new ArrayList<>();
                    if (mNetImages != null && mNetImages.size() > 0) {
                        for (NetImage tempImage : mNetImages) {
                            // Server images are turned into LocalMedia by prefixing the server_url
                            // resource and "mmglpt/" to the relative URL, so the previewer can
                            // load them.
                            LocalMedia temp = new LocalMedia(getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, "");
                            temps.add(temp);
                        }

                    }
                    temps.addAll(selectList);
                    if (temps.size() > 0) {
                        LocalMedia media = temps.get(position);
                        // pictureToVideo maps the stored picture type to one of the TYPE_
                        // constants for the switch; other values fall through with no preview.
                        int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                        switch (pictureType) {
                            case PictureConfig.TYPE_IMAGE:
                                // 预览图片
                                PictureSelector.create(ChangeSelectBotanyActivity.this).externalPicturePreview(position, temps);
                                break;
                            case PictureConfig.TYPE_VIDEO:
                                // 预览视频
                                PictureSelector.create(ChangeSelectBotanyActivity.this).externalPictureVideo(media.getPath());
                                break;
                            case PictureConfig.TYPE_AUDIO:
                                // 预览音频
                                PictureSelector.create(ChangeSelectBotanyActivity.this).externalPictureAudio(media.getPath());
                                break;
                        }
                    }

                }
            }
        });

        // Warehouse prefill: floor and position come from warehouseInfoVo, so positionVo is
        // already set and passes the submit check.
        if (type != 0) {
            floorVo = new FloorVo();
            floorVo.setRidgepole(warehouseInfoVo.getRidgepole());
            floorVo.setTower(warehouseInfoVo.getTower());
            tvLouceng.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower() + "层");
            changeItem.setRidgepole(floorVo.getRidgepole());
            changeItem.setTower(floorVo.getTower());

            positionVo = new PositionVo();
            positionVo.setPosition(warehouseInfoVo.getPosition());
            tvWeizhi.setText(positionVo.getPosition());
            changeItem.setPosition(positionVo.getPosition());
            // The warehouse record id, turned into a string, identifies the item being changed.
            changeItem.setChangeItemIdBefore(warehouseInfoVo.getTid() + "");

            List<QuotaionMaterialVo> subItemList = warehouseInfoVo.getSubItemList();
            // Sub items with category id "2" fill the pot fields and all others fill the plant
            // fields. With several of one kind, the last one in the list wins.
            for (QuotaionMaterialVo v : subItemList) {
                if (!v.getCategoryId().equals("2")) {
                    tvOldName.setText(v.getName());
                    changeItem.setChangeGoodsBefore(v.getTid());
                    changeItem.setChangeGoodsNameBefore(v.getName());
                    // With type 1 or 2 the after side starts as a copy of the before side, so an
                    // unchanged plant or pot still has after values.
                    if (type == 2 || type == 1) {
                        changeItem.setChangeGoodsAfter(v.getTid());
                        changeItem.setChangeGoodsNameAfter(v.getName());
                    }
                } else {
                    changeItem.setChangePenBefore(v.getTid());
                    changeItem.setChangePenNameBefore(v.getName());
                    if (type == 2 || type == 1) {
                        changeItem.setChangePenAfter(v.getTid());
                        changeItem.setChangePenNameAfter(v.getName());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click first goes to the base class's leftBack, then is dispatched by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_type:
                pvType.show();
                break;
            case R.id.tv_louceng:
                // Floor and location screens are started without a request code; their picks
                // return through onEventMainThread.
                Intent intent = new Intent(this, QuotionFloorActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
            case R.id.tv_weizhi:
                Intent intentLocation = new Intent(this, QuotaionLocationListActivity.class);
                intentLocation.putExtra("customerId", customerId);
                startActivity(intentLocation);
                break;
            case R.id.tv_old_name:
            case R.id.tv_new_name:
            case R.id.tv_new_pen:
                // All three fields open the same search screen. Only select tells the event
                // handler which side to fill, so it must be set here, before the result event
                // arrives.
                Intent oldIntent = new Intent(this, ChangeSearchBotanyActivity.class);
                oldIntent.putExtra("source", "1");
                startActivity(oldIntent);
                select = 2;
                if (v.getId() == R.id.tv_old_name) {
                    select = 1;
                }
                break;
            case R.id.tv_yuanyin:
                Intent selectIntent = new Intent(this, ChangeSelectCauseListActivity.class);
                startActivity(selectIntent);
                break;
            case R.id.rightTextView:
                // Submit requires a position. It comes from the warehouse prefill, the "位置列表"
                // event or the warehouse selection event.
                if (positionVo == null) {
                    showToast("请选择位置信息");
                    return;
                }
                // Branch 0 writes the counts into the item without calling setData, so nothing is
                // posted from it.
                if (selectType == 0) {
                    if (changeItem.getChangeGoodsBefore() == null) {
                        showToast("请选择需要更换的植物");
                        return;
                    }
                    if (edOldCount.getText().toString() == null) {
                        showToast("请输入需要更换植物的数量");
                        return;
                    }
                    // One count is written to the goods and pot counts on both sides and to the
                    // item count.
                    int oldCount = Integer.parseInt(edOldCount.getText().toString());
                    changeItem.setChangeGoodsNumBefore(oldCount);
                    changeItem.setChangePenNumBefore(oldCount);
                    changeItem.setChangeGoodsNumAfter(oldCount);
                    changeItem.setChangePenNumAfter(oldCount);
                    changeItem.setChangeItemNumBefore(oldCount + "");
                    // The edNewCount text is parsed as a double and stored as the difference
                    // price.
                    if (edNewCount.getText().toString() != null) {
                        changeItem.setDifferencePrice(Double.parseDouble(edNewCount.getText().toString()));
                    }
                } else if (selectType == 1) {
                    // With no new photos, submit goes straight to setData; otherwise setData runs
                    // only after every upload succeeds.
                    if (selectList.size() == 0) {
                        setData();
                    } else {
                        //上传照片
                        List<File> files = new ArrayList<>();
                        for (LocalMedia tempMedia : selectList) {
                            File file = new File(tempMedia.getPath());

                            files.add(file);
                        }

                        File[] fileArray = new File[files.size()];

                        files.toArray(fileArray);
                        // The task shows the dialog on the main thread, uploads on a background
                        // thread, then reports back in onPostExecute.
                        new ChangeSelectBotanyActivity.CompressAndUpImageTask().execute(fileArray);
                    }

                } else {
                    // Return branch: it needs the old plant and a non-empty count, then stores the
                    // count as the before goods and pot numbers only.
                    if (changeItem.getChangeGoodsBefore() == null) {
                        showToast("请选择需要退换的植物");
                        return;
                    }
                    if (edOldCount.getText().toString() == null || "".equals(edOldCount.getText().toString())) {
                        showToast("请输入需要退换植物数量");
                        return;
                    } else {
                        int oldCount = Integer.parseInt(edOldCount.getText().toString());
                        changeItem.setChangeGoodsNumBefore(oldCount);
                        changeItem.setChangePenNumBefore(oldCount);
                    }
                }

                break;

        }
    }

    /**
     * Runs on the main thread for each posted EventObj, and the action string picks the branch.
     * Each branch casts getObj to the type it expects, so a mismatched payload throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Floor pick: the text shows ridgepole and tower joined by "楼" and "层", and both values
        // are copied into the item.
        if (message.getAction().equals("楼层列表")) {
            floorVo = (FloorVo) message.getObj();
            tvLouceng.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower() + "层");
            changeItem.setRidgepole(floorVo.getRidgepole());
            changeItem.setTower(floorVo.getTower());
        } else if (message.getAction().equals("位置列表")) {
            positionVo = (PositionVo) message.getObj();
            tvWeizhi.setText(positionVo.getPosition());
            changeItem.setPosition(positionVo.getPosition());
        } else if (message.getAction().equals("选择植物")) {
            // Goods sent from the old-plant search fill the "before" fields, and their list is
            // stored as the before-list. The new selection is stored as the after-list.
            if (select == 1) {
                oldGoodsVos = (List<GoodsVo>) message.getObj();
                List<GoodsTwoVo> goodsBeforeList = new ArrayList<>();
                for (GoodsVo v : oldGoodsVos) {
                    // On the before side a plant also becomes the after plant when selectType is
                    // 0, so a same-kind change needs no second search.
                    if (!v.getCategoryId().equals("2")) {
                        tvOldName.setText(v.getName());
                        changeItem.setChangeGoodsBefore(v.getTid());
                        changeItem.setChangeGoodsNameBefore(v.getName());
                        if (selectType == 0) {
                            changeItem.setChangeGoodsAfter(v.getTid());
                            changeItem.setChangeGoodsNameAfter(v.getName());
                        }
                    } else {
                        changeItem.setChangePenBefore(v.getTid());
                        changeItem.setChangePenNameBefore(v.getName());
                        if (selectType == 0) {
                            changeItem.setChangePenAfter(v.getTid());
                            changeItem.setChangePenNameAfter(v.getName());
                        }
                    }


                    GoodsTwoVo goodsTwoVo = new GoodsTwoVo();
                    goodsTwoVo.setTid(v.getTid());
                    goodsTwoVo.setName(v.getName());
                    goodsTwoVo.setStandard(v.getStandard());
                    goodsTwoVo.setPhotourl(v.getPhotourl());
                    // The sale price arrives as a string. A non-numeric value makes parseDouble
                    // throw NumberFormatException.
                    goodsTwoVo.setPrice(Double.parseDouble(v.getStandardSalePrice()));
                    goodsTwoVo.setGoodsId(v.getTid());

                    goodsBeforeList.add(goodsTwoVo);
                }
                // The whole before list is replaced on each event, so picks do not add up across
                // searches.
                changeItem.setChangeGoodsBeforeList(goodsBeforeList);
            } else {
                newGoodsVos = (List<GoodsVo>) message.getObj();
                List<GoodsTwoVo> goodsAfterList = new ArrayList<>();
                for (GoodsVo v : newGoodsVos) {
                    // On the after side pots (category "2") and plants each update their own text
                    // view and item fields; the last of each kind wins.
                    if (v.getCategoryId().equals("2")) {
                        tvNewPen.setText(v.getName());
                        changeItem.setChangePenNameAfter(v.getName());
                        changeItem.setChangePenAfter(v.getTid());
                    } else {
                        tvNewName.setText(v.getName());
                        changeItem.setChangeGoodsNameAfter(v.getName());
                        changeItem.setChangeGoodsAfter(v.getTid());
                    }

                    GoodsTwoVo goodsTwoVo = new GoodsTwoVo();
                    goodsTwoVo.setTid(v.getTid());
                    goodsTwoVo.setName(v.getName());
                    goodsTwoVo.setStandard(v.getStandard());
                    goodsTwoVo.setPhotourl(v.getPhotourl());
                    goodsTwoVo.setPrice(Double.parseDouble(v.getStandardSalePrice()));
                    goodsTwoVo.setGoodsId(v.getTid());
                    goodsAfterList.add(goodsTwoVo);
                }
                changeItem.setChangeGoodsAfterList(goodsAfterList);
            }

        } else if (message.getAction().equals("原因列表")) {
            List<CauseVo> selectCauseVoList = (List<CauseVo>) message.getObj();
            StringBuilder builder = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();

            // Names and ids are joined with commas and no trailing comma: causes A (id 3) and B
            // (id 7) give "A,B" and "3,7". An empty list gives two empty strings.
            for (int i = 0; i < selectCauseVoList.size(); i++) {

                if (i + 1 == selectCauseVoList.size()) {
                    builder.append(selectCauseVoList.get(i).getName());
                    idBuilder.append(selectCauseVoList.get(i).getTid());
                } else {
                    builder.append(selectCauseVoList.get(i).getName() + ",");
                    idBuilder.append(selectCauseVoList.get(i).getTid() + ",");
                }

            }
            tvYuanyin.setText(builder.toString());
            selectCauseids = idBuilder.toString();
            changeItem.setPlantChangeCauseIds(selectCauseids);
        } else if (message.getAction().equals("选择植物1")) {
            // This only replaces the id of the item being changed; other fields stay as they are.
            PrestoreBonsaiVo prestoreBonsaiVo = (PrestoreBonsaiVo) message.getObj();
            changeItem.setChangeItemIdBefore(prestoreBonsaiVo.getTid());
        } else if (message.getAction().equals("客户仓库更换植物选择")) {
            // Warehouse pick: the floor, position and item id are handled as in initView's
            // prefill, then the goods are filled according to changeType.
            warehouseInfoVo = (WarehouseInfoVo) message.getObj();
            List<QuotaionMaterialVo> subItemList = warehouseInfoVo.getSubItemList();
            floorVo = new FloorVo();
            floorVo.setRidgepole(warehouseInfoVo.getRidgepole());
            floorVo.setTower(warehouseInfoVo.getTower());
            tvLouceng.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower() + "层");
            changeItem.setRidgepole(floorVo.getRidgepole());
            changeItem.setTower(floorVo.getTower());

            positionVo = new PositionVo();
            positionVo.setPosition(warehouseInfoVo.getPosition());
            tvWeizhi.setText(positionVo.getPosition());
            changeItem.setChangeItemIdBefore(warehouseInfoVo.getTid() + "");
            changeItem.setPosition(positionVo.getPosition());
            // With changeType 0 every sub item is walked: category "2" fills the pot fields and
            // the rest the plant fields.
            if (changeType == 0) {
                for (QuotaionMaterialVo v : subItemList) {
                    if (!v.getCategoryId().equals("2")) {
                        tvOldName.setText(v.getName());
                        changeItem.setChangeGoodsBefore(v.getTid());
                        changeItem.setChangeGoodsNameBefore(v.getName());
                        if (type == 2 || type == 1) {
                            changeItem.setChangeGoodsAfter(v.getTid());
                            changeItem.setChangeGoodsNameAfter(v.getName());
                        }
                    } else {
                        if (changeType == 0) {
                            changeItem.setChangePenBefore(v.getTid());
                            changeItem.setChangePenNameBefore(v.getName());
                            if (type == 2 || type == 1) {
                                changeItem.setChangePenAfter(v.getTid());
                                changeItem.setChangePenNameAfter(v.getName());
                            }
                        }
                    }
                }
            } else {
                // With a nonzero changeType only the sub item at index position is used, always as
                // a plant. An index outside the list throws IndexOutOfBoundsException.
                tvOldName.setText(warehouseInfoVo.getSubItemList().get(position).getName());
                changeItem.setChangeGoodsBefore(warehouseInfoVo.getSubItemList().get(position).getTid());
                changeItem.setChangeGoodsNameBefore(warehouseInfoVo.getSubItemList().get(position).getName());
                // As in initView, type 1 or 2 copies the old plant into the after fields.
                if (type == 2 || type == 1) {
                    changeItem.setChangeGoodsAfter(warehouseInfoVo.getSubItemList().get(position).getTid());
                    changeItem.setChangeGoodsNameAfter(warehouseInfoVo.getSubItemList().get(position).getName());
                }
            }
        } else if (message.getAction().equals("客户仓库更换植物选择仓库")) {
            // These three actions only store values. changeType and position take effect on the
            // next warehouse selection event.
            custmerstorehouseVo = (CustmerstorehouseVo) message.getObj();
        } else if (message.getAction().equals("客户仓库更换植物类型")) {
            // The payload is cast to int through unboxing, so it must be an Integer.
            changeType = (int) message.getObj();
        } else if (message.getAction().equals("客户仓库更换植物下标")) {
            position = (int) message.getObj();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // New shots are appended, so photos from several camera sessions add up in
                    // selectList.
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.setList(selectList, mNetImages);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    /**
     * Joins server URLs with commas and no leading comma: "a.jpg" and "b.jpg" give "a.jpg,b.jpg".
     * An empty list gives "".
     */
    private String getImageUrl() {

        String imagePaths = "";
        for (int n = 0; n < mNetImages.size(); n++) {
            if (TextUtils.isEmpty(imagePaths)) {
                imagePaths += mNetImages.get(n).getUrl();
            } else {
                imagePaths += ("," + mNetImages.get(n).getUrl());
            }
        }
        return imagePaths;
    }

    /**
     * Checks the before and after plants and both inputs, then writes the counts, posts the item
     * and closes. It is called directly when there are no photos, or from onPostExecute after a
     * successful upload.
     */
    private void setData() {
        if (changeItem.getChangeGoodsBefore() == null) {
            showToast("请选择需要更换的植物");
            return;
        }
        // Either check can stop the submit: a missing after plant or an empty count field shows a
        // toast and returns.
        if (changeItem.getChangeGoodsAfter() == null || tvNewName.getText().toString() == null) {
            showToast("请选择更换后的植物");
            return;
        }
        if (edOldCount.getText().toString() == null || "".equals(edOldCount.getText().toString())) {
            showToast("请输入需要更换植物的数量");
            return;
        }
        if (edNewCount.getText().toString() == null || "".equals(edNewCount.getText().toString())) {
            showToast("请输入更换后的植物数量");
            return;
        } else {
            int oldCount = Integer.parseInt(edOldCount.getText().toString());
            Integer.parseInt(edNewCount.getText().toString());


            // The old count fills the before and after numbers for both goods and pot.
            changeItem.setChangeGoodsNumBefore(oldCount);
            changeItem.setChangePenNumBefore(oldCount);
            changeItem.setChangeGoodsNumAfter(oldCount);
            changeItem.setChangePenNumAfter(oldCount);
            changeItem.setChangeItemNumBefore(oldCount + "");
            // changeType is stored as its decimal string, for example "0".
            changeItem.setChangeGoodsType(changeType + "");
        }

        // As in onClick, the edNewCount text is parsed into the difference price.
        if (edNewCount.getText().toString() != null) {
            changeItem.setDifferencePrice(Double.parseDouble(edNewCount.getText().toString()));
        }
        Log.e("eeeee", changeItem.toString());
        // Whoever sent the user here receives the item under this action; the same object is
        // posted, not a copy.
        EventBus.getDefault().post(new EventObj<>(changeItem, "更换植物选择"));

        // The activity closes right after posting, so any later edits have no effect.
        finish();
    }


    /**
     * An inner, non-static task, so it reads and writes the activity's changeItem, updatetype and
     * mNetImages directly.
     */
    class CompressAndUpImageTask extends AsyncTask<File, Void, Integer> {

        private List<UpImageResult> mUpImages = new ArrayList<>();
        /**
         * Comma-joined server paths of this run's uploads, built in the same order as the files.
         */
        private String picturePaths = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(File... params) {
            // Files are uploaded one at a time, and the first failure ends the whole run with no
            // retry.
            for (File file : params) {
                // Each file is read fully into memory and sent with its file name.
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    Response<BaseEntity<UpImageResult>> responseImage = mBaseNetService.reportPhotoTeamWorkUpload(fileByte, file.getName());
                    // Success needs an HTTP success with no error body and a code of 1; code 9
                    // maps to LOGIN_ERROR and any other code to UP_IMAGE_FIAL.
                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            mUpImages.add(model.getObject());
                        } else if (model.getCode() == 9) {
                            return LOGIN_ERROR;
                        } else {
                            return UP_IMAGE_FIAL;
                        }
                    } else {
                        return UP_IMAGE_FIAL;
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
            }

            // Every failure returns early, so the counts match whenever the loop finishes; the
            // check guards the path-building step.
            if (mUpImages.size() == params.length) {

                for (int m = 0; m < mUpImages.size(); m++) {

                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths += mUpImages.get(m).getPicturePath();
                    } else {
                        picturePaths += ("," + mUpImages.get(m).getPicturePath());
                    }
                }
                String photoPaths;
                // For an edited item the kept server URLs come first: kept "a,b" plus uploaded "c"
                // gives "a,b,c". When none remain, only the new paths are used.
                if (updatetype != null) {
                    if (updatetype.equals("update")) {
                        if (TextUtils.isEmpty(getImageUrl())) {
                            photoPaths = picturePaths;
                        } else {
                            photoPaths = getImageUrl() + "," + picturePaths;
                        }
                    } else {
                        photoPaths = picturePaths;
                    }
                } else {
                    photoPaths = picturePaths;
                }
                // The item is written from the background thread. setData reads it only later, in
                // onPostExecute on the main thread.
                changeItem.setPhotourl(photoPaths);

                return UP_IMAGE_SUCESS;
            } else {
                return UP_IMAGE_FIAL;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On success the dialog is dismissed and the item submitted on the main thread; on
            // failure the dialog is dismissed and a toast is shown.
            if (result == UP_IMAGE_SUCESS) {
                customDialog.dismiss();
                setData();
            } else if (result == UP_IMAGE_FIAL || result == LOGIN_ERROR) {
                customDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
            }
        }
    }
}
