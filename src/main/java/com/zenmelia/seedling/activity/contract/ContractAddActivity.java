/*
 * Builds a new contract from a linked quotation, attaches an optional uploaded file and submits it
 * to the server. Tapping a linking field opens SelectQuotationListActivity. The chosen quotation
 * comes back as an EventBus event, which fills the header fields and starts a lookup that sets
 * isExist when a contract already exists for that quotation. The service-type, payment, settlement
 * and date pickers stay closed until a quotation is linked. A picked file is uploaded by
 * AttachmentAsyncTask on a background thread, which hands the returned path to mhandler on the
 * main thread for the toast and image preview. Submitting runs isFormValid, packs the fields into
 * a map, derives the content and key from it, and closes the activity once the save succeeds.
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

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.quotation.SelectQuotationListActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.QuotationlistVo;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.ButtonUtils;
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
 * Description：新增合同
 */
public class ContractAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvGlbj, tvSskh, tvPb, tvFwlx, tvQsrq, tvJzrq, tvFkfs, tvJzfs;
    private EditText edHtbh, edCzzq, edCzr, edKprq, edZwfkr, edKhyh, edYhzh, edFplx,
            edFptt, edSh, edBz;
    private ImageView ivFujian;
    private TextView rightTextView;

    /**
     * Stays null until a quotation event arrives. It gates every picker in onClick and is checked
     * in isFormValid, so saveAgreement can dereference it once validation passes.
     */
    private QuotationlistVo quotationlistVo;
    /**
     * The three lists and indices below work in pairs: the selected index, not the label, is what
     * gets submitted. List order therefore defines the server codes, so "养护外包" at index 1 is sent
     * as serviceType "1".
     */
    private List<String> fwlxList = new ArrayList<>();
    private List<String> fkfsList = new ArrayList<>();
    private List<String> jzfsList = new ArrayList<>();
    private int fwlxIndex = 0, fkfsIndex = 0, jzfsIndex = 0;
    /**
     * 1 means the shared date picker edits the start date, 2 means the end date; onClick sets it
     * just before showing the picker.
     */
    private int selectDateType = 1;
    private CustomDialog dialog;
    /**
     * Written only by the findAgreementByBjId response and checked first in isFormValid, so a true
     * value blocks saving.
     */
    private boolean isExist = false;

    private MyTimePickerView mTimePickerView;
    private OptionsPickerView pvfwlx;
    private OptionsPickerView pvFkfs;
    private OptionsPickerView pvJzfs;


    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.contrac_edit_title, this);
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
        edYhzh = findViewById(R.id.ed_yhzh);
        edFplx = findViewById(R.id.ed_fplx);
        edFptt = findViewById(R.id.ed_fptt);
        edSh = findViewById(R.id.ed_sh);
        edBz = findViewById(R.id.ed_bz);
        ivFujian = findViewById(R.id.iv_fujian);
        ivFujian.setOnClickListener(this);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);

        // Shown while the save request is in flight and dismissed by its callbacks.
        dialog = new CustomDialog(this);


        fwlxList.add("自养");
        fwlxList.add("养护外包");
        fwlxList.add("进场及养护外包");
        // Shows the index-0 label before any pick, so the default that is displayed matches the
        // index that would be submitted.
        tvFwlx.setText(fwlxList.get(fwlxIndex));
        // The listener updates both the label and the index; only the index reaches the request.
        pvfwlx = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvFwlx.setText(fwlxList.get(options1));
                fwlxIndex = options1;
            }
        }).build();
        // Single-column picker, so the second and third option lists are null.
        pvfwlx.setNPicker(fwlxList, null, null);

        //时间选择器
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener)
                .setRangDate(null, null)//年月日范围
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")//不显示单位
                .build();

        //签署合同日期--开始显示今日，结束为364天后
        java.util.Date date = new java.util.Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding 364 days to today makes the default span cover 365 days when both ends are
        // counted.
        calendar.add(Calendar.DATE, 364);
        java.util.Date newDate = calendar.getTime();
        // The same yyyy-MM-dd pattern is parsed back in the date listener and sent as
        // beginDt/endDt, so the two must stay in step.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String sb = format.format(newDate.getTime());
        tvJzrq.setText(sb);

        tvQsrq.setText(format.format(new Date()));

        //付款方式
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

        //结账方式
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

        // mBaseCustomerVo is inherited; the name shown here is replaced by the quotation's
        // customer name once a quotation is picked.
        if (mBaseCustomerVo != null) {
            tvSskh.setText(mBaseCustomerVo.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_contract_add;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the id switch.
        leftBack(v);
        switch (v.getId()) {
            // All three header fields open the quotation selector. Its result comes back through
            // onEventMainThread, not through onActivityResult.
            case R.id.tv_glbj:
            case R.id.tv_sskh:
            case R.id.tv_pb:
                startActivity(new Intent(this, SelectQuotationListActivity.class));
                break;

            case R.id.tv_fwlx:
                // Returning here instead of breaking has the same effect, because nothing follows
                // the switch.
                if (quotationlistVo == null) {
                    showToast("请关联报价单");
                    return;
                }
                pvfwlx.show();
                break;

            case R.id.tv_qsrq:
                if (quotationlistVo == null) {
                    showToast("请关联报价单");
                    return;
                }
                // Set before show() so the shared listener knows which field to fill.
                selectDateType = 1;
                mTimePickerView.show();

                break;

            case R.id.tv_jzrq:
                if (quotationlistVo == null) {
                    showToast("请关联报价单");
                    return;
                }
                selectDateType = 2;
                mTimePickerView.show();

                break;

            case R.id.tv_fkfs:
                if (quotationlistVo == null) {
                    showToast("请关联报价单");
                    return;
                }
                pvFkfs.show();
                break;

            case R.id.tv_jzfs:
                if (quotationlistVo == null) {
                    showToast("请关联报价单");
                    return;
                }
                pvJzfs.show();
                break;

            case R.id.iv_fujian:
                // Once an upload has set both uri and attachmentPath, a tap opens the uploaded file
                // instead of choosing a new one. The first character of attachmentPath is dropped
                // before it is appended to the base path, so "/a/b.png" becomes "app/a/b.png"
                // under the base address.
                if (uri != null && attachmentPath != null) {
                    String path = getString(R.string.server_url) + "app/"+attachmentPath.substring(1, attachmentPath.length());
                    openFiles(path);
                } else {
                    showFileChooser();
                }
                break;

            case R.id.rightTextView:
                // Consecutive taps that ButtonUtils reports as a fast double click are dropped, so
                // one tap sends one save request.
                if (ButtonUtils.isFastDoubleClick(R.id.rightTextView)) {
                    return;
                }
                saveAgreement();
                break;
        }
    }

    //保存合同
    private void saveAgreement() {
        // isFormValid returns true when the form is complete, so saving stops as soon as any check
        // fails.
        boolean isCommit = isFormValid();
        if (!isCommit) {
            return;
        }

        Map<String, Object> parms = new HashMap<>();
        parms.put("customerId", quotationlistVo.getCustomerId());//客户ID
        parms.put("beginDt", tvQsrq.getText().toString());// 合同开始时间 yyyy-MM-dd
        parms.put("endDt", tvJzrq.getText().toString());// 合同结束时间 yyyy-MM-dd
        // Appending "" turns the id into a string; the index fields below are sent the same way,
        // so fkfsIndex 1 becomes "1".
        parms.put("employeeId", baserUserObj.getEmployeeId() + "");// 签约人
        parms.put("payType", fkfsIndex + "");// 付款方式 0：先用后付 1：先付后用
        parms.put("settletype", jzfsIndex + "");// 结账方式 0：转账 1： 现金
        parms.put("billCycleValue", edCzzq.getText().toString());// 出账周期
        parms.put("billDay", edCzr.getText().toString());// 出账日
        parms.put("kaipiaoDate", edKprq.getText().toString());// 开票日期
        parms.put("remarks", edBz.getText().toString());// 备注
        parms.put("custBankName", edKhyh.getText().toString());// 开户银行名称
        parms.put("custBankAccount", edYhzh.getText().toString());// 银行账户
        parms.put("invoiceTitle", edFptt.getText().toString());// 发票抬头
        parms.put("invoiceType", edFplx.getText().toString());// 发票类型
        parms.put("serviceType", fwlxIndex + "");// 服务类型 0：自养 1：养护外包  2：进场及养护外包
        parms.put("linkBjId", quotationlistVo.getTid());// 关联报价单ID
        parms.put("ticketId", quotationlistVo.getTicketId());// 开票主体ID
        parms.put("totalAmount", quotationlistVo.getFinalPrice());// 合同总金额
        parms.put("lastFukuan", edZwfkr.getText().toString());// 最晚付款日
        parms.put("agreementCode", edHtbh.getText().toString());// 合同编号
        parms.put("dutyParagraph", edSh.getText().toString());// 税号
        // Set only after an upload returned code 1; without it the request has no accessory key.
        if (attachmentPath != null) {
            parms.put("accessory", attachmentPath);// 附件
        }
        // The map must be complete before getContent, because the key is derived from the content
        // string.
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        String key = getKey(content);
        // Dismissed in onSuccess, onFail and loginFail; onStart leaves the dialog up.
        dialog.show();
        mBaseNetService.saveAgreement(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                dialog.dismiss();
                showToast("上传合同成功");
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                dialog.dismiss();
                showToast("上传合同失败");
            }

            @Override
            public void onStart(int todo) {
            }

            @Override
            public void loginFail(int code) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. isExist comes
     * first, then the linked quotation, then four edit fields. For those fields, text that is
     * empty or exactly "0" counts as missing, while "00" or a space passes.
     */
    private boolean isFormValid() {
        if (isExist) {
            showToast("该客户已经存在相同业务类型的合同，不能新增");
            return false;
        }
        if (quotationlistVo == null) {
            showToast("请选择关联报价单");
            return false;
        }
        if (edKprq.getText().toString() == null || "".equals(edKprq.getText().toString()) || "0".equals(edKprq.getText().toString())) {
            showToast("请输入开票日期");
            return false;
        }
        if (edCzzq.getText().toString() == null || "".equals(edCzzq.getText().toString()) || "0".equals(edCzzq.getText().toString())) {
            showToast("请输入出账周期");
            return false;
        }
        if (edCzr.getText().toString() == null || "".equals(edCzr.getText().toString()) || "0".equals(edCzr.getText().toString())) {
            showToast("请输入出账日");
            return false;
        }
        if (edZwfkr.getText().toString() == null || "".equals(edZwfkr.getText().toString()) || "0".equals(edZwfkr.getText().toString())) {
            showToast("请输入最晚付款日");
            return false;
        }
        return true;
    }

    /**
     * Shared by the start and end fields and branching on selectDateType. Each branch compares the
     * picked date, in milliseconds, with the other field. Equal values pass, and a rejected pick
     * leaves the field unchanged.
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(java.util.Date date, View v) {
            String specifictime = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // With no end date set, any start date is accepted.
                if (tvJzrq.getText().toString() == null || "".equals(tvJzrq.getText().toString())) {
                    tvQsrq.setText(specifictime);
                } else {
                    try {
                        Date date1 = sdf.parse(tvJzrq.getText().toString());
                        long d1 = date1.getTime(); // 结束时间毫秒数
                        long d2 = date.getTime(); // 开始时间毫秒数
                        // Picking a start after the current end shows a toast and returns before
                        // setText.
                        if (d1 < d2) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvQsrq.setText(specifictime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Mirror of the start branch: with no start date set, any end date is accepted.
                if (tvQsrq.getText().toString() == null || "".equals(tvQsrq.getText().toString())) {
                    tvJzrq.setText(specifictime);
                } else {
                    try {
                        Date date1 = sdf.parse(tvQsrq.getText().toString());
                        long d1 = date1.getTime(); // 开始时间毫秒数
                        long d2 = date.getTime(); // 结束时间毫秒数
                        // Rejects an end date earlier than the current start.
                        if (d1 > d2) {
                            showToast("开始时间不能大于结束时间");
                            return;
                        }
                        tvJzrq.setText(specifictime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Delivered on the main thread. Only the "报价单列表" action is handled; any other action is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        if (message.getAction().equals("报价单列表")) {
            // Replaces any earlier selection. isExist keeps the previous quotation's result until
            // the new lookup response arrives.
            quotationlistVo = (QuotationlistVo) message.getObj();
            tvGlbj.setText(quotationlistVo.getName());
            tvSskh.setText(quotationlistVo.getCustomerName());
            // Builds "(" + business type + ")" + tax rate + "%", so type X with rate 6 shows
            // "(X)6%".
            tvPb.setText("(" + quotationlistVo.getInvoiceInfo().getBusinessType() + ")" + quotationlistVo.getInvoiceInfo().getTaxRate() + "%");

            //根据报价ID去查询条是否存在
            findAgreementByBjId();
        }
    }


    /**
     * Sends the quotation id with the unique id through the same content/key scheme as the save.
     * The decrypted reply is read as a JSON map.
     */
    private void findAgreementByBjId() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("bjId", quotationlistVo.getTid());
        parms.put("ismi", getUniqueId());
        Log.e("eeeee", quotationlistVo.getTid());
        String content = getContent(parms);
        String key = getKey(content);
        mBaseNetService.findAgreementByBjId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result, int todo) {
                // The response is decrypted with a key from MD5Util.getMD5String16 of the user id
                // plus the user's public key before it is parsed.
                String data = AES128Util.Decrypt(result.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
                Map<String, Object> map = new JsonUtil().fromJsonEntity(data, Map.class);
                // The value is turned into a string and parsed as a double, so 1 and 1.0 both mark
                // the contract as existing. Any other number clears isExist.
                if (Double.parseDouble(map.get("exist") + "") == 1) {
                    showToast("该客户已经存在相同业务类型的合同，不能新增");
                    isExist = true;
                } else {
                    isExist = false;
                }
            }

            // On failure isExist keeps its previous value.
            @Override
            public void onFail(int todo, String message) {

            }

            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int code) {
            }
        });
    }


    /**
     * uri is set by the chooser result and read twice: by onClick to choose between open and
     * choose, and by mhandler to decode the preview. attachmentPath holds the server path returned
     * by the upload.
     */
    private Uri uri;
    private String attachmentPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever its request code, takes this branch and starts an upload.
        if (resultCode == RESULT_OK) {
            uri = data.getData();
            // A null path from FileUtils.getPath is passed on, and doInBackground turns it into
            // the failure marker.
            String uriString = FileUtils.getPath(this, uri);
            new AttachmentAsyncTask().execute(uriString);
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            uri = data.getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one file on a background thread. Its result string goes to onPostExecute, and a
     * successful path is also posted to mhandler.
     */
    class AttachmentAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // With no parameters it skips the upload and still returns the success marker.
            if (params.length > 0) {
                if (params[0] == null) {
                    return UP_ATTACHMENT_FIAL;
                }
                File attachmentFile = new File(params[0]);
                try {
                    // The call returns a Response directly, so it blocks this background thread
                    // until the upload finishes.
                    Response<BaseEntity<VoiceObj>> response = mBaseNetService.attachmentUpload(attachmentFile, attachmentFile.getName());
                    // Code 1 stores the path and notifies the handler, and code 9 reports
                    // AUDIO_ERROR. Any other code, or an unsuccessful response, still returns
                    // UP_ATTACHMENT_SUCCESS without setting attachmentPath.
                    if (response.isSuccessful() && response.errorBody() == null) {
                        BaseEntity<VoiceObj> model = response.body();
                        if (model.getCode() == 1) {
                            attachmentPath = model.getObject().getVideoPath();
                            // Views cannot be touched here, so the path travels to the main thread
                            // in a what=1 message.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = attachmentPath;
                            mhandler.sendMessage(msg);
                        } else if (model.getCode() == 9) {
                            return AUDIO_ERROR;
                        }
                    }
                } catch (IOException e) {
                    return UP_ATTACHMENT_FIAL;
                }
            }
            return UP_ATTACHMENT_SUCCESS;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the failure marker produces a toast here; the success toast comes from
            // mhandler, and AUDIO_ERROR shows nothing.
            if (result == UP_ATTACHMENT_FIAL) {
                showToast("附件上传失败");
                return;
            }
        }
    }

    /**
     * Result markers returned by doInBackground and compared in onPostExecute.
     */
    public static final String UP_ATTACHMENT_SUCCESS = "success";
    public static final String UP_ATTACHMENT_FIAL = "fial";
    public static final String AUDIO_ERROR = "error";

    /**
     * Created during activity construction, so it is bound to the main thread's looper and
     * handleMessage can update views.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showToast("附件上传成功");
                // Sets the same path the background task already stored, now from the main thread.
                attachmentPath = msg.obj.toString();
                // Takes the text after the last dot, so "/a/b.PNG" gives "PNG", which matches none
                // of the listed suffixes and shows no preview. A path with no dot yields the whole
                // path.
                String suffix = attachmentPath.substring(attachmentPath.lastIndexOf(".") + 1);
                if (suffix.equals("png") || suffix.equals("jpg") || suffix.equals("jpge") || suffix.equals("jpeg") || suffix.equals("JPGE") || suffix.equals("JPEG")) {
                    ContentResolver cr = getContentResolver();
                    // The preview is decoded from the local uri rather than the uploaded copy, and
                    // try-with-resources closes the stream.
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
}
