/*
 * Plant recognition by photo. On a fresh start the screen opens the system camera at once, and the
 * returned thumbnail is shown; tapping the photo retakes it. The search button sends the trimmed
 * plant name as an encrypted, signed request. A non-empty result list goes to
 * BotanyScanResultActivity, and an empty one shows a toast.
 */
package com.zenmelia.seedling.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.manual.BotanyScanResultActivity;
import com.zenmelia.seedling.modle.PlantIntroductionInfo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照识别植物：交给系统相机拍一张植物照片并显示，按输入的植物名称查询植物介绍，结果交给搜索结果页。
 */
public class CameraMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only to match the camera reply in onActivityResult; AppCompatActivity only accepts
     * request codes that fit in the lower 16 bits, which this does.
     */
    private static final int REQUEST_PHOTO = 0x3A2;
    private ImageView ivPhoto;
    private EditText edName;
    /**
     * True when the screen is rebuilt from saved state, so the camera is not launched again on
     * rotation or process restore.
     */
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because that call runs initData, which reads this flag.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_camera_main;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "拍照识别", this);
        ivPhoto = findViewById(R.id.iv_photo);
        edName = findViewById(R.id.ed_name);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!restored) {
            takePhoto();
        }
    }

    private void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera returns its picture as the "data" bitmap.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The "data" extra is a small thumbnail bitmap, not a full-size image.
            ivPhoto.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title's back button; its id is not in the switch, so nothing else runs for
        // it.
        leftBack(v);
        switch (v.getId()) {
            case R.id.iv_photo:
                takePhoto();
                break;
            case R.id.tv_search:
                // Whitespace-only input counts as empty after trim and only shows the prompt.
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    showToast("请输入植物名称");
                    return;
                }
                findPlantIntroductionBySearchCondition(edName.getText().toString().trim());
                break;
        }
    }

    private void findPlantIntroductionBySearchCondition(String condition) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("condition", condition);
        // Page 0 with a page size of 1000 asks for up to 1000 matches in one reply.
        parms.put("nextPage", 0);
        parms.put("pageSize", 1000);
        parms.put("ismi", getUniqueId());
        String content = getContent(parms);
        // The dialog shows in onStart and is dismissed in each of the other three callbacks.
        mBaseNetService.findPlantIntroductionBySearchCondition(this, baserUserObj.getUserId(), content, getKey(content), 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                mBaseDialog.show();
            }

            @Override
            public void onSuccess(Object o, int todo) {
                mBaseDialog.dismiss();
                // The reply is decrypted with getJson before parsing into the list.
                List<PlantIntroductionInfo> infos = new JsonUtil().fromJsonList(getJson(o), PlantIntroductionInfo.class);
                if (infos != null && infos.size() > 0) {
                    Intent intent = new Intent(CameraMainActivity.this, BotanyScanResultActivity.class);
                    // The cast requires the list returned by JsonUtil to implement Serializable,
                    // or it throws ClassCastException.
                    intent.putExtra(BotanyScanResultActivity.BOTANY_SCAN_RESULT, (Serializable) infos);
                    startActivity(intent);
                } else {
                    showToast("没有查询到数据");
                }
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
        });
    }
}
