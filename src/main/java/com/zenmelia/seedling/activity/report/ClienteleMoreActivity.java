/*
 * Lets the user pick a customer from an alphabetised list with a letter side bar and a search box.
 * getCustomerListdata loads the employee's customers. chineseToPinyin then stores a short pinyin
 * and index letter on each one, and setData sorts by that letter, fills the side bar and creates
 * the adapter. Typing in the search box replaces the adapter's list through filterData. The
 * confirm button posts the adapter's selection over EventBus with action "客户列表" and closes the
 * screen.
 */
package com.zenmelia.seedling.activity.report;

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
import com.zenmelia.seedling.adpter.ClienteleMoreAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.sidebar.SideBar;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import opensource.jpinyin.PinyinHelper;

import org.greenrobot.eventbus.EventBus;

public class ClienteleMoreActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private List<CustomerVo> data_list;
    private ClienteleMoreAdapter sideBarAdapter;
    private RelativeLayout rightLayout;
    private EditText et_search;

    private CustomDialog customDialog;
    private UserObj userObj;

    private NetSerivce netSerivce;
    private CustomerVo customerVo;
    /**
     * Passed to the adapter in setData when it holds entries.
     */
    private HashMap<Integer, CustomerVo> select_list = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        // getCustomerListdata, called from initView, uses netSerivce and userObj, so these must be
        // set before initView runs.
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(ClienteleMoreActivity.this);
        userObj = (UserObj) PreferencesUtil.getPreferences(ClienteleMoreActivity.this, "user");
        // customerVo is set only when the "itemdata" extra exists; otherwise it stays null.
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
        // The request is asynchronous; until its reply arrives, sideBarAdapter is null and
        // filterData returns without doing anything.
        getCustomerListdata();

        et_search = findViewById(R.id.et_search);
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
    public void onClick(View v) {
        leftBack(v);
        if (v.getId() == R.id.rightLayout) {

            // data_list is non-empty only after setData has run, so this check also ensures
            // sideBarAdapter exists before getSelectData is called.
            if (data_list.size() > 0 && sideBarAdapter.getSelectData() != null) {
                EventBus.getDefault().post(new EventListObj<CustomerVo>(sideBarAdapter.getSelectData(), "客户列表"));
                finish();

            } else {
                showToast("请选择客户");
            }
        }
    }



    /**
     * Each name's short pinyin and index letter are stored on the item. A first character outside
     * A–Z, such as a digit, is filed under "#", and so is an empty pinyin string.
     */
    public void chineseToPinyin(List<CustomerVo> list) {
        for (int i = 0; i < list.size(); i++) {
            CustomerVo customer = list.get(i);

            String str = PinyinHelper.getShortPinyin(list.get(i).getName());
            customer.setPy_naem(str);
            // Only the first letter of the short pinyin is kept, upper-cased; the check below
            // files everything outside A–Z under "#".
            String pinyin = TextUtils.isEmpty(str) ? "#" : String.valueOf(str.charAt(0)).toUpperCase();

            char s = pinyin.charAt(0);
            if (s >= 'A' && s <= 'Z') {
                customer.setFirstLetter(s + "");
            } else {
                customer.setFirstLetter("#");
            }
        }
    }

    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                // The adapter returns -1 when no item has that letter; in that case the list does
                // not move.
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

    public List<CustomerVo> data() {
        List<CustomerVo> list = new ArrayList<CustomerVo>();
        String[] nameStrings = {"\u8983", "\u5c91", "\u758d\u59ec", "\u68b5\u8482\u5188", "\u4eb3\u5dde", "\u4f5f", "\u90c4",
                "\u5f20\u4e09", "Edward", "\u674e\u56db", "\u840c\u840c\u54d2", "\u973e\u8037", "\u79bb\u6563", "\u8d75\u4fe1",
                "\u5566\u5566", "\u8fa3\u59b9\u5b50", "\u55f7\u55f7", "\u59b9\u59b9"};

        for (int i = 0; i < nameStrings.length; i++) {
            CustomerVo customer = new CustomerVo();
            customer.setName(nameStrings[i]);
            list.add(customer);
        }
        return list;
    }


    /**
     * Works on the caller's list in place and returns that same list; the new order is HashSet
     * iteration order, so callers must re-sort.
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        Set<T> set = new HashSet<T>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private void filterData(String filterStr) {
        List<CustomerVo> filterDataList = new ArrayList<CustomerVo>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query gives the adapter the full data_list object itself, not a copy.
            filterDataList = data_list;
        } else {
            filterDataList.clear();
            for (CustomerVo sortModel : data_list) {
                String name = sortModel.getName();
                // A customer matches if the query appears anywhere in the upper-cased name, or if
                // the short pinyin starts with it; both sides are upper-cased, so case is ignored.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || PinyinHelper.getShortPinyin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDataList.add(sortModel);
                }
            }
        }

        if (sideBarAdapter == null) {
            return;
        }
        sideBarAdapter.updateList(filterDataList);
        sideBarAdapter.notifyDataSetChanged();
    }

    private void setData() {
        setCallbackInterface();
        // Collections.sort is stable, so customers with the same letter keep their server order;
        // "#" (0x23) sorts before "A" (0x41), so that group comes first.
        Collections.sort(data_list, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo o1, CustomerVo o2) {
                return (o1.getFirstLetter().compareTo(o2.getFirstLetter()));
            }
        });


        List<String> getLetter = new ArrayList<String>();
        for (int i = 0; i < data_list.size(); i++) {
            getLetter.add(data_list.get(i).getFirstLetter());
        }
        getLetter = removeDuplicate(getLetter);

        // Needed because removeDuplicate leaves the letters in hash order.
        Collections.sort(getLetter, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return (lhs.compareTo(rhs));
            }
        });
        side_bar.setLetter(getLetter);
        // Built only here, on the first successful non-empty load; filterData and onClick depend
        // on it existing.
        sideBarAdapter = new ClienteleMoreAdapter(ClienteleMoreActivity.this, data_list, R.layout.side_bar_clienrele_item,false);


        list_view.setAdapter(sideBarAdapter);
        list_view.setAdapter(sideBarAdapter);
        if (select_list.size() > 0) {
            sideBarAdapter.setSelect_data(select_list);
        }

        sideBarAdapter.notifyDataSetChanged();
        sideBarAdapter.notifyDataSetChanged();
    }


    private void getCustomerListdata() {
        // onStart shows the loading dialog, and each of the other three callbacks dismisses it.
        netSerivce.findCustomerNEStatusPage3(userObj.getEmployeeId(),12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
            @Override
            public void onSuccess(ListObj<CustomerVo> obj, int todo) {
                customDialog.dismiss();
                // A null or empty reply leaves data_list empty and creates no adapter, so the
                // confirm button only shows the "请选择客户" toast.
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

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }
        });


    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both key down and key up, so it only hides the keyboard and never
        // reaches the search field or any other view.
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
