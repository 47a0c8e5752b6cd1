/*
 * Renews an existing contract: the page loads a contract by the "tid" intent extra, fills the form
 * with it, lets the user adjust dates, pickers and attachment, and then passes the edited
 * AgreementVo to a trolley page. Each server call follows the same pattern: it sends an encrypted
 * parameter map plus a key, and on success decrypts the reply with AES128Util, keyed by the
 * 16-character MD5 of the user id and the user's public key. An attachment is uploaded on an
 * AsyncTask; on success it posts the server path to a main-thread Handler, which stores it and
 * previews the picked image. The form is usable only after the contract reply has set agreementVo,
 * because the next-step button returns early until then. An EventObj with the renewal-success
 * action closes the page.
 */
package com.zenmelia.seedling.activity.contract;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.InvoiceVo;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.MyTimePickerView;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 续签合同页面
 */
public class RenewContractActivity extends BaseActivity implements View.OnClickListener {

    /**
     * setUi fills tvGlbj with the quotation name, tvSskh with the customer name and tvPb with the
     * formatted invoice info; the last four show the picker and date values that are written back
     * on the next step.
     */
    private TextView tvGlbj, tvSskh, tvPb, tvFwlx, tvQsrq, tvJzrq, tvFkfs, tvJzfs;
    private EditText edHtbh, edCzzq, edCzr, edKprq, edZwfkr, edKhyh, edYhzh, edFplx, edFptt, edSh, edBz;
    private ImageView ivFujian;
    private TextView rightTextView;

    private List<String> fwlxList = new ArrayList<>();//服务类型
    private List<String> fkfsList = new ArrayList<>();//付款方式
    private List<String> jzfsList = new ArrayList<>();//结账方式
    private OptionsPickerView pvfwlx, pvFkfs, pvJzfs;//服务类型、付款方式、结账方式
    /**
     * These indices start at 0, so each label first shows the list's first entry, and each picker
     * callback updates them. The next-step handler does not read them; it rebuilds each index with
     * indexOf on the label text.
     */
    private int fwlxIndex = 0, fkfsIndex = 0, jzfsIndex = 0;

    /**
     * This field is shared with OnTimeSelectListener: onClick sets it just before showing the
     * single time picker, so the callback knows which label to update.
     */
    private int selectDateType = 1;//时间选择 ：1：开始日期，2：结束日期
    private MyTimePickerView mTimePickerView;//时间选择器

    /**
     * findAgreementByBjId sets this to true when the server reports "exist" as 1, and to false
     * otherwise.
     */
    private boolean isExist = false;//合同是否存在

    private List<InvoiceVo> invoiceVos = new ArrayList<>();//开票信息列表信息

    private QuotationlistVo quotationlistVo;//报价单列表数据
    private AgreementVo agreementVo;//合同详情数据实体
    private String tid;//合同id

    /**
     * This stays null unless the intent carries a "type" extra.
     */
    private String type = null;//续签合同传值区分

    private CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_renew_contract;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.contrac_edit_title, this);
        // tid must be read here, before findAgreementByTid runs at the end of initView, because
        // that request sends it.
        tid = getIntent().getStringExtra("tid");
        tvGlbj = findViewById(R.id.tv_glbj);
        tvSskh = findViewById(R.id.tv_sskh);
        tvPb = findViewById(R.id.tv_pb);
        tvFwlx = findViewById(R.id.tv_fwlx);
        tvQsrq = findViewById(R.id.tv_qsrq);
        tvJzrq = findViewById(R.id.tv_jzrq);
        tvFkfs = findViewById(R.id.tv_fkfs);
        tvJzfs = findViewById(R.id.tv_jzfs);

        tvGlbj.setOnClickListener(this);
        tvSskh.setOnClickListener(this);
        tvPb.setOnClickListener(this);
        tvFwlx.setOnClickListener(this);
        tvQsrq.setOnClickListener(this);
        tvJzrq.setOnClickListener(this);
        tvFkfs.setOnClickListener(this);
        tvJzfs.setOnClickListener(this);

        edHtbh = findViewById(R.id.ed_htbh);
        edCzzq = findViewById(R.id.ed_czzq);
        edCzr = findViewById(R.id.ed_czr);
        edKprq = findViewById(R.id.ed_kprq);
        edZwfkr = findViewById(R.id.ed_zwfkr);
        edKhyh = findViewById(R.id.ed_khyh);
        edYhzh = findViewById(R.id.ed_yhzh);//银行账号
        edFplx = findViewById(R.id.ed_fplx);
        edFptt = findViewById(R.id.ed_fptt);
        edSh = findViewById(R.id.ed_sh);
        edBz = findViewById(R.id.ed_bz);
        ivFujian = findViewById(R.id.iv_fujian);
        ivFujian.setOnClickListener(this);
        dialog = new CustomDialog(this);

        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("下一步");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        fwlxList.add("自养");
        fwlxList.add("养护外包");
        fwlxList.add("进场及养护外包");
        // The label is seeded from the list before the picker is built, so it is never blank. Each
        // selection then updates the label text and the index together.
        tvFwlx.setText(fwlxList.get(fwlxIndex));
        pvfwlx = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvFwlx.setText(fwlxList.get(options1));
                fwlxIndex = options1;
            }
        }).build();
        // Only the first level is supplied, so the picker shows a single column.
        pvfwlx.setNPicker(fwlxList, null, null);

        //时间选择控件
        mTimePickerView = new MyTimePickerView.Builder(this,
                OnTimeSelectListener).setRangDate(null, null)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .build();

        //默认起止日期：今天至365天后
        Date date = new Date();
        // The default end date is today plus 365 days. setUi never overwrites either date label,
        // so a renewal starts from these defaults rather than from the loaded contract's dates.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 365);
        Date newDate = calendar.getTime();
        // This pattern matches the one the time callback uses to parse the opposite label, so the
        // defaults can be compared against picked dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(newDate.getTime());
        tvJzrq.setText(dateString);
        tvQsrq.setText(format.format(new Date()));

        fkfsList.add("先用后付");
        fkfsList.add("先付后用");
        tvFkfs.setText(fkfsList.get(fkfsIndex));
        pvFkfs = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvFkfs.setText(fkfsList.get(options1));
                fkfsIndex = options1;
            }
        }).build();
        pvFkfs.setNPicker(fkfsList, null, null);

        jzfsList.add("转账");
        jzfsList.add("现金");
        tvJzfs.setText(jzfsList.get(jzfsIndex));
        pvJzfs = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvJzfs.setText(jzfsList.get(options1));
                jzfsIndex = options1;
            }
        }).build();
        pvJzfs.setNPicker(jzfsList, null, null);

        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        // This call comes last because its success path calls setUi, which writes into every view
        // and list set up above.
        findAgreementByTid();
    }

    @Override
    public void onClick(View v) {
        // Every click is first handed to leftBack and then dispatched by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.tv_fwlx://服务类型
                pvfwlx.show();
                break;
            case R.id.tv_qsrq://起始日期
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_jzrq://截止日期
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.tv_fkfs://付款方式
                pvFkfs.show();
                break;
            case R.id.tv_jzfs://结账方式
                pvJzfs.show();
                break;
            case R.id.iv_fujian://附件
                // A non-null uri and attachmentPath mean a file was picked and uploaded in this session;
                // otherwise the chooser opens. The first character of attachmentPath is dropped before
                // it is appended to the file base address, for example "/a.png" becomes "a.png".
                if (uri != null && attachmentPath != null) {
                    openFiles(getString(R.string.server_url) + "app/" + attachmentPath.substring(1, attachmentPath.length()));
                } else {
                    showFileChooser();
                }
                break;
            case R.id.rightTextView:
                // The edited form goes on in agreementVo; a by-type contract (pattern "1") renews
                // its goods on the typed trolley page.
                if (agreementVo == null || !isFormValid()) {
                    return;
                }
                // The dates are copied as the "yyyy-MM-dd" text shown in the labels.
                agreementVo.setBeginDt(tvQsrq.getText().toString());
                agreementVo.setEndDt(tvJzrq.getText().toString());
                // The label text is mapped back to its list position. setUi uses the same strings
                // in the same order, so, for example, "养护外包" gives 1, matching the service type
                // value it was loaded from.
                agreementVo.setServiceType(fwlxList.indexOf(tvFwlx.getText().toString()));
                agreementVo.setPayType(fkfsList.indexOf(tvFkfs.getText().toString()));
                agreementVo.setSettletype(jzfsList.indexOf(tvJzfs.getText().toString()));
                agreementVo.setAgreementCode(edHtbh.getText().toString());
                // isFormValid has already rejected empty text and the exact text "0" for this
                // field and the next two.
                agreementVo.setBillCycleValue(Integer.valueOf(edCzzq.getText().toString()));
                agreementVo.setBillDay(Integer.valueOf(edCzr.getText().toString()));
                agreementVo.setKaipiaoDate(Integer.valueOf(edKprq.getText().toString()));
                agreementVo.setLastFukuan(edZwfkr.getText().toString());
                agreementVo.setCustBankName(edKhyh.getText().toString());
                agreementVo.setCustBankAccount(edYhzh.getText().toString());
                agreementVo.setInvoiceType(edFplx.getText().toString());
                agreementVo.setInvoiceTitle(edFptt.getText().toString());
                agreementVo.setDutyParagraph(edSh.getText().toString());
                agreementVo.setRemarks(edBz.getText().toString());
                // Without an upload in this session, the accessory loaded with the contract is
                // kept unchanged.
                if (attachmentPath != null) {
                    agreementVo.setAccessory(attachmentPath);
                }
                // Any pattern other than the string "1", including null, goes to the plain trolley
                // page.
                if (!"1".equals(agreementVo.getPattern())) {
                    Intent intentTrolley = new Intent(this, ContractShoppingTrolleyActivity.class);
                    intentTrolley.putExtra("agreementVo", agreementVo);
                    startActivity(intentTrolley);
                } else {
                    Intent intentTrolley = new Intent(this, ContractTypeShoppingTrolleyActivity.class);
                    intentTrolley.putExtra("agreementVo", agreementVo);
                    startActivity(intentTrolley);
                }
                break;
        }
    }

    /**
     * 验证非空
     *
     * @return true：必填内容填充完成，false：必填内容未填充完成
     */
    private boolean isFormValid() {
        // Fields are checked in a fixed order and the first failure returns at once, so the user
        // sees one toast at a time. Only empty text and the exact text "0" are rejected.
        if (edKprq.getText().toString() == null || "".equals(edKprq.getText().toString())
                || "0".equals(edKprq.getText().toString())) {
            showToast("请输入开票日期");
            return false;
        } else if (edCzzq.getText().toString() == null || "".equals(edCzzq.getText().toString())
                || "0".equals(edCzzq.getText().toString())) {
            showToast("请输入出账周期");
            return false;
        } else if (edCzr.getText().toString() == null || "".equals(edCzr.getText().toString())
                || "0".equals(edCzr.getText().toString())) {
            showToast("请输入出账日");
            return false;
        } else if (edZwfkr.getText().toString() == null || "".equals(edZwfkr.getText().toString())
                || "0".equals(edZwfkr.getText().toString())) {
            showToast("请输入最晚付款日");
            return false;
        } else {
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // The event's object is cast to QuotationlistVo. Unlike setUi, the third label here gets
        // the invoice info's own toString.
        if (message.getAction().equals("报价单列表")) {//订阅报价单选择事件，获取报价单选择数据
            quotationlistVo = (QuotationlistVo) message.getObj();
            tvGlbj.setText(quotationlistVo.getName());
            tvSskh.setText(quotationlistVo.getCustomerName());
            tvPb.setText(quotationlistVo.getInvoiceInfo().toString());
        } else if (message.getAction().equals("合同续签成功")) {
            finish();
        }
    }

    /**
     * 验证合同是否已经存在
     */
    private void findAgreementByBjId() {
        Map<String, Object> parms = new HashMap<>();
        // quotationlistVo must already be set by the quotation-list event before this runs,
        // because its tid is the query key.
        parms.put("bjId", quotationlistVo.getTid());//查询条件：bjId
        parms.put("ismi", getUniqueId());
        Log.e("eeeee", quotationlistVo.getTid());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findAgreementByBjId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                String result = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Map map = new JsonUtil().fromJsonEntity(result, Map.class);
                // The value is turned into text and parsed as a double, so a JSON number mapped as
                // 1.0 gives "1.0", which parses to 1.0 and equals 1.
                if (Double.parseDouble("" + map.get("exist")) == 1) {
                    showToast("该客户已经存在相同业务类型的合同，不能新增");
                    isExist = true;
                } else {
                    isExist = false;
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
     * 时间选择回调类
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date is formatted once and used for whichever label selectDateType names.
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // When the end label is empty there is nothing to compare with, so the start date
                // is accepted as picked.
                if (tvJzrq.getText().toString() == null || "".equals(tvJzrq.getText().toString())) {
                    tvQsrq.setText(specifictime);
                } else {
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(tvJzrq.getText().toString());
                        // A start later than the end label's midnight is rejected with a toast and
                        // the label keeps its old value. An equal instant is accepted.
                        if (date1.getTime() < date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            tvQsrq.setText(specifictime);
                        }
                    } catch (ParseException e) {
                        // If the opposite label cannot be parsed, only the stack trace is printed
                        // and the start label stays unchanged.
                        e.printStackTrace();
                    }
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tvQsrq.getText().toString() == null || "".equals(tvQsrq.getText().toString())) {
                    tvJzrq.setText(specifictime);
                } else {
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(tvQsrq.getText().toString());
                        // This is the mirror check: an end earlier than the start label is
                        // rejected and the end label is left as it was.
                        if (date1.getTime() > date.getTime()) {
                            showToast("开始时间不能大于结束时间");
                        } else {
                            tvJzrq.setText(specifictime);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 查询开票信息列表
     */
    private void findInvoiceInfoByVendorId() {
        // The dialog is dismissed first, shown in onStart, and dismissed again in each of the
        // three outcome callbacks.
        dialog.dismiss();
        Map<String, Object> parms = new HashMap<>();
        parms.put("vendorId", baserUserObj.getVendorId());
        parms.put("ismi", getUniqueId());
        // Here the request is built inline: the map is turned into JSON and encrypted, and the key
        // is the MD5 of the public key, then the ciphertext, then the 16-character MD5 of the user
        // id, concatenated in that order.
        String content = AES128Util.MapToJson(parms);
        String neiron = AES128Util.Encrypt(content, MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findInvoiceInfoByVendorId(this, baserUserObj.getUserId(), neiron, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                dialog.show();
            }

            @Override
            public void onSuccess(Object o, int todo) {
                dialog.dismiss();
                String result = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // The list is cleared before being refilled, so it holds only the latest reply.
                invoiceVos.clear();
                invoiceVos.addAll(new JsonUtil().fromJsonList(result, InvoiceVo.class));
            }

            @Override
            public void onFail(int todo, String message) {
                dialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                dialog.dismiss();
            }
        });
    }

    private void setUi() {
        tvGlbj.setText(agreementVo.getQuotationName() + "");
        tvSskh.setText(agreementVo.getCustomerName() + "");
        // The invoice info is formatted as the business type in parentheses followed by the tax
        // rate and a percent sign; for example, business type A and rate 6 give "(A)6%".
        tvPb.setText("(" + agreementVo.getInvoiceInfo().getBusinessType() + ")" + agreementVo.getInvoiceInfo().getTaxRate() + "%");
        edHtbh.setText(agreementVo.getAgreementCode());
        // The value is compared as text, so this works for a boxed or a primitive value. 0 gives
        // the first service label, 1 gives the second, and anything else gives the third, in the
        // same order as fwlxList.
        if ("0".equals("" + agreementVo.getServiceType())) {
            tvFwlx.setText("自养");
        } else if ("1".equals("" + agreementVo.getServiceType())) {
            tvFwlx.setText("养护外包");
        } else {
            tvFwlx.setText("进场及养护外包");
        }
        // Only 0 maps to the first payment label; every other value shows the second. The
        // settlement mapping below follows the same rule.
        if ("0".equals("" + agreementVo.getPayType())) {
            tvFkfs.setText("先用后付");
        } else {
            tvFkfs.setText("先付后用");
        }
        if ("0".equals("" + agreementVo.getSettletype())) {
            tvJzfs.setText("转账");
        } else {
            tvJzfs.setText("现金");
        }
        edCzzq.setText(agreementVo.getBillCycleValue() + "");
        edCzr.setText(agreementVo.getBillDay() + "");
        // A null invoicing day leaves the field empty, and isFormValid then blocks the next step
        // until the user fills it in.
        if (agreementVo.getKaipiaoDate() == null) {
            edKprq.setText("");
        } else {
            edKprq.setText("" + agreementVo.getKaipiaoDate());
        }
        edZwfkr.setText(agreementVo.getLastFukuan() + "");
        if (agreementVo.getCustBankName() == null) {
            edKhyh.setText("");
        } else {
            edKhyh.setText(agreementVo.getCustBankName() + "");
        }
        edYhzh.setText(agreementVo.getCustBankAccount() + "");
        edFplx.setText(agreementVo.getInvoiceType() + "");
        edFptt.setText(agreementVo.getInvoiceTitle() + "");
        edSh.setText(agreementVo.getDutyParagraph() + "");
        edBz.setText(agreementVo.getRemarks() + "");
        if (agreementVo.getAccessory() != null && !"".equals(agreementVo.getAccessory())) {
            // The extension is the text after the last dot: "dir/a.jpg" gives "jpg". With no dot,
            // lastIndexOf returns -1, so the whole string is kept.
            String str = agreementVo.getAccessory().substring(agreementVo.getAccessory().lastIndexOf(".") + 1);
            // The match is case-sensitive, so an extension such as "PNG" loads no preview, but the
            // image view stays visible.
            if (str.equals("png") || str.equals("jpg") || str.equals("jpge") ||
                    str.equals("jpeg") || str.equals("JPGE") || str.equals("JPEG")) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The stored accessory path is appended as-is to the server address and "app/" and
                // loaded by Glide, with a placeholder colour and caching on disk.
                Glide.with(this).load(getString(R.string.server_url) + "app/" + agreementVo.getAccessory())
                        .apply(options)
                        .into(ivFujian);
            }
        } else {
            ivFujian.setVisibility(View.GONE);
        }
    }

    /**
     * 合同详情查询
     */
    private void findAgreementByTid() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("tid", tid);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findAgreementByTid(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
            }

            @Override
            public void onSuccess(Object o, int todo) {
                String result = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                // agreementVo is assigned before setUi because setUi reads it, and the next-step
                // button checks it for null.
                agreementVo = new JsonUtil().fromJsonEntity(result, AgreementVo.class);
                setUi();
            }

            @Override
            public void onFail(int todo, String message) {
                // A failed lookup only shows the message, so agreementVo stays null and the
                // next-step button does nothing.
                showToast(message);
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
            }
        });
    }

    /**
     * 查看图片的hadle更新UI
     */
    public static final String UP_ATTACHMENT_SUCCESS = "success";
    public static final String UP_ATTACHMENT_FIAL = "fial";
    public static final String AUDIO_ERROR = "error";
    /**
     * The Handler is created with no Looper argument when the activity is constructed, so it uses
     * the main thread's looper and handleMessage can touch the views.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, the message the upload task posts on success, is handled; any other
            // message is ignored.
            if (msg.what == 1) {
                showToast("附件上传成功");
                attachmentPath = msg.obj.toString();
                String str = attachmentPath.substring(attachmentPath.lastIndexOf(".") + 1);
                if (str.equals("png") || str.equals("jpg") || str.equals("jpge") ||
                        str.equals("jpeg") || str.equals("JPGE") || str.equals("JPEG")) {
                    // The preview is decoded from the locally picked uri rather than downloaded,
                    // and try-with-resources closes the stream. This relies on onActivityResult
                    // having set uri before the upload started.
                    ContentResolver cr = getContentResolver();
                    try (InputStream in = cr.openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        ivFujian.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 继承AsyncTask异步上传附件
     */
    class AttachmentAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is the local file path that onActivityResult resolves from the picked uri.
         */
        @Override
        protected String doInBackground(String... params) {
            if (params.length > 0) {
                File attachmentFile = new File(params[0]);
                Response<BaseEntity<VoiceObj>> response = null;
                try {
                    // The upload is a synchronous Retrofit call, so it runs here on the background
                    // thread and returns the whole Response.
                    response = mBaseNetService.attachmentUpload(attachmentFile, attachmentFile.getName());
                    if (response.isSuccessful() && response.errorBody() == null) {
                        BaseEntity<VoiceObj> model = response.body();
                        // Code 1 posts the path to the main-thread handler. Code 9 returns
                        // AUDIO_ERROR. Any other code, or an unsuccessful HTTP response, returns
                        // UP_ATTACHMENT_FIAL.
                        if (model.getCode() == 1) {
                            // attachmentPath is written here on the background thread and again by the
                            // handler on the main thread.
                            attachmentPath = model.getObject().getVideoPath();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = attachmentPath;
                            mhandler.sendMessage(msg);
                        } else if (model.getCode() == 9) {
                            return AUDIO_ERROR;
                        } else {
                            return UP_ATTACHMENT_FIAL;
                        }
                    } else {
                        return UP_ATTACHMENT_FIAL;
                    }
                } catch (IOException e) {
                    return UP_ATTACHMENT_FIAL;
                }
                // The success constant is returned only after the path has been posted to
                // mhandler. A call with no parameters also returns success without uploading
                // anything.
                return UP_ATTACHMENT_SUCCESS;
            } else {
                return UP_ATTACHMENT_SUCCESS;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This compares references, not text. It matches because doInBackground returns the
            // constant objects themselves. UP_ATTACHMENT_FIAL and AUDIO_ERROR show a toast. The success
            // return is silent.
            if (s == UP_ATTACHMENT_FIAL || s == AUDIO_ERROR) {
                showToast("附件上传失败");
            }
        }
    }

    /**
     * uri is set when a file is picked. mhandler reads it for the preview, and the attachment
     * click checks it before opening the uploaded file.
     */
    private Uri uri;

    /**
     * This is null until an upload succeeds in this session. The next step then copies it into the
     * contract's accessory.
     */
    private String attachmentPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, stores the picked uri and starts an upload of
        // the file it resolves to.
        if (resultCode == RESULT_OK) {
            uri = data.getData();
            // The content uri is resolved to a file-system path, because the upload task builds a
            // File from a path string.
            String url = FileUtils.getPath(this, uri);
            new AttachmentAsyncTask().execute(url);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            uri = data.getData();
        }
        // The superclass is called after the upload has been started, on every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
