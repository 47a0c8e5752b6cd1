/*
 * Shows one finished inspection visit: customer and employee names, the closing remark, a 5-column
 * grid of the visit's photos, a list of checked items and a five-icon grade. The visit record, the
 * comma-separated photo string and the remark arrive as intent extras from the list screen.
 * initView fills the static parts at once and then requests the inspection type list. Only a
 * non-empty type list leads FindTypeResponeListener to call getData, which fetches the visit's
 * item rows so that each row's type id can be matched to a type name. Rows become PollingTypeItem
 * entries in mPollingTypes, the list the item adapter was given.
 */
package com.zenmelia.seedling.activity.management;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageXieTongAdapter;
import com.zenmelia.seedling.adpter.PollingInfoAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.InspectionType;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.PollingTypeItem;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VisitDetailItems;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PollingInfoAcitivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView itemRecyclerView;
    private PollingInfoAdapter pollingInfoAdapter;
    private TextView inspectionNameTextView;
    private TextView customerNameTextView;
    /**
     * Visit record from the "visitdetail" extra; initView reads its names, getData reads its tid
     * and grade, and getData may write a default grade back into it.
     */
    private AttendanceVo visitdetail;
    private List<VisitDetailItems> visitDetailItems = new ArrayList<>();
    private NetSerivce mNetService;
    private SwipeMenuRecyclerView mRecyclerView;
    private GridImageXieTongAdapter gridImageXieTongAdapter;
    /**
     * Photos of the whole visit, parsed from the "good" extra; the grid adapter and the preview
     * click handler read this same list, so its order decides which photo opens for a tapped cell.
     */
    private List<NetImage> mNetImageList = new ArrayList<>();
    /**
     * Rows shown by the item adapter, which holds this list instance; getData only appends to it.
     */
    private List<PollingTypeItem> mPollingTypes = new ArrayList<>();
    /**
     * Created lazily in FindTypeResponeListener.onStart and dismissed in its onSuccess and onFail.
     */
    private CustomDialog mProgressDialog = null;
    /**
     * Keeps the empty default when the extra is absent.
     */
    private String finishRemark = "";
    private TextView et_remark;
    /**
     * Replaced by the server's type list before getData runs; getData looks up each row's type
     * name here.
     */
    private List<InspectionType> inspectionTypes = new ArrayList<>();
    private String goodUrl;
    /**
     * Five grade icons; getData highlights one of them for grades 1 to 5.
     */
    private ImageView start1, start2, start3, start4, start5;

    @Override
    public int getLayoutId() {
        return R.layout.act_polling_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.polling_info, this);
        // The extra is read only when no visit is set yet.
        if (visitdetail == null) {
            visitdetail = (AttendanceVo) getIntent().getSerializableExtra("visitdetail");
        }
        if (getIntent().getStringExtra("good") != null) {
            goodUrl = getIntent().getStringExtra("good");
        }
        if (getIntent().getStringExtra("finishRemark") != null) {
            finishRemark = getIntent().getStringExtra("finishRemark");
        }
        customerNameTextView = findViewById(R.id.customerNameTextView);
        inspectionNameTextView = findViewById(R.id.inspectionNameTextView);
        // visitdetail must be non-null here; without the "visitdetail" extra these calls throw
        // NullPointerException.
        customerNameTextView.setText(visitdetail.getCustomerName());
        inspectionNameTextView.setText(visitdetail.getEmployeeName());
        et_remark = findViewById(R.id.et_remark);
        if (finishRemark != null) {
            et_remark.setText(finishRemark);
        }

        mRecyclerView = findViewFromId(R.id.recyclerView);
        // Vertical list layout; it goes to itemRecyclerView below, while the 5-column grid goes to
        // the photo view mRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        itemRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLayoutManager(manager);

        if (goodUrl != null && !"".equals(goodUrl)) {
            // A value such as "a.jpg,b.jpg" yields two NetImage entries; a null or empty extra
            // leaves the grid empty.
            String[] strs_img = goodUrl.split(",");
            mNetImageList.clear();
            for (int i = 0, len = strs_img.length; i < len; i++) {
                mNetImageList.add(new NetImage(strs_img[i].toString()));
            }
        }
        gridImageXieTongAdapter = new GridImageXieTongAdapter(this);
        gridImageXieTongAdapter.setList(mNetImageList);
        mRecyclerView.setAdapter(gridImageXieTongAdapter);
        gridImageXieTongAdapter.setOnItemClickListener(new GridImageXieTongAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                List<LocalMedia> temps = new ArrayList<>();
                if (mNetImageList != null && mNetImageList.size() > 0) {
                    for (NetImage tempImage : mNetImageList) {
                        // Preview needs full addresses, so each stored path gets the server_url
                        // string resource and "mmglpt/" in front; getData's item pictures use
                        // their URLs without this prefix.
                        temps.add(new LocalMedia(getString(R.string.server_url) + "mmglpt/" + tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                    }
                }
                if (temps.size() > 0) {
                    // position indexes temps, which was built from mNetImageList in grid order, so
                    // it selects the tapped photo; only image entries open the external preview.
                    int mediaType = PictureMimeType.pictureToVideo(temps.get(position).getPictureType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(PollingInfoAcitivity.this).externalPicturePreview(position, temps);
                            break;
                    }
                }

            }
        });
        mNetService = new NetSerivce(this);
        pollingInfoAdapter = new PollingInfoAdapter(this, mPollingTypes, null);
        itemRecyclerView.setAdapter(pollingInfoAdapter);
        // Starts the chained load: the type list is fetched first, and its success callback starts
        // getData.
        findInspectionTypeList();
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);
    }


    /**
     * Fetches this visit's item rows and turns each into a PollingTypeItem with floor, position,
     * pictures, result label and type name, then shows the visit grade on the icons. It needs
     * inspectionTypes filled first, otherwise no type name matches. Integer.parseInt throws
     * NumberFormatException if the stored user id is not numeric.
     */
    private void getData() {
        mNetService.findVisitDetailItemsList(this, (int) visitdetail.getTid(), Integer.parseInt(baserUserObj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object o, int todo) {
                visitDetailItems = (List<VisitDetailItems>) o;
                Log.e("eeee", o.toString());
                // Each row becomes one new entry appended to mPollingTypes, so a second call would
                // add the rows again.
                for (VisitDetailItems i : visitDetailItems) {
                    PollingTypeItem item = new PollingTypeItem();
                    List<NetImage> itemImages = new ArrayList<>();

                    item.setFloor(i.getFloor());
                    item.setPosition(i.getPosition());
                    // A row without a photo string leaves the item's pictures unset; otherwise
                    // "x.jpg,y.jpg" gives two LocalMedia entries holding the stored URLs as they
                    // are.
                    if (i.getPhotorul() != null) {
                        String[] strs_img = i.getPhotorul().split(",");
                        for (int j = 0, len = strs_img.length; j < len; j++) {
                            itemImages.add(new NetImage(strs_img[j]));
                        }
                        List<LocalMedia> temps = new ArrayList<>();
                        if (itemImages.size() > 0) {
                            for (NetImage tempImage : itemImages) {
                                temps.add(new LocalMedia(tempImage.getUrl(), 0, PictureConfig.TYPE_IMAGE, ""));
                            }
                        }
                        item.setPictures(temps);
                    }

                    // The result code ("0", "1" or "2") gives the result label; any other code
                    // leaves it unset.
                    if (i.getResult().equals("0")) {
                        item.setPollingResult("一般");
                    }
                    if (i.getResult().equals("1")) {
                        item.setPollingResult("严重");
                    }
                    if (i.getResult().equals("2")) {
                        item.setPollingResult("较差");
                    }
                    // Every type is scanned without a break, so if two types share a tid the last
                    // name wins; no match leaves the name unset. getInspectionTypeId() is unboxed
                    // here, so a null id throws NullPointerException.
                    for (InspectionType inspectionType : inspectionTypes) {
                        if (inspectionType.getTid() == i.getInspectionTypeId().longValue()) {
                            item.setPollingTypeName(inspectionType.getName());
                        }
                    }
                    mPollingTypes.add(item);
                    // The adapter is notified after each appended row, so the list redraws once
                    // per row.
                    pollingInfoAdapter.notifyDataSetChanged();
                }
                // A missing grade is stored back into visitdetail as 3.
                if (visitdetail.getGrade() == null) {
                    visitdetail.setGrade(3d);
                }
                // intValue truncates, so a grade of 4.8 selects case 4. The chosen icon gets its
                // style1 image and the rest get style2: grade 1 marks start1, 2 marks start2, 3
                // marks start5, 4 marks start3 and 5 marks start4. Any other value leaves the
                // icons as the layout set them.
                switch (visitdetail.getGrade().intValue()) {
                    case 1:
                        start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style1);
                        start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                        start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                        start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                        start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
                        break;
                    case 2:
                        start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                        start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style1);
                        start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                        start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                        start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
                        break;
                    case 3:
                        start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                        start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                        start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                        start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                        start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style1);
                        break;
                    case 4:
                        start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                        start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                        start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style1);
                        start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style2);
                        start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
                        break;
                    case 5:
                        start1.setImageResource(R.mipmap.pingjia_biaoqing_buman_style2);
                        start2.setImageResource(R.mipmap.pingjia_biaoqing_yiban_style2);
                        start3.setImageResource(R.mipmap.pingjia_biaoqing_manyi_style2);
                        start4.setImageResource(R.mipmap.pingjia_biaoqing_chaozan_style1);
                        start5.setImageResource(R.mipmap.pingjia_biaoqing_yibanmanyi_style2);
                        break;
                }
            }

            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void loginFail(int code) {

            }
        });
    }

    /**
     * Loads the inspection types for the user saved in preferences under "user", creating the
     * service if initView has not set one yet. The user's vendor id and user id must parse as
     * integers.
     */
    private void findInspectionTypeList() {
        if (mNetService == null) {
            mNetService = new NetSerivce(this);
        }
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findInspectionTypeList(0, 12233421, Integer.parseInt(userObj.getVendorId()), Integer.parseInt(userObj.getUserId()), userObj.getName(), new FindTypeResponeListener());
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }


    /**
     * Drives the first loading step: it shows the progress dialog on start, hides it on success or
     * failure, and stores a non-empty type list before calling getData. A null or empty list ends
     * the chain, so no item rows load.
     */
    class FindTypeResponeListener implements BaseTask.ResponseListener<List<InspectionType>> {

        @Override
        public void onSuccess(List<InspectionType> inspectionTypes1, int todo) {

            // Relies on onStart having created the dialog.
            mProgressDialog.dismiss();
            if (inspectionTypes1 != null && inspectionTypes1.size() > 0) {
                inspectionTypes = inspectionTypes1;
                getData();
            }
        }

        @Override
        public void onFail(int todo, String message) {
            mProgressDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
        }

        @Override
        public void onStart(int todo) {
            // The dialog is reused across calls; only the first start creates it.
            if (mProgressDialog == null)
                mProgressDialog = new CustomDialog(PollingInfoAcitivity.this);
            mProgressDialog.show();
        }
    }
}
