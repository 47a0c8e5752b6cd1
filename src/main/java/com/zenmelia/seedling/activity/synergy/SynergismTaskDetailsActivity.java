/*
 * Shows one collaboration item fetched by the intent's "id" extra and lets the viewer act on it.
 * initData stores the id and calls load, which goes through findById; on a non-null reply it keeps
 * the item in data and fills the views in setData. The finish button calls finishWork and reloads
 * on success. The edit button opens editClass with the item, and the screen reloads when an event
 * carrying its class name arrives. Subclasses replace only the constructor's arguments, findById
 * and finishWork, so DialogListener keeps the spinner and error handling shared.
 */
package com.zenmelia.seedling.activity.synergy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.GridImageXieTongAdapter;
import com.zenmelia.seedling.modle.NetImage;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AudioVideoSelectUtil;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 协同任务详情：按 "id" 取任务并显示；发起人可编辑，未完成的可标为完成。编辑保存后收到本页类名的事件时重新读取。
 * 汇报、反馈详情继承本页，只换掉读取、完成、编辑三处。
 */
public class SynergismTaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvTime, tvAuthor, tvCustomer, tvPersons, tvReportTo, tvRemark, tvStatus, tvFinish;
    private View llVoice, llVideo;
    private GridImageXieTongAdapter imageAdapter;
    /**
     * The same list object is handed to imageAdapter, so setData clears and refills it in place
     * instead of replacing it.
     */
    private List<NetImage> mNetImages = new ArrayList<>();
    protected String id;
    /**
     * Null until the first successful load; onClick ignores every tap until then.
     */
    protected SynergismObj data;

    private final String titleText;
    private final Class<?> editClass;
    private final String editExtra;

    /**
     * Android creates activities through a public no-argument constructor, so each subclass passes
     * its own values from its own no-argument constructor.
     */
    public SynergismTaskDetailsActivity() {
        this("任务详情", SynergismTaskActivity.class, "task_data");
    }

    /**
     * The title, the edit screen and the extra under which the item goes to it.
     */
    protected SynergismTaskDetailsActivity(String titleText, Class<?> editClass, String editExtra) {
        this.titleText = titleText;
        this.editClass = editClass;
        this.editExtra = editExtra;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_synergism_task_details;
    }

    protected void findById(String modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        // Subclasses point this at their own endpoint; the reply goes to the listener that load
        // passes in.
        mBaseNetService.findTeamworkById(modelId, 0, listener);
    }

    protected void finishWork(long modelId, BaseTask.ResponseListener<SynergismObj> listener) {
        // Reached only from the finish button; subclasses point it at their own endpoint.
        mBaseNetService.teamworkExecStatus(modelId, 1, 0, listener);
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, titleText, this);
        // The label is always set here; setData decides whether it is shown.
        rightTextView.setText("编辑");
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvAuthor = findViewById(R.id.tv_author);
        tvCustomer = findViewById(R.id.tv_customer);
        tvPersons = findViewById(R.id.tv_persons);
        tvReportTo = findViewById(R.id.tv_report_to);
        tvRemark = findViewById(R.id.tv_remark);
        tvStatus = findViewById(R.id.tv_status);
        tvFinish = findViewById(R.id.tv_finish);
        llVoice = findViewById(R.id.ll_voice);
        llVideo = findViewById(R.id.ll_video);
        tvFinish.setOnClickListener(this);
        llVoice.setOnClickListener(this);
        llVideo.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Four images per row.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageXieTongAdapter(this);
        imageAdapter.setList(mNetImages);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        // Kept in a field so later reloads reuse it.
        id = getIntent().getStringExtra("id");
        load();
    }

    private void load() {
        findById(id, new DialogListener() {
            @Override
            public void onSuccess(SynergismObj obj, int todo) {
                // Dismissed here because DialogListener only handles start and failure.
                mBaseDialog.dismiss();
                // A null reply leaves the previous data and views as they were.
                if (obj != null) {
                    data = obj;
                    setData();
                }
            }
        });
    }

    /**
     * Reply to a request: the dialog shows while it runs and failures are shown.
     */
    private abstract class DialogListener implements BaseTask.ResponseListener<SynergismObj> {
        @Override
        public void onStart(int todo) {
            mBaseDialog.show();
        }

        @Override
        public void onFail(int todo, String msg) {
            mBaseDialog.dismiss();
            showToast(msg);
        }

        @Override
        public void loginFail(int code) {
            mBaseDialog.dismiss();
            showDialogForError(code);
        }
    }

    private void setData() {
        tvTitle.setText(data.getTitle());
        tvTime.setText("时间：" + data.getTime());
        tvAuthor.setText("发起人：" + (data.getAuthorName() == null ? "" : data.getAuthorName()));
        // A customer object wins over the plain customerName; with neither, the label ends empty.
        String customer = data.getCustomer() != null ? data.getCustomer().getName() : data.getCustomerName();
        tvCustomer.setText("客户：" + (customer == null ? "" : customer));
        // Person types 1 and 3 are not collaborators, as in the edit screens.
        String persons = "";
        // Names are joined with commas, e.g. X (type 2), Y (type 1) and Z (no type) give "X,Z";
        // with no persons the label stays bare.
        if (data.getTeamworkPersons() != null) {
            for (TeamWorkPersons person : data.getTeamworkPersons()) {
                Integer type = person.getPersonType();
                if (type != null && (type == 1 || type == 3)) {
                    continue;
                }
                persons = TextUtils.isEmpty(persons) ? person.getEmployeeName() : persons + "," + person.getEmployeeName();
            }
        }
        tvPersons.setText("协同人员：" + persons);
        // The report-to line is hidden rather than left blank when there is no such person.
        if (data.getReportToPerson() != null) {
            tvReportTo.setVisibility(View.VISIBLE);
            tvReportTo.setText("汇报对象：" + data.getReportToPerson().getName());
        } else {
            tvReportTo.setVisibility(View.GONE);
        }
        tvRemark.setText(data.getRemark());
        // Only status 0 counts as unfinished, and only then is the finish button shown.
        tvStatus.setText(data.getExecStatus() == 0 ? "未完成" : "已完成");
        tvFinish.setVisibility(data.getExecStatus() == 0 ? View.VISIBLE : View.GONE);

        // An image string such as "a.jpg,b.jpg" becomes two NetImage cells; an empty or null
        // string leaves the grid empty.
        mNetImages.clear();
        if (!TextUtils.isEmpty(data.getImageurl())) {
            for (String url : data.getImageurl().split(",")) {
                mNetImages.add(new NetImage(url));
            }
        }
        imageAdapter.notifyDataSetChanged();
        // Voice and video entries show only when their URL is non-empty; taps on them go to
        // AudioVideoSelectUtil.
        llVoice.setVisibility(TextUtils.isEmpty(data.getVoiceurl()) ? View.GONE : View.VISIBLE);
        llVideo.setVisibility(TextUtils.isEmpty(data.getVideourl()) ? View.GONE : View.VISIBLE);
        // Only the author edits.
        rightTextView.setVisibility(String.valueOf(data.getAuthor()).equals(baserUserObj.getEmployeeId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // leftBack sees every click first, including taps made before data has loaded.
        leftBack(v);
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rightLayout:
                // The right layout still takes clicks while its label is hidden, so the author
                // check from setData is repeated through the label's visibility.
                if (rightTextView.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, editClass);
                    // The edit screen gets "update" under "type" and the whole item under the
                    // extra key this screen was built with.
                    intent.putExtra("type", "update");
                    intent.putExtra(editExtra, data);
                    startActivity(intent);
                }
                break;
            case R.id.ll_voice:
                AudioVideoSelectUtil.selectAudio(this, data.getVoiceurl());
                break;
            case R.id.ll_video:
                AudioVideoSelectUtil.selectVideo(this, data.getVideourl());
                break;
            case R.id.tv_finish:
                finishWork(data.getTid(), new DialogListener() {
                    @Override
                    public void onSuccess(SynergismObj obj, int todo) {
                        mBaseDialog.dismiss();
                        showToast("已完成");
                        // Reloading, rather than changing data locally, makes the status text and
                        // finish button follow the server's reply.
                        load();
                    }
                });
                break;
        }
    }

    /**
     * The edit screen posts this screen's class name after saving.
     */
    @Override
    public void actionEvent(String action) {
        // getClass() is the running subclass, so a feedback detail screen reacts to
        // "SynergismTicklingDetailsActivity" and not to the task screen's name.
        if (getClass().getSimpleName().equals(action)) {
            load();
        }
    }
}
