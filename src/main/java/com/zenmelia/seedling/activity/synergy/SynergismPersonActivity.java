/*
 * Shows the company's staff as a list grouped by the first letter of each name's short pinyin,
 * with a side bar to jump between letters and a search box that filters the list. initData reads
 * the task and earlier selections from the launching intent, along with the stored user. initView
 * then requests the staff list using that user's ids. When the response holds people, they are
 * tagged with pinyin data, sorted and bound to SynergismPersonAdapter. The right-hand action
 * writes the person picked in the adapter into the task's first team-work person and posts it on
 * EventBus before closing.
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
import com.zenmelia.seedling.adpter.SynergismPersonAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkPersons;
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

public class SynergismPersonActivity extends BaseActivity implements View.OnClickListener {
    private ListView list_view;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private List<EmployeeObj> data_list;
    private ImageView iv_search;
    private EditText et_search;
    private SynergismPersonAdapter personAdapter;
    private NetSerivce netSerivce;
    private CustomDialog customDialog;
    /**
     * Task passed in under "synergismObj"; its first team-work person is the one overwritten when
     * a person is confirmed.
     */
    private SynergismObj task_data;
    /**
     * Both maps start empty and are replaced only when the intent carries the matching non-null
     * extra, so the size checks in setData never see null.
     */
    private HashMap<Integer, EmployeeObj> selsect_list = new HashMap<>();
    private HashMap<Integer, EmployeeObj> report_selsect_list = new HashMap<>();
    private RelativeLayout rightLayout;
    private String type;
    private UserObj userObj;
    private boolean isMainEmployer =false;


    @Override
    public int getLayoutId() {
        return R.layout.act_company_staff;
    }

    @Override
    public void initData() {
        if (getIntent().getSerializableExtra("synergismObj") != null) {
            task_data = (SynergismObj) getIntent().getSerializableExtra("synergismObj");
        }

        if (getIntent().getSerializableExtra("itemdata") != null)
            selsect_list = (HashMap<Integer, EmployeeObj>) getIntent().getSerializableExtra("itemdata");

        if (getIntent().getSerializableExtra("report_object_itemdata") != null)
            report_selsect_list = (HashMap<Integer, EmployeeObj>) getIntent().getSerializableExtra("report_object_itemdata");


        if (getIntent().getStringExtra("type") != null)
            type = getIntent().getStringExtra("type");

        // Defaults to false when the launching intent has no such extra.
        isMainEmployer = getIntent().getBooleanExtra("isMainEmployer", false);
        // getListData parses this user's vendor and employee ids, so this object must be loaded
        // before the list is requested.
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
        data_list = new ArrayList<EmployeeObj>();
        // Only starts the request; the adapter and side bar are set up later, when a non-empty
        // response arrives.
        getListData();

        et_search = findViewById(R.id.et_search);
        // Both beforeTextChanged and afterTextChanged filter the list; afterTextChanged runs last
        // with the edited text, so the list left on screen matches what is in the box.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });

    }

    /**
     * Changes each item in place. It stores the short pinyin and a first letter in A to Z, or "#"
     * for anything else. For example, pinyin "zs" gives "Z", and pinyin starting with a digit,
     * or empty pinyin, gives "#".
     */
    public void chineseToPinyin(List<EmployeeObj> list) {
        for (int i = 0; i < list.size(); i++) {
            EmployeeObj employee = list.get(i);
            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getName());
            employee.setPy_naem(pinyinString);
            //截取拼音首字母
            String upperCasePinyinString = TextUtils.isEmpty(pinyinString) ? "#" : String.valueOf(pinyinString.charAt(0)).toUpperCase();

            //如果第一个字符是A-Z那么设置显示的拼音首字母
            char tempChar = upperCasePinyinString.charAt(0);
            if (tempChar >= 'A' && tempChar <= 'Z') {
                employee.setFirstLetter(String.valueOf(tempChar));
            } else {
                employee.setFirstLetter("#");
            }
        }
    }

    //设置回调接口
    public void setCallbackInterface() {
        // personAdapter is read only when the side bar reports a letter, so this listener can be
        // registered before setData creates the adapter; a position of -1 leaves the list where it
        // is.
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                int position = personAdapter.getCurrentLetterPosition(currentLetter);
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
     * 设置数据
     */
    private void setData() {
        setCallbackInterface();

        // Groups people by first letter; since '#' sorts before 'A' in String.compareTo, the "#"
        // group comes first, and Collections.sort being stable keeps the received order within
        // each letter.
        Collections.sort(data_list, new Comparator<EmployeeObj>() {
            @Override
            public int compare(EmployeeObj lhs, EmployeeObj rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });

        List<String> getLetter = new ArrayList<>();
        for (int i = 0; i < data_list.size(); i++) {
            getLetter.add(data_list.get(i).getFirstLetter());
        }
        // For example, letters Z, A, Z, # become the set {#, A, Z} in no fixed order, and the sort
        // below puts them back as #, A, Z for the side bar.
        getLetter = removeDuplicate(getLetter);
        Collections.sort(getLetter, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        //设置显示的字母列表
        side_bar.setLetter(getLetter);
        //设置列表
        personAdapter = new SynergismPersonAdapter(SynergismPersonActivity.this, data_list, R.layout.side_bar_item);
        list_view.setAdapter(personAdapter);
        if (selsect_list.size() <= 0 && report_selsect_list.size() > 0) {
            type.equals("汇报对象");
        }
        personAdapter.notifyDataSetChanged();
    }

    /**
     * 除去重复
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        // Rewrites the given list in place and returns that same list; the HashSet drops
        // duplicates by equals and loses the original order.
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;

    }

    // 搜索
    private void filterData(String filterStr) {
        List<EmployeeObj> filterDateList = new ArrayList<EmployeeObj>();
        // Empty text restores the full loaded list; otherwise a person matches when the text
        // occurs anywhere in the name, ignoring case, or when the short pinyin starts with it, so
        // "NN" matches "Anna" through the name check.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = data_list;
        } else {
            filterDateList.clear();
            for (EmployeeObj sortModel : data_list) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinHelper.getShortPinyin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Before the staff list has loaded there is no adapter, so search text typed then filters
        // nothing.
        if (personAdapter == null) {
            return;
        }
        personAdapter.updateList(filterDateList);
        personAdapter.notifyDataSetChanged();
    }

    private void getListData() {
        // Long.parseLong throws NumberFormatException if either stored id is not a whole number.
        netSerivce.findEmployeeList2(0L, 100L, 1L, Long.parseLong(userObj.getVendorId()),
                Long.parseLong(userObj.getEmployeeId()), 11184846, new BaseTask.ResponseListener<List<EmployeeObj>>() {

                    @Override
                    public void loginFail(int errorCode) {
                        showDialogForError(errorCode);
                        customDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(List<EmployeeObj> data, int todo) {
                        customDialog.dismiss();
                        // New people are appended to data_list; a null or empty response creates
                        // no adapter, so confirming afterwards only shows the "请选择人员" toast.
                        if (data != null && data.size() > 0) {
                            data_list.addAll(data);
                            // Pinyin tags must be set before setData, which sorts and groups by
                            // the first letter they provide.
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


    @Override
    public void onClick(View v) {
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightLayout:
                // 列表数据尚未加载时没有适配器，未选人员时没有选中项
                if (personAdapter == null || personAdapter.getItemData() == null) {
                    showToast("请选择人员");
                    break;
                }

                // Only the first entry of the task's team-work persons is changed: its id and name
                // come from the adapter's picked item, and its person type is set to 2.
                List<TeamWorkPersons> teamWorkPersons = task_data.getTeamworkPersons();
                TeamWorkPersons workPersons = teamWorkPersons.get(0);

                EmployeeObj e = personAdapter.getItemData();

                workPersons.setEmployeeId(e.getTid());
                workPersons.setPersonType(2);
                workPersons.setEmployeeName(e.getName());

                // The changed person is posted with the "协同回复人员" tag and the screen closes
                // straight after, so the choice is passed back through EventBus rather than as an
                // activity result.
                EventBus.getDefault().post(new EventObj<>(workPersons, "协同回复人员"));
                finish();
                break;
            default:
                break;
        }
    }
}
