/*
 * Consumables screen built on the shared paged matter list. It sets the title and search hint, and
 * fetches pages of consumables for the logged-in user's vendor, filtered by the search text. A
 * confirmed row operation becomes a consumable transfer from the user's employee to the selected
 * customer. The right toolbar action opens that customer's consumable list, so a customer has to
 * be picked first.
 */
package com.zenmelia.seedling.activity.matter;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.matter.client.ConsumableClientListActivity;
import com.zenmelia.seedling.adpter.MatterAdapter;
import com.zenmelia.seedling.modle.Consumable;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class ConsumableListActivity extends MatterListActivity<Consumable> {


    @Override
    public void initView() {
        super.initView();
        etSearch.setHint("请输入消耗品名称");
    }

    @Override
    protected String getCustTitle() {
        return getResources().getString(R.string.consumables);
    }

    @Override
    protected MatterAdapter<Consumable> newAdapter() {
        return new ConsumableAdapter(mDatas, new MatterAdapter.UserMatter() {
            @Override
            public void userMatter(String id, int useCount) {
                // checkAllot must run first, because the following lines read the cached user and
                // mCurCustomer without their own null checks.
                if(!checkAllot()){
                    return;
                }
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(ConsumableListActivity.this, "user");
                String fromEmployeeId = userObj.getEmployeeId();
                mNetService.saveConsumablesAllot(ConsumableListActivity.this, id, fromEmployeeId, mCurCustomer.getTid(), useCount, 15400960, mAllotResponseListener);
            }
        });
    }

    @Override
    protected void getMatterList(int nextPage) {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(ConsumableListActivity.this, "user");
        if(userObj==null){
            showToast("缓存的用户数据已清空，请重新登录");
            return;
        }
        String keyName = etSearch.getEditableText().toString();
        // The search text, which may be empty, is sent as the name filter together with the page
        // index managed by the base class.
        mNetService.findConsumablesList(this, nextPage, PAGE_DEFAULT_SIZE, keyName, userObj.getVendorId(), 15379114, mResponseListener);

    }

    @Override
    protected void rightOperate() {
        if (mCurCustomer == null) {
            showToast("请选择客户");
            return;
        }
        startActivity(ConsumableClientListActivity.newIntent(this, ConsumableClientListActivity.class, mCurCustomer));
    }
}
