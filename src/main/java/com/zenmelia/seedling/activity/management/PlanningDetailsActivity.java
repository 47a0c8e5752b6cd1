/*
 * Shows one sales visit plan. The plan arrives as a serialized AttendanceVo extra, and its
 * customer fields are written into text views while the customer's coordinates place a single
 * marker on an AMap 2D map. On every onResume, and on each REFRESH_ACTION event, the plan is
 * fetched again by its tid through NetSerivce, and FindResponeListener swaps in the fresh copy and
 * redraws. The title's right area leads through onClick to the planning editor or to a summary
 * screen, depending on the current user and the plan's sign-out flag. Each lifecycle call is
 * forwarded to the MapView.
 */
package com.zenmelia.seedling.activity.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanningDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The launching screen must put the AttendanceVo under this key, and initData reads it before
	 * initView runs.
	 */
	public final static String KEY_VO = "SALEVO";

	private TextView tv_company_title, tv_principal_name, tv_principal_phone,
			tv_visit_time, tv_remark;

	/**
	 * Holds the plan on screen: first from the intent, then from each successful fetch. Other
	 * methods read its tid, employee id and sign flags.
	 */
	private AttendanceVo mSaleVo = null;
	/**
	 * Created on the first request's onStart and reused for later requests.
	 */
	private CustomDialog mCustomDialog = null;

	private MapView mapView=null;
	private AMap aMap;


	private NetSerivce mNetSerivce;

	/**
	 * Events carrying this action make the screen reload the plan from the server.
	 */
	public final static String REFRESH_ACTION = "updata_planing_detail_action";
	private ScrollView mScollerView;
	private TextView tvCustomerAddress;
	
	@Override
	public int getLayoutId() {
		return R.layout.act_planning_details;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// This is null when the extra is missing, and initView then takes the viewer as not the
		// owner.
		mSaleVo = (AttendanceVo) intent.getSerializableExtra(KEY_VO);
	}

	@Override
	public void initView() {
		UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this,
				"user");
		// The viewer owns the plan when the stored user's employee id string, parsed as a long,
		// equals the plan's employee id. For example, "42" parses to 42, which matches an id of 42
		// and selects the branch with the edit icon. A non-numeric string throws
		// NumberFormatException.
		if (userObj == null
				|| mSaleVo == null
				|| (mSaleVo.getEmployeeId() != Long.parseLong(userObj
						.getEmployeeId()))) {
			// A right icon of 0 shows no edit icon.
			initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
					R.string.planning_details, this);

		} else {
			if (mSaleVo.getSignin() != 1 && mSaleVo.getSignout() != 1) {
				initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,
						R.mipmap.ic_edit, R.string.planning_details, this);
			} else {
				initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,
						R.mipmap.ic_edit, R.string.planning_details, this);
			}

		}
		tv_company_title = findViewById(R.id.tv_company_title);
		tv_principal_name = findViewById(R.id.tv_principal_name);
		tv_principal_phone = findViewById(R.id.tv_principal_phone);
		tv_visit_time = findViewById(R.id.tv_visit_time);
		tv_remark = findViewById(R.id.tv_remark);
		mapView = findViewById(R.id.mapview);
		mScollerView = findViewFromId(R.id.mScollerView);
		tvCustomerAddress = findViewById(R.id.tv_customer_address);
		aMap = null;
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// MyAddrInfoWindow supplies the whole window, so getInfoContents is never consulted.
		aMap.setInfoWindowAdapter(new PlanningDetailsActivity.MyAddrInfoWindow());
		// Each tap toggles the info window. Returning true marks the click as handled, so the
		// map's default marker behaviour does not also run.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (marker.isInfoWindowShown()) {
					marker.hideInfoWindow();
				} else {
					marker.showInfoWindow();
				}
				return true;
			}
		});
	}

	/**
	 * Fills the views from the plan and its customer, then redraws the map with one marker.
	 * getCustomer() must not return null.
	 */
	private void  refreshSaleVo(AttendanceVo saleVo){
		CustomerVo customerVo=saleVo.getCustomer();
		tv_company_title.setText(customerVo.getName());
		tv_principal_name.setText(customerVo.getContactperson());

		
		tv_principal_phone.setText(customerVo.getTelephone());
		tvCustomerAddress.setText(customerVo.getAddress());

		tv_visit_time.setText(saleVo.getTime());

		tv_remark.setText(saleVo.getResultmark());

		LatLng latLng;
		// Any parse failure, such as a null or non-numeric coordinate, falls back to 0,0 so that a
		// marker is still placed.
		try{
			latLng=new LatLng(Double.parseDouble(customerVo.getLatitude()), Double.parseDouble(customerVo.getLongitude()));

		}catch (Exception e){
			latLng=new LatLng(0,0);
		}
		MarkerOptions overlayOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_gcoding)).position(latLng)
				.draggable(true).title("").snippet("");
		// Clearing first leaves exactly one marker however often the plan is refreshed.
		aMap.clear();
		Marker mMarkerA = aMap.addMarker(overlayOptions);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("customer", customerVo);
		// the info window reads the customer back from the marker
		mMarkerA.setObject(customerVo);
		// The camera centres on the customer at zoom 15, tilted 30 degrees, with bearing 0.
		CameraUpdate mCameraUpdate = CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latLng, 15, 30, 0));
		aMap.moveCamera(mCameraUpdate);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void actionEvent(EventObj<AttendanceVo> action) {
		if (action.getAction().equals(REFRESH_ACTION)) {
			// The event carries the saved SaleVo; the plan is read again as this screen shows it.
			findSaleVo();
		}

	}

	/**
	 * Creates the service on first use, then asks for the plan by mSaleVo's tid, so mSaleVo must
	 * not be null. Results come back through FindResponeListener.
	 */
	private void findSaleVo() {
		if (mNetSerivce == null) {
			mNetSerivce = new NetSerivce(this);
		}

		mNetSerivce.findSaleById2(mSaleVo.getTid(), 12233435, new FindResponeListener());
	}

	/**
	 * onStart shows the shared progress dialog, and the success, login-failure and failure
	 * callbacks each dismiss it.
	 */
	class FindResponeListener implements BaseTask.ResponseListener<AttendanceVo> {

		@Override
		public void onSuccess(AttendanceVo saleVo, int todo) {
			mCustomDialog.dismiss();
			mSaleVo = saleVo;
			refreshSaleVo(mSaleVo);
		}

		@Override
		public void loginFail(int todo) {
			mCustomDialog.dismiss();
			showDialogForError(todo);
		}

		@Override
		public void onFail(int todo, String message) {
			mCustomDialog.dismiss();
			showToast(message);
			// Hides the title's right icon, if the layout has one, after a failed load.
			ImageView rightImageView = findViewFromId(R.id.rightImageView);
			if (rightImageView != null) {
				rightImageView.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		public void onStart(int todo) {
			if (mCustomDialog == null) {

				mCustomDialog = new CustomDialog(PlanningDetailsActivity.this);

			}
			mCustomDialog.show();

		}

	}

	@Override
	public void onClick(View v) {
		// leftBack handles the back button through this same listener before the switch looks for
		// the right title area.
		leftBack(v);
		switch (v.getId()) {
		case R.id.rightLayout:
			UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this,
					"user");
			// Same ownership test as initView. Non-owners open the editor and this screen stays
			// open. Owners open the editor until the plan is signed out, and the summary screen
			// after that; in both cases this screen then finishes.
			if (userObj == null
					|| mSaleVo == null
					|| (mSaleVo.getEmployeeId() != Long.parseLong(userObj
							.getEmployeeId()))) {
				Intent intent = new Intent(PlanningDetailsActivity.this,
						SalesPlanningActivity.class);
				intent.putExtra("model", SalesPlanningActivity.EDIT_MODEL);
				intent.putExtra("saleVo", mSaleVo);
				startActivity(intent);
			} else {
				if (mSaleVo.getSignout() != 1) {
					Intent intent = new Intent(PlanningDetailsActivity.this,
							SalesPlanningActivity.class);
					intent.putExtra("model", SalesPlanningActivity.EDIT_MODEL);
					intent.putExtra("saleVo", mSaleVo);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PlanningDetailsActivity.this,
							SummaryActivity.class);
					// The whole plan is passed under the key "tid".
					intent.putExtra("tid", mSaleVo);
					startActivity(intent);
				}
				finish();

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		// Lets the MapView restore its own saved state, so mapView must already be assigned here.
		mapView.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}





	/**
	 * Inflates infowindow_map each time a window opens and fills the address and name from the
	 * CustomerVo attached to the marker.
	 */
	private class MyAddrInfoWindow implements AMap.InfoWindowAdapter {


		TextView addresssTextView;
		TextView nameTextView;
		TextView moneyTextView;

		@Override
		public View getInfoWindow(Marker marker) {
			View infoWindow = LayoutInflater.from(PlanningDetailsActivity.this).inflate(
					R.layout.infowindow_map, null);

			addresssTextView = infoWindow.findViewById(R.id.addresssTextView);
			nameTextView = infoWindow.findViewById(R.id.nameTextView);
			moneyTextView = infoWindow.findViewById(R.id.moneyTextView);
			render(marker);
			return infoWindow;
		}

		/**
		 * 自定义infowinfow界面
		 */
		public void render(Marker marker ) {
			// The cast expects the marker object that refreshSaleVo attaches.
			CustomerVo customerVo= (CustomerVo) marker.getObject();
			addresssTextView.setText("地址："+customerVo.getAddress());
			nameTextView.setText(customerVo.getName());


		}

		@Override
		public View getInfoContents(final Marker marker) {

			return null;
		}



	}
	/**
	 * Because the plan reloads on every resume, changes made in the editor or summary screen show
	 * up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		findSaleVo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * The map is destroyed and its reference dropped before the activity's own teardown.
	 */
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}
}
