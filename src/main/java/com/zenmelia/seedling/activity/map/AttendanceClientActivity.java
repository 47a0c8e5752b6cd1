/*
 * Lets the user pick one customer from a list fetched for a given location, sorts it by the first
 * letter of each name's pinyin abbreviation, and sends the choice back over EventBus. initData
 * reads the stored user, an optional preselected customer and lat/lng from the intent, and
 * initView then starts the network request. On success the results are added to data_list, each
 * one gets a pinyin abbreviation and an A–Z or "#" first letter, and setData sorts them, gives the
 * distinct letters to the SideBar and creates the adapter. Until that happens sideBarAdapter is
 * null, and filterData checks for this; tapping rightLayout posts the adapter's selected item
 * tagged "客户列表" and finishes.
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
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.sidebar.ClienteleSideBarAdapter;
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
 *	自制侧边栏包含搜索
 *
 */
public class AttendanceClientActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private RelativeLayout rightLayout;
    private ClienteleSideBarAdapter sideBarAdapter;
    /**
     * Full loaded list; filtering shows subsets through updateList but never removes entries from
     * this list.
     */
    private List<CustomerVo> data_list;

    private EditText et_search;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private UserObj userObj;
    /**
     * Customer from the "itemdata" extra, marked as selected in the adapter once the list has
     * loaded.
     */
    private CustomerVo customerVo;
    /**
     * Taken from intent extras and passed to the request unchanged; they are null if the extras
     * are absent.
     */
    private String lat,lng;
    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        // The stored "user" preference; its employee id is the first argument of the customer
        // request.
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (getIntent().getSerializableExtra("itemdata") != null) {
            customerVo = (CustomerVo) getIntent().getSerializableExtra("itemdata");
        }
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.client_list, this);
        list_view = findViewById(R.id.list_view);
        side_bar = findViewById(R.id.side_bar);
        txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);
        rightLayout = findViewById(R.id.rightLayout);
        rightLayout.setOnClickListener(this);

        // Created before the request starts so that onSuccess can add into it.
        data_list = new ArrayList<>();

        getCustomerListdata(lat, lng);
        et_search = findViewById(R.id.et_search);
        // beforeTextChanged filters with the text as it was before the edit and afterTextChanged
        // filters again with the new text, so the shown list ends up matching the current query.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                filterData(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        leftBack(view);
        switch (view.getId()) {
            case R.id.rightLayout:
                // data_list only becomes non-empty just before setData creates the adapter, so the
                // size check also guards the adapter call.
                if (data_list.size() > 0 && sideBarAdapter.getItemData() != null) {
                    EventBus.getDefault().post(new EventObj<CustomerVo>(sideBarAdapter.getItemData(), "客户列表"));
                    finish();
                } else {
                    showToast("请选择客户");
                }
                break;
        }
    }

    /**
     * Changes each item in place, setting py_naem to the pinyin abbreviation and firstLetter to
     * its uppercased first character; for example pinyin "zs" gives "Z", and an empty pinyin or
     * one like "3a" gives "#".
     */
    public void chineseToPinyin(List<CustomerVo> list) {
        //converted according to the Chinese in the first letter
        for (int i = 0; i < list.size(); i++) {
            //get an object
            CustomerVo customer = list.get(i);

            //the Chinese characters in the first letter of the summary
            String pinyin = PinyinHelper.getShortPinyin(list.get(i).getName());
            customer.setPy_naem(pinyin);

            //toUpperCase() convert to uppercase
            //charAt (0) take the first
            String firstLetter = TextUtils.isEmpty(pinyin) ? "#" : String.valueOf(pinyin.charAt(0)).toUpperCase();

            //in order to enhance the robustness of the code, it is best to judge whether the first character is A-Z, which is very important
            char firstChar = firstLetter.charAt(0);
            // Only A–Z counts as a letter group; everything else falls into "#".
            if (firstChar >= 'A' && firstChar <= 'Z') {
                //to determine whether within the scope of the alphabet A-Z
                //If yes, assign the object
                customer.setFirstLetter(String.valueOf(firstChar));
            } else {
                //does not belong to the alphabet within the characters, classified as "#"
                customer.setFirstLetter("#");
            }
        }
    }

    /**
     * Must run before the user touches the side bar; setData calls it first.
     */
    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);

                //getCurrentLetterPosition() method to get the current letters in the list view of the first position
                int currentLetterPosition = sideBarAdapter.getCurrentLetterPosition(currentLetter);

                // -1 means no item has that letter, so the list stays where it is.
                if (currentLetterPosition != -1) {
                    //This method will automatically complete the rolling list view
                    list_view.setSelection(currentLetterPosition);
                }
            }

            @Override
            public void hideCurrentLetter() {
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds new customers with only a name set; they have no first letter until chineseToPinyin
     * fills one in, and setData's comparator needs that value.
     */
    public List<CustomerVo> data() {
        List<CustomerVo> dataList = new ArrayList<>();
        String[] names = new String[]{"覃", "岑", "疍姬", "梵蒂冈", "亳州", "佟", "郄", "张三",
                "Edward", "李四", "萌萌哒", "霾耷", "离散", "赵信", "啦啦", "辣妹子", "嗷嗷", "妹妹"};
        CustomerVo customer;

        for (String name : names) {
            customer = new CustomerVo();
            customer.setName(name);
            dataList.add(customer);
        }

        return dataList;
    }

    //list 去重
    public <T> List<T> removeDuplicate(List<T> list){
        // The HashSet drops duplicates but loses their order, so setData sorts the result
        // afterwards; the passed list is changed in place and returned.
        Set<T> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    private void filterData(String filterStr) {
        // adapter exists only after the customer list has loaded
        if (sideBarAdapter == null) {
            return;
        }
        List<CustomerVo> filterDateList = new ArrayList<CustomerVo>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query gives the adapter the data_list instance itself rather than a copy.
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (CustomerVo sortModel : data_list) {
                String name = sortModel.getName();
                // An item matches if its name contains the query, ignoring case, or if its pinyin
                // abbreviation starts with it; for example a query of "z" matches an abbreviation
                // "zs".
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
                        || PinyinHelper.getShortPinyin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        sideBarAdapter.updateList(filterDateList);
        sideBarAdapter.notifyDataSetChanged();
    }

    private void setData(){
        setCallbackInterface();
        //To Sort According To The Phonetic Alphabet A-Z
        Collections.sort(data_list, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                String lhsFirstLetter = lhs.getFirstLetter();
                String rhsFirstLetter = rhs.getFirstLetter();

                return lhsFirstLetter.compareTo(rhsFirstLetter);
            }
        });

        List<String> letters = new ArrayList<String>();

        for (int i = 0; i < data_list.size(); i++) {
            letters.add(data_list.get(i).getFirstLetter());
        }

        // For example, letters [Z, A, Z, #] become the set {#, A, Z} and are then sorted to [#, A,
        // Z] for the side bar.
        List<String> listWithoutDuplicates = removeDuplicate(letters);
        Collections.sort(listWithoutDuplicates, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        //will be the first string set, just for the display list
        side_bar.setLetter(listWithoutDuplicates);

        // Created after sorting, so the adapter's positions match the letter order that
        // getCurrentLetterPosition searches.
        sideBarAdapter = new ClienteleSideBarAdapter(this, data_list, R.layout.side_bar_clienrele_item);

        list_view.setAdapter(sideBarAdapter);
        if(customerVo!=null){
            sideBarAdapter.setSelectItem(customerVo);
        }
        sideBarAdapter.notifyDataSetChanged();

    }
    private void getCustomerListdata(String lat,String lng) {

        // The listener's callbacks drive the loading dialog: onStart shows it and every other
        // callback dismisses it.
        netSerivce.findCustomerListForLoction(userObj.getEmployeeId(),lat,lng,12233386,new BaseTask.ResponseListener<ListObj<CustomerVo>>() {

            @Override
            public void loginFail(int todo) {
                // Dispatches the failure code to the base class's error dialog.
                showDialogForError(todo);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(ListObj<CustomerVo> res, int todo) {
                customDialog.dismiss();
                // A null or empty response leaves the adapter unset, so search does nothing and
                // rightLayout only shows the toast.
                if (res != null && res.getContent().size() > 0) {

                    data_list.addAll(res.getContent());
                    // Must run before setData, because its comparator calls compareTo on each
                    // item's firstLetter.
                    chineseToPinyin(data_list);
                    setData();
                }
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                if (message != null) {
                    showToast(message.toString());
                }
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

        });
    }
    //回车时隐藏软键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed for both key down and key up: the keyboard is hidden if one has focus,
        // and returning true stops the event from going any further.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
