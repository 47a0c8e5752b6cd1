/*
 * Shows the signed-in employee's customers as a list indexed by letter, with search, and passes
 * the chosen customer on to TrolleyMainActivity. initView starts the customer fetch, and only a
 * successful, non-empty result tags each customer with a pinyin abbreviation and first letter,
 * sorts them and builds the adapter in setData. Until then sideBarAdapter is null, so filterData
 * returns early and the side bar has no listener. Typed text narrows the list by name substring or
 * by pinyin prefix. A customer passed in the launching intent is preselected.
 */
package com.zenmelia.seedling.activity.trolley;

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

public class TrolleyClienteleActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private RelativeLayout rightLayout;
    private ClienteleSideBarAdapter sideBarAdapter;
    private List<CustomerVo> data_list;
    private NetSerivce netSerivce;
    private CustomerVo customerVo;
    private EditText et_search;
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
        // getCustomerListdata reads the employee id from this object, so a user must already be
        // stored under "user" before this screen opens.
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        // The optional customer passed in the intent is kept here and marked as selected once
        // setData builds the adapter.
        if (getIntent().getSerializableExtra("itemdata") != null)
            customerVo = (CustomerVo) getIntent().getSerializableExtra("itemdata");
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
        // The list and adapter are only filled from this fetch's success callback, not from
        // initView itself.
        getCustomerListdata();
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This filters with the text as it was before the edit; afterTextChanged then
                // filters again with the edited text, and that later result is what stays on
                // screen.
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
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                // The size check comes first and short-circuits, so sideBarAdapter is never read
                // while null, because the adapter is only built after a non-empty load. Otherwise
                // a toast asks the user to choose a customer.
                if (data_list.size() > 0 && sideBarAdapter.getItemData() != null) {
                    Intent intent = new Intent(this, TrolleyMainActivity.class);
                    // The chosen customer goes out under the "CustomerVo" key, and finish()
                    // removes this screen so Back does not return to it.
                    intent.putExtra("CustomerVo", sideBarAdapter.getItemData());
                    startActivity(intent);
                    finish();
                } else
                    showToast("请选择客户");
                break;
        }
    }

    /**
     * 实现中文转拼音
     */
    public void chineseToPinyin(List<CustomerVo> list) {
        for (int i = 0; i < list.size(); i++) {
            CustomerVo customer = list.get(i);
            // The short pinyin of a name becomes its sort and index key; for example "张三" gives
            // "zs", and its first letter is "Z".
            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getName());
            customer.setPy_naem(pinyinString);
            // The name must give a non-empty abbreviation, since charAt(0) is read here.
            String upperCasePinyinString = String.valueOf(pinyinString.charAt(0)).toUpperCase();  //转为大写
            char tempChar = upperCasePinyinString.charAt(0);
            // Any first character outside A–Z, such as a digit, is grouped under "#".
            if (tempChar >= 'A' && tempChar <= 'Z') {    //汉字显示拼音
                customer.setFirstLetter(String.valueOf(tempChar));
            } else {    //特殊符号字符显示 #号
                customer.setFirstLetter("#");
            }
        }

    }

    /**
     * 设置回调
     */
    public void setCallbackInterface() {
        //右侧字母索引改变时调用
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String str) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(str);
                // A position of -1 leaves the list scroll where it is.
                int position = sideBarAdapter.getCurrentLetterPosition(str);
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
     * Builds customers with only a name set; chineseToPinyin must run on them before sorting,
     * because the comparator reads firstLetter.
     */
    public List<CustomerVo> data() {
        List<CustomerVo> list = new ArrayList<CustomerVo>();
        String[] names = {"覃", "岑", "疍姬", "梵蒂冈", "亳州", "佟", "郄", "张三", "Edward", "李四", "萌萌哒", "霾耷", "离散", "赵信", "啦啦", "辣妹子", "嗷嗷", "妹妹"};
        for (int i = 0; i < names.length; i++) {
            CustomerVo customer = new CustomerVo();
            customer.setName(names[i]);
            list.add(customer);
        }
        return list;
    }

    /**
     * 列表去重
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // A HashSet drops duplicates but does not keep their order; for example [Z, L, Z] becomes
        // Z and L in any order, which is why setData sorts the letters afterwards. The list passed
        // in is changed in place and returned.
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    private void filterData(String filterStr) {
        // 列表尚未加载时不过滤
        if (sideBarAdapter == null) {
            return;
        }
        List<CustomerVo> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // Empty search text hands the full data_list itself back to the adapter, which
            // restores the unfiltered list.
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (CustomerVo sortModel : data_list) {
                String customerName = sortModel.getName();
                // A customer matches if its name contains the text, ignoring case, or if its
                // pinyin abbreviation starts with it; for example "zs" matches "张三" through "ZS".
                if (customerName.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1 || PinyinHelper.getShortPinyin(customerName).toUpperCase()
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
        // Collections.sort is stable, so customers that share a letter keep their server order.
        // "#" sorts before "A" because its character code is lower.
        Collections.sort(data_list, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });
        // Letters are taken from the loaded customers, so the side bar shows only letters that
        // have at least one entry.
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < data_list.size(); i++) {
            letters.add(data_list.get(i).getFirstLetter());
        }
        letters = removeDuplicate(letters);
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        side_bar.setLetter(letters);
        sideBarAdapter = new ClienteleSideBarAdapter(this, data_list, R.layout.side_bar_clienrele_item);
        list_view.setAdapter(sideBarAdapter);
        if (customerVo != null)
            sideBarAdapter.setSelectItem(customerVo);
        sideBarAdapter.notifyDataSetChanged();

    }

    private void getCustomerListdata() {
        netSerivce.findCustomerNEStatusPage3(userObj.getEmployeeId(), 12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
            @Override
            public void loginFail(int code) {
                // Shows the error for the given code and hides the progress dialog opened in
                // onStart.
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(ListObj<CustomerVo> obj, int todo) {
                customDialog.dismiss();
                // A null or empty result leaves the adapter unbuilt, so search and selection stay
                // inactive on this screen.
                if (obj != null && obj.getContent().size() > 0) {
                    data_list.addAll(obj.getContent());
                    chineseToPinyin(data_list);
                    setData();
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                customDialog.dismiss();
                if (msg != null) {
                    showToast(msg.toString());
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
        // Enter is consumed for both key down and key up: it hides the keyboard and, because true
        // is returned, never reaches the search field or any other view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
