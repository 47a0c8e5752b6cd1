/*
 * Screen for building and saving a plant change form for one customer's warehouse positions.
 * Positions come from intent extras, from EventBus events sent by picker screens, or from a server
 * form loaded by tid. Most edits change selectCustomerstorehousePositions and then rebuild
 * positionList with getData; price, delete and add edits change positionList alone. The index
 * fields set by row taps decide which item later picker results apply to. Saving goes to the
 * server at once, or, once a photo has been taken, uploads all item photos on an AsyncTask first.
 * editType and sheheType choose the endpoint.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.activity.warehouse.SelectWarehouseBotanyActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.adpter.BigChangeEditAdapter;
import com.zenmelia.seedling.adpter.GridImageChangeAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CauseVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.CustomerstorehouseItem;
import com.zenmelia.seedling.modle.CustomerstorehousePosition;
import com.zenmelia.seedling.modle.CustomerstorehouseSubItem;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.GoodsTwoVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.PlantChangeForBig;
import com.zenmelia.seedling.modle.PlantChangeItem;
import com.zenmelia.seedling.modle.PlantChangePosition;
import com.zenmelia.seedling.modle.PlantChangeSubItem;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.ButtonUtils;
import com.zenmelia.seedling.utils.FileUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Screen for editing a plant change form. It keeps two parallel views of the same data:
 * selectCustomerstorehousePositions holds the positions as picked from the warehouse, and
 * positionList holds the form shape that the adapter and the server use. getData turns the first
 * into the second, and setData does the reverse.
 */
public class BigChangeEditActivity extends BaseActivity implements View.OnClickListener, BigChangeEditAdapter.OnDeleteItemListener, BigChangeEditAdapter.OnCheckChangeListener {
    /**
     * Result codes returned by CompressAndUpImageTask.doInBackground. onPostExecute acts only on
     * UP_IMAGE_FIAL; after a success the save that the task started closes the dialog.
     */
    public static final int UP_IMAGE_SUCESS = 16775850;
    public static final int UP_IMAGE_FIAL = 16776123;
    public static final int LOGIN_ERROR = 16776124;
    private XRecyclerView mRecyclerview;
    private TextView rightTextView;
    private TextView tvCustomer;
    private TextView tvReport;
    private TextView tvStatus;
    private LinearLayout rlAdd;
    private BigChangeEditAdapter bigChangeEditAdapter;
    private List<String> statusList = new ArrayList<>();
    private List<PlantChangeItem> itemList = new ArrayList<>();
    /**
     * Position and item indexes of the row last tapped for cause, change type or old plant.
     * onClick sets them from the view tag "i,j", and the picker callback and the 原因列表 and 选择植物
     * events read them later. They must still point at the same row when those results arrive.
     */
    private int index1, index2;
    /**
     * Its indexes match positionList one to one, because getData builds one form position per
     * entry and one form item per entry item, in the same order. onDelete, onActivityResult, the
     * cause event and the photo task all index both lists with the same pair.
     */
    private List<CustomerstorehousePosition> selectCustomerstorehousePositions = new ArrayList<>();
    /**
     * Order matters: the picker stores changeType as the chosen index plus 3, so the first entry
     * gives 3 and the second gives 4. getData treats 3 as the default.
     */
    private List<String> types = new ArrayList<>();
    private OptionsPickerView pvType;
    private CustomerVo customerVo;
    /**
     * Report employee id, taken from the 汇报对象 event or from the loaded form. Every submit path
     * stops with a toast while it is null; the draft save offered on exit does not check it.
     */
    private String huibao_id;
    /**
     * Together with indexpatter, marks the item whose camera was opened, so that onActivityResult
     * can write the pictures back to that item in both lists.
     */
    private int index0;
    private int indexpatter;
    /**
     * Each time this field is reassigned, the same list is also set on plantChangeVo. Item edits
     * made through it therefore reach the form that is sent.
     */
    private List<PlantChangePosition> positionList = new ArrayList<>();
    /**
     * Form that is sent to the server. initView creates it, and findPlantChangeByTid replaces it
     * wholesale with the server copy. A non-null isCommit makes getData carry its tid and the
     * position and item tids into rebuilt forms.
     */
    private PlantChangeForBig plantChangeVo;
    /**
     * When set, the add row opens SelectWarehouseBotanyActivity for this warehouse instead of
     * WarehouseInfoActivity.
     */
    private String storehouseId;
    private LinearLayout llSamePrice;
    private ImageView ivSamePrice;
    private EditText edRemark;
    private CustomDialog customDialog;
    /**
     * Set to 1 only by the audit save; every other save path resets it to 0. After uploading,
     * CompressAndUpImageTask reads it to decide whether createOrUpdatePlantChangeForAPP gets an
     * audit status.
     */
    private int sheheType = 0;
    private String editType;
    private LinearLayout llAuditSave;
    private TextView tvAuditSave;
    private TextView tvSave;
    private String tid;
    /**
     * Built in a field initializer, so it belongs to the main thread's looper and its toasts run
     * there even when a save is started off that thread. What 1 asks the user to choose a change
     * cause; what 2 asks for the replacement plant.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                showToast("请选择更换原因");
            } else if (message.what == 2) {
                showToast("请选择更换后植物");
            }
            return false;
        }
    });
    /**
     * Item whose camera was last opened. Once set it is never cleared, so every later save goes
     * through CompressAndUpImageTask, which uploads pictures for all items, not just this one.
     */
    private CustomerstorehouseItem item;
    /**
     * i and patter index selectCustomerstorehousePositions. The item's current pictures are passed
     * as the preselection, and the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageChangeAdapter.onAddPicClickListener onAddPicClickListener = new GridImageChangeAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int i, int patter) {
            item = selectCustomerstorehousePositions.get(i).getItemList().get(patter);
            index0 = i;
            indexpatter = patter;
            PictureSelector.create(BigChangeEditActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160).withAspectRatio(1, 1)
                    .selectionMedia(selectCustomerstorehousePositions.get(i).getItemList().get(patter).getPictures())
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_big_change_edit;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "植物更换", this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        tvCustomer = findViewById(R.id.tv_customer);
        tvReport = findViewById(R.id.tv_report);
        tvStatus = findViewById(R.id.tv_status);
        mRecyclerview = findViewById(R.id.mXRecyclerView);
        rlAdd = findViewById(R.id.rl_add);
        edRemark = findViewById(R.id.ed_remark);
        tvCustomer.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
        statusList.add("完成");
        statusList.add("未完成");

        // mRecyclerview is looked up again here under the mRecyclerview id. This second view is
        // the one that receives the layout manager, the adapter and all later list updates.
        mRecyclerview = findViewById(R.id.mRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull refresh and load more are switched off above; if either state starts anyway, the
        // listener ends it at once.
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
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setNestedScrollingEnabled(false);
        // Positions handed in by the starting screen are converted with getData before the adapter
        // exists, so the adapter starts with the filled positionList. This block also needs the
        // customerVo extra, because the text view and getData read customerVo at once.
        if (getIntent().getSerializableExtra("selectCustomerstorehousePositions") != null) {
            selectCustomerstorehousePositions = (List<CustomerstorehousePosition>) getIntent().getSerializableExtra("selectCustomerstorehousePositions");
            storehouseId = getIntent().getStringExtra("storehouseId");
            if (plantChangeVo == null) {
                plantChangeVo = new PlantChangeForBig();
            }
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId("" + customerVo.getTid());
            PlantChangeForBig forBig = getData(selectCustomerstorehousePositions);
            positionList = forBig.getPositionList();
            plantChangeVo.setPositionList(positionList);
        }
        // The adapter keeps this list. Later code swaps lists with setListVos, or builds a new
        // adapter as the 选择仓库1 event does.
        bigChangeEditAdapter = new BigChangeEditAdapter(this, this, positionList);
        mRecyclerview.setAdapter(bigChangeEditAdapter);
        bigChangeEditAdapter.setOnCheckChangeListener(this);
        bigChangeEditAdapter.setOnDeleteItemListener(this);
        types.add("植物更换");
        types.add("退货");
        // Writes the chosen type and its label to the item at index1/index2 of the selection, then
        // rebuilds positionList from scratch. Example: picking the second entry stores changeType
        // "4" with label 退货.
        pvType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectCustomerstorehousePositions.get(index1).getItemList().get(index2).setChangeType((options1 + 3) + "");
                selectCustomerstorehousePositions.get(index1).getItemList().get(index2).setChangeTypeStr(types.get(options1));
                PlantChangeForBig forBig = getData(selectCustomerstorehousePositions);
                positionList = forBig.getPositionList();
                plantChangeVo.setPositionList(positionList);
                bigChangeEditAdapter.setListVos(positionList);
            }
        }).build();
        customDialog = new CustomDialog(this);
        pvType.setPicker(types, null, null);
        // A customer held by the base activity replaces customerVo for the name and for later
        // saves. Saves set customerId from customerVo, so they follow this choice, but
        // plantChangeVo's customerId is left as it was until then.
        if (mBaseCustomerVo != null) {
            customerVo = mBaseCustomerVo;
            tvCustomer.setText(customerVo.getName());
        }
        bigChangeEditAdapter.setOnAddPicClickListener(onAddPicClickListener);
        // The load runs asynchronously. The rest of initView finishes first, and the callback
        // later replaces plantChangeVo, positionList, the customer and the report employee.
        if (getIntent().getStringExtra("tid") != null) {
            findPlantChangeByTid(getIntent().getStringExtra("tid"));
        }
        llSamePrice = findViewById(R.id.ll_same_price);
        ivSamePrice = findViewById(R.id.iv_same_price);
        llSamePrice.setOnClickListener(this);
        // A form created here starts as a draft (isCommit "0"). getData then keeps tids and sets
        // maxChangeNum to 100. A form already created by the positions block has no isCommit, so
        // getData does neither.
        if (plantChangeVo == null) {
            plantChangeVo = new PlantChangeForBig();
            plantChangeVo.setIsCommit("0");
        }
        // A storehouseId extra must come with a customerVo extra, since the customer's name is
        // read straight away.
        if (getIntent().getStringExtra("storehouseId") != null) {
            storehouseId = getIntent().getStringExtra("storehouseId");
            if (plantChangeVo == null) {
                plantChangeVo = new PlantChangeForBig();
            }
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId("" + customerVo.getTid());
        }
        // Both key spellings are read. When both are present, the "CustomerVo" block runs last,
        // and its customer wins for customerVo, the name shown and customerId.
        if (getIntent().getSerializableExtra("customerVo") != null) {
            if (plantChangeVo == null) {
                plantChangeVo = new PlantChangeForBig();
            }
            customerVo = (CustomerVo) getIntent().getSerializableExtra("customerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId("" + customerVo.getTid());
        }
        if (getIntent().getSerializableExtra("CustomerVo") != null) {
            if (plantChangeVo == null) {
                plantChangeVo = new PlantChangeForBig();
            }
            customerVo = (CustomerVo) getIntent().getSerializableExtra("CustomerVo");
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId("" + customerVo.getTid());
        }
        llAuditSave = findViewById(R.id.ll_audit_save);
        tvAuditSave = findViewById(R.id.tv_audit_save);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        tvAuditSave.setOnClickListener(this);
        // An "editType" extra switches saving to createOrUpdatePlantChangeForAPP and shows the
        // audit/save row.
        if (getIntent().getStringExtra("editType") != null) {
            editType = getIntent().getStringExtra("editType");
            tid = getIntent().getStringExtra("tid");
        }
        if (editType != null) {
            llAuditSave.setVisibility(View.VISIBLE);
        } else {
            llAuditSave.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for every tap. The tv_cause, tv_change_type and rl_old cases read a
     * "position,item" tag from the tapped view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                // The prompt appears only when positionList is non-empty; otherwise the screen
                // closes at once.
                if (positionList != null && positionList.size() > 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("系统提示")
                            .setMessage("您的植物更换单还未保存，是否暂存？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Draft save: isCommit "0" lets savePlantChangeForBig skip the
                                    // cause check, and no report employee is needed. finishStatus
                                    // is still sent as "1".
                                    plantChangeVo.setIsCommit("0");
                                    // The current user is set as employee only when the form has
                                    // no tid yet; a form loaded from the server keeps whatever
                                    // employee id it already has.
                                    if (StringUtils.isEmpty(plantChangeVo.getTid())) {
                                        plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
                                    }
                                    plantChangeVo.setCustomerId("" + customerVo.getTid());
                                    plantChangeVo.setStorehouseId(storehouseId);
                                    plantChangeVo.setIsmi(getUniqueId());
                                    plantChangeVo.setFinishStatus("1");
                                    plantChangeVo.setRemarks(edRemark.getText().toString());
                                    sheheType = 0;
                                    // With no photo taken, the form is saved directly. Otherwise
                                    // the task uploads the photos first and then starts the save
                                    // itself.
                                    if (item == null) {
                                        savePlantChangeForBig(plantChangeVo);
                                    } else {
                                        CompressAndUpImageTask task = new CompressAndUpImageTask(plantChangeVo);
                                        task.execute(selectCustomerstorehousePositions);
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining drops the unsaved edits and closes the screen.
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();

                } else {
                    finish();
                }
                break;
            case R.id.tv_customer:
                // The chosen customer comes back through the 客户列表 EventBus event, not through an
                // activity result.
                startActivity(new Intent(this, ClienteleActivity.class));
                break;
            case R.id.tv_report:
                // The chosen employee comes back as an EventListObj with action 汇报对象.
                Intent intentpeople = new Intent(this, CompanyPersonnelActivity.class);
                intentpeople.putExtra("type", "汇报对象");
                startActivity(intentpeople);
                break;
            case R.id.rl_add:
                // A customer is required because both targets need it: its tid and name for
                // WarehouseInfoActivity, and getData reads its tid when the picked positions come
                // back through EventBus.
                if (customerVo == null) {
                    showToast("请选择客户");
                    return;
                }
                if (storehouseId != null) {
                    Intent intent = new Intent(this, SelectWarehouseBotanyActivity.class);
                    intent.putExtra("storehouseId", storehouseId);
                    intent.putExtra("ifChange", "true");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, WarehouseInfoActivity.class);
                    intent.putExtra("customerid", "" + customerVo.getTid());
                    intent.putExtra("customer", customerVo.getName());
                    intent.putExtra("customerVo", customerVo);
                    startActivity(intent);
                }
                break;
            case R.id.ll_same_price:
                // Toggles samePrice between 0 and 1 on the form, and setSame pushes the same value
                // to every position and item. The icon follows the new state.
                if (plantChangeVo != null) {
                    if (plantChangeVo.getSamePrice() == 0) {
                        plantChangeVo.setSamePrice(1);
                        ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_yixuan);
                        setSame(1);
                    } else {
                        plantChangeVo.setSamePrice(0);
                        ivSamePrice.setImageResource(R.mipmap.ico_bianjibaojidan_weixuan);
                        setSame(0);
                    }
                }
                break;
            case R.id.rightTextView:
                // Submit requires a report employee and at least one selected position. isCommit
                // "1" makes savePlantChangeForBig require cause ids on every item.
                sheheType = 0;
                if (huibao_id == null) {
                    showToast("请选择汇报对象");
                    return;
                }
                if (selectCustomerstorehousePositions.size() > 0) {
                    plantChangeVo.setIsCommit("1");
                    if (StringUtils.isEmpty(plantChangeVo.getTid())) {
                        plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
                    }
                    plantChangeVo.setCustomerId("" + customerVo.getTid());
                    plantChangeVo.setStorehouseId(storehouseId);
                    plantChangeVo.setIsmi(getUniqueId());
                    plantChangeVo.setFinishStatus("1");
                    plantChangeVo.setRemarks(edRemark.getText().toString());
                    if (huibao_id != null) {
                        plantChangeVo.setReportEmployeeId(huibao_id);
                    }
                    // With no photo taken, this saves through savePlantChangeForBig even when
                    // editType is set; only the photo task looks at editType.
                    if (item == null) {
                        savePlantChangeForBig(plantChangeVo);
                    } else {
                        CompressAndUpImageTask task = new CompressAndUpImageTask(plantChangeVo);
                        task.execute(selectCustomerstorehousePositions);
                    }
                } else {
                    showToast("请选择要更换的植物");
                    return;
                }

                break;
            case R.id.tv_save:
                sheheType = 0;
                if (huibao_id == null) {
                    showToast("请选择汇报对象");
                    return;
                }
                if (selectCustomerstorehousePositions.size() > 0) {
                    // Same as the title's submit, except that positionList is first set on
                    // plantChangeVo explicitly.
                    plantChangeVo.setPositionList(positionList);
                    plantChangeVo.setIsCommit("1");
                    if (StringUtils.isEmpty(plantChangeVo.getTid())) {
                        plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
                    }
                    plantChangeVo.setCustomerId("" + customerVo.getTid());
                    plantChangeVo.setStorehouseId(storehouseId);
                    plantChangeVo.setIsmi(getUniqueId());
                    plantChangeVo.setFinishStatus("1");
                    plantChangeVo.setRemarks(edRemark.getText().toString());
                    if (huibao_id != null) {
                        plantChangeVo.setReportEmployeeId(huibao_id);
                    }
                    if (item == null) {
                        savePlantChangeForBig(plantChangeVo);
                    } else {
                        CompressAndUpImageTask task = new CompressAndUpImageTask(plantChangeVo);
                        task.execute(selectCustomerstorehousePositions);
                    }
                } else {
                    showToast("请选择要更换的植物");
                    return;
                }
                break;
            case R.id.tv_audit_save:
                // Repeated taps are dropped, because without photos the audit save goes straight
                // to the server.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_audit_save)) {
                    return;
                }
                sheheType = 1;
                if (huibao_id == null) {
                    showToast("请选择汇报对象");
                    return;
                }
                if (selectCustomerstorehousePositions.size() > 0) {
                    plantChangeVo.setIsCommit("1");
                    if (StringUtils.isEmpty(plantChangeVo.getTid())) {
                        plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
                    }
                    plantChangeVo.setCustomerId("" + customerVo.getTid());
                    plantChangeVo.setStorehouseId(storehouseId);
                    plantChangeVo.setIsmi(getUniqueId());
                    plantChangeVo.setFinishStatus("1");
                    plantChangeVo.setRemarks(edRemark.getText().toString());
                    if (huibao_id != null) {
                        plantChangeVo.setReportEmployeeId(huibao_id);
                    }
                    // Without photos, the audit goes straight to createOrUpdatePlantChangeForAPP
                    // with audit status "1". With photos, the task uses that call only when
                    // editType is set, and savePlantChangeForBig otherwise.
                    if (item == null) {
                        createOrUpdatePlantChangeForAPP("1", "1");
                    } else {
                        CompressAndUpImageTask task = new CompressAndUpImageTask(plantChangeVo);
                        task.execute(selectCustomerstorehousePositions);
                    }
                } else {
                    showToast("请选择要更换的植物");
                    return;
                }
                break;
            case R.id.tv_cause:
                // The tag holds "position,item"; for example "2,0" gives index1 2 and index2 0.
                // The chosen causes come back as the 原因列表 event handled in onEventMainThread2.
                index1 = Integer.parseInt(("" + v.getTag()).split(",")[0]);
                index2 = Integer.parseInt(("" + v.getTag()).split(",")[1]);
                Intent intentcause = new Intent(this, ChangeSelectCauseListActivity.class);
                startActivity(intentcause);
                break;
            case R.id.tv_change_type:
                index1 = Integer.parseInt(("" + v.getTag()).split(",")[0]);
                index2 = Integer.parseInt(("" + v.getTag()).split(",")[1]);
                // The picker's select callback applies the choice to the item that these indexes
                // point at.
                pvType.show();
                break;
            case R.id.rl_old:
                // Only records the indexes. The 选择植物 event reads them later to replace that item's
                // replacement plants.
                index1 = Integer.parseInt(("" + v.getTag()).split(",")[0]);
                index2 = Integer.parseInt(("" + v.getTag()).split(",")[1]);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the title's back button. super.onKeyDown is not called for this
            // key, so the screen closes only through the finish() calls here or in the save
            // callbacks.
            if (positionList != null && positionList.size() > 0) {
                new AlertDialog.Builder(this)
                        .setTitle("系统提示")
                        .setMessage("您的植物更换单还未保存，是否暂存？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                plantChangeVo.setIsCommit("0");
                                if (StringUtils.isEmpty(plantChangeVo.getTid())) {
                                    plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
                                }
                                plantChangeVo.setCustomerId("" + customerVo.getTid());
                                plantChangeVo.setStorehouseId(storehouseId);
                                plantChangeVo.setIsmi(getUniqueId());
                                plantChangeVo.setFinishStatus("1");
                                plantChangeVo.setIsCommit("0");
                                plantChangeVo.setRemarks(edRemark.getText().toString());
                                sheheType = 0;
                                if (item == null) {
                                    savePlantChangeForBig(plantChangeVo);
                                } else {
                                    CompressAndUpImageTask task = new CompressAndUpImageTask(plantChangeVo);
                                    task.execute(selectCustomerstorehousePositions);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every EventObj reaches both this method and onEventMainThread2, since both subscribe to the
     * same type. Each method acts only on its own action strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("客户列表")) {
            // plantChangeVo must already exist. The form's customerId follows the newly picked
            // customer, but positionList is not rebuilt.
            customerVo = (CustomerVo) message.getObj();
            tvCustomer.setText(customerVo.getName());
            plantChangeVo.setCustomerId("" + customerVo.getTid());
        } else if (message.getAction().equals("客户仓库更换植物选择仓库1")) {
            // Merges picked positions into the selection. A position not yet present is appended
            // whole. For one already present, incoming items whose tid is new are appended.
            // Example: an existing position holds item tid "5" with goods 10; an incoming copy
            // with item "5" holding goods 10 adds nothing, and an incoming item "6" is appended.
            List<CustomerstorehousePosition> positions = (List<CustomerstorehousePosition>) message.getObj();
            for (int i = 0; i < positions.size(); i++) {
                boolean selected = true;
                for (int j = 0; j < selectCustomerstorehousePositions.size(); j++) {
                    // Positions match when position, ridgepole and tower are all equal.
                    if (selectCustomerstorehousePositions.get(j).getPosition().equals(positions.get(i).getPosition()) && selectCustomerstorehousePositions.get(j).getRidgepole().equals(positions.get(i).getRidgepole()) && selectCustomerstorehousePositions.get(j).getTower().equals(positions.get(i).getTower())) {
                        selected = false;
                        List<CustomerstorehouseItem> itemList = selectCustomerstorehousePositions.get(j).getItemList();
                        List<CustomerstorehouseItem> itemList2 = positions.get(i).getItemList();
                        // Declared once per matched position. After any sub-item goods id has
                        // matched, later items with a known tid are not appended even if their
                        // goods differ.
                        boolean isSelect2 = true;
                        for (CustomerstorehouseItem item2 : itemList2) {
                            boolean isSelect = true;
                            for (CustomerstorehouseItem item : itemList) {
                                if (item2.getTid().equals(item.getTid())) {
                                    List<CustomerstorehouseSubItem> itemSubList2 = item2.getSubItemList();
                                    List<CustomerstorehouseSubItem> itemSubList = item.getSubItemList();
                                    isSelect = false;
                                    for (CustomerstorehouseSubItem sub2 : itemSubList2) {
                                        for (CustomerstorehouseSubItem sub : itemSubList) {
                                            if (sub2.getGoodsId().equals(sub.getGoodsId())) {
                                                isSelect2 = false;
                                            }
                                        }
                                    }
                                    // An item with a known tid but no shared goods id is appended
                                    // once; the break stops the scan, and isSelect is already
                                    // false, so the add below does not repeat it.
                                    if (isSelect2) {
                                        selectCustomerstorehousePositions.get(j).getItemList().add(item2);
                                        break;
                                    }
                                }
                            }
                            if (isSelect) {
                                selectCustomerstorehousePositions.get(j).getItemList().add(item2);
                            }
                        }
                    }
                }
                if (selected) {
                    selectCustomerstorehousePositions.add(positions.get(i));
                }
            }
            PlantChangeForBig forBig = getData(selectCustomerstorehousePositions);
            positionList = forBig.getPositionList();
            plantChangeVo.setPositionList(positionList);
            // A new adapter is built instead of calling setListVos, so all three listeners must be
            // attached again.
            bigChangeEditAdapter = new BigChangeEditAdapter(this, this, positionList);
            bigChangeEditAdapter.setOnCheckChangeListener(this);
            bigChangeEditAdapter.setOnDeleteItemListener(this);
            bigChangeEditAdapter.setOnAddPicClickListener(onAddPicClickListener);
            mRecyclerview.setAdapter(bigChangeEditAdapter);

        } else if (message.getAction().equals("选择植物")) {
            List<GoodsVo> goodsVos = (List<GoodsVo>) message.getObj();
            // Replaces the replacement plants of the item at index1/index2. Each picked goods
            // becomes one sub-item with count 1, a goods id parsed from its tid and a price parsed
            // from its standard hire price, so both must be numeric. For change type 3, getData
            // uses this list as the after goods.
            selectCustomerstorehousePositions.get(index1).getItemList().get(index2).setSubItemListBefore(new ArrayList<CustomerstorehouseSubItem>());
            for (GoodsVo goodsVo : goodsVos) {
                CustomerstorehouseSubItem customerstorehouseSubItem = new CustomerstorehouseSubItem();
                customerstorehouseSubItem.setGoodsNum(1);
                customerstorehouseSubItem.setGoodsId(Long.parseLong(goodsVo.getTid()));
                customerstorehouseSubItem.setName(goodsVo.getName());
                customerstorehouseSubItem.setPhotourl(goodsVo.getPhotourl());
                customerstorehouseSubItem.setPrice(Double.parseDouble(goodsVo.getStandardHireprice()));
                selectCustomerstorehousePositions.get(index1).getItemList().get(index2).getSubItemListBefore().add(customerstorehouseSubItem);
            }
            PlantChangeForBig forBig = getData(selectCustomerstorehousePositions);
            positionList = forBig.getPositionList();
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);
        } else if (message.getAction().equals("客户仓库更换植物选择仓库2")) {
            Map<String, Object> parms = (Map<String, Object>) message.getObj();
            // Positions are appended as they arrive, without the duplicate check of the 选择仓库1
            // branch, and the storehouse id is replaced.
            selectCustomerstorehousePositions.addAll((Collection<CustomerstorehousePosition>) parms.get("selectCustomerstorehousePositions"));
            storehouseId = (String) parms.get("storehouseId");
            PlantChangeForBig forBig = getData(selectCustomerstorehousePositions);
            positionList = forBig.getPositionList();
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("汇报对象")) {
            // Takes the first value of the HashMap. With several employees, its iteration order
            // decides which one becomes the report employee that submits require.
            HashMap<Integer, EmployeeObj> reportemployee_data = message.getList();
            List<EmployeeObj> data = new ArrayList<>(reportemployee_data.values());
            tvReport.setText(data.get(0).getName());
            huibao_id = "" + data.get(0).getTid();
        }
    }

    /**
     * Edits the item at the given indexes. Price, delete and add changes touch only positionList,
     * so a later getData rebuild from selectCustomerstorehousePositions replaces them. Causes are
     * written to both lists and survive a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventObj message) {
        if (message.getAction().equals("原因列表")) {
            // Joins names and ids with commas and no trailing comma. Causes with tid 4 named A and
            // tid 7 named B give ids "4,7" and names "A,B". An empty list gives "", which is not
            // null, so the submit cause check accepts it.
            List<CauseVo> causeVoList = (List<CauseVo>) message.getObj();
            StringBuilder strResaon = new StringBuilder();
            StringBuilder strResaonId = new StringBuilder();
            for (int i = 0; i < causeVoList.size(); i++) {
                if (i + 1 == causeVoList.size()) {
                    strResaon.append(causeVoList.get(i).getName());
                    strResaonId.append(causeVoList.get(i).getTid());
                } else {
                    strResaon.append(causeVoList.get(i).getName() + ",");
                    strResaonId.append(causeVoList.get(i).getTid() + ",");
                }
            }
            // Written to both lists at the same indexes, which relies on their alignment.
            selectCustomerstorehousePositions.get(index1).getItemList().get(index2).setPlantChangeCauseIds(strResaonId.toString());
            selectCustomerstorehousePositions.get(index1).getItemList().get(index2).setPlantChangeCauseStr(strResaon.toString());
            positionList.get(index1).getItemList().get(index2).setPlantChangeCauseIds(strResaonId.toString());
            positionList.get(index1).getItemList().get(index2).setPlantChangeCauseStr(strResaon.toString());
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);

        } else if (message.getAction().equals("priceChange")) {
            // Payload "position,item,goods,price". Example: "0,1,2,35.5" sets price 35.5 on
            // after-goods entry 2 of item 1 in position 0.
            String[] price = message.getObj().toString().split(",");
            positionList.get(Integer.parseInt(price[0])).getItemList().get(Integer.parseInt(price[1])).getChangeGoodsAfterList().get(Integer.parseInt(price[2])).setPrice(Double.parseDouble(price[3]));
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);
        } else if (message.getAction().equals("deleteChange")) {
            String[] indexes = message.getObj().toString().split(",");
            // Payload "position,item,goods". Integer.parseInt yields an int, so remove drops the
            // entry at that index rather than an equal object.
            positionList.get(Integer.parseInt(indexes[0])).getItemList().get(Integer.parseInt(indexes[1])).getChangeGoodsAfterList().remove(Integer.parseInt(indexes[2]));
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);
        } else if (message.getAction().equals("addChange")) {
            // The map needs "position" as "position,item" and a non-empty "data" list, since the
            // after name is taken from its first goods.
            Map<String, Object> map = (Map<String, Object>) message.getObj();
            String position = map.get("position").toString();
            String[] positions = position.split(",");
            List<GoodsTwoVo> changeGoodsTwoList = new ArrayList<>();
            changeGoodsTwoList.addAll((Collection<GoodsTwoVo>) map.get("data"));
            positionList.get(Integer.parseInt(positions[0])).getItemList().get(Integer.parseInt(positions[1])).setChangeGoodsAfterList(changeGoodsTwoList);
            positionList.get(Integer.parseInt(positions[0])).getItemList().get(Integer.parseInt(positions[1])).setChangeGoodsNameAfter(changeGoodsTwoList.get(0).getName());
            plantChangeVo.setPositionList(positionList);
            bigChangeEditAdapter.setListVos(positionList);
        }
    }


    /**
     * The toast depends on isCommit, where "0" gives the draft message. Success closes the screen;
     * failure closes the dialog and stays on the screen. A submitted form needs a cause for every
     * item; the handler tells the user, from whichever thread saves.
     */
    private void savePlantChangeForBig(final PlantChangeForBig plantChangeForBig) {
        // Because the loop condition tests isCommit, drafts skip the cause check entirely.
        // Example: a submitted form whose second item has null cause ids stops here, and no
        // request is sent.
        for (int i = 0; "1".equals(plantChangeForBig.getIsCommit()) && i < plantChangeForBig.getPositionList().size(); i++) {
            for (PlantChangeItem changeItem : plantChangeForBig.getPositionList().get(i).getItemList()) {
                if (changeItem.getPlantChangeCauseIds() == null) {
                    // The photo task may already have shown the dialog, so it is closed here
                    // before returning.
                    customDialog.dismiss();
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        }
        String content = getContent(plantChangeForBig);
        String key = getKey(content);
        // Shown only after the cause check passes, so a rejected form never opens the dialog in
        // this method.
        customDialog.show();
        mBaseNetService.savePlantChangeForBig(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object entity, int todo) {
                customDialog.dismiss();
                if (plantChangeForBig.getIsCommit().equals("0")) {
                    showToast("暂存更换单成功");
                } else {
                    showToast("新增更换单成功");
                }
                finish();
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String des) {
                showToast(des);
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int todo) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectListpic = PictureSelector.obtainMultipleResult(data);
                    item.getPictures().clear();
                    item.getPictures().addAll(selectListpic);
                    selectCustomerstorehousePositions.get(index0).getItemList().set(indexpatter, item);
                    positionList.get(index0).getItemList().get(indexpatter).setPictures(selectListpic);
                    bigChangeEditAdapter.setListVos(positionList);
                    bigChangeEditAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    @Override
    public void onDelete(final int position1, final int position2) {
        // A form without a tid has nothing on the server, so the row is removed locally at once. A
        // saved form first deletes the item by tid on the server and removes it locally only on
        // success.
        if (StringUtils.isEmpty(plantChangeVo.getTid())) {
            // Both lists lose the item at the same indexes, and a position left empty is dropped
            // from both, which keeps them aligned.
            positionList.get(position1).getItemList().remove(positionList.get(position1).getItemList().get(position2));
            removeSelectedItem(position1, position2);
            if (positionList.get(position1).getItemList().size() == 0) {
                positionList.remove(position1);
            }
            bigChangeEditAdapter.setListVos(positionList);
            bigChangeEditAdapter.notifyDataSetChanged();
        } else {
            PlantChangeItem item = positionList.get(position1).getItemList().get(position2);
            Map<String, Object> parms = new HashMap<>();
            parms.put("tids", item.getTid());
            parms.put("ismi", getUniqueId());
            // The request is encrypted here directly. The JSON goes to AES128Util.Encrypt with
            // getMD5String16 of the user id and the public key. The key is the MD5 of public key +
            // content + that same digest. findPlantChangeByTid decrypts its reply with the same
            // two values.
            String content = AES128Util.Encrypt(AES128Util.MapToJson(parms), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
            String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + content + MD5Util.getMD5String16(baserUserObj.getUserId()));
            mBaseNetService.deletePlantChangeItemByTids(this, baserUserObj.getUserId(), content, key, 0, new BaseTask.ResponseListener() {
                @Override
                public void onSuccess(Object entity, int todo) {
                    positionList.get(position1).getItemList().remove(positionList.get(position1).getItemList().get(position2));
                    removeSelectedItem(position1, position2);
                    if (positionList.get(position1).getItemList().size() == 0) {
                        positionList.remove(position1);
                    }
                    bigChangeEditAdapter.setListVos(positionList);
                    bigChangeEditAdapter.notifyDataSetChanged();
                }

                @Override
                public void onStart(int todo) {

                }

                @Override
                public void onFail(int todo, String des) {
                    // On failure both lists stay as they were and only the message is shown.
                    showToast(des);
                }

                @Override
                public void loginFail(int todo) {

                }
            });
        }

    }

    /**
     * Removes by index, so it must get the same indexes as the positionList removal. A position
     * left with no items is dropped.
     */
    private void removeSelectedItem(int position1, int position2) {
        selectCustomerstorehousePositions.get(position1).getItemList().remove(position2);
        if (selectCustomerstorehousePositions.get(position1).getItemList().size() == 0) {
            selectCustomerstorehousePositions.remove(position1);
        }
    }

    @Override
    public void onChange(List<PlantChangePosition> changePositions) {
        // The adapter's list becomes the source. The selection is cleared and rebuilt from it by
        // setData, which reads plantChangeVo; that is why setPositionList runs first.
        selectCustomerstorehousePositions.clear();
        positionList = changePositions;
        plantChangeVo.setPositionList(positionList);
        setData();
    }

    /**
     * 根据更换单的id获取更换单
     */
    private void findPlantChangeByTid(String tid) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = BigChangeEditActivity.this.getContent(parms);
        String key = BigChangeEditActivity.this.getKey(content);
        mBaseNetService.findPlantChangeByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // The reply is decrypted with the user-id digest and public key, then parsed into
                // a whole form that replaces plantChangeVo.
                String json = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                plantChangeVo = new JsonUtil().fromJsonEntity(json, PlantChangeForBig.class);
                positionList = plantChangeVo.getPositionList();
                // Rebuilds the selection from the loaded form, so that causes, change types and
                // photos have a source list to work on.
                setData();
                bigChangeEditAdapter.setListVos(positionList);
                tvCustomer.setText(plantChangeVo.getCustomerName());
                // The new customer gets only a tid, parsed from customerId as a long. The name on
                // screen comes from the form instead.
                customerVo = new CustomerVo();
                customerVo.setTid(Long.parseLong(plantChangeVo.getCustomerId()));
                tvReport.setText(plantChangeVo.getReportEmployeeName());
                edRemark.setText(plantChangeVo.getRemarks() == null ? "" : plantChangeVo.getRemarks());
                // A missing report employee id leaves huibao_id null, so the submit checks ask
                // for one.
                huibao_id = plantChangeVo.getReportEmployeeId() == null ? null : "" + plantChangeVo.getReportEmployeeId();
                storehouseId = plantChangeVo.getStorehouseId();
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onFail(int todo, String des) {
                showToast("查询信息失败");
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    /**
     * Rebuilds selectCustomerstorehousePositions from plantChangeVo, the reverse of getData.
     * Entries are appended, so a caller that wants a fresh list clears it first, as onChange does.
     * The form's customerId must parse as a long.
     */
    private void setData() {
        List<PlantChangePosition> positionList = plantChangeVo.getPositionList();
        for (int i = 0; i < positionList.size(); i++) {
            CustomerstorehousePosition position = new CustomerstorehousePosition();
            PlantChangePosition changePosition = positionList.get(i);
            // Each position takes the form's customerId and, when present, its storehouse id; both
            // are parsed as long.
            position.setCustomerId(Long.parseLong(plantChangeVo.getCustomerId()));
            position.setPosition(changePosition.getPosition());
            position.setRidgepole(changePosition.getRidgepole());
            position.setTower("" + changePosition.getTower());
            if (plantChangeVo.getStorehouseId() != null) {
                position.setStorehouseId(Long.parseLong("" + plantChangeVo.getStorehouseId()));
            }
            position.setTid(changePosition.getTid());
            position.setPlantChangeId(changePosition.getPlantChangeId());
            List<PlantChangeItem> itemsVo = changePosition.getItemList();
            List<CustomerstorehouseItem> itemList = new ArrayList<>();
            for (int j = 0; j < itemsVo.size(); j++) {
                // changeGoodsAfterList must be non-null because its size is read; the before list
                // may be null or empty.
                List<GoodsTwoVo> itemSubList = itemsVo.get(j).getChangeGoodsAfterList();
                List<GoodsTwoVo> itemSubListBefore = itemsVo.get(j).getChangeGoodsBeforeList();
                CustomerstorehouseItem customerstorehouseItem = new CustomerstorehouseItem();
                customerstorehouseItem.setItemNum(itemsVo.get(j).getChangeGoodsNumBefore());
                customerstorehouseItem.setChangeType("" + itemsVo.get(j).getChangeType());
                customerstorehouseItem.setTid(itemsVo.get(j).getTid());
                customerstorehouseItem.setName(itemsVo.get(j).getChangeGoodsNameBefore());
                List<CustomerstorehouseSubItem> subItemslist = new ArrayList<>();
                List<CustomerstorehouseSubItem> subItemslist1 = new ArrayList<>();
                for (int k = 0; k < itemSubList.size(); k++) {
                    CustomerstorehouseSubItem subItem = new CustomerstorehouseSubItem();
                    GoodsTwoVo goodsTwo = itemSubList.get(k);
                    subItem.setTid(goodsTwo.getTid());
                    subItem.setPhotourl(goodsTwo.getPhotourl());
                    // Entries built from the after list get the item's before name, and entries
                    // from the before list get its after name. Goods ids are set only where a tid
                    // exists.
                    subItem.setName(itemsVo.get(j).getChangeGoodsNameBefore());
                    if (goodsTwo.getTid() != null) {
                        subItem.setGoodsId(Long.parseLong("" + goodsTwo.getTid()));
                    }
                    subItemslist.add(subItem);
                }
                if (itemSubListBefore != null && itemSubListBefore.size() > 0) {
                    for (int k = 0; k < itemSubListBefore.size(); k++) {
                        CustomerstorehouseSubItem subItem = new CustomerstorehouseSubItem();
                        GoodsTwoVo goodsTwo = itemSubListBefore.get(k);
                        subItem.setTid(goodsTwo.getTid());
                        subItem.setPhotourl(goodsTwo.getPhotourl());
                        subItem.setName(itemsVo.get(j).getChangeGoodsNameAfter());
                        if (goodsTwo.getTid() != null) {
                            subItem.setGoodsId(Long.parseLong("" + goodsTwo.getTid()));
                        }
                        subItemslist1.add(subItem);
                    }
                }
                // For change type 3, both sub lists come from the form's before goods, which
                // matches getData storing the replacements in both lists. For other types, the
                // current goods come from the after list.
                if (itemsVo.get(j).getChangeType() == 3) {
                    customerstorehouseItem.setSubItemList(subItemslist1);
                    customerstorehouseItem.setSubItemListBefore(subItemslist1);
                } else {
                    customerstorehouseItem.setSubItemList(subItemslist);
                    customerstorehouseItem.setSubItemListBefore(subItemslist1);
                }
                itemList.add(customerstorehouseItem);
            }
            position.setItemList(itemList);
            selectCustomerstorehousePositions.add(position);
        }
    }

    /**
     * Builds a new form from the selection: one PlantChangePosition per entry and one
     * PlantChangeItem per item, in order. customerVo and plantChangeVo must be non-null, and the
     * remark, storehouse and report employee are copied from the screen. Each call returns new
     * objects, so edits made only in the old positionList are lost.
     */
    private PlantChangeForBig getData(List<CustomerstorehousePosition> itemsVo) {
        PlantChangeForBig changeForBig = new PlantChangeForBig();
        if (plantChangeVo != null) {
            // A non-null isCommit means a draft or a loaded form. Only then are the form tid and
            // the position and item tids copied, so a save updates the existing records.
            if (plantChangeVo.getIsCommit() != null) {
                changeForBig.setTid(plantChangeVo.getTid());
                changeForBig.setIsCommit(plantChangeVo.getIsCommit());
            }
        }
        changeForBig.setCustomerId("" + customerVo.getTid());
        if (huibao_id != null) {
            changeForBig.setReportEmployeeId(huibao_id);
        }
        // The employee id goes on plantChangeVo, not on the returned form.
        if (StringUtils.isEmpty(plantChangeVo.getTid())) {
            plantChangeVo.setEmployeeId(baserUserObj.getEmployeeId());
        }
        // The rebuilt form says "0" here; the save paths set "1" on plantChangeVo before sending.
        changeForBig.setFinishStatus("0");
        changeForBig.setRemarks(edRemark.getText().toString());
        changeForBig.setStorehouseId(storehouseId);
        List<PlantChangePosition> changePositions = new ArrayList<>();
        for (int i = 0; i < itemsVo.size(); i++) {
            CustomerstorehousePosition customerstorehousePosition = itemsVo.get(i);
            PlantChangePosition changePosition = new PlantChangePosition();
            List<CustomerstorehouseItem> itemList = customerstorehousePosition.getItemList();
            List<PlantChangeItem> changeitemList = new ArrayList<>();
            for (int j = 0; j < itemList.size(); j++) {
                // Position fields are set inside the item loop, so a position with no items is
                // added without position, ridgepole or tower.
                changePosition.setPosition(customerstorehousePosition.getPosition());
                changePosition.setRidgepole(customerstorehousePosition.getRidgepole());
                changePosition.setTower(customerstorehousePosition.getTower());
                PlantChangeItem changeItem = new PlantChangeItem();
                // A missing type defaults to 3 and is written back to the selection, so later
                // rebuilds and the picker see the same value.
                if (itemList.get(j).getChangeType() == null) {
                    changeItem.setChangeType(3);
                    changeItem.setChangeTypeStr("植物更换");
                    itemList.get(j).setChangeType("3");
                    itemList.get(j).setChangeTypeStr("植物更换");
                } else {
                    changeItem.setChangeType(Integer.parseInt(itemList.get(j).getChangeType()));
                    changeItem.setChangeTypeStr(itemList.get(j).getChangeTypeStr());
                }
                changeItem.setChangeGoodsNameBefore(itemList.get(j).getName());
                changeItem.setChangeGoodsNumBefore(itemList.get(j).getItemNum());
                if (changeForBig.getIsCommit() != null) {
                    changePosition.setTid(customerstorehousePosition.getTid());
                    changePosition.setPlantChangeId(customerstorehousePosition.getPlantChangeId());
                    if (customerstorehousePosition.getPlantChangeId() != null) {
                        changeItem.setPlantChangeId(Long.parseLong(customerstorehousePosition.getPlantChangeId()));
                    }
                    changeItem.setTid(itemList.get(j).getTid());

                }

                // changeGoodsType is "0" for an item marked as selected and "1" otherwise.
                if (itemList.get(j).isSelect()) {
                    changeItem.setChangeGoodsType("0");
                } else {
                    changeItem.setChangeGoodsType("1");
                }
                changeItem.setPhotourlBefor(itemList.get(j).getPhotourl());
                // Example: an item with itemNum 6 gets maxChangeNum 100 while isCommit is "0", and
                // 6 when isCommit is "1" or unset.
                if (plantChangeVo.getIsCommit() != null) {
                    if (plantChangeVo.getIsCommit().equals("0")) {
                        changeItem.setMaxChangeNum(100);
                    } else {
                        changeItem.setMaxChangeNum(itemList.get(j).getItemNum());
                    }
                } else {
                    changeItem.setMaxChangeNum(itemList.get(j).getItemNum());
                }

                changeItem.setChangeItemIdBefore(itemList.get(j).getTid());
                if (itemList.get(j).getPlantChangeCauseIds() != null) {
                    // 更换原因
                    changeItem.setPlantChangeCauseIds(itemList.get(j).getPlantChangeCauseIds());
                    changeItem.setPlantChangeCauseName(itemList.get(j).getPlantChangeCauseName());
                    changeItem.setPlantChangeCauseStr(itemList.get(j).getPlantChangeCauseStr());
                }
                // The item's current goods are joined by goods id, so ids 7 and 9 give "7,9". They
                // are also listed as GoodsTwoVo with name, photo and price.
                List<CustomerstorehouseSubItem> items = itemsVo.get(i).getItemList().get(j).getSubItemList();
                StringBuilder aftids = new StringBuilder();
                List<GoodsTwoVo> goodsTwoVoList = new ArrayList<>();
                for (int k = 0; k < items.size(); k++) {
                    if (k == items.size() - 1) {
                        aftids.append(items.get(k).getGoodsId());
                    } else {
                        aftids.append(items.get(k).getGoodsId() + ",");
                    }
                    GoodsTwoVo goodsTwo = new GoodsTwoVo();
                    goodsTwo.setGoodsId("" + items.get(k).getGoodsId());
                    goodsTwo.setName(items.get(k).getName());
                    goodsTwo.setPhotourl(items.get(k).getPhotourl());
                    goodsTwo.setPrice(items.get(k).getPrice());
                    goodsTwoVoList.add(goodsTwo);
                }
                changeItem.setChangeGoodsBeforeList(goodsTwoVoList);
                changeItem.setChangeGoodsBefore(aftids.toString());
                changeItem.setChangeGoodsNumBefore(itemList.get(j).getItemNum());
                // photourl1 holds the joined server paths that CompressAndUpImageTask writes after
                // uploading.
                changeItem.setPhotourl(itemList.get(j).getPhotourl1());
                changeItem.setPictures(itemList.get(j).getPictures());
                if (changeItem.getChangeType() != null) {
                    if (changeItem.getChangeType() == 3) {
                        StringBuilder aftids1 = new StringBuilder();
                        List<CustomerstorehouseSubItem> items1 = itemsVo.get(i).getItemList().get(j).getSubItemListBefore();
                        // For type 3 the replacements are the item's subItemListBefore. When that
                        // list is empty, the current goods stand in, and the after name and photo
                        // become the item's own.
                        if (items1 == null || items1.size() == 0) {
                            items1 = itemsVo.get(i).getItemList().get(j).getSubItemList();
                            changeItem.setChangeGoodsNameAfter(itemList.get(j).getName());
                            changeItem.setPhotourlAfter(itemsVo.get(i).getItemList().get(j).getPhotourl());
                        }
                        if (items1 != null && items1.size() > 0) {
                            List<PlantChangeSubItem> changeSubItems = new ArrayList<>();
                            List<GoodsTwoVo> goodsTwoVoList1 = new ArrayList<>();
                            for (int l = 0; l < items1.size(); l++) {
                                if (l == items1.size() - 1) {
                                    aftids1.append(items1.get(l).getGoodsId());
                                } else {
                                    aftids1.append(items1.get(l).getGoodsId() + ",");
                                }
                                PlantChangeSubItem plantChangeSubItem = new PlantChangeSubItem();
                                plantChangeSubItem.setGoodsId(items1.get(l).getGoodsId());
                                GoodsTwoVo goodsTwo = new GoodsTwoVo();
                                goodsTwo.setGoodsId("" + items1.get(l).getGoodsId());
                                if (itemsVo.get(i).getItemList().get(j).getTid() != null) {
                                    plantChangeSubItem.setItemId(Long.parseLong(itemsVo.get(i).getItemList().get(j).getTid()));
                                }
                                if (customerstorehousePosition.getPlantChangeId() != null) {
                                    plantChangeSubItem.setPlantChangeId(Long.parseLong(customerstorehousePosition.getPlantChangeId()));
                                }
                                plantChangeSubItem.setPrice(items1.get(l).getPrice());
                                goodsTwo.setPrice(items1.get(l).getPrice());
                                goodsTwo.setName(items1.get(l).getName());
                                goodsTwo.setPhotourl(items1.get(l).getPhotourl());
                                changeSubItems.add(plantChangeSubItem);
                                goodsTwoVoList1.add(goodsTwo);
                                // Set on every pass. The before list is replaced by the
                                // replacement goods, and the after list is the same list object,
                                // so both end as the replacements.
                                changeItem.setChangeGoodsBeforeList(goodsTwoVoList1);
                                changeItem.setSubItemList(changeSubItems);
                                changeItem.setChangeGoodsAfterList(goodsTwoVoList1);
                            }
                            // With no after name yet, the name becomes the first replacement's
                            // name plus 组合, with its photo. Example: replacements named X and Y
                            // give "X组合".
                            if (changeItem.getChangeGoodsNameAfter() == null) {
                                changeItem.setChangeGoodsNameAfter(items1.get(0).getName() + "组合");
                                changeItem.setPhotourlAfter(items1.get(0).getPhotourl());
                            }
                            if (changeItem.getChangeGoodsNameAfter().equals(changeItem.getChangeGoodsNameBefore())) {
                            } else {
                            }
                            changeItem.setChangeGoodsAfter(aftids1.toString());
                            // The after count is the first replacement's goodsNum, or 1 when
                            // unset. Entries made by the 选择植物 event carry 1.
                            if (items1.get(0).getGoodsNum() == null) {
                                changeItem.setChangeGoodsNumAfter(1);
                            } else {
                                changeItem.setChangeGoodsNumAfter(items1.get(0).getGoodsNum());
                            }
                        }
                    }
                }
                changeitemList.add(changeItem);
                changePosition.setItemList(changeitemList);
            }
            changePositions.add(changePosition);
        }
        changeForBig.setPositionList(changePositions);
        changeForBig.setIsmi(getUniqueId());
        return changeForBig;
    }

    private void setSame(int isSame) {
        // positionList is set on the form first, so the flag lands on the list the adapter shows.
        plantChangeVo.setPositionList(positionList);
        if (plantChangeVo.getPositionList() != null) {
            for (int i = 0; i < plantChangeVo.getPositionList().size(); i++) {
                plantChangeVo.getPositionList().get(i).setSamePrice(isSame);
                for (int j = 0; j < plantChangeVo.getPositionList().get(i).getItemList().size(); j++) {
                    plantChangeVo.getPositionList().get(i).getItemList().get(j).setSamePrice(isSame);
                }
            }
            bigChangeEditAdapter.setListVos(plantChangeVo.getPositionList());
        }
    }


    /**
     * Uploads each item's pictures one at a time on a background thread and writes the joined
     * server paths into both lists. It then starts the save chosen by editType and sheheType. It
     * runs on selectCustomerstorehousePositions, and the same index pairs are used on
     * positionList.
     */
    class CompressAndUpImageTask extends AsyncTask<List<CustomerstorehousePosition>, Void, Integer> {

        private PlantChangeForBig plantChangeForBig;

        public CompressAndUpImageTask(PlantChangeForBig plantChangeForBig) {
            this.plantChangeForBig = plantChangeForBig;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up through the uploads. onPostExecute closes it on failure, and
            // otherwise the save's callbacks close it or finish() ends the screen.
            customDialog.show();
        }

        @Override
        protected Integer doInBackground(List<CustomerstorehousePosition>... params) {
            List<CustomerstorehousePosition> customerstorehousePositionList = params[0];
            for (int i = 0; i < customerstorehousePositionList.size(); i++) {
                List<CustomerstorehouseItem> items = customerstorehousePositionList.get(i).getItemList();
                for (int j = 0; j < items.size(); j++) {
                    CustomerstorehouseItem customerstorehouseItem = items.get(j);
                    List<LocalMedia> itemLocalmedias = customerstorehouseItem.getPictures();
                    List<String> mUpImages = new ArrayList<>();
                    for (LocalMedia localMedia : itemLocalmedias) {
                        File file = new File(localMedia.getPath());
                        byte[] bl2 = FileUtil.getBytes(file.getPath());
                        try {
                            // photoVisitdetailUpload returns a Response directly, so each upload
                            // blocks this thread. An upload counts only if the response is
                            // successful, has no error body and its body code is 1.
                            Response<BaseEntity<UpImageResult>> response_upimage = mBaseNetService.photoVisitdetailUpload(bl2, file.getName());
                            if (response_upimage.isSuccessful() && response_upimage.errorBody() == null) {
                                BaseEntity<UpImageResult> body = response_upimage.body();
                                if (body.getCode() == 1) {
                                    mUpImages.add(body.getObject().getPicturePath());
                                    continue;
                                }
                            }
                        } catch (IOException e) {
                            return UP_IMAGE_FIAL;
                        }
                        // a failed upload ends the whole task with UP_IMAGE_FIAL
                        return UP_IMAGE_FIAL;
                    }
                    // Example: paths "a.jpg" and "b.jpg" give "a.jpg,b.jpg". An item with no
                    // pictures gets "", which replaces any earlier url.
                    String itemImgUrls = "";
                    for (int k = 0; k < mUpImages.size(); k++) {
                        if(TextUtils.isEmpty(itemImgUrls)){
                            itemImgUrls = itemImgUrls + mUpImages.get(k);
                        }else{
                            itemImgUrls = itemImgUrls + "," + mUpImages.get(k);
                        }
                    }
                    selectCustomerstorehousePositions.get(i).getItemList().get(j).setPhotourl1(itemImgUrls);
                    positionList.get(i).getItemList().get(j).setPhotourl(itemImgUrls);
                }
            }
            // The save is started from this background thread. The task reports success once the
            // save has been started, not once it has finished.
            if (editType == null) {
                savePlantChangeForBig(plantChangeForBig);
            } else {
                if (sheheType == 1) {
                    createOrUpdatePlantChangeForAPP("1", "1");
                } else {
                    createOrUpdatePlantChangeForAPP("1", null);
                }
            }

            return UP_IMAGE_SUCESS;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only the failure code is handled: the dialog is closed and the upload failure
            // message is shown.
            switch (result) {
                // up image fail
                case UP_IMAGE_FIAL:
                    customDialog.dismiss();
                    showToast(getResources().getString(R.string.fail_to_up_image));
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Sends plantChangeVo as it stands. isCommit and auditStatus only choose the toast and whether
     * the audit event is posted; they do not change the content sent. Success closes the screen,
     * and a failure closes the dialog and shows the message.
     */
    private void createOrUpdatePlantChangeForAPP(final String isCommit, final String auditStatus) {
        String content = getContent(plantChangeVo);
        String key = getKey(content);
        mBaseNetService.createOrUpdatePlantChangeForAPP(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object entity, int todo) {
                // A non-null audit status shows the audit-done toast and posts an EventObj with
                // action 植物更换审核成功. Otherwise the toast depends on isCommit.
                if(auditStatus != null){
                    showToast("审核完成");
                    EventBus.getDefault().post(new EventObj<>("", "植物更换审核成功"));
                }else{
                    if (isCommit.equals("0")) {
                        showToast("暂存更换单成功");
                    } else {
                        showToast("修改更换单成功");
                    }
                }
                finish();
            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onFail(int todo, String des) {
                customDialog.dismiss();
                showToast(des);
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    /**
     * Vertical scrolling follows the flag, which starts true, and is also limited by what
     * LinearLayoutManager allows. setScrollEnable(false) stops vertical scrolling without changing
     * the layout.
     */
    public class ScrollLinearLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnable = true;

        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnable && super.canScrollVertically();
        }

        public void setScrollEnable(boolean flag) {
            this.isScrollEnable = flag;
        }
    }
}
