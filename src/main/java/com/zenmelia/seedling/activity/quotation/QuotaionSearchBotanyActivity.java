/*
 * Lets the user pick goods for a quotation and add them to its cart. A top-level category picker,
 * then a second-level one, decides which list is shown. Category "0" shows grouped bonsai rows
 * from findVendorPrestoreBonsaiByFilter, and other categories show goods from findGoodsByFilter. A
 * separate pot panel lists pots from findBasinByVendorId. Adapter callbacks store the picks in
 * selectBonsaiId, selectGoodsVos and selectPen; getSelectIds joins them into a comma list, and
 * goodsJoinCart sends that list with the floor and position that arrive as EventBus events. Every
 * request sends an encrypted params map plus a signature key, and each response is decrypted
 * before JSON parsing.
 */
package com.zenmelia.seedling.activity.quotation;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.QuotaionSearchBasinAdapter;
import com.zenmelia.seedling.adpter.QuotaionSearchBotanyAdapter;
import com.zenmelia.seedling.adpter.QuotionAllBasinAdapter;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.FloorVo;
import com.zenmelia.seedling.modle.GoodsCategoryVo;
import com.zenmelia.seedling.modle.GoodsVo;
import com.zenmelia.seedling.modle.PositionVo;
import com.zenmelia.seedling.modle.PrestoreBonsaiVo;
import com.zenmelia.seedling.modle.QuotaionVo;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.AES128Util;
import com.zenmelia.seedling.utils.JsonUtil;
import com.zenmelia.seedling.utils.MD5Util;
import com.zenmelia.seedling.view.wheelview.OnOptionsSelectListener;
import com.zenmelia.seedling.view.wheelview.OptionsPickerBuilder;
import com.zenmelia.seedling.view.wheelview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotaionSearchBotanyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * mRecyclerview shows bonsai groups, mRecyclerview2 shows goods search results, and
	 * mRecyclerview_basin shows pots inside the rl_basin panel.
	 */
	private XRecyclerView mRecyclerview, mRecyclerview2, mRecyclerview_basin;
	private TextView tvBotanyType, tvBotanySpecification;
	private EditText edBotanyName, edCount;
	private NetSerivce mNetSerivce;
	/**
	 * Both pickers are rebuilt on every tap of their label, so they always show the current
	 * category lists.
	 */
	private OptionsPickerView pvParent, pvParentById;
	/**
	 * goodsCategoryVos holds top-level categories, goodsCategoryVosById holds the children of the
	 * chosen one, and prestorBonsaiVos holds one inner list per inner JSON array of the bonsai
	 * response.
	 */
	private List<GoodsCategoryVo> goodsCategoryVos = new ArrayList<GoodsCategoryVo>();
	private List<GoodsCategoryVo> goodsCategoryVosById = new ArrayList<GoodsCategoryVo>();
	private List<List<PrestoreBonsaiVo>> prestorBonsaiVos = new ArrayList<List<PrestoreBonsaiVo>>();
	private QuotaionSearchBotanyAdapter adapter;
	private QuotaionSearchBasinAdapter adapter2;
	private QuotionAllBasinAdapter allBasinAdapter;
	/**
	 * nextPage is a zero-based page index shared by the goods search and the pot list. Each
	 * callback clears goodsVos only when nextPage is 0 and appends otherwise; pageSize is sent
	 * with every paged request.
	 */
	private int nextPage = 0, pageSize = 100;
	/**
	 * Backs both adapter2 and allBasinAdapter, so whichever of the goods or pot requests returns
	 * last decides what this list holds.
	 */
	private List<GoodsVo> goodsVos = new ArrayList<GoodsVo>();
	private int maxPage = Integer.MAX_VALUE;
	/**
	 * mParentType is the tid of the chosen top-level category and steers list choice, submit flow
	 * and id joining. mParentTypeById is the chosen child tid, or null when the parent has no
	 * children.
	 */
	private String mParentType, mParentTypeById;
	/**
	 * The goods and pot callbacks append results only while this is true; each refresh sets it
	 * back to true.
	 */
	public boolean isLoad = true;
	private RelativeLayout rl_louceng, rl_basin, rl_show_iamge;
	private LinearLayout ll_botany;
	private TextView tvFloor, tvLocation, save, cancel, rightTextView;
	private ImageView ivDel, ivAdd, ivTrolley, showImage;
	private Button btnSave;
	public String customerId;
	/**
	 * selectId is the goods id of the bonsai whose pot is being chosen. selectBonsaiId holds the
	 * id string reported by the bonsai row adapter.
	 */
	private String selectId = null, selectBonsaiId = null;
	/**
	 * Read from the intent extras; goodsJoinCart reads its tid and discount without a null check.
	 */
	private QuotaionVo quotaionVo;
	/**
	 * floorVo and positionVo are set only by EventBus events, and goodsJoinCart refuses to send
	 * until both are non-null.
	 */
	private FloorVo floorVo;
	private PositionVo positionVo;
	/**
	 * Replaced by the list object that adapter2 reports, cleared on every category change and when
	 * leaving the pot panel, and appended to by btnGd.
	 */
	private List<GoodsVo> selectGoodsVos = new ArrayList<>();
	private GoodsVo selectPen = null;
	/**
	 * Becomes true once the pot panel is opened for the current selection, which makes
	 * getSelectIds demand a pot.
	 */
	private boolean isSelectPen = false;
	private String businessType;
	private int addType = 0;// 0加入到购物车并打开购物车页面
	private String selectType = "0";// 选中的一级分类，0为盆景

	@Override
	public int getLayoutId() {
		return R.layout.act_quotaion_search_botany;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// This activity is passed as the click listener, so title bar clicks are handled in
		// onClick.
		initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0,
				R.string.use_quotaionSearchBotany_title, this);
        rightTextView = findViewById(R.id.rightTextView);
        // These extras are forwarded to the adapters and, through
        // startQuotionShoppingTrolleyActivity, to the cart screen.
        customerId = getIntent().getStringExtra("customerId");
        quotaionVo = (QuotaionVo) getIntent().getSerializableExtra("quotaionVo");
        businessType = getIntent().getStringExtra("businessType");
		rightTextView.setText("提交");
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);

		mRecyclerview = findViewById(R.id.mRecyclerview);
		mRecyclerview_basin = findViewById(R.id.mRecyclerview_basin);
		mRecyclerview2 = findViewById(R.id.mRecyclerview2);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview.setLayoutManager(layoutManager);
		mRecyclerview.setLoadingMoreEnabled(true);
		mRecyclerview.setPullRefreshEnabled(true);
		mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
		// Refresh and load-more on the bonsai list only stop the spinner; the list is reloaded by
		// category changes and typing.
		mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				mRecyclerview.refreshComplete();
			}

			@Override
			public void onLoadMore() {
				mRecyclerview.loadMoreComplete();
			}
		});
		// The adapter gets the same prestorBonsaiVos list that the bonsai callback clears and
		// refills before calling setPrestorBonsaiVos.
		adapter = new QuotaionSearchBotanyAdapter(this, this, prestorBonsaiVos,
				businessType);
		mRecyclerview.setAdapter(adapter);
		adapter.setCallBack2(new QuotaionSearchBotanyAdapter.CallBack2() {
			@Override
			public void click(String id) {
				selectBonsaiId = id;
			}
		});

		LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
		layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview2.setLayoutManager(layoutManager3);
		mRecyclerview2.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		mRecyclerview2.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
		// Refresh resets nextPage to 0 so the callback replaces goodsVos, and load-more advances
		// it so results are appended. refreshComplete and loadMoreComplete run right after the
		// request is sent, not when its response arrives.
		mRecyclerview2.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				nextPage = 0;
				isLoad = true;
				findGoodsByFilter(edBotanyName.getText().toString(),
						mParentType, mParentTypeById,
						baserUserObj.getVendorId() + "");
				mRecyclerview2.refreshComplete();
			}

			@Override
			public void onLoadMore() {
				nextPage++;
				findGoodsByFilter(edBotanyName.getText().toString(), mParentType,
						mParentTypeById, baserUserObj.getVendorId() + "");

				mRecyclerview2.loadMoreComplete();
			}
		});
		adapter2 = new QuotaionSearchBasinAdapter(this, this, goodsVos,
				businessType);
		mRecyclerview2.setAdapter(adapter2);
		// The adapter reports the whole current selection, and it is kept by reference.
		adapter2.setCallBack(new QuotaionSearchBasinAdapter.CallBack() {
			@Override
			public void click(List<GoodsVo> goods) {
				selectGoodsVos = goods;
			}
		});

		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview_basin.setLayoutManager(layoutManager2);
		mRecyclerview_basin.setLoadingMoreEnabled(true);
		mRecyclerview_basin.setPullRefreshEnabled(true);
		mRecyclerview_basin.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		mRecyclerview_basin.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
		// Uses the same nextPage paging as the goods list, but requests pots.
		mRecyclerview_basin
				.setLoadingListener(new XRecyclerView.LoadingListener() {
					@Override
					public void onRefresh() {
						nextPage = 0;
						isLoad = true;
						findBasinByVendorId();
						mRecyclerview_basin.refreshComplete();
					}

					@Override
					public void onLoadMore() {
						nextPage++;
						findBasinByVendorId();
						mRecyclerview_basin.loadMoreComplete();
					}
				});
		btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		// Shares goodsVos with adapter2 and reports a single chosen pot through its callback.
		allBasinAdapter = new QuotionAllBasinAdapter(this, this, goodsVos,
				businessType);
		mRecyclerview_basin.setAdapter(allBasinAdapter);
		allBasinAdapter
				.setCallBack(new QuotionAllBasinAdapter.CallBack() {
					@Override
					public void click(GoodsVo goods) {
						selectPen = goods;
					}
				});

		rl_basin = findViewById(R.id.rl_basin);
		ll_botany = findViewById(R.id.ll_botany);
		// The screen starts on the botany panel, with the pot panel and the floor and position
		// panel hidden.
		rl_basin.setVisibility(View.GONE);
		ll_botany.setVisibility(View.VISIBLE);

		rl_louceng = findViewById(R.id.rl_louceng);
		rl_louceng.setVisibility(View.GONE);

		findViewById(R.id.btnSave).setOnClickListener(this);

		mNetSerivce = new NetSerivce(this);

		tvBotanyType = findViewById(R.id.tv_botany_type);
		tvBotanySpecification = findViewById(R.id.tv_botany_specification);
		edBotanyName = findViewById(R.id.ed_botany_name);
		tvBotanyType.setOnClickListener(this);
		tvBotanySpecification.setOnClickListener(this);
		rl_louceng.setOnClickListener(this);
		ivTrolley = findViewById(R.id.iv_trolley);
		ivTrolley.setOnClickListener(this);

		// Starts the load chain: top-level categories, then the first category's children, then
		// the first list load.
		findGoodsCategoryParent();

		edBotanyName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Goods search keeps the current nextPage, so results replace goodsVos only when
				// it is 0. For bonsai, non-empty text searches by name without the child category,
				// and empty text searches by child category without a name. For example, typing a
				// name sends goodsName, categoryId and vendorId only.
				if (mRecyclerview2.isShown()) {
					findGoodsByFilter(edBotanyName.getText().toString(),
							mParentType, mParentTypeById,
							baserUserObj.getVendorId() + "");
				} else {
					if (s.toString() != null && !"".equals(s.toString())) {
						findVendorPrestoreBonsaiByFilter(s.toString(),
								mParentType, null,
								baserUserObj.getVendorId() + "");
					} else {
						findVendorPrestoreBonsaiByFilter(null, mParentType,
								mParentTypeById, baserUserObj.getVendorId() + "");
					}
				}

			}
		});
		rl_show_iamge = findViewById(R.id.rl_show_iamge);
		rl_show_iamge.setOnClickListener(this);
		showImage = findViewById(R.id.showImage);
		tvFloor = findViewById(R.id.tv_floor);
		tvFloor.setOnClickListener(this);
		tvLocation = findViewById(R.id.tv_location);
		tvLocation.setOnClickListener(this);
		ivDel = findViewById(R.id.iv_del);
		ivDel.setOnClickListener(this);
		ivAdd = findViewById(R.id.iv_add);
		ivAdd.setOnClickListener(this);
		edCount = findViewById(R.id.ed_count);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		save = findViewById(R.id.save);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			// Closes the floor panel first, then the pot panel, restoring selectType and reloading
			// goods; otherwise it leaves through onBackPressed.
			if (rl_louceng.isShown()) {
				rl_louceng.setVisibility(View.GONE);
				return;
			} else if (rl_basin.isShown()) {
				rl_basin.setVisibility(View.GONE);
				ll_botany.setVisibility(View.VISIBLE);
				isSelectPen = false;
				mParentType = selectType;
				nextPage = 0;
				selectGoodsVos.clear();
				findGoodsByFilter(edBotanyName.getText().toString(),
						mParentType, mParentTypeById,
						baserUserObj.getVendorId() + "");
				return;
			} else {
				onBackPressed();
			}

			break;
		case R.id.btnSave:
			// addType 1 makes a successful add stay on this screen instead of opening the cart.
			addType = 1;
			goodsJoinCart();
			break;
		case R.id.rightTextView:
			// With no bonsai, goods or pot chosen, submitting just opens the cart.
			if (selectPen == null
					&& (selectGoodsVos.size() == 0 || selectGoodsVos == null)
					&& selectBonsaiId == null) {
				startQuotionShoppingTrolleyActivity();
			} else {
				// Submitting is staged and each tap moves one step. For category "1", the first
				// tap opens the pot panel, the next shows the floor panel once getSelectIds
				// accepts the picks, and a tap with that panel shown sends. When getSelectIds
				// returns null it has already shown a toast, or has nothing to send.
				addType = 0;
				if (mParentType.equals("0")) {
					if (isSelectPen) {
						if (getSelectIds() != null) {
							if (rl_louceng.isShown()) {
								goodsJoinCart();
							} else {
								rl_louceng.setVisibility(View.VISIBLE);
							}
						} else {
							return;
						}
					} else {
						if (rl_louceng.isShown()) {
							goodsJoinCart();
						} else {
							rl_louceng.setVisibility(View.VISIBLE);
						}
					}
				} else if (mParentType.equals("1")) {
					// 植物需先选择盆器
					if (!isSelectPen) {
						rl_basin.setVisibility(View.VISIBLE);
						ll_botany.setVisibility(View.GONE);
						nextPage = 0;
						isSelectPen = true;
						findBasinByVendorId();
					} else {
						if (getSelectIds() != null) {
							if (rl_louceng.isShown()) {
								goodsJoinCart();
							} else {
								rl_louceng.setVisibility(View.VISIBLE);
							}
						} else {
							return;
						}
					}
				} else {
					if (rl_louceng.isShown()) {
						goodsJoinCart();
					} else {
						rl_louceng.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case R.id.iv_del:
			// Text in edCount that is not a decimal integer counts as 0. The count never goes below
			// 1.
			int count2 = parseCount();
			count2--;
			if (count2 < 1) {
				count2 = 1;
			}
			edCount.setText(count2 + "");
			break;
		// Choosing a top category resets the page and every selection, loads the list at once and
		// requests the child categories. The response to that request loads the list again with
		// the new child id.
		case R.id.tv_botany_type:
			pvParent = new OptionsPickerBuilder(this,
					new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3, View v) {
							tvBotanyType.setText(goodsCategoryVos
									.get(options1).getName());
							findGoodsCategoryByParentId(goodsCategoryVos.get(
									options1).getTid());
							mParentType = goodsCategoryVos.get(options1)
									.getTid();
							// Kept so that leaving the pot panel can restore the category after
							// btnGd forced mParentType to "1".
							selectType = goodsCategoryVos.get(options1)
									.getTid();
							nextPage = 0;
							selectBonsaiId = null;
							if (selectGoodsVos!=null) {
								selectGoodsVos.clear();
							}
							
							selectPen = null;
							isSelectPen = false;
							if (goodsCategoryVos.get(options1).getTid()
									.equals("0")) {
								findVendorPrestoreBonsaiByFilter(edBotanyName
										.getText().toString(), mParentType,
										mParentTypeById, baserUserObj
												.getVendorId() + "");
								mRecyclerview.setVisibility(View.VISIBLE);
								mRecyclerview2.setVisibility(View.GONE);
							} else {
								findGoodsByFilter(edBotanyName.getText()
										.toString(), mParentType,
										mParentTypeById, baserUserObj
												.getVendorId() + "");
								mRecyclerview.setVisibility(View.GONE);
								mRecyclerview2.setVisibility(View.VISIBLE);
							}
						}
					}).build();
			pvParent.setPicker(goodsCategoryVos, null, null);
			pvParent.show();
			break;
		case R.id.tv_botany_specification:
			// Choosing a child category resets the same selections and reloads the list for the
			// current top category. This label is made unclickable when the parent has no
			// children.
			pvParentById = new OptionsPickerBuilder(this,
					new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3, View v) {
							tvBotanySpecification
									.setText(goodsCategoryVosById.get(options1)
											.getName());

							mParentTypeById = goodsCategoryVosById
									.get(options1).getTid();
							nextPage = 0;
							selectBonsaiId = null;
							if (selectGoodsVos!=null) {
								selectGoodsVos.clear();
							}
							
							selectPen = null;
							isSelectPen = false;
							if (mParentType.equals("0")) {
								if (edBotanyName.getText().toString() != null) {
									findVendorPrestoreBonsaiByFilter(
											edBotanyName.getText().toString(),
											mParentType, mParentTypeById,
											baserUserObj.getVendorId() + "");
								}
								mRecyclerview.setVisibility(View.VISIBLE);
								mRecyclerview2.setVisibility(View.GONE);
							} else {
								findGoodsByFilter(edBotanyName.getText()
										.toString(), mParentType,
										mParentTypeById, baserUserObj
												.getVendorId() + "");
								mRecyclerview.setVisibility(View.GONE);
								mRecyclerview2.setVisibility(View.VISIBLE);
							}
						}
					}).build();
			pvParentById.setPicker(goodsCategoryVosById, null, null);
			pvParentById.show();
			break;
		case R.id.iv_trolley:
			startQuotionShoppingTrolleyActivity();
			break;
		case R.id.cancel:
			rl_louceng.setVisibility(View.GONE);
			break;
		case R.id.save:
			addType = 1;
			goodsJoinCart();
			break;
		case R.id.tv_floor:
			// The floor and location screens return their choice as EventBus events, handled by
			// onEventMainThread and onEventMainThread2.
			Intent intent = new Intent(this, QuotionFloorActivity.class);
			intent.putExtra("customerId", customerId);
			startActivity(intent);
			break;
		case R.id.tv_location:
			Intent intentLocation = new Intent(this,
					QuotaionLocationListActivity.class);
			intentLocation.putExtra("customerId", customerId);
			startActivity(intentLocation);
			break;
		case R.id.iv_add:
			// Parsed as in iv_del, but with no upper limit.
			int count = parseCount();
			count++;
			edCount.setText(count + "");
			break;
		case R.id.rl_show_iamge:
			rl_show_iamge.setVisibility(View.GONE);
			break;
		case R.id.iv_logo:
			// The tag holds an image path that is appended to server_url plus "mmglpt/". The
			// overlay closes when it is tapped or on back.
			rl_show_iamge.setVisibility(View.VISIBLE);
			Picasso.with(this)
					.load(getString(R.string.server_url) + "mmglpt/"
							+ v.getTag().toString()).fit()
					.placeholder(R.color.mm_gray).error(R.color.mm_gray)
					.centerCrop().into(showImage);
			break;
		// Handles clicks from views whose tag is a PrestoreBonsaiVo; the cast fails for any other
		// tag.
		case R.id.btnGd:
			rl_basin.setVisibility(View.VISIBLE);
			ll_botany.setVisibility(View.GONE);
			nextPage = 0;
			isSelectPen = true;
			// This picks a pot for a bonsai row. The bonsai's goods id is kept in selectId and
			// also added to selectGoodsVos. mParentType is forced to "1" so that getSelectIds
			// joins plant and pot ids, and onBackPressed restores the picked category from
			// selectType.
			PrestoreBonsaiVo bonsaiVo = (PrestoreBonsaiVo) v.getTag();
			selectId = bonsaiVo.getGoodsId();
			GoodsVo goodsVo = new GoodsVo();
			goodsVo.setTid(bonsaiVo.getGoodsId());
			goodsVo.setName(bonsaiVo.getGoodsName());
			selectGoodsVos.add(goodsVo);
			mParentType = "1";
			findBasinByVendorId();
			break;
		default:
			break;
		}
		// Hides the soft keyboard after any handled click that did not return early.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// Back closes overlays in order: floor panel, image overlay, then pot panel. Only when
		// none is shown does it leave the screen.
		if (rl_louceng.isShown()) {
			rl_louceng.setVisibility(View.GONE);
		} else if (rl_show_iamge.isShown()) {
			rl_show_iamge.setVisibility(View.GONE);
		} else if (rl_basin.isShown()) {
			rl_basin.setVisibility(View.GONE);
			ll_botany.setVisibility(View.VISIBLE);
			// btnGd may have overwritten mParentType with "1", but selectType still holds the
			// category chosen in the type picker.
			mParentType = selectType;
			nextPage = 0;
			isSelectPen = false;
			selectGoodsVos.clear();
			findGoodsByFilter(edBotanyName.getText().toString(), mParentType,
					mParentTypeById, baserUserObj.getVendorId() + "");
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The request body is AES-encrypted with the 16-character MD5 of the user id and the public
	 * key. The signature is the MD5 of public key, ciphertext and that same hash; the response is
	 * decrypted the same way. On success the first category becomes the default. For "0" only the
	 * visible list changes, since the child-category response loads bonsai. The failure callbacks
	 * are empty, so the picker stays empty.
	 */
	private void findGoodsCategoryParent() {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("ismi", getUniqueId());

		String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
				MD5Util.getMD5String16(baserUserObj.getUserId()),
				baserUserObj.getPublicKey());
		String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron
				+ MD5Util.getMD5String16(baserUserObj.getUserId()));

		mNetSerivce.findGoodsCategoryParent(this, baserUserObj.getUserId(),
				neiron, key, 1, new BaseTask.ResponseListener() {

					@Override
					public void onStart(int todo) {

					}

					@Override
					public void onSuccess(Object obj, int todo) {
						String json = AES128Util
								.Decrypt(obj.toString(), MD5Util
										.getMD5String16(baserUserObj
												.getUserId()), baserUserObj
										.getPublicKey());
						goodsCategoryVos.clear();
						goodsCategoryVos.addAll(new JsonUtil().fromJsonList(
								json, GoodsCategoryVo.class));
						if (goodsCategoryVos.size() > 0) {
							tvBotanyType.setText(goodsCategoryVos.get(0)
									.getName());
							// Other categories load goods here, and again when the child
							// categories arrive.
							findGoodsCategoryByParentId(goodsCategoryVos.get(0)
									.getTid());
							mParentType = goodsCategoryVos.get(0).getTid();
							if (mParentType.equals("0")) {
								mRecyclerview.setVisibility(View.VISIBLE);
								mRecyclerview2.setVisibility(View.GONE);
							} else {
								findGoodsByFilter(edBotanyName.getText()
										.toString(), mParentType,
										mParentTypeById, baserUserObj
												.getVendorId() + "");
								mRecyclerview.setVisibility(View.GONE);
								mRecyclerview2.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFail(int todo, String obj) {

					}

					@Override
					public void loginFail(int code) {

					}
				});
	}

	/**
	 * Picks the first child as the default, or clears the child id and label when there is none.
	 * It then reloads whichever list the top category needs, which is where the bonsai list first
	 * loads.
	 */
	private void findGoodsCategoryByParentId(String id) {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("parentId", id);
		parms.put("ismi", getUniqueId());

		String neiron = AES128Util.Encrypt(AES128Util.MapToJson(parms),
				MD5Util.getMD5String16(baserUserObj.getUserId()),
				baserUserObj.getPublicKey());
		String key = MD5Util.getMD5String(baserUserObj.getPublicKey() + neiron
				+ MD5Util.getMD5String16(baserUserObj.getUserId()));

		mNetSerivce.findGoodsCategoryByParentId(this, baserUserObj.getUserId(),
				neiron, key, 1, new BaseTask.ResponseListener() {

					@Override
					public void onStart(int todo) {

					}

					@Override
					public void onSuccess(Object obj, int todo) {
						String json = AES128Util
								.Decrypt(obj.toString(), MD5Util
										.getMD5String16(baserUserObj
												.getUserId()), baserUserObj
										.getPublicKey());
						goodsCategoryVosById.clear();
						goodsCategoryVosById.addAll(new JsonUtil()
								.fromJsonList(json, GoodsCategoryVo.class));
						if (goodsCategoryVosById.size() > 0) {
							tvBotanySpecification.setText(goodsCategoryVosById
									.get(0).getName());
							mParentTypeById = goodsCategoryVosById.get(0)
									.getTid();
							tvBotanySpecification.setClickable(true);
						} else {
							mParentTypeById = null;
							tvBotanySpecification.setText("");
							tvBotanySpecification.setClickable(false);
						}
						if (mParentType.equals("0")) {
							findVendorPrestoreBonsaiByFilter(edBotanyName
									.getText().toString(), mParentType,
									mParentTypeById, baserUserObj.getVendorId()
											+ "");
							mRecyclerview.setVisibility(View.VISIBLE);
							mRecyclerview2.setVisibility(View.GONE);
						} else {
							findGoodsByFilter(edBotanyName.getText().toString(),
									mParentType, mParentTypeById, baserUserObj
											.getVendorId() + "");
							mRecyclerview.setVisibility(View.GONE);
							mRecyclerview2.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(int todo, String obj) {

					}

					@Override
					public void loginFail(int code) {

					}
				});
	}

	/**
	 * 获取盆景接口
	 * 
	 * @param goodsName
	 * @param categoryId
	 */
	private void findVendorPrestoreBonsaiByFilter(String goodsName,
			String categoryId, String twoCategoryId, String vendorId) {
		// A null goodsName or twoCategoryId is left out of the request, while categoryId and
		// vendorId are always sent. There is no paging.
		Map<String, Object> parms = new HashMap<String, Object>();
		if (goodsName != null) {
			parms.put("goodsName", goodsName);
		}
		parms.put("categoryId", categoryId);
		if (twoCategoryId != null) {
			parms.put("twoCategoryId", twoCategoryId);
		}
		parms.put("vendorId", vendorId);

		parms.put("ismi", getUniqueId());

		String neiron = getContent(parms);
		Log.e("eeee", parms.toString());
		String key = getKey(neiron);

		mNetSerivce.findVendorPrestoreBonsaiByFilter(this,
				baserUserObj.getUserId(), neiron, key, 1,
				new BaseTask.ResponseListener() {

					@Override
					public void onStart(int todo) {

					}

					@Override
					public void onSuccess(Object obj, int todo) {
						// The response is an array of arrays. For example, [[a,b],[c]] becomes two
						// groups of two and one rows.
						String json = getJson(obj);
						prestorBonsaiVos.clear();
						JsonArray array = new JsonParser().parse(json)
								.getAsJsonArray();
						for (JsonElement elem : array) {
							List<PrestoreBonsaiVo> mList = new ArrayList<>();
							JsonArray array2 = new JsonParser().parse(
									elem.getAsJsonArray().toString())
									.getAsJsonArray();

							for (JsonElement elem2 : array2) {
								Gson mGson = new Gson();
								PrestoreBonsaiVo bonsai = mGson.fromJson(elem2,
										PrestoreBonsaiVo.class);
								mList.add(bonsai);
							}
							prestorBonsaiVos.add(mList);
						}
						// Cleared because the previous pick may not be among the new rows.
						selectBonsaiId = null;
						adapter.setPrestorBonsaiVos(prestorBonsaiVos);
					}

					@Override
					public void onFail(int todo, String obj) {

					}

					@Override
					public void loginFail(int code) {

					}
				});
	}

	/**
	 * 搜索盆器接口
	 * 
	 * @param name
	 */
	private void findGoodsByFilter(String name, String categoryId,
			String twoCategoryId, String vendorId) {
		// name is always sent, even when empty, and twoCategoryId only when non-null.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("name", name);
		parms.put("categoryId", categoryId);
		if (twoCategoryId != null) {
			parms.put("twoCategoryId", twoCategoryId);
		}
		parms.put("vendorId", vendorId);
		parms.put("ismi", getUniqueId());
		parms.put("nextPage", nextPage + "");
		parms.put("pageSize", pageSize + "");
		Log.e("eeeeeeee", parms.toString());
		String neiron = getContent(parms);
		String key = getKey(neiron);

		mNetSerivce.findGoodsByFilter(this, baserUserObj.getUserId(), neiron,
				key, 1, new BaseTask.ResponseListener() {

					@Override
					public void onStart(int todo) {

					}

					@Override
					public void onSuccess(Object obj, int todo) {
						String json = AES128Util
								.Decrypt(obj.toString(), MD5Util
										.getMD5String16(baserUserObj
												.getUserId()), baserUserObj
										.getPublicKey());
						if (nextPage == 0) {
							goodsVos.clear();
						}
						// maxPage is set to the size of the page just received.
						maxPage = new JsonUtil().fromJsonList(json,
								GoodsVo.class).size();
						if (isLoad) {
							goodsVos.addAll(new JsonUtil().fromJsonList(json,
									GoodsVo.class));
						}
						adapter2.setGoodsVos(goodsVos);
					}

					@Override
					public void onFail(int todo, String obj) {

					}

					@Override
					public void loginFail(int code) {

					}
				});
	}

	/**
	 * 获取盆器接口
	 * 
	 */
	private void findBasinByVendorId() {
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("vendorId", baserUserObj.getVendorId());
		parms.put("ismi", getUniqueId());
		parms.put("nextPage", nextPage + "");
		parms.put("pageSize", pageSize + "");
		String neiron = getContent(parms);
		String key = getKey(neiron);

		mNetSerivce.findBasinByVendorId(this, baserUserObj.getUserId(), neiron,
				key, 1, new BaseTask.ResponseListener() {

					@Override
					public void onStart(int todo) {

					}

					@Override
					public void onSuccess(Object obj, int todo) {
						String json = AES128Util
								.Decrypt(obj.toString(), MD5Util
										.getMD5String16(baserUserObj
												.getUserId()), baserUserObj
										.getPublicKey());
						if (nextPage == 0) {
							goodsVos.clear();
						}
						maxPage = new JsonUtil().fromJsonList(json,
								GoodsVo.class).size();
						if (isLoad) {
							goodsVos.addAll(new JsonUtil().fromJsonList(json,
									GoodsVo.class));
						}
						allBasinAdapter.setVos(goodsVos);
					}

					@Override
					public void onFail(int todo, String obj) {

					}

					@Override
					public void loginFail(int code) {

					}
				});
	}

	/**
	 * 添加到购物车
	 */
	private void goodsJoinCart() {
		// The checks run in order: floor, position, then selected ids. Each failure returns before
		// the dialog is shown, and an id failure either shows its own toast or stays silent.
		if (floorVo == null) {
			showToast("请选择楼层");
			return;
		}
		if (positionVo == null) {
			showToast("请选择位置");
			return;
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("bjId", quotaionVo.getTid());
		String goodsIds = getSelectIds();
		if (goodsIds == null) {
			return;
		}
		parms.put("goodsIds", goodsIds);
		parms.put("ridgepole", floorVo.getRidgepole());
		parms.put("tower", floorVo.getTower());
		parms.put("position", positionVo.getPosition());
		// May be "1" after btnGd, even when the picked category is "0".
		parms.put("categoryId", mParentType);
		parms.put("itemNum", edCount.getText().toString());
		// The quotation discount is used unless it is null, empty or the text "null"; in those
		// cases "100" is sent.
		if (quotaionVo.getZhekou() != null && !"".equals(quotaionVo.getZhekou())
				&& !"null".equals(quotaionVo.getZhekou())) {
			parms.put("actZhekou", quotaionVo.getZhekou());
		} else {
			parms.put("actZhekou", "100");
		}
		parms.put("ismi", getUniqueId());

		String neiron = getContent(parms);
		String key = getKey(neiron);
		mBaseDialog.show();

		mBaseNetService.goodsJoinCart(this, baserUserObj.getUserId(), neiron,
				key, 1, new BaseTask.ResponseListener() {
					@Override
					public void onStart(int todo) {
						mBaseDialog.show();
					}

					@Override
					public void onSuccess(Object obj, int todo) {
						mBaseDialog.dismiss();
						// addType 0 opens the cart; in both cases the floor panel is hidden, and
						// other screens are told through EventBus.
						if (addType == 0) {
							startQuotionShoppingTrolleyActivity();
							rl_louceng.setVisibility(View.GONE);
						} else {
							rl_louceng.setVisibility(View.GONE);
						}
						EventBus.getDefault().post(
								new EventObj<>("0", "植物更新"));
						showToast("加入报价单成功");
					}

					@Override
					public void onFail(int todo, String obj) {
						// On failure the floor panel is hidden, so the user has to reopen it
						// before trying again.
						mBaseDialog.dismiss();
						rl_louceng.setVisibility(View.GONE);
						showToast("加入报价单失败");
					}

					@Override
					public void loginFail(int code) {
						mBaseDialog.dismiss();
					}
				});
	}

	/**
	 * Floor events update the floor label, and the event whose action is "报价单提交成功" closes this
	 * screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventObj message) {
		if (message.getAction().equals("楼层列表")) {
			floorVo = (FloorVo) message.getObj();
			tvFloor.setText(floorVo.getRidgepole() + "楼" + floorVo.getTower()
					+ "层");
		} else if (message.getAction().equals("报价单提交成功")) {
			finish();
		}
	}

	/**
	 * Position events set positionVo, which goodsJoinCart needs, and show it on the location
	 * label.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread2(EventObj message) {
		if (message.getAction().equals("位置列表")) {
			positionVo = (PositionVo) message.getObj();
			tvLocation.setText(positionVo.getPosition());
		}
	}

	/**
	 * Returns 0 for text that is not a decimal integer or is outside int range. For example, "12"
	 * gives 12 and "abc" gives 0.
	 */
	private int parseCount() {
		try {
			return Integer.parseInt(edCount.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// 拼接加入购物车的商品id，逗号分隔
	private String getSelectIds() {
		String str = null;
		if (mParentType.equals("0")) {
			if (isSelectPen) {
				if (selectPen == null) {
					showToast("请选择盆器");
					return null;
				}
				str = selectId + "," + selectPen.getTid();
			} else {
				str = selectBonsaiId;
			}
		} else {
			if (mParentType.equals("1")) {
				if (selectGoodsVos == null || selectGoodsVos.size() == 0) {
					showToast("请选择植物");
					return null;
				}
				if (isSelectPen) {
					if (selectPen == null) {
						showToast("请选择盆器");
						return null;
					}
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < selectGoodsVos.size(); i++) {
						builder.append(selectGoodsVos.get(i).getTid() + ",");
					}
					builder.append(selectPen.getTid());
					str = builder.toString();
				}
			} else {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < selectGoodsVos.size(); i++) {
					if (i == 0) {
						builder.append("" + selectGoodsVos.get(i).getTid());
					} else {
						builder.append("," + selectGoodsVos.get(i).getTid());
					}
				}
				if (selectPen != null) {
					if (builder.length() > 0) {
						builder.append(",");
					}
					builder.append(selectPen.getTid());
				}
				str = builder.toString();
			}
		}
		return str;
	}

	/**
	 * Passes the quotation and business type to the cart and hides the floor panel, so that panel
	 * is closed when the user returns.
	 */
	private void startQuotionShoppingTrolleyActivity() {
		Intent i = new Intent(QuotaionSearchBotanyActivity.this,
				QuotionShoppingTrolleyActivity.class);
		i.putExtra("quotaionVo", quotaionVo);
        i.putExtra("businessType", businessType);
		startActivity(i);
		rl_louceng.setVisibility(View.GONE);
	}

}
