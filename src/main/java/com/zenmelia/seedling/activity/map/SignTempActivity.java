/*
 * Runs a customer sign-in and sign-out screen on an AMap view. Each location fix updates mLatLng.
 * The first fix centres the camera and loads nearby customers into the spinner, and picking a
 * customer draws its allowed radius and asks the server for an open quick sign-in. updataView
 * turns the selected customer and the current QuickSignIn into button visibility, clickability and
 * status text. A sign button checks the curing type, the fix and the distance, then
 * CompressAndUpImageTask uploads each captured photo in the background and sends the sign-in or
 * sign-out with the joined picture paths. A checkbox switches the spinner to the full customer
 * list and lets the correction button save the current fix as the customer's coordinates.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.management.CuringTypesActivity;
import com.zenmelia.seedling.adpter.GridImageSignAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.dialog.ToastDialog;
import com.zenmelia.seedling.location.MarkerManager;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.CuringBean;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.IdentityModel;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.QuickSignIn;
import com.zenmelia.seedling.modle.QuickSignSelectVo;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.service.AudioSignOutService2;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.view.EmojiExcludeFilter;
import com.zenmelia.seedling.view.FullyGridLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The fields below are shared by the map callbacks, the network listeners and click handling.
 * mSelectCustomerVo and mQuickSignIn together decide which button is offered.
 */
public class SignTempActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Result codes returned by CompressAndUpImageTask.doInBackground; onPostExecute reacts only to
	 * the failure code.
	 */
	public static final int UP_IMAGE_SUCESS = 0xFFFAAA;
	public static final int UP_IMAGE_FIAL = 0xFFFBBB;
	public static final int LOGIN_ERROR = 0xFFFBBC;
	public static final String VO_KEY = "curingvo";

	// 地图控件
	private MapView mapView = null;
	private AMap aMap;
	// 定位相关
	private boolean isSucessLocation = false;
	/**
	 * Latest device fix, null until the first location callback. Sign-in, sign-out and correction
	 * each refuse to go on while it is null.
	 */
	private LatLng mLatLng;
	
	private TextView signTextView;
	private TextView signOutTextView;
	private TextView adjustment;

	private CheckBox checks;
	private LinearLayout show;

	private NetSerivce mNetService;
	private CustomDialog mProgressDialog;

	/**
	 * Backs both the spinner items and SpinnerAdapter. Every fill of this list puts a placeholder
	 * with tid 0 first, so a tid above 0 marks a real customer.
	 */
	private List<CustomerVo> mCustomerList;
	private SpinnerAdapter mSpinnerAdapter;
	private MaterialSpinner mSpinner;

	private MarkerManager mMarkerManager;
	
	private TextView signStateTextView;
	private TextView timeTextView;
	private ScrollView scrollView;

	private Visitdetail visitdetail;

	/**
	 * Photos captured through PictureSelector. onActivityResult replaces the list; it is cleared
	 * after a successful sign or the quick sign-in event. Each entry's path becomes one uploaded
	 * file.
	 */
	List<LocalMedia> selectList = new ArrayList<>();
	private GridImageSignAdapter adapter;
	private RecyclerView mrecyclerview;

	private EditText et_remark;

	/**
	 * Customer picked in the spinner. It stays null until the first selection, which is why the
	 * correction branch checks for null.
	 */
	private CustomerVo mSelectCustomerVo = null;

	/**
	 * Open sign-in returned by the server, or null when there is none. updataView compares its
	 * customer id with the selected customer's tid.
	 */
	private QuickSignIn mQuickSignIn = null;
	//选择培育类型
	private TextView selectTextView;
	/**
	 * Curing types loaded by getCuring and handed to CuringTypesActivity.
	 */
	private List<ConserveDto> dtos = new ArrayList<>();
	/**
	 * Curing types chosen in CuringTypesActivity and delivered over the event bus. Null names mean
	 * nothing is chosen yet, and that blocks sign-in for a user whose only identity is curing.
	 */
	private CuringBean curingBean = new CuringBean();
	//培育选择
	private LinearLayout selectTypeLayout;


	/**
	 * Opens the camera for one photo and passes the current selection along. The result comes back
	 * to onActivityResult under CHOOSE_REQUEST.
	 */
	private GridImageSignAdapter.onAddPicClickListener onAddPicClickListener = new GridImageSignAdapter.onAddPicClickListener() {
		@Override
		public void onAddPicClick() {
			// 单独拍照
			PictureSelector.create(SignTempActivity.this)
					.openCamera(PictureMimeType.ofImage())
					.selectionMedia(selectList)
					.forResult(PictureConfig.CHOOSE_REQUEST);
		}
	};
	
	@Override
	public int getLayoutId() {
		return R.layout.act_sign_temp;
	}

	@Override
	public void initData() {
		mProgressDialog = new CustomDialog(this);
		mCustomerList = new ArrayList<>();
		// The placeholder keeps the spinner from being empty. It is never treated as a customer,
		// because the checks below require a tid above 0.
		mCustomerList.add(new CustomerVo(0L,"请选择客户"));
		mNetService = new NetSerivce(this);
	}
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		// Forwards the saved state to the map view. The map also needs the resume, pause, save and
		// destroy calls forwarded further down.
		mapView.onCreate(bundle);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		selectTextView = findViewById(R.id.selectTextView);
		//培育选择
		selectTypeLayout = findViewById(R.id.selectTypeLayout);
		selectTextView.setOnClickListener(this);
		initStandardTitle(R.color.home_colorPrimary, R.mipmap.back,
				R.mipmap.ic_date, R.string.sign_management_title, this);
		
		mapView = findViewById(R.id.bmapView);
		aMap = null;
		if (aMap == null) {
			aMap = mapView.getMap();
		}

		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));//设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {

			}
		});

		// Fires at the 2000 ms interval set above. Each fix updates mLatLng; the first one also
		// recenters the camera at zoom 18 and tilt 30 and, unless the checkbox is checked, loads
		// the customers near that position.
		aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				// mLatLng is refreshed before the early return, so sign checks always use the
				// newest position.
				mLatLng = new LatLng(location.getLatitude(),location.getLongitude());
				if (isSucessLocation) {
					return;
				}
				// Set before the work below, so that later fixes only refresh mLatLng.
				isSucessLocation = true;
				UserObj obj = (UserObj) PreferencesUtil.getPreferences(
						SignTempActivity.this, "user");
				CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition (
						mLatLng, 18, 30, 0));
				aMap.moveCamera(mCameraUpdate);
				// In checked mode the full list from getCustomerListdata is shown, so the nearby
				// list is not loaded over it.
				if (!checks.isChecked()) {
					getCustomerList(obj.getEmployeeId(), "" + location.getLatitude(), ""
							+ location.getLongitude());
				}
			}
		});
		aMap.setInfoWindowAdapter(new MyInfoWindow());
		// Toggles the info window on each tap and returns true to mark the click as handled.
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
		initImage();
		scrollView = findViewById(R.id.scrollView);

		signTextView = findViewById(R.id.signTextView);
		signOutTextView = findViewById(R.id.signOutTextView);

		signTextView.setOnClickListener(this);
		signOutTextView.setOnClickListener(this);
		// The remark is capped at 200 characters with emoji filtered out, and its text is sent as
		// the sign remark.
		et_remark = findViewFromId(R.id.et_remark);
		et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), new EmojiExcludeFilter()});
		timeTextView = findViewFromId(R.id.timeTextView);
		timeTextView.setText(DateUtil.getDay(System.currentTimeMillis()));

		mSpinner = this.findViewById(R.id.spinner);
		
		// Spinner items and adapter share mCustomerList, so the listeners that refill the list
		// only call notifyDataSetChanged.
		mSpinner.setItems(mCustomerList);
		
		mSpinnerAdapter = new SpinnerAdapter(this,mCustomerList);
		mSpinner.setAdapter(mSpinnerAdapter);
		
		mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
        	@Override
        	public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        		// Picking the placeholder (tid 0) skips drawing on the map but still calls
        		// getTaskForLoginIn with tid 0.
        		mSelectCustomerVo = (CustomerVo)item;
        		if(mSelectCustomerVo!=null&& mSelectCustomerVo.getTid()>0)
        		{
        			renderMap(mSelectCustomerVo);
        		}
        		// The server answer goes to FindCustonerSignTaskResponeListener, which either
        		// warns about an unfinished task or refreshes the buttons through updataView.
        		getTaskForLoginIn();
        	}
    	});

		
		signStateTextView =findViewFromId(R.id.signStateTextView);
		// No customer is selected yet, so this hides both buttons and shows the not-signed-in
		// state text.
		updataView(mQuickSignIn);

		
		adjustment = findViewById(R.id.adjustment);
		adjustment.setOnClickListener(this);

		UserObj obj = (UserObj) PreferencesUtil.getPreferences(
				this, "user");
		List<AppMenuResource> menuResources=obj.getXaCmsAPPResourceList();
		// Loads the curing types in the background, so dtos is ready when the selection screen
		// opens.
		getCuring();
		// With exactly one identity, curing-type selection is shown only when that identity is
		// curing and not sale or inspection. With several identities, the layout's own visibility
		// is kept.
		if(IdentityUtil.getLoginIdentitys(menuResources).size()==1){
			if(IdentityUtil.isSaleIndentity(menuResources)){
				selectTextView.setVisibility(View.GONE);
				selectTypeLayout.setVisibility(View.GONE);
			}else if(IdentityUtil.isInspectionIndentity(menuResources)){
				selectTextView.setVisibility(View.GONE);
				selectTypeLayout.setVisibility(View.GONE);
			}else if (IdentityUtil.isCuringIndentity(menuResources)){
				selectTextView.setVisibility(View.VISIBLE);
				selectTypeLayout.setVisibility(View.VISIBLE);
			}else {
				selectTextView.setVisibility(View.GONE);
				selectTypeLayout.setVisibility(View.GONE);
			}}

		checks = findViewById(R.id.checks);
		// Checking shows the full customer list and disables both sign buttons, so the screen is
		// used only for correction. Unchecking restores the placeholder-only list, re-enables the
		// buttons and reloads nearby customers.
		checks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					getCustomerListdata();
					setClick(false);
				} else {
					mCustomerList.clear();
					mCustomerList.add(new CustomerVo(0L,"请选择客户"));
					mSpinner.setItems(mCustomerList);
					mSpinnerAdapter = new SpinnerAdapter(SignTempActivity.this,mCustomerList);
					mSpinner.setAdapter(mSpinnerAdapter);
					setClick(true);
					// Without a stored fix the list is loaded by the location listener's first fix.
					if (mLatLng != null) {
						getCustomerList(baserUserObj.getEmployeeId(), "" + mLatLng.latitude, ""
								+ mLatLng.longitude);
					}
				}
			}
		});
		show = findViewById(R.id.show);

		// Shown only for users with more than one identity. With zero identities the layout
		// default stays.
		if (IdentityUtil.getLoginIdentitys(menuResources).size() == 1) {
			show.setVisibility(View.GONE);
		} else if(IdentityUtil.getLoginIdentitys(menuResources).size()>1){
			show.setVisibility(View.VISIBLE);
		}


			// The remark field becomes visible only when the base resource list contains resource
			// id 1. If the list exists without that id, the layout's visibility stays.
			if (baserUserObj.getXaCmsAPPBaseResourceList()!=null) {

				for (int i = 0; i < baserUserObj.getXaCmsAPPBaseResourceList().size(); i++) {
					if (baserUserObj.getXaCmsAPPBaseResourceList().get(i).getResourceId() == 1) {
						et_remark.setVisibility(View.VISIBLE);
					}
				}
			}else {
				et_remark.setVisibility(View.GONE);
			}


	}
	/**
	 * Loads the full customer page for the employee. Only a non-null, non-empty result replaces
	 * the entries behind the placeholder; otherwise the previous entries stay.
	 */
	private void getCustomerListdata() {

		mNetService.findCustomerNEStatusPage3(baserUserObj.getEmployeeId(),
				12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
					@Override
					public void loginFail(int todo) {
						showDialogForError(todo);
						mProgressDialog.dismiss();
					}

					@Override
					public void onSuccess(ListObj<CustomerVo> model, int todo) {
						mProgressDialog.dismiss();
						if (model != null && model.getContent().size() > 0) {
							mCustomerList.clear();
							mCustomerList.add(new CustomerVo(0L,"请选择客户"));
							mCustomerList.addAll(model.getContent());
							mSpinnerAdapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onFail(int todo, String err) {
						mProgressDialog.dismiss();
						if (err != null) {
							showToast(err.toString());
						}
					}
					@Override
					public void onStart(int todo) {
						mProgressDialog.show();

					}
				});
	}

	@Override
	public void initView() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map state together with the activity state.
		mapView.onSaveInstanceState(outState);
	}



	@Override
	public void actionEvent(String eventName) {
		super.actionEvent(eventName);
		// On the quick sign-in event the open sign-in is dropped, captured photos and remark are
		// cleared, and the buttons are recomputed as not signed in.
		if (eventName.equals("com.zenmelia.quicksignin")) {
			mQuickSignIn = null;
			if (mQuickSignIn == null) {
				selectList.clear();
				adapter.setList(selectList);
				adapter.notifyDataSetChanged();
				et_remark.setText("");
			}
			updataView(mQuickSignIn);
		}
	}

	
	/**
	 * Handles the nearby-customer query. Unlike getCustomerListdata, an empty but non-null list
	 * still replaces the entries and leaves only the placeholder.
	 */
	class CustomerListResponeListener implements BaseTask.ResponseListener<ListObj<CustomerVo>>
	{

		@Override
		public void onSuccess(ListObj<CustomerVo> respone, int todo) {
			mProgressDialog.dismiss();
			if(respone!=null)
			{
				List<CustomerVo> customerVos = respone.getContent();
				if(customerVos!=null)
				{
					mCustomerList.clear();
					mCustomerList.add(new CustomerVo(0L,"请选择客户"));
					mCustomerList.addAll(customerVos);
					mSpinnerAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onFail(int todo, String err) {
			mProgressDialog.dismiss();
			showToast(err);
		}

		@Override
		public void onStart(int todo) {
			mProgressDialog.show();
		}

		@Override
		public void loginFail(int err) {
			mProgressDialog.dismiss();
			showDialogForError(err);
		}
	}
	
	/**
	 * Shared by sign-in and sign-out requests. The request code tells them apart: 13281965 is the
	 * code signOutForTemp is sent with.
	 */
	class SignResponeListener implements BaseTask.ResponseListener<QuickSignIn>
	{

		@Override
		public void onSuccess(QuickSignIn respone, int todo) {
			mProgressDialog.dismiss();
			if(todo==13281965){
				showToast("于"+DateUtil.getMillon(System.currentTimeMillis())+"签退成功!");
				updataView(respone);
				// Sign-out clears the customer stored under vendordata; sign-in stores the
				// selected customer there.
				PreferencesUtil.setPreferences(SignTempActivity.this,"vendordata",null);
				finish();

			}else {
				PreferencesUtil.setPreferences(SignTempActivity.this,"vendordata",mSelectCustomerVo);
				showToast("于"+DateUtil.getMillon(System.currentTimeMillis())+"签到成功!");
				updataView(respone);
				finish();
			}
			// finish only schedules closing, so these lines still run and clear the photo list and
			// remark.
			selectList.clear();
			adapter.setList(selectList);
			adapter.notifyDataSetChanged();
			et_remark.setText("");
		}

		@Override
		public void onFail(int todo, String err) {
			mProgressDialog.dismiss();
			showToast(err);
		}

		/**
		 * Nothing is done here, because CompressAndUpImageTask already showed the progress dialog
		 * in onPreExecute.
		 */
		@Override
		public void onStart(int todo) {
		}

		@Override
		public void loginFail(int err) {
			mProgressDialog.dismiss();
			showDialogForError(err);
		}
	}
	
	/**
	 * When the server reports an unfinished task, only a dialog is shown and the buttons keep
	 * their state. Otherwise the returned sign-in, which may be null, drives updataView.
	 */
	class FindCustonerSignTaskResponeListener implements BaseTask.ResponseListener<QuickSignSelectVo>
	{
		@Override
		public void onSuccess(QuickSignSelectVo respone, int todo) {
			mProgressDialog.dismiss();
			if(respone!=null)
			{
				if(respone.isHasTask())
				{
					ToastDialog dialogFragment = ToastDialog
							.newInstance(getSupportFragmentManager(),
									"您还有未完成的任务，请按时完成！");
					dialogFragment.setOnclickListener(new ToastDialog.DialogOnclickListener() {

						@Override
						public void enter(ToastDialog dialog) {
							dialog.dismiss();
						}
					});
					dialogFragment.show();
				}else{
					QuickSignIn quickSignIn = respone.getQuickSignIn();
					updataView(quickSignIn);
				}
			}
		}

		@Override
		public void onFail(int todo, String err) {
			mProgressDialog.dismiss();
			showToast(err);
		}

		@Override
		public void onStart(int todo) {
			mProgressDialog.show();
		}

		@Override
		public void loginFail(int err) {
			mProgressDialog.dismiss();
			showDialogForError(err);
		}	
	}


	
	/**
	 * Stores the sign-in and derives the screen from two facts: whether a real customer (tid above
	 * 0) is selected, and whether the sign-in belongs to that customer. For example, customer tid
	 * 7 with a sign-in for customer 7 offers only sign-out, while a sign-in for customer 9 offers
	 * sign-in instead.
	 */
	private void updataView(QuickSignIn quickSignIn){
		mQuickSignIn = quickSignIn;
		
		if(mSelectCustomerVo!=null&&mSelectCustomerVo.getTid()>0)
		{
			if(mQuickSignIn==null)
			{
				setMQuickButton(View.VISIBLE, View.GONE);
			}else if(mSelectCustomerVo.getTid()==mQuickSignIn.getCustomerId()){
				setMQuickButton(View.GONE, View.VISIBLE);
			}else {
				setMQuickButton(View.VISIBLE, View.GONE);
			}
		}else {
			setMQuickButton(View.GONE, View.GONE);
		}

		// The backgrounds are swapped so that whichever button is clickable gets ic_btn_qiandao.
		// With no real customer, both get btn_sign_out and neither is clickable.
		if(mSelectCustomerVo!=null&&mSelectCustomerVo.getTid()>0)
		{
			if (mQuickSignIn==null) {
				signOutTextView.setClickable(false);
				signStateTextView.setText("当前状态：未签到");
				signTextView.setClickable(true);
				signOutTextView.setBackgroundResource(R.mipmap.btn_sign_out);
				signTextView.setBackgroundResource(R.mipmap.ic_btn_qiandao);
				if(IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size()==1){
					if(IdentityUtil.isCuringIndentity(baserUserObj.getXaCmsAPPResourceList())){
						selectTextView.setVisibility(View.VISIBLE);
						selectTypeLayout.setVisibility(View.VISIBLE);
					}else {
						selectTextView.setVisibility(View.GONE);
						selectTypeLayout.setVisibility(View.GONE);
					}
				}
			}else if (mSelectCustomerVo.getTid()==mQuickSignIn.getCustomerId()) {
				signOutTextView.setClickable(true);
				signTextView.setClickable(false);
				signStateTextView.setText("当前状态：已签到");
				signTextView.setBackgroundResource(R.mipmap.btn_sign_out);
				signOutTextView.setBackgroundResource(R.mipmap.ic_btn_qiandao);
				// Once signed in for this customer, the curing-type choice is hidden whatever the
				// identity.
				selectTypeLayout.setVisibility(View.GONE);
			}else{
				signOutTextView.setClickable(false);
				signStateTextView.setText("当前状态：未签到");
				signTextView.setClickable(true);
				signOutTextView.setBackgroundResource(R.mipmap.btn_sign_out);
				signTextView.setBackgroundResource(R.mipmap.ic_btn_qiandao);
				if(IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size()==1){
					if(IdentityUtil.isCuringIndentity(baserUserObj.getXaCmsAPPResourceList())){
						selectTextView.setVisibility(View.VISIBLE);
						selectTypeLayout.setVisibility(View.VISIBLE);
					}else {
						selectTextView.setVisibility(View.GONE);
						selectTypeLayout.setVisibility(View.GONE);
					}
				}
			}
			// Runs for every real customer selection and passes mQuickSignIn as it stands, null
			// included.
			Intent intent=new Intent(this,AudioSignOutService2.class);
			intent.putExtra("task_sign_out", mQuickSignIn);
			startService(intent);
		}else{
			signOutTextView.setBackgroundResource(R.mipmap.btn_sign_out);
			signTextView.setBackgroundResource(R.mipmap.btn_sign_out);
			signOutTextView.setClickable(false);
			signStateTextView.setText("当前状态：未签到");
			signTextView.setClickable(false);
			if(IdentityUtil.getLoginIdentitys(baserUserObj.getXaCmsAPPResourceList()).size()==1){
				if(IdentityUtil.isCuringIndentity(baserUserObj.getXaCmsAPPResourceList())){
					selectTextView.setVisibility(View.VISIBLE);
					selectTypeLayout.setVisibility(View.VISIBLE);
				}else {
					selectTextView.setVisibility(View.GONE);
					selectTypeLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void setMQuickButton(int signShow,int signOutShow)
	{
		signTextView.setVisibility(signShow);
		signOutTextView.setVisibility(signOutShow);
	}
	
	/**
	 * Asks for the open quick sign-in of the selected customer and this employee. The spinner
	 * listener sets mSelectCustomerVo before calling this.
	 */
	private void getTaskForLoginIn()
	{
		UserObj userObj = (UserObj)PreferencesUtil.getPreferences(this, "user");
		mNetService.findQuickSignTask(mSelectCustomerVo.getTid(), userObj.getEmployeeId(),
				13281963, new FindCustonerSignTaskResponeListener());
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Draws only when both coordinate texts are non-empty. It clears the map, sets the location
	 * style again, adds a circle whose radius is the customer's allowed distance and a marker that
	 * carries the customer for the info window, then centres on the customer.
	 */
	private void renderMap(CustomerVo customerVo) {
		MarkerOptions overlayOptions = null;
		Marker mMarkerD = null;

		if(!TextUtils.isEmpty(customerVo.getLatitude())&&!TextUtils.isEmpty(customerVo.getLongitude()))
		{
			aMap.clear();

			MyLocationStyle myLocationStyle;
			myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
			myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));//设置小蓝点的图标
			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setMyLocationEnabled(true);

			LatLng signLatLng = new LatLng(Double.parseDouble(customerVo.getLatitude()),Double.parseDouble(customerVo.getLongitude()));
			aMap.addCircle(new CircleOptions().center(signLatLng).radius(customerVo.getDistance())
					.fillColor(Color.parseColor("#a07971C1")).strokeColor(Color.parseColor("#a0000000")).strokeWidth(0));
			overlayOptions = new MarkerOptions().position(signLatLng).title("").draggable(true)
					.snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
			mMarkerD = aMap.addMarker(overlayOptions);
			mMarkerD.setObject(customerVo);//商户infowindow数据
			Bundle bundle = new Bundle();
			bundle.putSerializable("customer", customerVo);
			CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition (
					signLatLng, 18, 30, 0));
			aMap.moveCamera(mCameraUpdate);
		}
	}

	/**
	 * Four-column photo grid capped at 5 items. Tapping an item previews it according to its media
	 * type.
	 */
	private void initImage() {
		mrecyclerview = findViewById(R.id.mrecyclerview);
		FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		mrecyclerview.setLayoutManager(manager);
		adapter = new GridImageSignAdapter(this, onAddPicClickListener);
		adapter.setList(selectList);
		adapter.setSelectMax(5);
		mrecyclerview.setAdapter(adapter);
		adapter.setOnItemClickListener(new GridImageSignAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// The adapter's list is selectList, so the tapped position indexes the same list.
				LocalMedia media = selectList.get(position);
				String pictureType = media.getPictureType();
				int mediaType = PictureMimeType.pictureToVideo(pictureType);
				switch (mediaType) {
					case PictureConfig.TYPE_IMAGE:
						// 预览图片
						PictureSelector.create(SignTempActivity.this).externalPicturePreview(position, selectList);
						break;
					case PictureConfig.TYPE_VIDEO:
						// 预览视频
						PictureSelector.create(SignTempActivity.this).externalPictureVideo(media.getPath());
						break;
					case PictureConfig.TYPE_AUDIO:
						// 预览音频
						PictureSelector.create(SignTempActivity.this).externalPictureAudio(media.getPath());
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The map view is destroyed before the activity's own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Shows each customer in the spinner by name.
	 */
	class SpinnerAdapter extends MaterialSpinnerAdapter<CustomerVo>
	{
		
		public SpinnerAdapter(Context context, List<CustomerVo> items) {
			super(context, items);
		}



		@Override
		public String getItemText(int position) {
			return ((CustomerVo)getItem(position)).getName();
		}

	}

	
	/**
	 * Inflates one info-window view the first time and reuses it for every marker, refilling its
	 * texts on each call. getInfoWindow supplies the whole window.
	 */
	private class MyInfoWindow implements AMap.InfoWindowAdapter 
	{
		View infoWindow = null;
		TextView moneyTextView;
		TextView tempAddresssTextView;
		TextView  nameTextView;
		LinearLayout parent;

		@Override
		public View getInfoWindow(Marker marker) {
			if(infoWindow == null){
				infoWindow = LayoutInflater.from(SignTempActivity.this).inflate(
						R.layout.infowindow_map, null);
			}
			tempAddresssTextView = infoWindow.findViewById(R.id.addresssTextView);
			nameTextView = infoWindow.findViewById(R.id.nameTextView);
			moneyTextView = infoWindow.findViewById(R.id.moneyTextView);
			parent=infoWindow.findViewById(R.id.parent);
			render(marker,infoWindow);
			return infoWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}
		
		public void render(Marker marker, View view) {
			// The marker's object is read as a CustomerVo, as renderMap and the correction branch
			// set it.
			final CustomerVo customerVo =(CustomerVo)marker.getObject();
			moneyTextView.setText(customerVo.getName());
			moneyTextView.setVisibility(View.VISIBLE);
			tempAddresssTextView.setText(customerVo.getAddress());
			nameTextView.setText(customerVo.getOwnername());
			parent.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try {
						// The route URI gives the customer's coordinates as the destination and
						// URL-encodes the address as its name.
						Intent intent = Intent
								.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat="+customerVo.getLatitude()+"&dlon="+customerVo.getLongitude()+"&dname="+Uri.encode(customerVo.getAddress())+"&dev=0&m=0&t=1");
						// Navigation starts only if the map app is installed; otherwise the click
						// does nothing.
						if(isInstallByread("com.autonavi.minimap")){
							startActivity(intent);
						}

					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}

			});
		}

	}



	@Override
	public void onClick(View v) {
		// One handler serves every clickable view, and leftBack runs first on every click.
		leftBack(v);
		if (v.getId() == R.id.signTextView||v.getId() == R.id.signOutTextView) {
			//培育
			if(v.getId() == R.id.signTextView){
				UserObj obj = (UserObj) PreferencesUtil.getPreferences(SignTempActivity.this, "user");
				List<AppMenuResource> menuResources=obj.getXaCmsAPPResourceList();
				List<IdentityModel> identityModels = IdentityUtil.getLoginIdentitys(menuResources);
				// Only a user whose sole identity is curing must choose a curing type before
				// signing in. Sign-out skips this check.
				if(IdentityUtil.isCuringIndentity(menuResources)){
					if(identityModels.size()==1){
						//判断是否选择养护类型
						if(curingBean.getNames()==null){
							showToast("请选择养护类型");
							return;
						}
					}
				}
			}

			
			if(mLatLng == null)
			{
				showToast("定位失败，请稍候重试！");
				return;
			}
			// The selected customer must have numeric latitude and longitude text; a customer
			// without coordinates is refused before parsing.
			if (TextUtils.isEmpty(mSelectCustomerVo.getLatitude())||TextUtils.isEmpty(mSelectCustomerVo.getLongitude())) {
				showToast("客户未设置位置信息");
				return;
			}
			LatLng mCustomerLatLng = new LatLng(Double.parseDouble(mSelectCustomerVo.getLatitude()),Double.parseDouble(mSelectCustomerVo.getLongitude()));
			// The customer's allowed radius, the same value renderMap draws as the circle radius.
			distance = mSelectCustomerVo.getDistance();
			// Straight-line distance between the fix and the customer. For example, 180 against an
			// allowed 150 counts as out of range.
			double distances = AMapUtils.calculateLineDistance(mLatLng,mCustomerLatLng);
			final UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
			// Each captured photo's path becomes one file for the upload task. With no photos the
			// array is empty, and the sign request is still sent.
			List<File> files = new ArrayList<File>();
			if (selectList!=null&&selectList.size()>0){
				for (LocalMedia tempMedia : selectList) {
					files.add(new File(tempMedia.getPath()));
				}
			}
			final File[] fileArray = new File[files.size()];
			files.toArray(fileArray);
			// Out of range, sign-in is refused, but sign-out can be confirmed and is sent with
			// signType 1. In range, both go out with signType 0.
			if(distances > distance){
				if (v.getId() == R.id.signOutTextView) {
					new AlertDialog.Builder(this).setTitle("系统提示")
							.setMessage("您已超过客户可签退范围，是否继续签退？")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									new CompressAndUpImageTask(2,mQuickSignIn.getTid() ,userObj.getEmployeeId(),et_remark.getText().toString(),mLatLng,"1").execute(fileArray);
								}
							})
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}else{
					showToast("您已超过客户可签到范围");
				}
			}else{
				if (v.getId() == R.id.signOutTextView) {
					// In range, sign-out needs a known open sign-in and sends its tid; sign-in
					// sends the customer's tid.
					if(mQuickSignIn!=null)
					{
						new CompressAndUpImageTask(2, mQuickSignIn.getTid(), userObj.getEmployeeId(),et_remark.getText().toString(),mLatLng,"0").execute(fileArray);
					}
				}else {
					new CompressAndUpImageTask(1, mSelectCustomerVo.getTid(), userObj.getEmployeeId(),et_remark.getText().toString(),mLatLng,"0").execute(fileArray);
				}
			}
		}else if (v.getId() == R.id.rightLayout) {
			startActivity(new Intent(this, RegistrationReportActivity.class));
		}else if (v.getId() == R.id.adjustment) {
			// Correction works only in checked mode. The current fix becomes the customer's
			// coordinates and is saved to the server, and the map is redrawn around it with the
			// allowed circle.
			if(checks.isChecked()){
				if (mSelectCustomerVo==null) {
					showToast("请选择需要校正的客户");
					return;
				}
				if (mLatLng == null) {
					showToast("定位失败，请稍候重试！");
					return;
				}
				mSelectCustomerVo.setLatitude(""+mLatLng.latitude);
				mSelectCustomerVo.setLongitude(""+mLatLng.longitude);
				updateCustomer(mSelectCustomerVo);
				aMap.clear();
				MarkerOptions overlayOptions = new MarkerOptions().position(mLatLng).title("")
						.snippet("")
						.draggable(true)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
				Marker mMarkerD = aMap.addMarker(overlayOptions);
				mMarkerD.setObject(mSelectCustomerVo);//商户infowindow数据
				Bundle bundle = new Bundle();
				bundle.putSerializable("customer", mSelectCustomerVo);
				CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition (
						mLatLng, 18, 30, 0));
				aMap.addCircle(new CircleOptions().center(mLatLng).radius(mSelectCustomerVo.getDistance())
						.fillColor(Color.parseColor("#a07971C1")).strokeColor(Color.parseColor("#a0000000")).strokeWidth(0));
				aMap.moveCamera(mCameraUpdate);
			}
		}else if (v.getId() == R.id.selectTextView) {
			// The curing-type screen needs a real customer; the placeholder has tid 0.
			if (mSelectCustomerVo == null||mSelectCustomerVo.getTid()==0) {
				showToast("请选择客户");
				return;
			}
			Intent intent=new Intent(this,CuringTypesActivity.class);
			intent.putExtra("ConserveDtos", (Serializable) dtos);
			startActivity(intent);
		}
	}

	
	/**
	 * Results go to CustomerListResponeListener, which refills the spinner list.
	 */
	private void getCustomerList(String employeeId, String latitude, String longitude) {
		mNetService.findCustomerListForLoction(employeeId, latitude, longitude, 13281962, 
				new CustomerListResponeListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only CHOOSE_REQUEST results are used. The returned list replaces selectList, so the
		// adapter is handed the new list object.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					// 图片选择
					selectList = PictureSelector.obtainMultipleResult(data);
					adapter.setList(selectList);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	class CompressAndUpImageTask extends AsyncTask<File, Void, Integer>
	{
		/**
		 * Upload results in file order. The sign request is sent only when this holds one entry
		 * per input file.
		 */
		private List<UpImageResult> mUpImages = new ArrayList<>();

		// 1: 签到, 2: 签退
		private int type= 0;
		private long tid;
		private String employeeId;
		private String signRemark;
		private LatLng latLng;
		private String signType;

		/**
		 * type picks signForTemp (1) or signOutForTemp (2). tid is the customer's for sign-in and
		 * the sign-in record's for sign-out. signType is 1 for an out-of-range sign-out and 0
		 * otherwise.
		 */
		public CompressAndUpImageTask(int type,long tid, String employeeId,String signRemark,LatLng latLng,String signType) {
			this.type = type;
			this.tid = tid;
			this.employeeId = employeeId;
			this.signRemark = signRemark;
			this.latLng = latLng;
			this.signType=signType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Integer doInBackground(File... params) {
			// Uploads one file at a time. A failed response or a code other than 1 stops the loop
			// and leaves fewer results than files; an IOException returns failure at once.
			for(File file : params)
			{
				byte[] fileByte = compressImage(file);
				try {
					Response<BaseEntity<UpImageResult>> responseImage =
							mNetService.photoSignUploadForTemp(fileByte,
									file.getName());
					if(responseImage.isSuccessful()&&responseImage.errorBody()==null)
					{
						BaseEntity<UpImageResult> upImageModel = responseImage.body();
						if(upImageModel.getCode()==1)
						{
							mUpImages.add(upImageModel.getObject());
						}else{
							break;
						}
					}else {
						break;
					}
				} catch (IOException e) {
					return UP_IMAGE_FIAL;
				}
			}
			String picturePaths = "";
			// Joins the returned paths with commas; for example, three uploads give a,b,c.
			if(mUpImages.size()==params.length)
			{
				for(int x=0;x<mUpImages.size();x++)
				{
					if(TextUtils.isEmpty(picturePaths))
					{
						picturePaths+=mUpImages.get(x).getPicturePath();
					}else {
						picturePaths+=","+mUpImages.get(x).getPicturePath();
					}
				}

				if(type == 1)
				{
					// The sign request is asynchronous and its outcome reaches
					// SignResponeListener. UP_IMAGE_SUCESS only means the uploads finished and the
					// request was sent.
					mNetService.signForTemp(tid, employeeId, picturePaths, signRemark, latLng.longitude+"", latLng.latitude+"", 13281964, new SignResponeListener(), curingBean.getIds(),signType);
				}else if (type == 2) {
					mNetService.signOutForTemp(tid, employeeId, picturePaths, signRemark, latLng.longitude+"", latLng.latitude+"", 13281965, new SignResponeListener(),signType);
				}
				return UP_IMAGE_SUCESS;
			}
			return UP_IMAGE_FIAL;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// On success the progress dialog stays up until SignResponeListener dismisses it.
			if(result==UP_IMAGE_FIAL)
			{
				mProgressDialog.dismiss();
				showToast(getResources().getString(R.string.fail_to_up_image));
				return;
			}
		}
	}

	/**
	 * Sends every customer field back, including the corrected coordinates. The service is created
	 * if it is not set yet.
	 */
	private void updateCustomer(CustomerVo vo){
		if (mNetService==null) {
			mNetService=new NetSerivce(this);
		}
		mNetService.updateCustomer(vo.getTid(), vo.getName(), vo.getCellNumber(), vo.getAddress(),vo.getPhotourl() ,
				vo.getContactperson(), vo.getTelephone(), vo.getFloor(), vo.getLongitude(), vo.getLatitude(), vo.getEmployeeId(),
				""+vo.getVendorId(), vo.getOwnername(), vo.getState(), vo.getIsBonsai(), 12233402, new SaveResponeListener());
	}


	/**
	 * Both branches post the list refresh. Any code other than 12233389, including the 12233402
	 * that updateCustomer uses, also posts the edit event with the saved customer.
	 */
	public class SaveResponeListener implements BaseTask.ResponseListener<CustomerVo> {

		@Override
		public void loginFail(int todo) {
			showDialogForError(todo);
			mProgressDialog.dismiss();
		}

		@Override
		public void onSuccess(CustomerVo customerVo, int todo) {
			showToast("地址校正成功");
			mProgressDialog.dismiss();
			if (todo == 12233389) {
				EventBus.getDefault().post("custonmer_list_refresh");
			} else {
				EventBus.getDefault().post("custonmer_list_refresh");
				EventBus.getDefault().post(new EventObj<CustomerVo>(customerVo, "refresh_custonmer_bean_action_for_edit"));
			}
		}

		@Override
		public void onFail(int todo, String err) {
			mProgressDialog.dismiss();
			showToast(err);

		}

		@Override
		public void onStart(int todo) {
			if (mProgressDialog == null) {
				mProgressDialog = new CustomDialog(SignTempActivity.this);
			}
			mProgressDialog.show();
		}
	}
	
	/**
	 * Works in two passes. The first decodes only the dimensions; the second decodes a subsampled
	 * bitmap and re-encodes it as JPEG until it fits in 524,288 bytes.
	 */
	private byte[] compressImage(File image)
	{
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// inSampleSize is the square root of the pixel count divided by 524,288 (512 K), truncated,
		// since it applies per side. For example, 4000×3000 gives sqrt(12,000,000 / 524,288) ≈ 4.8,
		// so 4 is requested and the bitmap decodes at 1000×750. Images under 524,288 pixels give 0
		// and decode at full size.
		newOpts.inSampleSize = (int)Math.sqrt((double)(w*h)/(512*1024));
		//需要解码
		Bitmap bitmap1 = BitmapFactory.decodeFile(image.getAbsolutePath(), newOpts);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		 //循环判断如果压缩后图片是否大于512kb,大于继续压缩
		bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// The first retry reuses quality 100, because the decrement comes after the compress.
		// Later retries use 95, 90 and so on, 5 lower each time.
		while (baos.toByteArray().length > (512*1024)) {
			baos.reset();// 重置baos即清空
			bitmap1.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 5;
		}
		// The bitmap is released once its bytes have been captured.
		bitmap1.recycle();
		return baos.toByteArray();
	}	

	/**
	 * Allowed radius of the customer being signed, read in onClick just before the distance
	 * comparison.
	 */
	private int distance;
	/**
	 * Event bus handler on the main thread. The fine-tune event marks the visit position, centres
	 * the camera there and reloads nearby customers around it. The curing-type event stores the
	 * chosen types and shows their names.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventObj message) {
		if(message.getAction().equals("地址微调")){
			visitdetail=(Visitdetail) message.getObj();
			
			LatLng signLatLng = new LatLng(visitdetail.getLatitude(),visitdetail.getLongitude());
			MarkerOptions overlayOptions = new MarkerOptions().position(signLatLng).title("")
					.snippet("")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
			aMap.addMarker(overlayOptions);
			CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
					signLatLng, 18, 30, 0));
			aMap.moveCamera(mCameraUpdate);
			UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
			getCustomerList(userObj.getEmployeeId(), ""+visitdetail.getLatitude(),""+visitdetail.getLongitude());
		}else if(message.getAction().equals("养护类型")){
			curingBean=(CuringBean) message.getObj();
			selectTextView.setText(curingBean.getNames());
		}
	}

	//判断是否安装了指定包名的应用程序
	private boolean isInstallByread(String packageName) {
		// Installation is judged by whether the package manager knows the app.
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Vendor and user ids are parsed as integers for the request. The loaded list replaces dtos,
	 * which stays empty after an empty result.
	 */
	private void getCuring() {
		UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
		mNetService.findConserveTypeList(this,Integer.parseInt(userObj.getVendorId()),Integer.parseInt(userObj.getUserId()),getUniqueId(),11184845, new BaseTask.ResponseListener<List<ConserveDto>>() {

			@Override
			public void onSuccess(List<ConserveDto> datas, int todo) {
				dtos.clear();
				if (datas.size()>0){
					dtos.addAll(datas);

				}
			}

			@Override
			public void onFail(int todo, String err) {
				Toast.makeText(SignTempActivity.this,err,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart(int todo) {

			}

			@Override
			public void loginFail(int todo) {
				showDialogForError(todo);
			}
		});
	}

	/**
	 * Changes only the enabled state; the clickability that updataView manages is left untouched.
	 */
	private void setClick(boolean enabled){
		signTextView.setEnabled(enabled);
		signOutTextView.setEnabled(enabled);
	}
}
