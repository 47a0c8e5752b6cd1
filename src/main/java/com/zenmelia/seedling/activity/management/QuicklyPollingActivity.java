/*
 * Builds and submits a quick inspection record for one customer passed in through the intent.
 * Setup loads the customer's floors, then its positions, and only after both arrive builds the
 * PollingAdapter that shows the inspection items. Inspection types are fetched at the same time
 * and narrowed by a two-option picker. Each item needs camera photos, and a separate grid holds up
 * to five extra photos, alongside a remark and a five-face rating. Saving chains two background
 * tasks: the first uploads every item's photos and turns the items into JSON, and the second
 * uploads the extra photos and sends the record, after which the stored draft is cleared. A draft
 * button instead stores the items, extra photos and remark in preferences, and initView restores
 * them on the next visit.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.adpter.GridImagePollingAdapter;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.adpter.PollingAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.dialog.EnterDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.InspectionType;
import com.zenmelia.seedling.modle.PollingTypeItem;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.L;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.Listener.ItemTouchListener;
import com.zenmelia.seedling.view.SwipeMenuRecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Serves as the click listener for its own views and is also handed to the adapter through
 * setListener, so clicks from both arrive in onClick.
 */
public class QuicklyPollingActivity extends BaseActivity implements View.OnClickListener {

    public static final int LOGIN_ERROR = 16776124;
    /**
     * Result codes that both upload tasks return from doInBackground; their onPostExecute methods
     * branch only on UP_IMAGE_FIAL.
     */
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    /**
     * Intent extra key for the CustomerVo; initData casts the extra and reads its id at once, so
     * the screen cannot start without it.
     */
    public static final String KEY_VO = "visitdetail_vo";

    private SwipeMenuRecyclerView mRecyclerView;
    private TextView customerNameTextView;
    private CustomerVo customerVo;
    private TextView inspectionNameTextView;
    private OptionsPickerView mOptionsPickerView;
    private com.zenmelia.seedling.view.wheelview.OptionsPickerView pvBusinessType;
    /**
     * Every inspection type from the last successful fetch; the picker and the default filter both
     * build newTypes from it.
     */
    private List<InspectionType> mTypes = new ArrayList<>();
    private TextView selectTextView;
    /**
     * The subset of mTypes with the chosen issue type. The same instance is given to
     * PollingAdapter, so the code always clears and refills it rather than assigning a new list.
     */
    private List<InspectionType> newTypes = new ArrayList<>();
    private RecyclerView itemRecyclerView;
    /**
     * Null until the position request succeeds; onClick checks it before the add, save and draft
     * actions.
     */
    private PollingAdapter mPollingAdapter;
    /**
     * Inspection items, newest first, seeded from the draft in initView and handed to the adapter
     * when it is built.
     */
    private List<PollingTypeItem> mPollingTypes = new ArrayList<PollingTypeItem>();
    private int status = 1;
    private EditText et_remark;
    /**
     * True until the server confirms a save; zc writes a draft only while it is true.
     */
    private boolean isSave = true;
    /**
     * Photos not tied to any item; the grid caps them at five and CompressAndUpImageTask2 uploads
     * them.
     */
    private List<LocalMedia> mExtraPhotos = new ArrayList<LocalMedia>();
    private List<FloorVo> floorVos=new ArrayList<>();
    private List<PositionVo> positionVos=new ArrayList<>();
    private GridImageSignAdapter adapter; 
    /**
     * Rating sent with the record as a string; it starts at 2, the same value a tap on start2
     * gives.
     */
    private int count = 2;
    private ImageView start1;
    private ImageView start2;
    private ImageView start3;
    private ImageView start4;
    private ImageView start5;
    private NetSerivce mNetService = null;
    private CustomDialog mProgressDialog = null ;
    private boolean isAddress = true;

    @Override
    public void onClick(View v) {
        leftBack(v);
        // Adding, saving and drafting all use the adapter, which exists only after the floor and
        // position requests both succeed; until then those clicks are silently ignored, while the
        // other ids below still work.
        if (mPollingAdapter == null && (v.getId() == R.id.add_poling_item || v.getId() == R.id.tv_save_service || v.getId() == R.id.tv_save)) return;
        if (v.getId() == R.id.add_poling_item) {
            if(mTypes==null||mTypes.size()==0){
                showToast("没有巡检类型，不能添加！");
                return;
            }
            // Copy, clear, add and re-add puts the new blank item at index 0, ahead of the
            // existing ones: with items [A, B] the list becomes [new, A, B].
            List<PollingTypeItem> newPollingTypes = new ArrayList<PollingTypeItem>();
            newPollingTypes.addAll(mPollingTypes);
            mPollingTypes.clear();
            mPollingTypes.add(new PollingTypeItem());
            mPollingTypes.addAll(newPollingTypes);
            mPollingAdapter.notifyDataSetChanged();
            status = 2;
        }
        else if (v.getId() == R.id.tv_save_service) {
            savePolling();
        }
        else if (v.getId() == R.id.tv_save) {
            zc();
        }

        else if (v.getId() == R.id.selectTypeLayout) {
            // The type picker opens only while there are no items; once one exists, a click on
            // this layout does nothing.
            if (mPollingTypes.size() == 0) {
                final List<String> mQTypes = new ArrayList<String>();
                mQTypes.add("室内养护");
                mQTypes.add("室外养护");
                mOptionsPickerView = new OptionsPickerView.Builder(this,
                        new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int optiosns2, int options3, View view) {
                                mOptionsPickerView.dismiss();
                                selectTextView.setText(mQTypes.get(options1));

                                // Option 0 keeps the types whose issue type is "0", and option 1
                                // keeps those with "1". newTypes is cleared and refilled in place
                                // so the adapter's list reflects the choice.
                                if(options1==0){
                                    newTypes.clear();
                                    for(int i=0;i<mTypes.size();i++){
                                        if(mTypes.get(i).getIssueType().equals("0")){
                                            newTypes.add(mTypes.get(i));
                                        }
                                    }
                                }else{
                                    newTypes.clear();
                                    for(int i=0;i<mTypes.size();i++){
                                        if(mTypes.get(i).getIssueType().equals("1")){
                                            newTypes.add(mTypes.get(i));
                                        }
                                    }
                                }

                            }
                        }).build();
                mOptionsPickerView.setPicker(mQTypes);
                mOptionsPickerView.show();
            }
        }

        else if(v.getId() == R.id.start1){
            // The faces map to ratings 1 to 5 in the order start1, start2, start5, start3, start4,
            // not in view-number order; the tapped face gets its style1 image and every other face
            // style2.
            start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style1);
            start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
            start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
            start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
            start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
            count = 1;
        }
        else if(v.getId() == R.id.start2){
            start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
            start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style1);
            start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
            start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
            start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
            count = 2;
        }
        else if(v.getId() == R.id.start5){
            start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
            start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
            start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
            start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
            start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style1);
            // start5 gives 3, which places it between start2 and start3 in rating order.
            count = 3;
        }
        else if(v.getId() == R.id.start3){
            start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
            start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
            start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style1);
            start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
            start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
            count = 4;
        }
        else if(v.getId() == R.id.start4){
            start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
            start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
            start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
            start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style1);
            start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
            count = 5;
        }
        else if(v.getId() == R.id.tv_change){
            // Hands the customer to WarehouseInfoActivity three ways: the id as a string, the
            // name, and the whole object.
            Intent intent = new Intent(this, WarehouseInfoActivity.class);
            intent.putExtra("customerid", ""+customerVo.getTid());
            intent.putExtra("customer", customerVo.getName());
            intent.putExtra("customerVo", customerVo);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: there must be items or extra photos, there must be items when the
     * adapter reports some, and each item must have a photo. A save with no items but some extra
     * photos passes, and the first task then produces the JSON "[]". The remark is read at this
     * moment, so edits made after the click are not sent.
     */
    private void savePolling() {
        if (mPollingAdapter.getmPollingTypes().size() == 0 && mExtraPhotos.size() == 0) {
            showToast("请添加巡检事项！");
            return;
        }

        if (mPollingAdapter.getmPollingTypes().size() > 0) {
            if (mPollingTypes == null || mPollingTypes.size() < 1) {
                showToast("请添加巡检事项！");
                return;
            }
        }
        if(mPollingTypes != null){
            // A single item without photos blocks the whole save.
            for(final PollingTypeItem item :mPollingTypes){
                if(item.getPictures()==null || item.getPictures().size()==0){
                    showToast("请添加照片！");
                    return;
                }
            }

        }

        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        if (mProgressDialog == null) {
            mProgressDialog = new CustomDialog(this);
        }
        // Only the first of the two chained tasks starts here; its onPostExecute starts
        // CompressAndUpImageTask2.
        new QuicklyPollingActivity.CompressAndUpImageTask(et_remark.getText().toString()).execute(mPollingTypes);
    }


    @Override
    public int getLayoutId() {
        return R.layout.quick_polling_layout;
    }

    @Override
    public void initData() {
        // Created here because findCustomerFloorByCustomerId shows the dialog straight away.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomDialog(this);
        }
        // The customer must be passed under KEY_VO. initView reads customerVo for the name, so it
        // has to be set before then.
        customerVo = (CustomerVo) getIntent().getSerializableExtra(KEY_VO);
        // Starts the floor-then-position request chain, whose last step builds mPollingAdapter.
        findCustomerFloorByCustomerId(""+customerVo.getTid());
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,R.string.polling_form, this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mRecyclerView = findViewFromId(R.id.recyclerView);
        et_remark = findViewFromId(R.id.et_remark);
        // Limits the remark to 200 characters and passes input through EmojiExcludeFilter.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);


        // Restores the item draft that zc writes. The stored object is cast to a raw List, so the
        // preference must hold PollingTypeItem elements.
        if (PreferencesUtil.getPreferences(this, "pollingdata") != null) {
            List<PollingTypeItem> draftItems = (List) PreferencesUtil.getPreferences(this, "pollingdata");
            if (draftItems.size() > 0) {
                mPollingTypes.addAll(draftItems);
            }
        }

        // After a server save the remark key holds "", so this restores an empty remark.
        if (PreferencesUtil.getStringPreferences(this, "pollingdata_mak") != null) {
            et_remark.setText(PreferencesUtil.getStringPreferences(this, "pollingdata_mak").toString());
        }

        mRecyclerView.setLayoutManager(layoutManager);

        findViewById(R.id.add_poling_item).setOnClickListener(this);

        customerNameTextView = findViewFromId(R.id.customerNameTextView);
        inspectionNameTextView = findViewFromId(R.id.inspectionNameTextView);
        customerNameTextView.setText(customerVo.getName());

        // The "user" preference must hold a UserObj with an employee; that employee's name is
        // shown as the inspector.
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        inspectionNameTextView.setText(userObj.getEmployee().getName());
        // The type fetch runs alongside the floor and position chain, and its results fill mTypes
        // and newTypes whenever it returns.
        findInspectionTypeList();

        findViewById(R.id.selectTypeLayout).setOnClickListener(this);
        selectTextView = findViewById(R.id.selectTextView);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        // A five-column grid for the extra photos.
        GridLayoutManager manager = new GridLayoutManager(this, 5
                , GridLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(manager);
        adapter = new GridImageSignAdapter(this, onAddPicClickListener2);

        findViewFromId(R.id.tv_save_service).setOnClickListener(this); 
        // Draft photos go into mExtraPhotos before the list is given to the adapter. Because the
        // adapter works on this same list, onActivityResult can refill it and notify the adapter.
        if (PreferencesUtil.getPreferences(this, "pollingdata2") != null) {
            List<LocalMedia> draftPhotos = (List) PreferencesUtil.getPreferences(this, "pollingdata2");
            if (draftPhotos.size() > 0) {
                mExtraPhotos.addAll(draftPhotos);
                adapter.setList(mExtraPhotos);
                adapter.setSelectMax(5);
                itemRecyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setList(mExtraPhotos);
            adapter.setSelectMax(5);
            itemRecyclerView.setAdapter(adapter);
        }
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);
        start1.setOnClickListener(this); 
        start2.setOnClickListener(this);
        start3.setOnClickListener(this);
        start4.setOnClickListener(this);
        start5.setOnClickListener(this);
    }

    /**
     * The user id goes through Integer.parseInt, so a non-numeric id throws NumberFormatException.
     * The customer's vendor id is cast to int.
     */
    private void findInspectionTypeList() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

        mNetService.findInspectionTypeList(0, 12233421, (int)customerVo.getVendorId(), Integer.parseInt(userObj.getUserId()), userObj.getName(), new QuicklyPollingActivity.FindTypeResponeListener());
    }

    /**
     * The item the next camera result belongs to, recorded before the picker opens.
     */
    private PollingTypeItem mCurrentPollingTypeItem = null;
    /**
     * Given to PollingAdapter; each item's add-photo slot reports its index into mPollingTypes.
     */
    private GridImagePollingAdapter.onAddPicClickListener onAddPicClickListener = new GridImagePollingAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick(int patterIndex) {
            mCurrentPollingTypeItem = mPollingTypes.get(patterIndex);
            type = 1;
            // The item's current pictures are passed as selectionMedia, and onActivityResult
            // replaces the item's list with the result instead of appending to it.
            PictureSelector.create(QuicklyPollingActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .selectionMedia(mPollingTypes.get(patterIndex).getPictures())
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };
    
    private PollingTypeItem mCurrentPollingTypeItem2 = null;
    /**
     * Records which picker opened last: 1 for an item's photos and 2 for the extra photos. Both
     * pickers use PictureConfig.CHOOSE_REQUEST, so only this field tells onActivityResult where
     * the result goes.
     */
    private int type = 1;
    private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener2 = new GridImageSignAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            type = 2;
            PictureSelector.create(QuicklyPollingActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .selectionMedia(mExtraPhotos)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave both photo lists unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> temp = PictureSelector.obtainMultipleResult(data);
            if (type == 1) {
                // The item's own list is cleared and refilled rather than replaced, so the list
                // object the adapter shows stays the same.
                mCurrentPollingTypeItem.getPictures().clear();
                mCurrentPollingTypeItem.getPictures().addAll(temp);
                mPollingAdapter.notifyDataSetChanged();
            }
            if (type == 2) {
                mExtraPhotos.clear();
                mExtraPhotos.addAll(PictureSelector.obtainMultipleResult(data));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Second step of the save. It uploads the extra photos one by one, joins their server paths,
     * and submits the record with the JSON built by CompressAndUpImageTask. On success it leaves
     * the dialog open, and SaveResponeListener closes it when the server answers.
     */
    class CompressAndUpImageTask2 extends AsyncTask<List<LocalMedia>, Void, Integer> {

        private String remark ;
        public CompressAndUpImageTask2(String remark){
            this.remark = remark ;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(List<LocalMedia>... params) {

            // With no extra photos the loop is skipped, and the record goes out with an empty
            // picture string.
            List<LocalMedia> list = params[0];

            List<JsonBean> resultJsonBens = new ArrayList<>();

            final List<String> upImages = new ArrayList<>();

            // Uploads run one at a time. An IOException or a rejected upload fails the whole save.
            for(final LocalMedia media: list){
                File file = new File(media.getPath());
                byte[] fileByte = FileUtil.getBytes(file.getPath());
                try {
                    // A blocking call on the background thread. A photo counts as uploaded only
                    // when the HTTP call succeeded, there is no error body and the body's code is
                    // 1.
                    Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoVisitdetailUpload(fileByte, file.getName());

                    if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                        final BaseEntity<UpImageResult> model = responseImage.body();
                        if (model.getCode() == 1) {
                            upImages.add(model.getObject().getPicturePath());
                            continue;
                        }
                    }
                } catch (IOException e) {
                    return UP_IMAGE_FIAL;
                }
                return UP_IMAGE_FIAL;
            }

            // Joins the paths with commas and no leading comma: ["p1","p2","p3"] gives "p1,p2,p3".
            String picturePaths2 = "";
            for (int m = 0; m < upImages.size(); m++) {
                if (TextUtils.isEmpty(picturePaths2)) {
                    picturePaths2 = picturePaths2 + upImages.get(m);
                } else {
                    picturePaths2 = picturePaths2 + "," + upImages.get(m);
                }
            }

            UserObj userObj = (UserObj) PreferencesUtil.getPreferences(QuicklyPollingActivity.this, "user");

            // mPollingTypesjson was written by the first task before its onPostExecute started
            // this one, so it is ready here. The customer id is cast to int, the employee id is
            // parsed, and count goes as a string, such as "4" after a tap on start3.
            mNetService.saveQuickVisitdetail((int)customerVo.getTid(),Integer.parseInt(userObj.getEmployeeId())
                    ,mPollingTypesjson,
                    userObj.getName(), remark, 12233422, userObj.getVendorId()
                    , new SaveResponeListener(),picturePaths2,""+count
            );


            // Returned once saveQuickVisitdetail has been called; the outcome of the save reaches
            // SaveResponeListener.
            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Closes the dialog opened in onPreExecute; no record was sent on this path.
            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }

        }
    }

    /**
     * First step of the save. For each item it uploads the item's photos in order, then stores the
     * status, joined paths, type id, position and floor as a JsonBean. Any failed photo ends the
     * task with UP_IMAGE_FIAL, and no record is sent.
     */
    class CompressAndUpImageTask extends AsyncTask<List<PollingTypeItem>, Void, Integer> {

        private String remark ;
        public CompressAndUpImageTask(String remark){
            this.remark = remark ;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected Integer doInBackground(List<PollingTypeItem>... params) {

            List<PollingTypeItem> list = params[0];

            List<JsonBean> resultJsonBens = new ArrayList<>();

            for(final PollingTypeItem item :list){
                List<LocalMedia> itemLocalmedias = item.getPictures();

                // Paths are collected per item, so each JsonBean carries only that item's photos.
                final List<String> upImages = new ArrayList<>();

                for(final LocalMedia media: itemLocalmedias){
                    File file = new File(media.getPath());
                    byte[] fileByte = FileUtil.getBytes(file.getPath());
                    try {
                        Response<BaseEntity<UpImageResult>> responseImage = mNetService.photoVisitdetailUpload(fileByte, file.getName());

                        if (responseImage.isSuccessful() && responseImage.errorBody() == null) {
                            final BaseEntity<UpImageResult> model = responseImage.body();
                            if (model.getCode() == 1) {
                                upImages.add(model.getObject().getPicturePath());
                                continue;
                            }
                        }
                    } catch (IOException e) {
                        return UP_IMAGE_FIAL;
                    }
                    // a rejected upload stops the uploads and abandons the save
                    return UP_IMAGE_FIAL;
                }

                // Same comma join as for the extra photos, once all of the item's pictures have
                // uploaded.
                String picturePaths = "";
                for (int m = 0; m < upImages.size(); m++) {
                    if (TextUtils.isEmpty(picturePaths)) {
                        picturePaths = picturePaths + upImages.get(m);
                    } else {
                        picturePaths = picturePaths + "," + upImages.get(m);
                    }
                }

                // The polling status becomes a string by concatenation, so 1 becomes "1".
                JsonBean jsonBean = new JsonBean(""+item.getPollingStatus(),picturePaths,item.getPollingTypeId(),item.getPosition(),item.getFloor());
                resultJsonBens.add(jsonBean);
            }

            // Each item either adds one bean or returns early, so on reaching here the counts
            // match.
            if(resultJsonBens.size()!=list.size()){
                return UP_IMAGE_FIAL;
            }
            else{
                // Gson uses JsonBean's field names as keys and by default leaves out null fields.
                // One item with two photos gives
                // [{"position":"…","floor":"…","result":"1","photorul":"a,b","inspectionTypeId":7}].
                Gson gson = new Gson();
                String json = gson.toJson(resultJsonBens);

                L.i("OP",json);

                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(QuicklyPollingActivity.this, "user");

                // Passed to CompressAndUpImageTask2 through this field, not as a task parameter.
                mPollingTypesjson=json;



                return UP_IMAGE_SUCESS;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (result == UP_IMAGE_FIAL) {
                mProgressDialog.dismiss();
                showToast(getResources().getString(R.string.fail_to_up_image));
                return;
            }
            // onPostExecute runs on the main thread after doInBackground, so the second task
            // starts only after mPollingTypesjson is written. The dialog stays open across both
            // tasks.
            new CompressAndUpImageTask2(remark).execute(mExtraPhotos);

        }
    }

    /**
     * JSON for the items, written by CompressAndUpImageTask and read by CompressAndUpImageTask2.
     */
    private String mPollingTypesjson;

    /**
     * Downsamples by pixel count, then encodes as JPEG and lowers the quality in steps of 5 until
     * the bytes fit in 2048 × 1024 bytes.
     */
    private byte[] compressImage(File image){
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float maxSize = 512f  ;

        double i = w * h;
        double fa = (i / (maxSize * 1024));
        // The pixel count divided by 524288 (512 × 1024), truncated. A 4000 × 3000 photo gives
        // 12000000 / 524288 ≈ 22.9, so 22, which BitmapFactory rounds down to the power of two 16.
        // Images under 524288 pixels give 0 and decode at full size.
        newOpts.inSampleSize = (int)fa;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The loop's first pass encodes at 100 again; the quality drops to 95 only on the second
        // pass, then 90, and so on.
        int options = 100;
        // Compress by loop
        while (baos.toByteArray().length > (2048  * 1024) ) {

            // Clean up os
            baos.reset();
            // interval 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;

        }

        // The bitmap is recycled after the last encode; only the byte array leaves the method.
        bitmap.recycle();

        return baos.toByteArray();
    }

    /**
     * One item of the JSON sent with the record. Each field name becomes a key, so renaming a
     * field changes what the server receives.
     */
    class JsonBean {
        private String position;

        private String floor;

        private String result;
        /**
         * Comma-joined server paths of the item's uploaded photos.
         */
        private String photorul;
        private long inspectionTypeId;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public JsonBean(String result, String photorul, long inspectionTypeId,String position,String floor) {
            this.result = result;
            this.photorul = photorul;
            this.inspectionTypeId = inspectionTypeId;
            this.position=position;
            this.floor=floor;
        }

        public long getInspectionTypeId() {
            return inspectionTypeId;
        }

        public void setInspectionTypeId(long inspectionTypeId) {
            this.inspectionTypeId = inspectionTypeId;
        }

        public String getPhotorul() {
            return photorul;
        }

        public void setPhotorul(String photorul) {
            this.photorul = photorul;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * Draft save. It writes the adapter's items to "pollingdata", the extra photos to
     * "pollingdata2" and the remark to "pollingdata_mak". Empty lists are stored as null so
     * initView finds no draft, and then the screen closes. Once a server save has cleared isSave,
     * this does nothing.
     */
    public void zc() {
        if (isSave) {
            if (mPollingAdapter.getmPollingTypes().size() > 0) {
                PreferencesUtil.setPreferences(this, "pollingdata", mPollingAdapter.getmPollingTypes());
            } else {
                PreferencesUtil.setPreferences(this, "pollingdata", null);
            }
            if(mExtraPhotos.size()>0){
                PreferencesUtil.setPreferences(this, "pollingdata2", mExtraPhotos);
            }else{
                PreferencesUtil.setPreferences(this, "pollingdata2", null);
            }
            // The remark is stored every time, even when it is empty.
            PreferencesUtil.setPreferences(this, "pollingdata_mak", et_remark.getText().toString());
            showToast("暂存成功");
            finish();
        }
    }

    /**
     * The request body carries the customer id and the device id from getUniqueId; getContent and
     * getKey, taken from the base class, build the content and key that go out with the user id.
     */
    private void findCustomerFloorByCustomerId(final String customerId){
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mProgressDialog.show();
        mBaseNetService.findCustomerFloorByCustomerId(QuicklyPollingActivity.this, baserUserObj.getUserId(), content,
                key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Object date, int todo) {

                        // Decrypts the response with AES128Util, using getMD5String16 of the user
                        // id and the user's public key, then parses it as a FloorVo list.
                        String decrypt = AES128Util.Decrypt(date.toString(),
                                MD5Util.getMD5String16(baserUserObj.getUserId()),
                                baserUserObj.getPublicKey());
                        floorVos.clear();
                        floorVos.addAll((List<FloorVo>) (new JsonUtil().fromJsonList(decrypt, FloorVo.class)));
                        // Positions are requested only after the floors arrive, because the
                        // adapter built in that callback takes both lists. The dialog stays open
                        // between the two requests.
                        findCustomerpositionBycustomerId(customerId);
                    }

                    @Override
                    public void onFail(int todo, String message) {
                        // A failure here ends the chain, so mPollingAdapter stays null and the
                        // add, save and draft clicks do nothing.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void loginFail(int code) {
                        mProgressDialog.dismiss();
                    }
                });
    }

    private void findCustomerpositionBycustomerId(final String customerId){
        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", customerId);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findCustomerpositionBycustomerId(QuicklyPollingActivity.this, baserUserObj.getUserId(), content,
                key, 1, new BaseTask.ResponseListener() {
                    @Override
                    public void onStart(int todo) {
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Object date, int todo) {
                        mProgressDialog.dismiss();
                        String decrypt = AES128Util.Decrypt(date.toString(),
                                MD5Util.getMD5String16(baserUserObj.getUserId()),
                                baserUserObj.getPublicKey());
                        positionVos.clear();
                        positionVos.addAll((List<PositionVo>)(new JsonUtil().fromJsonList(decrypt, PositionVo.class)));
                        // The adapter is created only here, from the item list, the filtered
                        // types, the photo listener and both location lists.
                        mPollingAdapter = new PollingAdapter(QuicklyPollingActivity.this, mPollingTypes, newTypes, onAddPicClickListener, new ItemTouchListener() {
                            @Override
                            public void onItemClick(String orderId) {

                            }

                            @Override
                            public void onLeftMenuClick(String orderId) {

                            }
                            @Override
                            public void onRightMenuClick(final PollingTypeItem item) {
                                // Deletion asks for confirmation first. Only enter removes
                                // anything, taking out the first element equal to item.
                                EnterDialog dialogFragment = EnterDialog.newInstance(getSupportFragmentManager(), "确认删除该项吗？");
                                dialogFragment.setOnclickListener(new EnterDialog.DialogOnclickListener() {
                                    @Override
                                    public void cancel(EnterDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void enter(EnterDialog dialog) {
                                        dialog.dismiss();
                                        mPollingTypes.remove(item);
                                        mPollingAdapter.notifyDataSetChanged();
                                    }
                                });
                                dialogFragment.show();
                                return;
                            }
                        },floorVos,positionVos);

                        // When there are no positions, the adapter is told there is no address
                        // data.
                        if(positionVos.size()==0){
                            isAddress=false;
                            mPollingAdapter.setAddress(false);
                        }else {
                            mPollingAdapter.setAddress(true);
                        }

                        mPollingAdapter.setListener(QuicklyPollingActivity.this);
                        mRecyclerView.setAdapter(mPollingAdapter);



                    }

                    @Override
                    public void onFail(int todo, String message) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void loginFail(int code) {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Handles the server's answer to saveQuickVisitdetail, which is the end of the two-task save.
     */
    class SaveResponeListener implements BaseTask.ResponseListener<Visitdetail> {

        @Override
        public void onStart(int todo) {}

        @Override
        public void onSuccess(Visitdetail visitdetail, int todo) {
            // Clears all three draft keys. The remark key gets "" instead of null, which initView
            // restores as an empty remark.
            PreferencesUtil.setPreferences(QuicklyPollingActivity.this, "pollingdata", null);
            PreferencesUtil.setPreferences(QuicklyPollingActivity.this, "pollingdata2", null);
            PreferencesUtil.setPreferences(QuicklyPollingActivity.this, "pollingdata_mak", "");
            // Stops zc from writing a new draft after this save.
            isSave = false;
            showToast("保存成功");
            mProgressDialog.dismiss();
            // Posts this exact string on the default EventBus, so any subscriber that compares
            // against it needs the same text.
            EventBus.getDefault().post("data_change_action_for_OnSiteInspection");
            finish();
        }

        @Override
        public void onFail(int todo, String message) {

            // Shows the server's message. The items, photos and stored draft are untouched, so the
            // user can try again.
            mProgressDialog.dismiss();
            showToast(message);
        }

        @Override
        public void loginFail(int code) {

            mProgressDialog.dismiss();
            showDialogForError(code);

        }
    }

    class FindTypeResponeListener implements BaseTask.ResponseListener<List<InspectionType>> {

        @Override
        public void onStart(int todo) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomDialog(QuicklyPollingActivity.this);
            }
            mProgressDialog.show();
        }

        @Override
        public void onSuccess(List<InspectionType> inspectionTypes, int todo) {
            mProgressDialog.dismiss();
            // mTypes is reset on every success, even an empty one. newTypes is refilled only when
            // types arrive, and it defaults to issue type "0", the picker's first option.
            mTypes.clear();
            if (inspectionTypes != null && inspectionTypes.size() > 0) {
                mTypes.addAll(inspectionTypes);
                newTypes.clear();
                for(int i=0;i<mTypes.size();i++){
                    if(mTypes.get(i).getIssueType().equals("0")){
                        newTypes.add(mTypes.get(i));
                    }
                }
            }

        }

        @Override
        public void onFail(int todo, String message) {
            mProgressDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            // Login failures go through the base class's showDialogForError with the code.
            mProgressDialog.dismiss();
            showDialogForError(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
