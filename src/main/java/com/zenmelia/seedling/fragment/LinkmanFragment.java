/*
 * Shows a contact list with a colleagues tab and a customers tab in one ListView, plus an alphabet
 * SideBar and a search box. Setting up the view requests all employees, and the customer request
 * is sent only after that call returns a non-empty list. Each entry is given its short pinyin and
 * an uppercase first letter, and the list is sorted by that letter. The distinct letters become
 * the SideBar index. The selectIndex field picks which list and adapter the search filter and the
 * SideBar touch callback use, and one instance is kept in a static field until it is destroyed.
 */
package com.zenmelia.seedling.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.adpter.LinkmanOnCustomerAdapter;
import com.zenmelia.seedling.adpter.LinkmanOnEmployeeAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import opensource.jpinyin.PinyinHelper;

public class LinkmanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the single instance that newInstance returns. It is cleared in onDestroy so that the
     * next call creates a new fragment.
     */
    private static LinkmanFragment linkmanFragment = null;
    private LinearLayout llCustomer;
    private LinearLayout llColleague;
    private View lineCustomer;
    private View lineColleague;
    private SideBar side_bar;
    private TextView txtShowCurrentLetter;
    private ListView list_view;
    private CustomDialog customDialog;
    private LinkmanOnCustomerAdapter linkmanOnCustomerAdapter;//客户联系人
    private LinkmanOnEmployeeAdapter linkmanOnEmployeeAdapter;//员工联系人
    /**
     * 1 means the colleagues tab and 2 means the customers tab. It starts at 1 to match the
     * underline that initView shows.
     */
    private int selectIndex = 1;
    /**
     * The network callbacks refill this list in place with clear and addAll, so any adapter built
     * on it still points at the same list object.
     */
    private List<CustomerVo> customerList = new ArrayList<CustomerVo>();
    /**
     * Sorted in place by first letter in setEmployeeData, and shared with the employee adapter.
     */
    private List<EmployeeObj> employeeObjList=new ArrayList<>();//员工联系人
    private EditText et_search;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_linkman;
    }

    @Override
    public void initData() {
    }

    /**
     * Creates the fragment on the first call and returns that same object until it is destroyed.
     */
    public static LinkmanFragment newInstance() {
        if (linkmanFragment == null) {
            linkmanFragment = new LinkmanFragment();
        }
        return linkmanFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is only cleared when it holds this object, so destroying some other instance
        // leaves the stored one in place.
        if (linkmanFragment == this) {
            linkmanFragment = null;
        }
    }

    @Override
    public void initView(View rootView) {
        llCustomer = rootView.findViewById(R.id.ll_customer);
        llColleague = rootView.findViewById(R.id.ll_colleague);
        llCustomer.setOnClickListener(this);
        llColleague.setOnClickListener(this);

        lineCustomer = rootView.findViewById(R.id.line_customer);
        lineColleague = rootView.findViewById(R.id.line_colleague);
        // Starts on the colleagues tab, in line with selectIndex being 1.
        lineColleague.setVisibility(View.VISIBLE);
        lineCustomer.setVisibility(View.GONE);

        side_bar = rootView.findViewById(R.id.side_bar);
        txtShowCurrentLetter = rootView.findViewById(R.id.txt_show_current_letter);
        list_view = rootView.findViewById(R.id.list_view);
        customDialog = new CustomDialog(getContext());

        et_search = rootView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit, so this runs the filter on the old query.
                // The afterTextChanged call then runs it again with the current text, and that
                // second result is what stays on screen.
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


        // Only employees are requested here. getEmployeeAll requests the customers once the
        // employees arrive.
        getEmployeeAll();

    }

    /**
     * A name matches when it contains the query, ignoring case, or when its short pinyin starts
     * with the query. For example, a name whose short pinyin is "zs" matches "Z" or "zs" but not
     * "s". In the customer branch the customer adapter is used without a null check; selectIndex
     * only becomes 2 in onClick, after setCustomerData has built that adapter. The employee
     * adapter is checked for null because typing can happen before the employee load finishes.
     */
    private void filterData(String filterStr) {
         if(selectIndex==2){
            List<CustomerVo> filterDateList = new ArrayList<CustomerVo>();

            if (TextUtils.isEmpty(filterStr)) {
                // An empty query passes the full backing list itself rather than a copy.
                filterDateList = customerList;
            } else {
                filterDateList.clear();
                for (CustomerVo sortModel : customerList) {
                    String name = sortModel.getName();
                    if (name.toUpperCase().indexOf(
                            filterStr.toString().toUpperCase()) != -1
                            || PinyinHelper.getShortPinyin(name)// 不区分大小写
                            .toUpperCase().startsWith(
                                    filterStr.toString().toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            linkmanOnCustomerAdapter.updateList(filterDateList);
            linkmanOnCustomerAdapter.notifyDataSetChanged();
        } else {
            List<EmployeeObj> filterDateList = new ArrayList<EmployeeObj>();

            if (TextUtils.isEmpty(filterStr)) {
                filterDateList = employeeObjList;
            } else {
                filterDateList.clear();
                for (EmployeeObj sortModel : employeeObjList) {
                    String name = sortModel.getEmployeeName();
                    if (name != null && (name.toUpperCase().indexOf(
                            filterStr.toString().toUpperCase()) != -1
                            || PinyinHelper.getShortPinyin(name)// 不区分大小写
                            .toUpperCase().startsWith(
                                    filterStr.toString().toUpperCase()))) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            if (linkmanOnEmployeeAdapter != null) {
                linkmanOnEmployeeAdapter.updateList(filterDateList);
                linkmanOnEmployeeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getEmployeeAll() {
        // onStart shows the progress dialog. Each of the success, login-failure and failure paths
        // dismisses it.
        mNetSerive.getEmployeeAll(getContext(), baserUserObj.getVendorId(),baserUserObj.getEmployeeId(),baserUserObj.getUserId(), getUniqueId(), 0, new BaseTask.ResponseListener<List<EmployeeObj>>() {
            @Override
            public void onSuccess(List<EmployeeObj> obj, int todo) {
                customDialog.dismiss();
                // A null or empty result keeps the previous list and the current adapter, and no
                // customer request is sent.
                if (obj != null && obj.size() > 0) {
                    // Replaces what the list held, then computes first letters before sorting,
                    // which depends on them.
                    employeeObjList.clear();
                    employeeObjList.addAll(obj);
                    chineseToPinyinEmp(employeeObjList);
                    setEmployeeData();

                    // Chaining the calls means customers are never loaded if the employee call
                    // fails or returns nothing.
                    getCustomerListdata();//获取客户信息
                }
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(getActivity(), code);
                customDialog.dismiss();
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

    private void getCustomerListdata() {
        mNetSerive.findCustomerNEStatusPage3(baserUserObj.getEmployeeId(), 12233386, new BaseTask.ResponseListener<ListObj<CustomerVo>>() {
            @Override
            public void onSuccess(ListObj<CustomerVo> obj, int todo) {
                customDialog.dismiss();
                // Customers are stored and given first letters but not shown here. They only reach
                // the ListView when the customers tab is clicked.
                if (obj != null && obj.getContent().size() > 0) {
                    customerList.clear();
                    customerList.addAll(obj.getContent());
                    chineseToPinyinCustomer(customerList);
                }
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(getActivity(), code);
                customDialog.dismiss();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_customer://客户
                selectIndex = 2;
                lineColleague.setVisibility(View.GONE);
                lineCustomer.setVisibility(View.VISIBLE);
                // First letters are computed again before setCustomerData sorts by them, because
                // the comparator reads getFirstLetter.
                chineseToPinyinCustomer(customerList);//解析其他姓名首字母
                setCustomerData();
                break;
            case R.id.ll_colleague://同事
                selectIndex = 1;
                lineColleague.setVisibility(View.VISIBLE);
                lineCustomer.setVisibility(View.GONE);
                chineseToPinyinEmp(employeeObjList);//解析其他姓名首字母
                setEmployeeData();
                break;
        }
    }

    //将其他姓名转成拼音并分类
    public void chineseToPinyinCustomer(List<CustomerVo> list) {
        for (int i = 0; i < list.size(); i++) {
            CustomerVo contactsModel1 = list.get(i);
            // getShortPinyin gives the initials of the name. Its first character is upper-cased
            // and becomes the group letter, so pinyin "zs" gives "Z". An empty result, or a first
            // character outside A to Z such as a digit, puts the entry under "#".
            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getName());
            contactsModel1.setPy_naem(pinyinString);
            String curr_first_name = pinyinString.isEmpty() ? "#" : String.valueOf(pinyinString.charAt(0)).toUpperCase();
            char curr_first_char = curr_first_name.charAt(0);
            if (curr_first_char >= 'A' && curr_first_char <= 'Z')
                contactsModel1.setFirstLetter(String.valueOf(curr_first_char));
            else
                contactsModel1.setFirstLetter("#");
        }
    }

    //将员工姓名转成拼音并分类
    public void chineseToPinyinEmp(List<EmployeeObj> list) {
        for (int i = 0; i < list.size(); i++) {
            EmployeeObj contactsModel1 = list.get(i);
            // A null name keeps this single space as its pinyin. The space is not a letter, so the
            // entry is grouped under "#".
            String pinyinString=" ";
            if(list.get(i).getEmployeeName()!=null){
                pinyinString= PinyinHelper.getShortPinyin(list.get(i).getEmployeeName());
            }
            contactsModel1.setPy_naem(pinyinString);
            String curr_first_name = pinyinString.isEmpty() ? "#" : String.valueOf(pinyinString.charAt(0)).toUpperCase();
            char curr_first_char = curr_first_name.charAt(0);
            if (curr_first_char >= 'A' && curr_first_char <= 'Z')
                contactsModel1.setFirstLetter(String.valueOf(curr_first_char));
            else
                contactsModel1.setFirstLetter("#");
        }
    }

    //设置"客户"右侧SideBar条数据
    private void setCustomerData() {
        setCallbackInterface(); //回调方法
        // Collections.sort is stable, so entries with the same letter keep their order from the
        // server. "#" sorts before "A" because its char value is lower.
        Collections.sort(customerList, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });

        List<String> letters = new ArrayList<>();
        for (int i = 0; i < customerList.size(); i++) {
            letters.add(customerList.get(i).getFirstLetter());
        }
        // The HashSet inside removeDuplicate loses the order, which is why the letters are sorted
        // again right after.
        letters = removeDuplicate(letters);
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        side_bar.setLetter(letters);
        // A new adapter is built on every call and set on the ListView. The search filter and the
        // SideBar callback then use this newest one.
        linkmanOnCustomerAdapter = new LinkmanOnCustomerAdapter(getActivity(), customerList, R.layout.linkman_item,false);

        list_view.setAdapter(linkmanOnCustomerAdapter);
    }

    //设置"员工"右侧SideBar条数据
    private void setEmployeeData() {
        // The listener is set again on every call. It reads selectIndex each time a letter is
        // touched, so it follows later tab changes.
        setCallbackInterface(); //回调方法
        // This sort needs firstLetter set on every entry; chineseToPinyinEmp is always called just
        // before this method.
        Collections.sort(employeeObjList, new Comparator<EmployeeObj>() {
            @Override
            public int compare(EmployeeObj lhs, EmployeeObj rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });

        List<String> letters = new ArrayList<>();
        for (int i = 0; i < employeeObjList.size(); i++) {
            letters.add(employeeObjList.get(i).getFirstLetter());
        }
        letters = removeDuplicate(letters);
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        side_bar.setLetter(letters);
        linkmanOnEmployeeAdapter = new LinkmanOnEmployeeAdapter(getActivity(), employeeObjList, R.layout.linkman_item,false);
        list_view.setAdapter(linkmanOnEmployeeAdapter);
    }

    //去掉list中重复的元素方法
    public <T> List<T> removeDuplicate(List<T> list) {
        // The argument list is changed in place and then returned, so callers and the returned
        // value share the same list. Element order after the call is not defined.
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }
    //设置回调方法，获得当前正在触摸的字母
    public void setCallbackInterface() {
        // The SideBar calls showCurrentLetter while a letter is touched and hideCurrentLetter when
        // the touch ends.
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);

                // A position of -1 means no entry starts with that letter, and the list keeps its
                // current scroll.
                int position=-1;
                if(selectIndex==1){
                    // Uses the employee adapter when the colleagues tab is active and the customer
                    // adapter otherwise. Whichever one is used must already have been built by its
                    // set*Data method.
                    position=linkmanOnEmployeeAdapter.getCurrentLetterPosition(currentLetter);
                }else{
                    position=linkmanOnCustomerAdapter.getCurrentLetterPosition(currentLetter);
                }
                if (position != -1) {
                    // setSelection scrolls the list so the first entry under the touched letter is
                    // at the top.
                    list_view.setSelection(position);
                }
            }

            @Override
            public void hideCurrentLetter() {
                // The letter overlay is hidden when the touch on the SideBar ends.
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });

    }
}
