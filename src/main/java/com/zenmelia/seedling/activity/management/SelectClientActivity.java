/*
 * Shows the current employee's customers in a list grouped by the pinyin initial of each name,
 * with a letter side bar and a search box, and passes the chosen customer on to
 * QuicklyPollingActivity. initData reads the stored user and an optional preselected customer.
 * initView starts the network load. On a successful load, chineseToPinyin tags each customer and
 * setData sorts the list, builds the side bar letters and creates the adapter. Search edits and
 * side bar touches then act on that adapter. data_list is the shared master list, and
 * sideBarAdapter exists only after a load that returned at least one customer.
 */
package com.zenmelia.seedling.activity.management;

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

public class SelectClientActivity extends BaseActivity implements View.OnClickListener {
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    private EditText et_search;
    private ListView list_view;
    private ClienteleSideBarAdapter sideBarAdapter;
    /**
     * Master list filled by the network callback; filterData reads it but never adds to or removes
     * from it.
     */
    private List<CustomerVo> data_list;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private UserObj userObj;
    private RelativeLayout rightLayout;
    /**
     * Customer passed in as "itemdata"; setData marks it as the selected row once the adapter
     * exists.
     */
    private CustomerVo customerVo;

    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        netSerivce=new NetSerivce(this);
        customDialog = new CustomDialog(this);
        // The stored user under key "user"; getCustomerListdata needs its employee id, so this
        // must run before initView.
        userObj= (UserObj) PreferencesUtil.getPreferences(this,"user");
        if(getIntent().getSerializableExtra("itemdata")!=null){
            customerVo = (CustomerVo) getIntent().getSerializableExtra("itemdata");
        }
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.client_list, this);
        list_view = findViewById(R.id.list_view);
        side_bar = findViewById(R.id.side_bar);
        txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);
        rightLayout= findViewById(R.id.rightLayout);
        rightLayout.setOnClickListener(this);
        data_list = new ArrayList<CustomerVo>();
        // The load runs asynchronously, so the list and side bar are filled later from onSuccess,
        // not here.
        getCustomerListdata();

        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both hooks filter: this one with the text before the edit, afterTextChanged with
                // the text after it, so the last call leaves the list matching the field's final
                // content.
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
        // leftBack runs for every click, before the right-layout check.
        leftBack(v);
        if(R.id.rightLayout==v.getId()){
            // A selection needs a non-empty list and a selected row; the size check short-circuits
            // first, and sideBarAdapter is only created when the loaded list was non-empty.
            if(data_list.size()>0&&sideBarAdapter.getItemData()!=null) {
                Intent i = new Intent(this, QuicklyPollingActivity.class);
                i.putExtra("visitdetail_vo", sideBarAdapter.getItemData());
                startActivity(i);
                // This screen closes once the next one is started, so going back does not return
                // to the customer list.
                finish();
            }else{
                showToast("请选择客户");
            }
        }

    }

    /**
     * 为每个客户生成拼音简写，并根据拼音首字母设置分组字母
     */
    public void chineseToPinyin(List<CustomerVo> list) {
        // Each name gets its short pinyin and an uppercase initial. For example, "张三" gives "zs"
        // and group "Z". Any initial outside A–Z (codes 65–90), or an empty short pinyin, is
        // grouped under "#".
        for (int i = 0; i < list.size(); i++) {
            CustomerVo customer = list.get(i);
            String pinyin_name2 = PinyinHelper.getShortPinyin(list.get(i).getName());
                customer.setPy_naem(pinyin_name2);
            String nameKey = TextUtils.isEmpty(pinyin_name2) ? "#" : String.valueOf(pinyin_name2.charAt(0)).toUpperCase();
            char firstChar = nameKey.charAt(0); // 获得姓名首字母的ASCII码
            if (firstChar >= 65 && firstChar <= 90) {
                customer.setFirstLetter(String.valueOf(firstChar));
            } else {
                customer.setFirstLetter("#");
            }
        }
    }

    /**
     * 设置侧边栏回调，当侧边栏出现与消失时，控制title与name的对应关系
     */
    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            public void showCurrentLetter(String key) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(key);
                // -1 means the adapter has no row for that letter, and the list is left where it
                // is.
                int position = sideBarAdapter.getCurrentLetterPosition(key);
                if (position != -1) {
                    list_view.setSelection(position);
                }
            }

            public void hideCurrentLetter() {
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加测试数据
     */
    public List<CustomerVo> data() {
        List<CustomerVo> list = new ArrayList<CustomerVo>();
        String nameString[] = new String[]{"覃", "岑", "疍姬", "梵蒂冈", "亳州", "佟", "郄", "张三", "Edward", "李四", "萌萌哒", "霾耷", "离散",
                "赵信", "啦啦", "辣妹子", "嗷嗷", "妹妹"};
        for (int i = 0; i < nameString.length; i++) {
            CustomerVo customer = new CustomerVo();
            customer.setName(nameString[i]);
            list.add(customer);
        }
        return list;

    }

    /**
     * 去重数据
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // The HashSet drops duplicates but not their order, which is why setData sorts the letters
        // afterwards; the caller's list is cleared and refilled in place, and that same list is
        // returned.
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * 根据关键字过滤数据
     *
     */
    private void filterData(String filterStr) {
        List<CustomerVo> filterDateList = new ArrayList<CustomerVo>();
        // An empty query shows everything by passing data_list itself to the adapter.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (CustomerVo sortModel : data_list) {
                String name = sortModel.getName();
                // A customer matches if the name contains the query anywhere, ignoring case, or if
                // its short pinyin starts with it; for example "zs" matches "张三" through its
                // pinyin, and "三" matches it as a substring.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinHelper.getShortPinyin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Before the first load succeeds there is no adapter, so typing then changes nothing on
        // screen.
        if (sideBarAdapter != null) {
            sideBarAdapter.updateList(filterDateList);
            sideBarAdapter.notifyDataSetChanged();
        }
    }

    private void setData() {
        setCallbackInterface(); //设置侧边栏回调方法
        // Sorting compares only the group letter, and Collections.sort is stable, so names in one
        // group keep their server order; "#" (code 35) sorts before "A" (65), so the ungrouped
        // names come first.
        Collections.sort(data_list, new Comparator<CustomerVo>() {

            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });  //对数据进行排序，sort是从小到大排序
        //对side_bar显示的List排序
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < data_list.size(); i++) {

            letters.add(data_list.get(i).getFirstLetter());
        }
        // The side bar letters are deduplicated and sorted with the same string ordering as the
        // rows, so the side bar order matches the list.
        letters = removeDuplicate(letters);
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);//sort是从小到大排好序了
            }
        });
        side_bar.setLetter(letters);
        // This is where sideBarAdapter first becomes non-null, which filterData and onClick depend
        // on.
        sideBarAdapter = new ClienteleSideBarAdapter(this, data_list,
                R.layout.side_bar_clienrele_item);
        list_view.setAdapter(sideBarAdapter);
        if(customerVo!=null){
            sideBarAdapter.setSelectItem(customerVo);
        }
        sideBarAdapter.notifyDataSetChanged();

    }

    /**
     * 获取客户列表
     */
    private void getCustomerListdata() {
        netSerivce.findCustomerNEStatusPage3(userObj.getEmployeeId(), 12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(ListObj<CustomerVo> obj, int todo) {
                customDialog.dismiss();
                if (obj != null) {
                    // An empty result leaves the screen without an adapter or side bar letters.
                    if (obj.getContent().size() > 0) {
                        // addAll appends, so each successful response adds to whatever is already
                        // in data_list.
                        data_list.addAll(obj.getContent());
                        chineseToPinyin(data_list);
                        setData();
                    }

                }
            }

            @Override
            public void onFail(int todo, String message) {
                customDialog.dismiss();
                if (message != null)
                    showToast(message.toString());
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed here: it hides the keyboard and returns true, so no view, including
        // the search field, receives the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
