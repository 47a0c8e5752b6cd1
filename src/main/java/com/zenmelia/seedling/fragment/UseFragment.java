/*
 * Shows the app menu entries available to the user and routes taps on them to other screens. The
 * list is read from the preference cache under "use_key" when the view is set up and on each
 * resume. It is then refreshed from the server through NetSerivce, whose success callback writes
 * the new list back to that cache. Each load drops entries whose resourceId is 1 and builds a new
 * UseFragmentAdapter over the list, with this fragment as click listener. A tap passes the item's
 * method value to MethodUtil.invoke, and the public methods that follow each open one screen.
 */
package com.zenmelia.seedling.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.approval.ApprovalListActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListActivity;
import com.zenmelia.seedling.activity.archives.ArchivesListForOperationActivity;
import com.zenmelia.seedling.activity.change.ChangeListActivity;
import com.zenmelia.seedling.activity.contract.ContractListActivity;
import com.zenmelia.seedling.activity.evaluate.EvaluateListActivity;
import com.zenmelia.seedling.activity.information.InformationListActivity;
import com.zenmelia.seedling.activity.management.DepartmentTaskActivity;
import com.zenmelia.seedling.activity.management.FieldManagerOperationActivity;
import com.zenmelia.seedling.activity.manual.BotanyScanActivity;
import com.zenmelia.seedling.activity.map.MapServiceActivity;
import com.zenmelia.seedling.activity.matter.ConsumableListActivity;
import com.zenmelia.seedling.activity.matter.EquipmentListActivity;
import com.zenmelia.seedling.activity.matter.MatterListActivity;
import com.zenmelia.seedling.activity.order.OrderListActivity;
import com.zenmelia.seedling.activity.preturn.PreturnListActivity;
import com.zenmelia.seedling.activity.quotation.QuotationListActivity;
import com.zenmelia.seedling.activity.report.AccountReceivableReportActivity;
import com.zenmelia.seedling.activity.report.AttendanceEmployeeReportActivity;
import com.zenmelia.seedling.activity.report.AttendanceReportActivity;
import com.zenmelia.seedling.activity.report.ChangeBotanyReportActivity;
import com.zenmelia.seedling.activity.report.ChangeCauseReportActivity;
import com.zenmelia.seedling.activity.report.ChangeCustomerReportActivity;
import com.zenmelia.seedling.activity.report.ChangeEmployeeReportActivity;
import com.zenmelia.seedling.activity.report.CustomerSurveyReportActivity;
import com.zenmelia.seedling.activity.report.MEQSActivity;
import com.zenmelia.seedling.activity.report.SummaryReportActivity;
import com.zenmelia.seedling.activity.report.UnqualifiedAttendanceReportActivity;
import com.zenmelia.seedling.activity.report.VisitReportActivity;
import com.zenmelia.seedling.activity.synergy.SynergismActivity;
import com.zenmelia.seedling.activity.trolley.TrolleyClienteleActivity;
import com.zenmelia.seedling.activity.use.ConfirmOrderListActivity;
import com.zenmelia.seedling.activity.use.UseCuringRecordActivity;
import com.zenmelia.seedling.activity.use.UseSaleRecordActivity;
import com.zenmelia.seedling.activity.use.UseVisitRecordActivity;
import com.zenmelia.seedling.activity.warehouse.WarehouseInfoActivity;
import com.zenmelia.seedling.activity.warehouse.botany.MaintainActivity;
import com.zenmelia.seedling.adpter.UseFragmentAdapter;
import com.zenmelia.seedling.modle.AppMenuResource;
import com.zenmelia.seedling.modle.UseResourceVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.MethodUtil;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class UseFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Reassigned to the list read from the cache or the server on each load. It can become null
     * after a server reply without a list, which getUseList checks before using it.
     */
    private List<UseResourceVo> useResourceVos = new ArrayList<>();
    private UseFragmentAdapter adapter;
    /**
     * Created in initView and reused afterwards; getUseList dereferences it, so initView has to
     * run before a resume reaches the server fetch.
     */
    private NetSerivce mNetservice = null;

    @Override
    public int getLayoutId() {
        return R.layout.fg_use;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        initStandardTitle(R.color.home_colorPrimary, 0, 0, R.string.use_title, null);
        mRecyclerView = rootView.findViewById(R.id.rv_Uses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The cache lookup runs twice, once for the null check and once for the cast. With no
        // cached list, the adapter starts over the empty ArrayList from the field initializer,
        // unless an earlier load replaced it.
        if (PreferencesUtil.getPreferences(getContext(), "use_key") != null) {
            useResourceVos = (List<UseResourceVo>) PreferencesUtil.getPreferences(getContext(), "use_key");
            // 去掉 resourceId 为 1 的菜单项
            for (int i = 0; i < useResourceVos.size(); i++) {
                UseResourceVo useResourceVo = useResourceVos.get(i);
                if (useResourceVo.getResourceId() == 1) {
                    // After a removal, the later items shift left by one while i still advances.
                    // For resourceIds [2, 1, 3], the entry at index 1 is removed, the list becomes
                    // [2, 3], and the loop stops when i reaches 2.
                    useResourceVos.remove(i);
                }
            }
        }
        // Here the adapter is created once; each later load builds and sets a new adapter instead
        // of notifying this one.
        adapter = new UseFragmentAdapter(getContext(), this, useResourceVos);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setMinimumHeight(20);
        mRecyclerView.setAdapter(adapter);
        // The guard keeps one NetSerivce when initView runs again for a recreated view.
        if (mNetservice == null) {
            mNetservice = new NetSerivce(getContext());
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the cache so a list written by an earlier server reply shows when the tab
        // returns; the adapter is rebuilt only when a cached list exists.
        if (PreferencesUtil.getPreferences(getContext(), "use_key") != null) {
            useResourceVos = (List<UseResourceVo>) PreferencesUtil.getPreferences(getContext(), "use_key");
            // 去掉 resourceId 为 1 的菜单项
            for (int i = 0; i < useResourceVos.size(); i++) {
                UseResourceVo useResourceVo = useResourceVos.get(i);
                if (useResourceVo.getResourceId() == 1) {
                    useResourceVos.remove(i);
                }
            }
            adapter = new UseFragmentAdapter(getContext(), this, useResourceVos);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // The server fetch runs on every resume, even when the cache was empty, and its reply
        // replaces whatever the cached list just displayed.
        getUseList();
    }

    public void getUseList() {
        // Expects a UserObj stored under "user" whose id parses as an int; a missing user or a
        // non-numeric id throws here before any request is made.
        final UserObj userObj = (UserObj) PreferencesUtil.getPreferences(getContext(), "user");
        // The user id fills both of the first two int arguments, followed by getUniqueId() and 0.
        // Only onSuccess reacts; start, login failure and failure leave the current list on
        // screen.
        mNetservice.findbyUserId(getContext(), Integer.parseInt(userObj.getUserId()), Integer.parseInt(userObj.getUserId()), getUniqueId(), 0, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {

            }

            @Override
            public void loginFail(int todo) {

            }

            @Override
            public void onSuccess(Object data, int todo) {
                UserObj userObj = (UserObj) data;
                // Caches the server list before the resourceId 1 filter below runs, so both
                // readers of "use_key" in this class apply the filter again after reading.
                PreferencesUtil.setPreferences(getContext(), "use_key", userObj.getSjResourceVoList());

                // Guards against a null left by an earlier reply without a list, since the
                // assignment below copies the server value even when it is null.
                if (useResourceVos == null) {
                    useResourceVos = new ArrayList<>();
                }
                // When the server sends a list, empties the list the current adapter still holds,
                // before the field is pointed at the server list.
                if (userObj.getSjResourceVoList() != null) {
                    useResourceVos.clear();
                }
                useResourceVos = userObj.getSjResourceVoList();
                // When the server sends no list, the field stays null and the adapter built from
                // the cache remains on screen until the next load.
                if (useResourceVos != null) {
                    // 去掉 resourceId 为 1 的菜单项
                    for (int i = 0; i < useResourceVos.size(); i++) {
                        UseResourceVo useResourceVo = useResourceVos.get(i);
                        if (useResourceVo.getResourceId() == 1) {
                            useResourceVos.remove(i);
                        }
                    }
                    // UseFragment.this is needed because a plain this here would refer to the
                    // anonymous listener, not the fragment.
                    adapter = new UseFragmentAdapter(getContext(), UseFragment.this, useResourceVos);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int todo, String msg) {

            }
        });
    }

    /**
     * item条目点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only views with id ll_parent are handled. Their tag is cast to AppMenuResource outside
        // the try block, so a tag of another type throws ClassCastException here.
        if (v.getId() == R.id.ll_parent) {
            AppMenuResource appMenuResource = (AppMenuResource) v.getTag();
            try {
                // Any exception raised by the call is printed and replaced by the "敬请期待" toast, so
                // a failing menu entry leaves the user on this tab.
                MethodUtil.invoke(this, appMenuResource.getMethod());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("敬请期待");
            }
        }
    }

    /**
     * 跳转到客户档案
     */
    public void customerFiles() {
        // Opens the archive list with no extras, unlike the quotation, contract and order lists
        // that follow.
        Intent intent = new Intent(getContext(), ArchivesListActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到客户报价
     */
    public void theQuotation() {
        Intent quoteIntent = new Intent(getContext(), QuotationListActivity.class);
        // The kehu_type extra is 0 here, and the contract, order, replacement and rating screens
        // below receive the same key with the same value.
        quoteIntent.putExtra("kehu_type", 0);
        startActivity(quoteIntent);
    }

    /**
     * 跳转到合同
     */
    public void agreement() {
        Intent contractIntent = new Intent(getContext(), ContractListActivity.class);
        contractIntent.putExtra("kehu_type", 0);
        startActivity(contractIntent);
    }

    /**
     * 跳转到客户订单
     */
    public void aCustomerOrder() {
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("kehu_type", 0);
        startActivity(intent);
    }

    /**
     * 跳转到换花事务
     */
    public void plantsToReplace() {
        Intent changeIntent = new Intent(getContext(), ChangeListActivity.class);
        changeIntent.putExtra("kehu_type", 0);
        startActivity(changeIntent);
    }

    /**
     * 跳转到客户账单
     */
    public void theCustomerBill() {
        Intent intent = new Intent(getContext(), ArchivesListForOperationActivity.class);
        // Starts through the host context rather than the fragment's own startActivity, as the
        // warehouse, matter, maintenance and record screens below also do.
        intent.putExtra("operation", 14540236);
        getContext().startActivity(intent);
    }

    /**
     * 跳转到客户评价
     */
    public void customerRating() {
        Intent intent = new Intent(getContext(), EvaluateListActivity.class);
        intent.putExtra("kehu_type", 0);
        startActivity(intent);
    }

    /**
     * 跳转到全员考勤报表
     */
    public void fullWorkingDays() {
        Intent i = new Intent(getContext(), AttendanceReportActivity.class);
        // Each attendance and inspection report method below sends its own name under the
        // report_name key, matching its doc comment.
        i.putExtra("report_name", "全员考勤报表");
        startActivity(i);
    }

    /**
     * 跳转到指定员工期间考勤报表
     */
    public void duringThePeriodOfTheEmployee() {
        Intent i = new Intent(getContext(), AttendanceEmployeeReportActivity.class);
        i.putExtra("report_name", "指定员工期间考勤报表");
        startActivity(i);
    }

    /**
     * 跳转到指定客户期间考勤报表
     */
    public void specifyTheCustomer() {
        // The customer-period report opens SummaryReportActivity, yet it still passes an
        // attendance report name like its neighbours.
        Intent i = new Intent(getContext(), SummaryReportActivity.class);
        i.putExtra("report_name", "指定客户期间考勤报表");
        startActivity(i);
    }

    /**
     * 跳转到不合格考勤报表
     */
    public void unqualified() {
        Intent i = new Intent(getContext(), UnqualifiedAttendanceReportActivity.class);
        i.putExtra("report_name", "不合格考勤报表");
        startActivity(i);
    }

    /**
     * 跳转到巡检报表
     */
    public void inspection() {
        Intent i = new Intent(getContext(), VisitReportActivity.class);
        i.putExtra("report_name", "巡检报表");
        startActivity(i);
    }

    /**
     * 客户仓库
     */
    public void customersWarehouse() {
        Intent intent = new Intent(getContext(), WarehouseInfoActivity.class);
        intent.putExtra("operation", 14540239);
        getContext().startActivity(intent);
    }

    /**
     * 消耗品列表
     */
    public void consumables() {
        // MatterListActivity.newIntent builds the intent, taking the concrete list activity class
        // as its second argument; the equipment method uses the same builder.
        getContext().startActivity(MatterListActivity.newIntent(getContext(),
                ConsumableListActivity.class));
    }

    /**
     * 设备列表
     */
    public void equipment() {
        getContext().startActivity(MatterListActivity.newIntent(getContext(),
                EquipmentListActivity.class));
    }

    /**
     * 植物养护
     */
    public void rests() {
        Intent intent = new Intent(getContext(), MaintainActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 巡检记录
     */
    public void inspectionRecords() {
        Intent polingIntent = new Intent(getContext(), UseVisitRecordActivity.class);
        getContext().startActivity(polingIntent);
    }

    /**
     * 养护记录
     */
    public void maintenanceRecord() {
        Intent intent = new Intent(getContext(), UseCuringRecordActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 营销记录
     */
    public void visitRecord() {
        Intent intent = new Intent(getContext(), UseSaleRecordActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 客户地图
     */
    public void customerMap() {
        Intent intent = new Intent(getContext(), MapServiceActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到部门任务
     */
    public void departmentTask() {
        // Uses getActivity() as the intent's context, where the other methods use getContext().
        Intent fieldIntent = new Intent(getActivity(), DepartmentTaskActivity.class);
        startActivity(fieldIntent);
    }

    /**
     * 跳转到部门协同
     */
    public void synergy() {
        startActivity(new Intent(getContext(), SynergismActivity.class));
    }

    /**
     * 跳转到外勤任务管理
     */
    public void mission() {
        startActivity(new Intent(getContext(), FieldManagerOperationActivity.class));
    }

    /**
     * 跳转到植物扫描
     */
    public void workingInTheManual() {
        startActivity(new Intent(getContext(), BotanyScanActivity.class));
    }

    /**
     * 跳转到确认收货
     */
    public void confirmReceipt() {
        startActivity(new Intent(getContext(), ConfirmOrderListActivity.class));
    }

    /**
     * 跳转到入库退货列表
     */
    public void godownEntry() {
        startActivity(new Intent(getContext(), PreturnListActivity.class));
    }

    /**
     * 员工换花率
     */
    public void employeeChangeRate() {
        // The four change-rate reports open with no extras, unlike the attendance reports above.
        startActivity(new Intent(getContext(), ChangeEmployeeReportActivity.class));
    }

    /**
     * 客户换花率
     */
    public void customerChangeRate() {
        startActivity(new Intent(getContext(), ChangeCustomerReportActivity.class));
    }

    /**
     * 植物换花率
     */
    public void plantChangeRate() {
        startActivity(new Intent(getContext(), ChangeBotanyReportActivity.class));
    }

    /**
     * 换花原因率
     */
    public void changeCauseRate() {
        startActivity(new Intent(getContext(), ChangeCauseReportActivity.class));
    }

    /**
     * 收款统计
     */
    public void receipt() {
        startActivity(new Intent(getContext(), AccountReceivableReportActivity.class));
    }

    /**
     * 营业情况
     */
    public void businessConditions() {
        startActivity(new Intent(getContext(), InformationListActivity.class));
    }

    /**
     * 看板管理
     */
    public void kanbanManagement() {
        startActivity(new Intent(getContext(), MEQSActivity.class));
    }

    /**
     * 审批事务
     */
    public void approval() {
        Intent intent = new Intent(getContext(), ApprovalListActivity.class);
        startActivity(intent);
    }

    /**
     * 购物车
     */
    public void shoppingCart() {
        Intent intent = new Intent(getContext(), TrolleyClienteleActivity.class);
        startActivity(intent);
    }

    /**
     * 客户调查报表
     */
    public void customerSurvey() {
        Intent intent = new Intent(getContext(), CustomerSurveyReportActivity.class);
        startActivity(intent);
    }


}
