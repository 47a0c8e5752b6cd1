/*
 * Lists equipment allotments for the customer from the intent. It turns the adapter's withdrawal
 * callback into a revoke request carrying the allotment id, the current employee id and the count
 * chosen in the row.
 */
package com.zenmelia.seedling.activity.matter.client;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelia.seedling.modle.EquipmentAllot;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class EquipmentClientListActivity extends MatterClientListActivity<EquipmentAllot> {

	@Override
	protected void getMatterList(int nextPage) {
		if (!isHasUser()) {
			return;
		}
		PreferencesUtil.getPreferences(this, "user");
		// Results arrive in the inherited mResponseListener, paged by nextPage and
		// PAGE_DEFAULT_SIZE.
		mNetService.findEquipmentAllotList(this, nextPage, PAGE_DEFAULT_SIZE, mCustomerVo.getTid(), 15379114, mResponseListener);
	}

	@Override
	protected BaseQuickAdapter<EquipmentAllot, BaseViewHolder> newAdapter() {
		return new EquipmentClientAdapter(mDatas,new EquipmentClientAdapter.CancelEquipment() {
			@Override
			public void cancelEquipment(int id, int rejectCount) {
				if (!isHasUser()) {
					return;
				}
				UserObj userObj = (UserObj) PreferencesUtil.getPreferences(EquipmentClientListActivity.this, "user");
				// The revoke response goes through the shared delete listener, so success reports
				// and refreshes the list just as a delete does.
				mNetService.revokeEquipment(EquipmentClientListActivity.this,id,userObj.getEmployeeId(),rejectCount, 15400962, deleteResponseListener);
			}
		});
	}

	@Override
	protected void rightOperate() {

	}
}
