/*
 * Shows the current employee's customers as a list grouped by pinyin initial, with a letter side
 * bar, a search box and a confirm button that opens an edit screen for the chosen customer. The
 * customer list comes from one network request; on success the names are converted to short
 * pinyin, each customer gets a section letter, and the list is sorted before the side bar letters
 * and the adapter are built. The adapter exists only after that success, so filtering and the
 * confirm button depend on it. Any customer passed in the starting intent is preselected once the
 * list is built.
 */
package com.zenmelia.seedling.activity.change;

import android.content.Context;
import android.content.Intent;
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

public class ChangeClienteleActivity extends BaseActivity implements View.OnClickListener {

    private ListView list_view;
    private RelativeLayout rightLayout;
    private EditText et_search;
    private ClienteleSideBarAdapter sideBarAdapter;
    /**
     * Full, unfiltered customer list, filled only on a successful load; filtering hands sublists
     * to the adapter and leaves this list unchanged.
     */
    private List<CustomerVo> data_list;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    /**
     * Customer passed in under "itemdata", highlighted once the list is built; stays null when the
     * extra is absent.
     */
    private CustomerVo customerVo;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private UserObj userObj;

    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }


    @Override
    public void initData() {
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        // The stored user supplies the employee id for the request in getCustomerListdata, so it
        // must be present before initView runs.
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (getIntent().getSerializableExtra("itemdata") != null) {
            customerVo = (CustomerVo) getIntent().getSerializableExtra("itemdata");
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.client_list, this);
        list_view = findViewById(R.id.list_view);
        side_bar = findViewById(R.id.side_bar);
        txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);


        rightLayout = findViewById(R.id.rightLayout);
        rightLayout.setOnClickListener(this);

        data_list = new ArrayList<>();
        // The request starts before the search listener is attached; until it succeeds
        // sideBarAdapter is null, which filterData checks for.
        getCustomerListdata();


        //搜索框的编辑框监听
        et_search = findViewById(R.id.et_search);
        // Filtering runs before and after each edit; the later call sees the whole new text, so it
        // decides what the list shows.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //当文本发生变化之前调用该函数
                filterData(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当文本在变化的时候调用该函数
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当文本发生变化后调用该函数
                //s为改变后的整个字符串
                filterData(s.toString());

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every click goes to leftBack first; the switch handles only the confirm layout.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                // data_list is non-empty only after setData has created the adapter, so the size
                // check keeps sideBarAdapter from being read while it is null.
                if (data_list.size() > 0 && sideBarAdapter.getItemData() != null) {
                    CustomerVo itemData = sideBarAdapter.getItemData();
                    // Mold "0" opens BigChangeEditActivity and any other value opens
                    // ChangeEditActivity; both receive the customer under "CustomerVo".
                    if (itemData.getCustomerMold().equals("0")) {
                        Intent intent = new Intent(this, BigChangeEditActivity.class);
                        intent.putExtra("CustomerVo", itemData);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ChangeEditActivity.class);
                        intent.putExtra("CustomerVo", itemData);
                        startActivity(intent);
                    }
                    // Closing this screen means going back from the edit screen does not return to
                    // the list.
                    finish();
                } else {
                    showToast("请选择客户");
                }

                break;
        }
    }

    /**
     * Changes each customer in place, storing its short pinyin and the section letter that setData
     * sorts and groups by.
     */
    public void chineseToPinyin(List<CustomerVo> list) {
        for (int i = 0; i < list.size(); i++) {
            CustomerVo customer = list.get(i);

            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getName());
            customer.setPy_naem(pinyinString);

            // Only the first initial decides the section, e.g. short pinyin "zs" gives "Z", while
            // one starting with a digit, or an empty one, gives "#".
            String upperCasePinyinString = TextUtils.isEmpty(pinyinString) ? "#" : String.valueOf(pinyinString.charAt(0)).toUpperCase();
            char tempChar = upperCasePinyinString.charAt(0);

            // Anything outside A to Z, such as a digit or symbol, goes into the "#" section.
            if (tempChar >= 'A' && tempChar <= 'Z') {
                customer.setFirstLetter(String.valueOf(tempChar));
            } else {
                customer.setFirstLetter("#");
            }
        }
    }

    /**
     * When the side bar reports a letter, it is shown in the overlay and the list jumps to that
     * section's first row; -1 means the letter has no row, so the list stays put.
     */
    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                int position = sideBarAdapter.getCurrentLetterPosition(currentLetter);
                if (position != -1) {
                    list_view.setSelection(position);
                }
            }

            @Override
            public void hideCurrentLetter() {
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds customers from a fixed array with only the name set; no pinyin or section letter is
     * assigned here.
     */
    public List<CustomerVo> data() {
        String[] data = {"\u8983", "\u5c91", "\u758d\u59ec", "\u68b5\u8482\u5188", "\u4eb3\u5dde", "\u4f5f", "\u90c4",
                "\u5f20\u4e09", "Edward", "\u674e\u56db", "\u840c\u840c\u54d2", "\u973e\u8037",
                "\u79bb\u6563", "\u8d75\u4fe1", "\u5566\u5566", "\u8fa3\u59b9\u5b50", "\u55f7\u55f7", "\u59b9\u59b9"};
        List<CustomerVo> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            CustomerVo sortModel = new CustomerVo();
            sortModel.setName(data[i]);
            list.add(sortModel);
        }
        return list;
    }

    /**
     * 去集合重复的---拼音
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // A HashSet drops duplicates but does not keep order, so callers sort afterwards; the
        // given list is cleared, refilled and returned.
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */

    private void filterData(String filterStr) {
        // 客户列表尚未加载时没有适配器
        if (sideBarAdapter == null) {
            return;
        }
        List<CustomerVo> filterDateList = new ArrayList<CustomerVo>();

        // An empty query shows the full list again.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (CustomerVo sortModel : data_list) {
                String name = sortModel.getName();
                // A customer matches when the query appears anywhere in the name, ignoring case,
                // or when the short pinyin starts with it; for example "z" matches every name
                // whose pinyin initials begin with z.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinHelper.getShortPinyin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        sideBarAdapter.updateList(filterDateList);
        sideBarAdapter.notifyDataSetChanged();
    }

    private void setData() {
        setCallbackInterface();
        // Sorting uses only the section letter, so "#" comes before "A" in character order, and
        // Collections.sort being stable keeps the server order within each section.
        Collections.sort(data_list, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });
        // One letter per customer, duplicates included, which removeDuplicate then reduces.
        List<String> getLetter = new ArrayList<String>();
        for (int i = 0; i < data_list.size(); i++) {
            getLetter.add(data_list.get(i).getFirstLetter());
        }

        // 去集合中的重复值
        getLetter = removeDuplicate(getLetter);
        // The distinct letters are sorted again because removing duplicates lost their order; this
        // keeps the side bar in the same order as the list sections.
        Collections.sort(getLetter, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        side_bar.setLetter(getLetter);
        // The adapter starts with data_list itself; filterData later swaps in filtered lists
        // through updateList.
        sideBarAdapter = new ClienteleSideBarAdapter(this, data_list, R.layout.side_bar_clienrele_item);
        list_view.setAdapter(sideBarAdapter);
        // Preselecting only after the adapter exists lets it find the passed-in customer among the
        // loaded rows.
        if (customerVo != null) {
            sideBarAdapter.setSelectItem(customerVo);

        }
        sideBarAdapter.notifyDataSetChanged();

    }

    //获取客户列表
    private void getCustomerListdata() {
        // onStart shows the progress dialog and each of the other three callbacks dismisses it;
        // the numeric argument is passed through unchanged.
        netSerivce.findCustomerNEStatusPage3(userObj.getEmployeeId(), 12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
            @Override
            public void loginFail(int status) {
                showDialogForError(status);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(ListObj<CustomerVo> obj, int todo) {
                customDialog.dismiss();
                // A null or empty result skips setData, so no adapter is created: search does
                // nothing and the confirm button shows the prompt.
                if (obj != null && obj.getContent().size() > 0) {
                    data_list.addAll(obj.getContent());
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both press and release and only hides the keyboard, so it never
        // reaches the search box or other views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
