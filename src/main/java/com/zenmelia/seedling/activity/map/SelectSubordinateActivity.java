/*
 * Lets the user pick one employee from a list fetched over the network, then posts the choice on
 * the EventBus and closes. initData loads the stored user and an optional preselected employee
 * from the intent, and initView wires the views and starts the request. When the request succeeds,
 * each employee gets a short-pinyin name and an A–Z or "#" first letter, the list is sorted by
 * that letter, and the distinct letters feed the side bar that jumps through the list. The search
 * box filters the same data_list through the adapter, which stays null until the request succeeds,
 * so typing before that does nothing.
 */
package com.zenmelia.seedling.activity.map;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.SelectSubordinateAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.sidebar.SideBar;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import opensource.jpinyin.PinyinHelper;

import org.greenrobot.eventbus.EventBus;

/**
 *  选择下属员工
 */
public class SelectSubordinateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Every employee returned by the server, sorted by first letter once setData runs; filterData
	 * passes subsets of it to the adapter.
	 */
	private List<EmployeeObj> data_list;
	private ListView list_view;
	private SideBar side_bar;
	private RelativeLayout rightLayout;
	
	private EditText et_search;
	private TextView txtShowCurrentLetter;
	private NetSerivce netSerivce;
	private SelectSubordinateAdapter sideBarAdapter;
	private CustomDialog customDialog;
	/**
	 * Employee passed in as "itemdata"; when present it is marked as selected once the adapter is
	 * built.
	 */
	private EmployeeObj employeeObj;
	private UserObj userObj;
	
	public int getLayoutId() {
		return R.layout.select_subordinate_activity;
	}

	public void initData() {
		netSerivce = new NetSerivce(this);
		customDialog = new CustomDialog(this);
		userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");

		if(getIntent().getSerializableExtra("itemdata")!=null){
			employeeObj = (EmployeeObj) getIntent().getSerializableExtra("itemdata");
		}
	}

	public void initView() {
		initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.subordinate_list, this);
		list_view = findViewById(R.id.list_view);
		side_bar = findViewById(R.id.side_bar);
		txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);
		rightLayout = findViewById(R.id.rightLayout);
		rightLayout.setOnClickListener(this);
		// Must exist before the request starts so onSuccess can append to it.
		data_list =new ArrayList<EmployeeObj>();
		getEmployeeListData();

		et_search = findViewById(R.id.et_search);

		// Filtering runs in both beforeTextChanged and afterTextChanged; the later call sees the
		// updated text, so the list ends up matching the final input.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

				filterData(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				//文字改变以后的操作
				filterData(s.toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// leftBack sees every click before the switch handles the confirm button.
		leftBack(v);
		switch (v.getId()) {
		case R.id.rightLayout:
			// data_list is filled in onSuccess just before setData creates the adapter, so a
			// non-empty list means sideBarAdapter is already set.
			if(data_list.size()>0 && sideBarAdapter.getItemData()!=null){
				EventBus.getDefault().post(new EventObj<EmployeeObj>(sideBarAdapter.getItemData(), "员工列表"));
				finish();	
			}else {
				showToast("请选择客户");
			}
			break;

		default:
			break;
		}
	}


	/**
	 * 将数据进行分类
	 */
	public void chineseToPinyin(List<EmployeeObj> list){
		for ( int i = 0; i < list.size(); i++) {
			EmployeeObj employee = list.get(i);
			String Spinyin=PinyinHelper.getShortPinyin(list.get(i).getName());
			employee.setPy_naem(Spinyin);
			// Takes the first character of the short pinyin; an empty Spinyin goes under "#".
			String firstLetter = TextUtils.isEmpty(Spinyin) ? "#" : String.valueOf(Spinyin.charAt(0)).toUpperCase();//获取字符串的第一个字母
			char firstchar = firstLetter.charAt(0);
			// Example: short pinyin "zs" gives "Z", which is kept; a value starting with "1" gives
			// "1", which is outside A–Z and goes under "#".
			if (firstchar >= 'A' && firstchar <= 'Z') {
				employee.setFirstLetter(String.valueOf(firstchar));
			}else{
				employee.setFirstLetter("#");
			}
		}
	}


	/**
	 * 设置右侧SideBar触摸监听
	 */
	public void setCallbackInterface() {
		side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
			@Override
			public void showCurrentLetter(String currentLetter) {
				// 该字母首次出现的位置
				txtShowCurrentLetter.setVisibility(View.VISIBLE);
				txtShowCurrentLetter.setText(currentLetter);
				// A return value of -1 means the letter is not in the list, so the list is not
				// scrolled.
				int p = sideBarAdapter.getCurrentLetterPosition(currentLetter);
				if (-1 != p) {
					list_view.setSelection(p);
				}
			}

			@Override
			public void hideCurrentLetter() {
				txtShowCurrentLetter.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 简单模拟数据
	 *
	 */

	public List<CustomerVo> data() {
		List<CustomerVo> list =new ArrayList<CustomerVo>();
		String names [] ={"\u8983","\u5c91","\u758d\u59ec","\u68b5\u8482\u5188","\u4eb3\u5dde","\u4f5f","\u90c4","\u5f20\u4e09","Edward","\u674e\u56db","\u840c\u840c\u54d2","\u973e\u8037","\u79bb\u6563","\u8d75\u4fe1","\u5566\u5566","\u8fa3\u59b9\u5b50","\u55f7\u55f7","\u59b9\u59b9"};
		// Builds one CustomerVo per array entry, in array order, with only the name set.
		for (int i = 0; i < names.length; i++) {
			CustomerVo customer = new CustomerVo();
			customer.setName(names[i]);
			list.add(customer);
		}
		return list;
	}

	/**
	 * List去除重复数据
	 */
	public <T> List<T> removeDuplicate(List<T> list) {
		// The HashSet drops duplicates but loses their order, which is why setData sorts the
		// letters afterwards; the same list is cleared, refilled and returned.
		Set<T> set = new HashSet<T>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新listView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// 列表数据尚未加载
		if (sideBarAdapter == null) {
			return;
		}
		List<EmployeeObj> filterDateList = new ArrayList<EmployeeObj>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty query shows the whole list by handing data_list itself to the adapter, not
			// a copy.
			filterDateList = data_list;//判断输入框里是否有数据，没有就显示listView所有数据
		} else {
			filterDateList.clear();//清除数据
			for (EmployeeObj sortModel : data_list) {
				String name = sortModel.getName();//获取用户名
				// A name matches if the query appears anywhere in it, ignoring case, or if the
				// name's short pinyin starts with the query; for example "z" matches every name
				// whose short pinyin begins with Z.
				if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
						|| PinyinHelper.getShortPinyin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
					filterDateList.add(sortModel);
				}
			}
		}
		sideBarAdapter.updateList(filterDateList);//通过适配器更新list listview
		sideBarAdapter.notifyDataSetChanged();
	}

	private void setData() {
		setCallbackInterface();
		//排序操作 （A-Z）
		Collections.sort(data_list,new Comparator<EmployeeObj>() {
			@Override
			public int compare(EmployeeObj lhs, EmployeeObj rhs) {
				// Only the first letter is compared, and Collections.sort is stable, so names that
				// share a letter keep their server order; "#" (code 35) sorts before "A" (code
				// 65).
				return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
			}
		});

		//显示在右侧快速检索的字母表
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < data_list.size(); i++) {
			letters.add(data_list.get(i).getFirstLetter());
		}
		letters = removeDuplicate(letters);
		Collections.sort(letters,new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		// The side bar gets each letter once, in ascending order, so its entries match the
		// sections of the sorted list.
		side_bar.setLetter(letters);
		// The adapter is created only after sorting, so the positions it reports for each letter
		// match the sorted data_list.
		sideBarAdapter = new SelectSubordinateAdapter(this, data_list, R.layout.side_bar_clienrele_item);
		list_view.setAdapter(sideBarAdapter);
		if(employeeObj!=null){
			sideBarAdapter.setSelectItem(employeeObj);
		}
		sideBarAdapter.notifyDataSetChanged();
	}


	private void getEmployeeListData() {
		UserObj userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
		// 197971114: 该请求的标识
		netSerivce.findEmployeeIsMe(SelectSubordinateActivity.this,
				Integer.parseInt(userObj.getVendorId()), Integer.parseInt(userObj.getEmployeeId()),
				Integer.parseInt(userObj.getUserId()),197971114, getUniqueId(), new BaseTask.ResponseListener<List<EmployeeObj>>() {
			@Override
			public void loginFail(int todo) {
				showDialogForError(todo);
				customDialog.dismiss();
			}

			@Override
			public void onSuccess(List<EmployeeObj> obj, int todo) {
				customDialog.dismiss();
				// A null result leaves the list and the adapter untouched, so the screen stays
				// empty.
				if (obj!= null) {
					data_list.addAll(obj);
					chineseToPinyin(data_list);
					setData();
				}
			}

			@Override
			public void onFail(int todo, String str) {
				customDialog.dismiss();
				if (str!=null){
					showToast(str.toString());
				}
			}

			@Override
			public void onStart(int todo) {
				// The loading dialog opened here is dismissed by each of the three outcome
				// callbacks.
				customDialog.show();
			}
		});
	}

	/**
	 *监听键盘的搜索按钮
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the press and the release of Enter are consumed here, so Enter never reaches the
		// search box; it only hides the keyboard.
		if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER)//修改回车键功能
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()){
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
