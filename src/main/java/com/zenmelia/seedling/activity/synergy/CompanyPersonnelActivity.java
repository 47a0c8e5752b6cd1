/*
 * Lets the user pick one or more employees of the logged-in user's vendor from a list indexed by
 * pinyin initials, and sends the picks back on the EventBus. initData reads earlier picks, a type
 * and an isMainEmployer flag from the intent. initView starts the employee request, and a
 * non-empty reply is tagged by chineseToPinyin and passed to setData. setData sorts it, builds the
 * side bar and creates the adapter with the earlier picks selected. Confirming posts the adapter's
 * selection, tagged "汇报对象" when type has that value and "员工列表" otherwise, then closes; a "map"
 * extra caps the selection at five.
 */
package com.zenmelia.seedling.activity.synergy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.sidebar.SideBar;
import com.zenmelia.seedling.sidebar.SideBarAdapter;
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

/**
 * 选择人员列表
 */
public class CompanyPersonnelActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private SideBarAdapter sideBarAdapter;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private RelativeLayout rightLayout;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    /**
     * Only whether the "map" extra was given matters: a non-null value turns on the five-person
     * cap in onClick.
     */
    private String map;
    private UserObj userObj;
    private List<EmployeeObj> data_list;
    private ImageView iv_search;
    private EditText et_search;
    /**
     * 已选中的人员
     */
    private HashMap<Integer, EmployeeObj> selsect_list = new HashMap<>();
    /**
     * Earlier report-target picks. setData uses them only when selsect_list is empty and type is
     * "汇报对象". Both maps start empty, so their size checks work when the extras are absent.
     */
    private HashMap<Integer, EmployeeObj> report_selsect_list = new HashMap<>();
    /**
     * Compared only with "汇报对象". That comparison picks the event tag and the adapter flag.
     */
    private String type;
    /**
     * 是否是企业管理
     */
    private boolean isMainEmployer = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        if (getIntent().getSerializableExtra("itemdata") != null) {
            selsect_list = (HashMap<Integer, EmployeeObj>) getIntent().getSerializableExtra("itemdata");
        }
        if (getIntent().getSerializableExtra("report_object_itemdata") != null) {
            report_selsect_list = (HashMap<Integer, EmployeeObj>) getIntent().getSerializableExtra("report_object_itemdata");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        // Defaults to false when the extra is missing.
        isMainEmployer = getIntent().getBooleanExtra("isMainEmployer", false);
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.company_personal, this);
        list_view = findViewById(R.id.list_view);
        side_bar = findViewById(R.id.side_bar);
        txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        rightLayout = findViewById(R.id.rightLayout);
        rightLayout.setOnClickListener(this);
        netSerivce = new NetSerivce(this);
        customDialog = new CustomDialog(this);
        data_list = new ArrayList<>();
        // Read in initView rather than initData. It only needs to be set before the first confirm.
        if (getIntent().getStringExtra("map") != null) {
            map = getIntent().getStringExtra("map");
        }
        getListData();
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Filters with the old text. afterTextChanged runs again with the new text, so the
                // list ends on the latest input.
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
                // 列表数据尚未加载时没有适配器
                if (sideBarAdapter == null) {
                    showToast("请选择人员");
                    break;
                }
                // With "map", a confirm needs between one and five people.
                if (map != null) {
                    if (sideBarAdapter.getSelectData().size() > 0) {
                        if (sideBarAdapter.getSelectData().size() <= 5) {
                            // Both branches post the same selection, and only the event tag
                            // differs.
                            if (type != null && type.equals("汇报对象")) {
                                EventBus.getDefault().post(new EventListObj<EmployeeObj>(sideBarAdapter.getSelectData(), "汇报对象"));
                                finish();
                            } else {
                                EventBus.getDefault().post(new EventListObj<EmployeeObj>(sideBarAdapter.getSelectData(), "员工列表"));
                                finish();
                            }
                        } else {
                            // For example, six picks with "map" set keep the screen open with this
                            // toast, while the same six without "map" are posted.
                            showToast("选择人员不能超过5个");
                        }
                    } else {
                        showToast("请选择人员");
                    }
                } else {
                    // Without "map", any number of picks above zero is accepted.
                    if (sideBarAdapter.getSelectData().size() > 0) {
                        if (type != null && type.equals("汇报对象")) {
                            EventBus.getDefault().post(new EventListObj<EmployeeObj>(sideBarAdapter.getSelectData(), "汇报对象"));
                            finish();
                        } else {
                            EventBus.getDefault().post(new EventListObj<EmployeeObj>(sideBarAdapter.getSelectData(), "员工列表"));
                            finish();
                        }
                    } else {
                        showToast("请选择人员");
                    }
                }
                break;
        }
    }

    /**
     * 汉字转换成汉语拼音首字母，英文字符不变
     */

    public void chineseToPinyin(List<EmployeeObj> list) {
        // Marks each item with its short pinyin and an index letter. Only 'A' to 'Z' (65 to 90)
        // keep their letter and anything else, or an empty short pinyin, becomes "#".
        for (int i = 0; i < list.size(); i++) {
            EmployeeObj employee = list.get(i);
            String sortString = PinyinHelper.getShortPinyin(list.get(i).getName());
            employee.setPy_naem(sortString);
            String str = TextUtils.isEmpty(sortString) ? "#" : String.valueOf(sortString.charAt(0)).toUpperCase();
            char c = str.charAt(0);
            if (c < 65 || c > 90) {
                employee.setFirstLetter("#");
            } else {
                employee.setFirstLetter(String.valueOf(c));
            }
        }
    }

    public void setCallbackInterface() {
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                // A result of -1 means no row carries that letter, and the list is left where it
                // is.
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

    private void setData() {
        setCallbackInterface();
        // Sorts by index letter only. The sort is stable, so same-letter names keep their received
        // order, and "#" (35) sorts ahead of "A" (65).
        Collections.sort(data_list, new Comparator<EmployeeObj>() {
            @Override
            public int compare(EmployeeObj lhs, EmployeeObj rhs) {
                String lhs_letter = lhs.getFirstLetter();
                String rhs_letter = rhs.getFirstLetter();
                return lhs_letter.compareTo(rhs_letter);
            }
        });
        List<String> getLetter = new ArrayList<String>();
        for (int i = 0; i < data_list.size(); i++) {
            getLetter.add(data_list.get(i).getFirstLetter());
        }
        // Order is lost in the HashSet, so the sort below restores "#" first and then A to Z. For
        // example, {"W", "#", "L"} becomes {"#", "L", "W"}.
        getLetter = removeDuplicate(getLetter);
        Collections.sort(getLetter, new Comparator<String>() {
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        side_bar.setLetter(getLetter);
        // The fourth adapter argument is true for report targets or when isMainEmployer is set,
        // and false otherwise. Its effect lies in SideBarAdapter.
        if (type != null && type.equals("汇报对象")) {
            sideBarAdapter = new SideBarAdapter(this, data_list, R.layout.side_bar_item, true);
        } else {
            if (isMainEmployer) {
                sideBarAdapter = new SideBarAdapter(this, data_list, R.layout.side_bar_item, true);
            } else {
                sideBarAdapter = new SideBarAdapter(this, data_list, R.layout.side_bar_item, false);
            }
        }
        // The adapter wraps data_list itself, which is also the list filterData later reads from.
        list_view.setAdapter(sideBarAdapter);
        // Earlier picks from "itemdata" take priority. Report picks are used only when those are
        // empty and type is "汇报对象".
        if (selsect_list.size() > 0) {
            sideBarAdapter.setSelect_data(selsect_list);
        } else if (report_selsect_list.size() > 0 && type.equals("汇报对象")) {
            sideBarAdapter.setSelect_data(report_selsect_list);
        }
        sideBarAdapter.notifyDataSetChanged();
    }

    /**
     * 去除重复
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // Removes duplicates in place and returns the same list, in HashSet order.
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
        List<EmployeeObj> filterDateList = new ArrayList<EmployeeObj>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter hands the adapter the full data_list again.
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (EmployeeObj sortModel : data_list) {
                String name = sortModel.getName();
                // Case-insensitive: a name is kept if it contains the text anywhere or if its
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

    private void getListData() {
        // Vendor and employee ids are parsed from strings with Long.parseLong, which throws
        // NumberFormatException if either is not a plain number. onStart shows the dialog, and the
        // other callbacks dismiss it.
        netSerivce.findEmployeeList2(0L, 10000L, 1L, Long.parseLong(userObj.getVendorId()), Long.parseLong(userObj.getEmployeeId()), 11184846, new BaseTask.ResponseListener<List<EmployeeObj>>() {

            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(List<EmployeeObj> data, int todo) {
                customDialog.dismiss();
                // A null or empty reply leaves sideBarAdapter null, so search does nothing and
                // confirming shows "请选择人员".
                if (data != null && data.size() > 0) {
                    data_list.addAll(data);
                    chineseToPinyin(data_list);
                    setData();
                }
            }

            @Override
            public void onFail(int todo, String message) {
                showToast(message.toString());
                customDialog.dismiss();
            }

            @Override
            public void onStart(int todo) {
                customDialog.show();
            }
        });

    }
}
