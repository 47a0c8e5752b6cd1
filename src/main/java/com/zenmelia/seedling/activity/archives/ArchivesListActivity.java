/*
 * Shows a customer list page by page with pull-to-refresh and load-more, filters it by search
 * text, and groups it under the upper-case first letter of each name's short pinyin with a side
 * letter index. The refresh and load-more callbacks set the shared page counters and the load
 * flag, then call getCustomerList. ListResponseListener merges each page into mDatas (every loaded
 * customer) and scanDatas (those matching the search), computes first letters, and calls setData.
 * setData sorts scanDatas, feeds the side bar its letters and hands the list to the adapter.
 * Deleting asks for confirmation, then auto-refreshes from page 0 on success.
 */
package com.zenmelia.seedling.activity.archives;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.CustomerFileAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.dialog.EnterDialog;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.sidebar.SideBar;
import com.zenmelia.seedling.utils.IdentityUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;
import com.zenmelia.seedling.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import opensource.jpinyin.PinyinHelper;

public class ArchivesListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private CustomerFileAdapter mCustomerFileAdapter;
    /**
     * Every customer loaded so far, across all pages and ignoring the search text; the search is
     * always re-applied against this list.
     */
    private List<CustomerVo> mDatas = new ArrayList<CustomerVo>();
    /**
     * The customers matching the current search text, which is the list the adapter shows after
     * setData.
     */
    private List<CustomerVo> scanDatas = new ArrayList<CustomerVo>();
    private CustomDialog mCustomDialog = null;
    private NetSerivce mNetService;
    private SideBar side_bar;
    private EditText et_search;
    private TextView txtShowCurrentLetter;
    public static final String REFRESH_ACTION = "custonmer_list_refresh";

    /**
     * Zero-based index of the page most recently requested; beforePage keeps the previous value so
     * a failed or empty request can roll it back.
     */
    private int nextPage = 0;//当前分页
    private int beforePage = 0;//上一页
    /**
     * Starts at Integer.MAX_VALUE so load-more is not blocked before the first response supplies
     * the server's total page count.
     */
    private int maxPage = Integer.MAX_VALUE;//最大分页

    @Override
    public int getLayoutId() {
        return R.layout.act_archives;
    }

    @Override
    public void initData() {
    }

    /**
     * One shared listener serves both refresh and load-more, so its isLoad flag must be set before
     * every request.
     */
    private ListResponseListener mResponseListener = new ListResponseListener();
    private DeleteResponseListener mDeleteResponseListener = new DeleteResponseListener();

    /**
     * The value of isLoad decides whether a page replaces the lists (refresh) or is appended
     * (load-more), and which refresh-layout spinner gets finished.
     */
    class ListResponseListener implements BaseTask.ResponseListener<ListObj<CustomerVo>> {
        public boolean isLoad = false;

        public void setLoad(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void onSuccess(ListObj<CustomerVo> list, int todo) {
            mCustomDialog.dismiss();
            if (list != null) {
                maxPage = list.getTotalPages();
                List<CustomerVo> customerVoList = list.getContent();
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                } else {
                    refreshLayout.finishRefresh(0, true);
                }
                if (customerVoList != null && customerVoList.size() > 0) {
                    // On a refresh the old data is dropped only once a non-empty page has arrived,
                    // so the previous list stays visible until then.
                    if (!isLoad) {
                        mDatas.clear();
                        scanDatas.clear();
                    }
                    mDatas.addAll(customerVoList);
                    for (CustomerVo vo : customerVoList) {
                        // New items are checked against the active search text, so loading more
                        // while filtered still shows only matching customers.
                        if (matchesSearch(vo)) {
                            scanDatas.add(vo);
                        }
                    }
                    // First letters must be set before setData, because setData sorts by
                    // getFirstLetter. Only the new page is converted, since earlier items already
                    // carry theirs.
                    chineseToPinyin(customerVoList);
                    setData();
                } else if (isLoad) {
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {

                    // An empty refresh leaves nothing to show, so both counters return to page 0
                    // and both lists are emptied.
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    scanDatas.clear();
                    mCustomerFileAdapter.notifyDataSetChanged();
                }
            } else {
                // A null body is handled like an empty page. finishLoadmore/finishRefresh are
                // called here because the calls above are skipped when list is null.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, true);
                    nextPage = beforePage;
                    refreshLayout.setLoadmoreFinished(true);
                    showToast(R.string.no_more_data);
                } else {
                    refreshLayout.finishRefresh(0, true);
                    nextPage = beforePage = 0;
                    mDatas.clear();
                    scanDatas.clear();
                    mCustomerFileAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int todo, String message) {
            if (isLoad) {
                refreshLayout.finishLoadmore(0, false);
            } else {
                refreshLayout.finishRefresh(0, false);
            }
            showToast(message);
            // On failure the page index is rolled back. After a failed refresh this restores the
            // index saved in onRefresh, so load-more continues after the pages still on screen.
            nextPage = beforePage;
            mCustomDialog.dismiss();
        }

        @Override
        public void loginFail(int code) {
            mCustomDialog.dismiss();
            showDialogForError(code);
        }

        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }
    }


    /**
     * Creates the network service on first use, then requests one page for the stored user's
     * employee id. The result always goes to mResponseListener.
     */
    private void getCustomerList(int pageNo) {
        if (mNetService == null)
            mNetService = new NetSerivce(this);
        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.findCustomerNEStatusPage2(pageNo, user.getEmployeeId(), 12233386, mResponseListener);

    }

    /**
     * Sends the delete for one customer id, using the stored user's user id rather than the
     * employee id used for listing.
     */
    private void deteleCustomerById(long id) {
        if (mNetService == null)
            mNetService = new NetSerivce(this);
        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
        mNetService.deteleCustomerById(id, user.getUserId(), 12233403, mDeleteResponseListener);

    }

    //删除客户信息监听事件
    class DeleteResponseListener implements BaseTask.ResponseListener<CustomerVo> {
        @Override
        public void onSuccess(CustomerVo list, int todo) {
            mCustomDialog.dismiss();
            refreshLayout.autoRefresh();
        }

        @Override
        public void onFail(int todo, String message) {
            // An empty failure message is not toasted.
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            mCustomDialog.dismiss();
        }

        @Override
        public void onStart(int todo) {
            mCustomDialog.show();
        }

        @Override
        public void loginFail(int code) {
            showDialogForError(code);
            mCustomDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // The user is read once here for the adapter and the identity checks below. The cast
        // assumes a stored user object.
        UserObj user = (UserObj) PreferencesUtil.getPreferences(this, "user");
        side_bar = findViewById(R.id.side_bar);
        txtShowCurrentLetter = findViewById(R.id.txt_show_current_letter);
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, R.mipmap.ic_add, R.string.customerfile, this);

        mRecyclerView = findViewById(R.id.mRecyclerview);
        refreshLayout = findViewFromId(R.id.refreshLayout);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts on mDatas. setData later gives it scanDatas.
        mCustomerFileAdapter = new CustomerFileAdapter(this, mDatas, this, user);
        mRecyclerView.setAdapter(mCustomerFileAdapter);

        // The dialog must exist before autoRefresh below, since every listener callback shows or
        // dismisses it.
        mCustomDialog = new CustomDialog(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 0. The old index is saved in beforePage so a
                // failed refresh can restore it.
                beforePage = nextPage;
                nextPage = 0;
                // Re-enables the footer in case an earlier load-more had marked the list as
                // finished.
                refreshlayout.setLoadmoreFinished(false);
                mResponseListener.setLoad(false);
                getCustomerList(nextPage);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Marks the request as load-more before it is sent, so the shared listener appends
                // instead of replacing.
                mResponseListener.setLoad(true);
                beforePage = nextPage;
                nextPage = nextPage + 1;
                // With 3 total pages (indexes 0–2), nextPage 3 is not greater than 3, so a request
                // is still sent. The empty reply then rolls it back in onSuccess. Only index 4 and
                // above is stopped here without a request.
                if (nextPage > maxPage) {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    refreshlayout.finishLoadmore(0, true);
                    return;
                }
                getCustomerList(nextPage);
            }
        });
        // Triggers the refresh listener registered above, which loads the first page when the
        // screen opens.
        refreshLayout.autoRefresh();

//		根据不同的身份判断是否显示新增客户信息按钮
        List<AppMenuResource> resourceList = user.getXaCmsAPPResourceList();
        // The add button is shown or hidden only when the user has exactly one identity. With
        // several, it keeps the visibility set by initStandardTitle.
        if (IdentityUtil.getLoginIdentitys(resourceList).size() == 1) {
            if (IdentityUtil.isSaleIndentity(resourceList)) {
                rightImageView.setVisibility(View.VISIBLE);
            } else if (IdentityUtil.isInspectionIndentity(resourceList)) {
                rightImageView.setVisibility(View.GONE);
            } else if (IdentityUtil.isCuringIndentity(resourceList)) {
                rightImageView.setVisibility(View.GONE);
            }
        }
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit rebuilds scanDatas from all loaded customers. The rule is the same as
                // matchesSearch: a case-sensitive substring of name, address, cell number or
                // contact person. Empty text restores everything.
                scanDatas.clear();
                if (StringUtils.isEmpty(et_search.getText().toString())) {
                    scanDatas.addAll(mDatas);
                } else {
                    String etString = et_search.getText().toString();
                    for (CustomerVo vo : mDatas) {
                        if (vo.getName().indexOf(etString) != -1 || vo.getAddress().indexOf(etString) != -1 || vo.getCellNumber().indexOf(etString) != -1 || vo.getContactperson().indexOf(etString) != -1) {
                            scanDatas.add(vo);
                        }
                    }
                }
                setData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // leftBack receives every click first, then the switch routes the click by view id.
        leftBack(v);
        switch (v.getId()) {
            case R.id.nameTextView:
            case R.id.profile_imageLayout:
                // Each of these views carries its CustomerVo as the view tag. It is passed to the
                // details screen under the "user_id" key.
                CustomerVo tempVo = (CustomerVo) v.getTag();
                Intent intent = new Intent(ArchivesListActivity.this, ArchivesDetailsActivity.class);
                intent.putExtra("user_id", tempVo);
                startActivity(intent);
                break;
            case R.id.telTxtView:
                CustomerVo vo = (CustomerVo) v.getTag();
                call(vo.getCellNumber());
                break;
            case R.id.rightLayout:////////////////////////////////////////////////新增客户档案
                intent = new Intent(ArchivesListActivity.this, EditArchivesActivity.class);
                intent.putExtra("edit_type", EditArchivesActivity.ADD_ARCHIVES);
                startActivity(intent);
                break;
            case R.id.deleteImageView:
                final CustomerVo deleteVo = (CustomerVo) v.getTag();
                // Customers of type 4 are refused with a toast before any confirmation dialog
                // opens.
                if (deleteVo.getCustomerType() == 4) {
                    showToast("成交客户，不可删除");
                    return;
                }
                EnterDialog dialogFragment = EnterDialog.newInstance(getSupportFragmentManager());
                dialogFragment.setOnclickListener(new EnterDialog.DialogOnclickListener() {
                    @Override
                    public void cancel(EnterDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void enter(EnterDialog dialog) {
                        dialog.dismiss();
                        // The dialog is closed before the request. The customer's tid is the id
                        // sent for deletion.
                        deteleCustomerById(deleteVo.getTid());
                    }
                });
                dialogFragment.show();
                break;
            case R.id.parrentLayout:
                intent = new Intent(ArchivesListActivity.this, ArchivesDetailsActivity.class);
                intent.putExtra("user_id", (CustomerVo) v.getTag());
                startActivity(intent);
                break;
        }
    }

    /**
     * An empty search matches every customer. Otherwise any of the four fields must contain the
     * text, e.g. "138" matches a cell number "13800001111".
     */
    private boolean matchesSearch(CustomerVo vo) {
        String etString = et_search.getText().toString();
        return StringUtils.isEmpty(etString) || vo.getName().indexOf(etString) != -1 || vo.getAddress().indexOf(etString) != -1 || vo.getCellNumber().indexOf(etString) != -1 || vo.getContactperson().indexOf(etString) != -1;
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user must still
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void actionEvent(String action) {
        super.actionEvent(action);
        // Another part of the app can request a reload by sending REFRESH_ACTION, which restarts
        // from page 0.
        if (action.equals(REFRESH_ACTION)) {
            refreshLayout.autoRefresh();
        }
    }

    public void chineseToPinyin(List<CustomerVo> list) {
        CustomerVo customerVo;
        String shortPinYin;
        for (int i = 0; i < list.size(); i++) {
            customerVo = list.get(i);
            // Short pinyin holds the initials of the name; an empty one goes under "#".
            shortPinYin = PinyinHelper.getShortPinyin(list.get(i).getName());
            customerVo.setPy_naem(shortPinYin);
            // Takes the first initial and upper-cases it, e.g. short pinyin "abc" gives "A"; an
            // empty result gives "#".
            String firstLetter = TextUtils.isEmpty(shortPinYin) ? "#" : String.valueOf(shortPinYin.charAt(0)).toUpperCase();

            char fc = firstLetter.charAt(0);

            // Only A–Z become index letters. A leading digit or symbol, e.g. "3x", files the
            // customer under "#".
            if (fc >= 'A' && fc <= 'Z') {
                customerVo.setFirstLetter(String.valueOf(fc));
            } else {
                customerVo.setFirstLetter("#");
            }
        }
    }

    //	实现滚动索引条到指定位置的回调接口
    public void setCallbackInterface() {
        // 设置名称拼音的in-out监听事件
        side_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {

            // 当手指触摸、滑动时触发的方法
            @Override
            public void showCurrentLetter(String currentLetter) {
                // Shows the touched letter and jumps to the first item under it.
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(currentLetter);
                int position = mCustomerFileAdapter.getCurrentLetterPosition(currentLetter);
                // -1 means no shown customer has that letter, so the list does not scroll.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }

            // 当手指离开屏幕时触发的方法
            @Override
            public void hideCurrentLetter() {
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes duplicates in place through a HashSet. The order is lost, which is why setData sorts
     * the result afterwards.
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        Set<T> h = new HashSet<T>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Called after every load and every search change. It re-registers the side bar listener each
     * time.
     */
    private void setData() {
        // 设置滚动条监听器
        setCallbackInterface();
        //创建索引列表
        Collections.sort(scanDatas, new Comparator<CustomerVo>() {
            @Override
            public int compare(CustomerVo lhs, CustomerVo rhs) {
                // Collections.sort is stable, so customers with the same letter keep their load
                // order. "#" sorts before "A" because '#' is below 'A' in character order.
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });
        // Collects one letter per shown customer, so the side bar lists only letters that
        // currently have entries.
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < scanDatas.size(); i++) {
            letters.add(scanDatas.get(i).getFirstLetter());
        }

        letters = removeDuplicate(letters);
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        side_bar.setLetter(letters);
        PreferencesUtil.getPreferences(this, "user");
        // The adapter receives the filtered, sorted list, so positions from
        // getCurrentLetterPosition refer to scanDatas.
        mCustomerFileAdapter.setDatas(scanDatas);
    }

}
