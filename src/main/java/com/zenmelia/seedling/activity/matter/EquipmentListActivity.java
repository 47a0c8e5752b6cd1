/*
 * Equipment screen built on the shared paged matter list. It sets the title and search hint, and
 * loads pages of equipment for the cached user's vendor, filtered by the search box. A confirmed
 * row operation sends an equipment transfer from the user's employee to the currently selected
 * customer, and the transfer listener then reloads the list. The right toolbar action opens the
 * selected customer's equipment list and is refused while no customer is chosen.
 */
package com.zenmelia.seedling.activity.matter;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.matter.client.ConsumableClientListActivity;
import com.zenmelia.seedling.activity.matter.client.EquipmentClientListActivity;
import com.zenmelia.seedling.adpter.MatterAdapter;
import com.zenmelia.seedling.modle.Equipment;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class EquipmentListActivity extends MatterListActivity<Equipment> {

    @Override
    protected String getCustTitle() {
        return getResources().getString(R.string.equipment);
    }

    @Override
    protected MatterAdapter<Equipment> newAdapter() {
        return new EquipmentAdapter(mDatas, new MatterAdapter.UserMatter() {



            @Override
            public void userMatter(String id, int useCount) {
                // The guard ensures both a selected customer and a cached user exist, since the
                // lines below dereference both directly.
                if(!checkAllot()){
                    return;
                }
                UserObj userObj = (UserObj) PreferencesUtil.getPreferences(EquipmentListActivity.this, "user");
                String fromEmployeeId = userObj.getEmployeeId();
                mNetService.saveEquipmentAllot(EquipmentListActivity.this, id, fromEmployeeId, mCurCustomer.getTid(), useCount, 15400961, mAllotResponseListener);
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        etSearch.setHint("请输入设备名称");
    }

    @Override
    protected void getMatterList(int nextPage) {
        UserObj userObj = (UserObj) PreferencesUtil.getPreferences(EquipmentListActivity.this, "user");
        if(userObj==null){
            showToast("缓存的用户数据已清空，请重新登录");
            return;
        }
        String keyName = etSearch.getEditableText().toString();
        // Results go to the shared mResponseListener, which decides from its load flag whether to
        // replace the list or append to it.
        mNetService.findEquipmentList(this, nextPage, PAGE_DEFAULT_SIZE, keyName, userObj.getVendorId(), 15379114, mResponseListener);

    }

    @Override
    protected void rightOperate() {
        if (mCurCustomer == null) {
            showToast("请选择客户");
            return;
        }
        // The Intent targets EquipmentClientListActivity and carries the selected customer.
        startActivity(ConsumableClientListActivity.newIntent(this, EquipmentClientListActivity.class, mCurCustomer));
    }
}
