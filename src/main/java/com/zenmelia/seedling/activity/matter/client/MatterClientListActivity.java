/*
 * Base for per-customer allotment lists. The customer arrives as a serializable intent extra and
 * sets the title, and subclasses use its tid in their fetches. It hides the parent screen's right
 * action, client picker and search bar. It also supplies a cached-user check and one response
 * listener shared by the delete and revoke requests.
 */
package com.zenmelia.seedling.activity.matter.client;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.matter.MatterListActivity;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.PreferencesUtil;

public abstract class MatterClientListActivity<T> extends MatterListActivity<T>{
    /**
     * Pass the concrete subclass to open; the customer is stored under the same key that initData
     * reads back.
     */
    public static final <T> Intent newIntent(final Context context, Class<T> cls,CustomerVo customerVo) {
        Intent intent = new Intent(context,cls);
        intent.putExtra("key_client_matter_list",customerVo);
        return intent;
    }

    protected CustomerVo mCustomerVo;

    @Override
    public void initData() {
        super.initData();
        // Read after super.initData; the title falls back to generic text when the extra is
        // missing, but subclass fetches call getTid on it directly.
        mCustomerVo = (CustomerVo) getIntent().getSerializableExtra("key_client_matter_list");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.rightLayout).setVisibility(View.GONE);
        findViewById(R.id.tv_select_client).setVisibility(View.GONE);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    protected String getCustTitle() {
        if (mCustomerVo != null) {
            return mCustomerVo.getName()+"的调拨清单";
        }
        return "调拨清单";
    }

    @Override
    protected void rightOperate() {

    }
    /**
     * Only checks presence; callers read the cached user again after this returns true.
     */
    protected boolean isHasUser(){
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (userObj == null) {
            showToast("缓存的用户信息已删除，请重新登录");
            return false;
        }
        return true;
    }
    /**
     * onStart shows the progress dialog and each other outcome hides or dismisses it; only success
     * also calls refreshLayout.autoRefresh to reload the list.
     */
    protected BaseTask.ResponseListener deleteResponseListener = new BaseTask.ResponseListener() {
        @Override
        public void onSuccess(Object result, int code) {
            showToast("删除成功");
            mCustomDialog.hide();
            refreshLayout.autoRefresh();
        }

        @Override
        public void onFail(int code, String msg) {
            showToast(msg);
            mCustomDialog.hide();
        }

        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int loginFailCode) {
            // A login failure dismisses the dialog rather than hiding it before showing the error
            // dialog for that code.
            mCustomDialog.dismiss();
            showDialogForError(loginFailCode);
        }
    };



}
