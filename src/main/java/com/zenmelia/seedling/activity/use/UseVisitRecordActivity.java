/*
 * Shows inspection records for a date range, for the logged-in user or for a chosen employee,
 * starting with the last seven days. initView builds the list and the date picker, then runs the
 * first fetch. Three things lead back into findVisitRecordList or the shared datas list: the date
 * picker callback, the personnel-selection event and the quick/schedule toggle. Each successful
 * fetch caches the whole response in useVisitRecordVo, and select decides whether its quick list
 * or its visit list fills datas. Because of that cache, a toggle swaps lists without a new
 * request. The employee kept in employeeObj stays applied when the dates change, because later
 * fetches read it.
 */
package com.zenmelia.seedling.activity.use;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.home.EditPollingActivity;
import com.zenmelia.seedling.activity.management.PollingInfoAcitivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.adpter.UseVisitRecordAdapter;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.UseVisitRecordVo;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.utils.StringUtils;
import com.zenmelia.seedling.view.MyTimePickerView;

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

/**
 * 用户 巡检记录页面
 */
public class UseVisitRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh and load-more are both turned off below, so the whole result arrives in one
     * request sized by pageSize.
     */
    private XRecyclerView mRecyclerview;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCustomer;
    private MyTimePickerView mTimePickerView;
    private UseVisitRecordAdapter adapter;
    /**
     * Employee picked on the personnel screen. It is null until one is picked, and queries then
     * fall back to the logged-in user's employee id.
     */
    private EmployeeObj employeeObj;
    private TextView rightTextView;
    @Override
    public int getLayoutId() {
        return R.layout.act_use_visit_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,  "巡检记录",this);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        rightTextView= findViewById(R.id.rightTextView);
        rightTextView.setText("快捷");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(UseVisitRecordActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Paging is off because findVisitRecordList asks for page 0 with pageSize 10000, so the
        // listener callbacks below only close their indicators.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // 20 is a raw pixel value, since ItemDecoration offsets are measured in pixels.
        mRecyclerview.addItemDecoration(new UseVisitRecordActivity.SpacesItemDecoration(20));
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
        tvCustomer = findViewById(R.id.tv_customer);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvCustomer.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // Only the year, month and day columns are enabled and every label is blank, which matches
        // the yyyy-MM-dd text the callback writes. Passing null for both range ends leaves the
        // picker's range unset.
        mTimePickerView = new MyTimePickerView.Builder(this, OnTimeSelectListener).setRangDate(null, null).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").build();
        // datas and select are declared further down, but field initializers run at construction,
        // so here they already hold an empty list and 0.
        adapter = new UseVisitRecordAdapter(this, datas,this,baserUserObj);
        adapter.setType(select);
        mRecyclerview.setAdapter(adapter);
        // The default window ends today and starts seven calendar days earlier. Calendar.add
        // carries across month ends, so on day 3 of a month the start falls on day 27 or later of
        // the previous month.
        Date date = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);// date是需要设置的日期
        ca.add(Calendar.DATE, -7);
        Date datenew = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String previousdate = formatter.format(datenew.getTime());
        tvEndTime.setText(formatter.format(date));
        tvStartTime.setText(previousdate);
        // The initial load passes a null employee id, so the query runs for the logged-in user's
        // employee.
        findVisitRecordList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());

    }
    //0为快捷，1为排程
    private int select=0;
    private int selectDateType = 1;//选择开始时间 还是结束时间 1 开始 2结束


    /**
     * 时间选择回调
     */
    private MyTimePickerView.OnTimeSelectListener OnTimeSelectListener = new MyTimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String pickedDate = DateUtil.date2Str1(date, "yyyy-MM-dd");
            if (selectDateType == 1) {
                SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd");
                if(tvEndTime.getText().toString()==null|| "".equals(tvEndTime.getText().toString())){
                    tvStartTime.setText(pickedDate);
                    return;
                }
                try {
                    // The end text is parsed as midnight of its day and compared with the picked
                    // Date in milliseconds.
                    Date endTime = timeSdf.parse(tvEndTime.getText().toString());
                    if(endTime.getTime()<date.getTime()){
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                    tvStartTime.setText(pickedDate);
                    // Keeps the employee filter when one is set; otherwise the query runs for the
                    // logged-in user.
                    if(employeeObj!=null){
                        findVisitRecordList(employeeObj.getTid()+"", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    }else{
                        findVisitRecordList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    }

                } catch (ParseException e) {
                    // On a ParseException the start field keeps its old value and no fetch runs.
                    e.printStackTrace();
                }
            } else {
                SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd");
                if(tvStartTime.getText().toString()==null|| "".equals(tvStartTime.getText().toString())){
                    tvEndTime.setText(pickedDate);
                    return;
                }
                try {
                    // Mirror of the start branch: the start text parsed at midnight must not be
                    // later than the picked end.
                    Date startTime = timeSdf.parse(tvStartTime.getText().toString());
                    if(startTime.getTime()>date.getTime()){
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                    tvEndTime.setText(pickedDate);
                    if(employeeObj!=null){
                        findVisitRecordList(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    } else {
                        findVisitRecordList(null, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private CustomerVo customerVo;
    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout://排程

                Intent intent = new Intent(UseVisitRecordActivity.this, EditPollingActivity.class);
                intent.putExtra("model", EditPollingActivity.ADD_MODEL);
                startActivity(intent);

                break;
            case R.id.parent://查看巡检详情 汇报 详情
                Intent infoIntent = new Intent(UseVisitRecordActivity.this, PollingInfoAcitivity.class);
                // The clicked row's tag must be an AttendanceVo. Besides the whole object, its
                // good-photo URL and finish remark are sent as separate extras under "good" and
                // "finishRemark".
                infoIntent.putExtra("visitdetail",(AttendanceVo)v.getTag());
                infoIntent.putExtra("good",((AttendanceVo)v.getTag()).getGoodPhotourl());
                infoIntent.putExtra("finishRemark",((AttendanceVo)v.getTag()).getFinishRemark());
                startActivity(infoIntent);
                break;
            case R.id.tv_customer://选择人员 汇报对象
                Intent intentPersonne = new Intent(UseVisitRecordActivity.this, CompanyPersonnelActivity.class);
                // This "type" value is the action onEventMainThread checks for on the incoming
                // EventListObj.
                intentPersonne.putExtra("type", "汇报对象");
                startActivity(intentPersonne);
                break;
            case R.id.tv_start_time://开始时间
                // selectDateType tells the shared picker callback which field the next pick
                // belongs to, so it has to be set before show().
                selectDateType = 1;
                mTimePickerView.show();
                break;
            case R.id.tv_end_time://结束时间
                selectDateType = 2;
                mTimePickerView.show();
                break;
            case R.id.rightTextView://切换 快捷 巡检 排程记录展示效果
                    // The toggle only refills from the cached useVisitRecordVo; before any
                    // response has arrived it just empties the list. Going from select 1 to 0
                    // shows the quick list, going from 0 to 1 shows the visit list, and the label
                    // follows.
                    datas.clear();
                if(select==1){
                    if(useVisitRecordVo!=null){
                        datas.addAll(useVisitRecordVo.getQucikList());
                    }
                    select=0;
                    rightTextView.setText("快捷");
                }else{
                    if(useVisitRecordVo!=null){
                        datas.addAll(useVisitRecordVo.getVisitList());
                    }
                    select=1;
                    rightTextView.setText("排程");
                }
                // Keeps the adapter's type in step with which list datas now holds before the
                // redraw.
                adapter.setType(select);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        if (message.getAction().equals("汇报对象")) {
            HashMap<Integer, EmployeeObj> reportemployee_data = (HashMap<Integer, EmployeeObj>) message.getList();
            List<EmployeeObj> employeeObjs = new ArrayList<EmployeeObj>(reportemployee_data.values());
            employeeObj = employeeObjs.get(0);
            tvCustomer.setText(employeeObj.getName());
            // Picking a person refetches at once with the current date fields. No range check runs
            // here, unlike in the picker callback.
            findVisitRecordList(employeeObj.getTid() + "", tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }

    }
    /**
     * Refilled in place with clear and addAll rather than reassigned, because this instance was
     * given to the adapter in initView.
     */
    private List<Visitdetail> datas = new ArrayList<>();
    /**
     * Date bounds are sent only when both are non-empty, so one blank field drops the date filter
     * entirely. Every value goes into the map as a String.
     */
    private void findVisitRecordList(String employeeId, String startTime, String endTime) {
        Map<String, Object> parms = new HashMap<>();
        if (startTime != null && endTime != null && !"".equals(startTime) && !"".equals(endTime)) {
            parms.put("startTime", startTime);
            parms.put("endTime", endTime);
        }
        // A null or empty id falls back to the logged-in user's employee id, so the request always
        // carries an employeeId.
        if(StringUtils.isEmpty(employeeId)){
            parms.put("employeeId", baserUserObj.getEmployeeId()+"");
        }else{
            parms.put("employeeId", employeeId);
        }
        parms.put("nextPage",  "0");
        parms.put("pageSize", "10000");
        // The map is turned into JSON and encrypted with getMD5String16 of the user id plus the
        // public key.
        String content = AES128Util.Encrypt(AES128Util.MapToJson(parms),
                MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
        // The signature is the MD5 of the public key, the ciphertext and the same getMD5String16
        // value, concatenated in that order.
        String sign = MD5Util.getMD5String(baserUserObj.getPublicKey() + content
                + MD5Util.getMD5String16(baserUserObj.getUserId()));
        mBaseNetService.findAllVisitRecordList(this, baserUserObj.getUserId(), content, sign, 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void onSuccess(Object data, int todo) {
                // The reply is decrypted with the same two key values used to encrypt the request.
                String json = AES128Util.Decrypt(data.toString(),
                        MD5Util.getMD5String16(baserUserObj.getUserId()),
                        baserUserObj.getPublicKey());

                // The whole response is cached so the toggle in onClick can switch lists without
                // refetching. Here select 1 loads the visit list and 0 loads the quick list.
                useVisitRecordVo=new JsonUtil().fromJsonEntity(json,UseVisitRecordVo.class);
                datas.clear();
                if(select==1){
                    if(useVisitRecordVo!=null){
                        datas.addAll(useVisitRecordVo.getVisitList());
                    }
                }else{
                    if(useVisitRecordVo!=null){
                        datas.addAll(useVisitRecordVo.getQucikList());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int todo, String message) {
                // On failure only the server message is shown; datas and the cached response keep
                // their previous contents.
                showToast(message);
            }

            @Override
            public void loginFail(int todo) {

            }
        });
    }

    /**
     * Null until the first successful fetch, and the toggle checks this before reading it.
     */
    private UseVisitRecordVo useVisitRecordVo=null;

    /**
     * Gives every item left, right and bottom space, but gives a top gap only to the child at
     * position 0. Neighbours are therefore separated by one space, not two: with 20, rows sit 20
     * px apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
