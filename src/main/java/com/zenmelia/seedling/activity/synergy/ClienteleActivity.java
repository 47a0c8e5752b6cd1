/*
 * Shows the customers fetched for the logged-in employee in a list indexed by pinyin initials, and
 * returns the chosen customer to the caller. initData reads the user and an optional preselected
 * customer. initView starts the request, and a non-empty reply is tagged with initials by
 * chineseToPinyin and handed to setData, which sorts the rows, builds the side bar letters and
 * creates the adapter. Until that adapter exists, search is ignored and confirming only shows a
 * toast. Confirming posts the selected item on the EventBus tagged "客户列表" and closes the screen.
 */
package com.zenmelia.seedling.activity.synergy;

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
 * 客户列表
 *
 */
public class ClienteleActivity extends BaseActivity implements  View.OnClickListener {
    private ListView list_view;
    private ClienteleSideBarAdapter sideBarAdapter;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private RelativeLayout rightLayout;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private UserObj userObj;
    /**
     * Filled only in onSuccess, right before setData builds the adapter over this same list, so a
     * non-empty list means the adapter exists.
     */
    private List<CustomerVo> data_list;
    private EditText et_search;
    /**
     * Customer passed in as "itemdata". It stays null when the extra is absent, and setData marks
     * it selected when present.
     */
    private CustomerVo customerVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (getIntent().getSerializableExtra("itemdata") != null) {
            customerVo= (CustomerVo) getIntent().getSerializableExtra("itemdata");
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
        // The request starts before the search field is wired, and its reply arrives later through
        // the listener, so filterData has to cope with a null adapter.
        getCustomerListdata();
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the text as it was before the edit. afterTextChanged then filters
                // again with the new text, so the list always ends on the latest input.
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
        // leftBack receives every click before the switch, including the confirm button.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                // The size check stands in for an adapter null check (see data_list). Before the
                // reply arrives, or after an empty one, this falls through to the toast.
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
     * 汉字转换成汉语拼音首字母，英文字符不变
     */

    public void chineseToPinyin(List<CustomerVo> list) {
        // Marks each item with its short pinyin and an index letter. Only 'A' to 'Z' (65 to 90)
        // keep their letter and anything else becomes "#". For example, a leading "z" gives "Z"
        // and a leading "1" gives "#", as does an empty short pinyin.
        for (int i = 0; i < list.size(); i++) {
            CustomerVo customer = list.get(i);
            String sortString = PinyinHelper.getShortPinyin(list.get(i).getName());
            customer.setPy_naem(sortString);
            String str = TextUtils.isEmpty(sortString) ? "#" : String.valueOf(sortString.charAt(0)).toUpperCase();
            char c = str.charAt(0);
            if (c < 65 || c > 90) {
                customer.setFirstLetter("#");
            } else {
                customer.setFirstLetter(String.valueOf(c));
            }
        }
    }

    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                // Asks the adapter for the first row of that letter. A result of -1 means no row
                // has it, and the list stays where it is.
                int currentLetterPosition = sideBarAdapter.getCurrentLetterPosition(currentLetter);
                if (currentLetterPosition != -1) {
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
     * Builds customers from the fixed strings below with only their names set. Nothing here tags
     * them with initials.
     */
    public List<CustomerVo> data() {
        List<CustomerVo> list = new ArrayList<>();
        String[] strings = new String[]{
                "覃",
                "岑",
                "疍姬", "梵蒂冈", "亳州", "佟", "郄", "张三", "Edward", "李四", "萌萌哒", "霾耷", "离散", "赵信", "啦啦", "辣妹子", "嗷嗷", "妹妹"
        };

        for (int i = 0; i < strings.length; i++) {
            CustomerVo customer = new CustomerVo();
            customer.setName(strings[i]);
            list.add(customer);
        }
        return list;
    }

    /**
     * 去除重复
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // HashSet drops duplicates but loses their order. setData sorts the result afterwards, so
        // that loss does not matter there. The list is changed in place and also returned.
        Set<T> set = (Set<T>) new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private void filterData(String filterStr) {
        // 列表数据尚未加载时没有适配器
        if (sideBarAdapter == null) {
            return;
        }
        List<CustomerVo> filterDateList = new ArrayList<CustomerVo>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses data_list itself, so the adapter gets the full list back.
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (CustomerVo sortModel : data_list) {
                String name = sortModel.getName();
                // Case-insensitive: a name matches if it contains the text anywhere, or if its
                // short pinyin starts with it. For example, typing "ed" keeps "Edward".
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
        // The side bar listener reads sideBarAdapter only when a letter is touched. It is attached
        // here, just before the adapter is created below.
        setCallbackInterface();
        // Sorts by index letter only, so names that share a letter keep their received order,
        // because Collections.sort is stable. "#" (35) sorts before "A" (65), which puts the "#"
        // group first.
        Collections.sort(data_list, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                String lhs_letter = lhs.getFirstLetter();
                String rhs_letter = rhs.getFirstLetter();
                return lhs_letter.compareTo(rhs_letter);
            }
        });
        List<String> getLetter = new ArrayList<String>();
        for (int i = 0; i < data_list.size(); i++) {
            getLetter.add(data_list.get(i).getFirstLetter());
        }
        getLetter = removeDuplicate(getLetter);
        // Uses the same ordering as the rows, so the side bar reads "#" and then A to Z. For
        // example, {"Z", "#", "L"} becomes {"#", "L", "Z"}.
        Collections.sort(getLetter, new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        side_bar.setLetter(getLetter);
        // The adapter wraps data_list itself, which is also the list filterData reads from.
        sideBarAdapter = new ClienteleSideBarAdapter(this, data_list, R.layout.side_bar_clienrele_item);
        list_view.setAdapter(sideBarAdapter);
        if (customerVo != null) {
            // Preselects the customer passed in. How it is matched against the rows is up to the
            // adapter.
            sideBarAdapter.setSelectItem(customerVo);
        }
        sideBarAdapter.notifyDataSetChanged();
    }


    private void getCustomerListdata() {
        // onStart shows the progress dialog, and each of the other callbacks dismisses it.
        netSerivce.findCustomerNEStatusPage3(userObj.getEmployeeId(), 12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {

            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(ListObj<CustomerVo> data, int todo) {
                customDialog.dismiss();
                // A null or empty reply leaves the adapter unset, so search stays inert and
                // confirming shows the toast.
                if (data != null && data.getContent().size() > 0) {
                    data_list.addAll(data.getContent());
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
        // Catches every Enter event, both down and up. It hides the soft keyboard if a view has
        // focus and returns true, so no view receives the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
