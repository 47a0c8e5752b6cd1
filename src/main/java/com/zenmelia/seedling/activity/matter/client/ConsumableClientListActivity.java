/*
 * Lists consumable allotments, page by page, for the customer passed in by intent. It also wires
 * the adapter's delete callback to a server delete request. Both the fetch and the delete stop
 * early when no user is cached.
 */
package com.zenmelia.seedling.activity.matter.client;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelia.seedling.modle.ConsumablesAllot;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.utils.PreferencesUtil;

public class ConsumableClientListActivity extends MatterClientListActivity<ConsumablesAllot> {


	@Override
	protected void getMatterList(int nextPage) {
		if (!isHasUser()) {
			return;
		}
		PreferencesUtil.getPreferences(this, "user");
		// Results go to the inherited mResponseListener, paged by nextPage and the shared
		// PAGE_DEFAULT_SIZE.
		mNetService.findConsumablesAllotList(this, nextPage, PAGE_DEFAULT_SIZE, mCustomerVo.getTid(), 15379114, mResponseListener);
	}


	@Override
	protected BaseQuickAdapter<ConsumablesAllot, BaseViewHolder> newAdapter() {
		return new ConsumableClientAdapter(mDatas, new ConsumableClientAdapter.DeleteConsumable() {
			@Override
			public void deleteConsumable(int id) {
				if (!isHasUser()) {
					return;
				}
				UserObj userObj = (UserObj) PreferencesUtil.getPreferences(ConsumableClientListActivity.this, "user");
				// Sends the allotment id with the current user's employee id;
				// deleteResponseListener shows progress and refreshes the list on success.
				mNetService.deleteConsumablesAllot(ConsumableClientListActivity.this, id, userObj.getEmployeeId(), 15400962, deleteResponseListener);
			}
		});
	}

	@Override
	protected void rightOperate() {

	}
}
