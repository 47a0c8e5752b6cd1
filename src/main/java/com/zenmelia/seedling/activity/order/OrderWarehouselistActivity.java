/*
 * Lists a customer's warehouses and hands the one the user taps back to the previous screen as an
 * EventBus event. The customer id comes from the intent and is kept in c_Id. onResume refetches
 * the list on every return, so a warehouse added through QuotionAddFloorActivity shows up when the
 * user comes back. Each successful fetch refills vos and installs a new adapter.
 */
package com.zenmelia.seedling.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.quotation.QuotionAddFloorActivity;
import com.zenmelia.seedling.adpter.OrderWarehouselistAdapter;
import com.zenmelia.seedling.modle.CustmerstorehouseVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderWarehouselistActivity extends BaseActivity implements View.OnClickListener {

	private ListView list;

	private OrderWarehouselistAdapter warehouseAdapter;
	/**
	 * The adapter and this activity share this list. Each successful fetch clears it and refills
	 * it.
	 */
	private List<CustmerstorehouseVo> vos = new ArrayList<CustmerstorehouseVo>();
	private String c_Id;

	@Override
	public int getLayoutId() {
		return R.layout.act_quotion_floor;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		list = findViewById(R.id.list);
		initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "仓库列表", this);
		warehouseAdapter = new OrderWarehouselistAdapter( OrderWarehouselistActivity.this, vos, this);
		list.setAdapter(warehouseAdapter);

		// Without the extra, c_Id stays null and the fetch sends a null customerId.
		if (getIntent().getStringExtra("customerId") != null) {
			c_Id = getIntent().getStringExtra("customerId");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after initView and again on each return, so every visit reloads the list.
		findCustmerstorehouseByCustomerId(c_Id);
	}

	@Override
	public void onClick(View v) {
		leftBack(v);
		switch (v.getId()){
			case R.id.rightLayout:
				Intent intent = new Intent(this, QuotionAddFloorActivity.class);
				intent.putExtra("customerId",c_Id);
				startActivity(intent);
				break;
			case R.id.parent:
				// The warehouse comes from the clicked view's tag and is posted with the action
				// "仓库列表" before the screen closes.
				EventBus.getDefault().post(new EventObj<>((CustmerstorehouseVo) v.getTag(), "仓库列表"));
				finish();
				break;
		}

	}


	private void findCustmerstorehouseByCustomerId(String customerId) {

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("customerId", customerId);

		parms.put("ismi", getUniqueId());
		String content = getContent(parms);
		String key = getKey(content);
		mBaseNetService.findCustmerstorehouseByCustomerId(this, baserUserObj.getUserId(), content, key, 1, new BaseTask.ResponseListener() {
			@Override
			public void onStart(int todo) {

			}

			@Override
			public void onSuccess(Object o, int todo) {
				String json = AES128Util.Decrypt(o.toString(), MD5Util.getMD5String16(baserUserObj.getUserId()), baserUserObj.getPublicKey());
				vos.clear();
				vos.addAll(new JsonUtil().fromJsonList(json, CustmerstorehouseVo.class));
				// A new adapter is built on each success rather than notifying the existing one.
				warehouseAdapter = new OrderWarehouselistAdapter( OrderWarehouselistActivity.this,vos, OrderWarehouselistActivity.this);
				list.setAdapter(warehouseAdapter);
			}

			@Override
			public void onFail(int todo, String message) {

			}

			@Override
			public void loginFail(int code) {

			}
		});
	}

}
