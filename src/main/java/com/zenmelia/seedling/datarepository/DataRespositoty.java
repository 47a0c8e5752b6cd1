package com.zenmelia.seedling.datarepository;

import android.content.Context;

import com.zenmelia.seedling.modle.ApprovalInfoVo;
import com.zenmelia.seedling.modle.AttendanceQuickSignVo;
import com.zenmelia.seedling.modle.AttendanceReportBean;
import com.zenmelia.seedling.modle.AttendanceVo;
import com.zenmelia.seedling.modle.BannerVo;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.CalendarPoint;
import com.zenmelia.seedling.modle.ConfigInformationVo;
import com.zenmelia.seedling.modle.ConserveDto;
import com.zenmelia.seedling.modle.Consumable;
import com.zenmelia.seedling.modle.ConsumablesAllot;
import com.zenmelia.seedling.modle.CuringVo;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.Equipment;
import com.zenmelia.seedling.modle.EquipmentAllot;
import com.zenmelia.seedling.modle.ForMapPortVo;
import com.zenmelia.seedling.modle.InspectionType;
import com.zenmelia.seedling.modle.IntroduceVo;
import com.zenmelia.seedling.modle.ListObj;
import com.zenmelia.seedling.modle.NoticeList;
import com.zenmelia.seedling.modle.NoticeObj;
import com.zenmelia.seedling.modle.OutVo;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.PlantsReplaceVo;
import com.zenmelia.seedling.modle.QuickSignIn;
import com.zenmelia.seedling.modle.QuickSignSelectVo;
import com.zenmelia.seedling.modle.RegistReportBean;
import com.zenmelia.seedling.modle.ReportEmployeeDuringAttendanceVo;
import com.zenmelia.seedling.modle.ReportUnqualifiedAttendanceVo;
import com.zenmelia.seedling.modle.ReportWorkDayAttendanceVo;
import com.zenmelia.seedling.modle.ReportWorkDayRemarkVo;
import com.zenmelia.seedling.modle.ResourceVo;
import com.zenmelia.seedling.modle.SaleHeadVo;
import com.zenmelia.seedling.modle.SaleVo;
import com.zenmelia.seedling.modle.SaveMaintenanceObj;
import com.zenmelia.seedling.modle.SendMessage;
import com.zenmelia.seedling.modle.SummaryReportBean;
import com.zenmelia.seedling.modle.SynergismObj;
import com.zenmelia.seedling.modle.TeamWorkChart;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.UpdateVo;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.modle.VendorObj;
import com.zenmelia.seedling.modle.VisitDetailItems;
import com.zenmelia.seedling.modle.VisitReportDto;
import com.zenmelia.seedling.modle.Visitdetail;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.RetrofitFactory;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netobtain.NetApi;
import com.zenmelia.seedling.utils.NetUpLoadUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * No method reads any instance field besides netApiService, and none validates its arguments:
 * null, empty or out-of-range values reach NetApi exactly as the caller passed them.
 */
public class DataRespositoty {
    private static String TAG = DataRespositoty.class.getSimpleName();
    /**
     * Set once in the constructor and never reassigned, so every request made through one instance
     * goes through the same Retrofit setup; a second instance builds a second proxy.
     */
    private NetApi netApiService;

    public DataRespositoty(Context context) {
        // All Retrofit settings come from RetrofitFactory for this Context. The Context is not
        // stored, which is why every request method takes its own Context to give to BaseTask.
        Retrofit retrofit = RetrofitFactory.getBaseRetrofit(context);// 创建Retrofit实例
        // retrofit.create returns a dynamic proxy implementing NetApi; each call on it yields a
        // new, not yet executed Call, so nothing goes over the network until BaseTask or execute()
        // runs it.
        netApiService = retrofit.create(NetApi.class); // 获取代理对象

    }

    //登录
    public void login(Context context, String loginName, String password, int toDo, BaseTask.ResponseListener listener) {
        // The NetApi call only describes the request; nothing is sent yet. The password is
        // forwarded as given, with no hashing or trimming in this class.
        Call<BaseEntity<UserObj>> call = netApiService.login(loginName, password);
        // The type argument of BaseTask names the payload expected inside BaseEntity; for login it
        // is the user record, the same type that register and updatePhone ask for.
        BaseTask<UserObj> baseTask = new BaseTask<UserObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * [未提交单]查询小单下面采购单，入库单，出库单的数量
     *
     * @param customerId
     * @param toDo
     * @param listener
     */
    public void findOrderinfoNum(Context context, long customerId, int toDo, BaseTask.ResponseListener listener) {
        // customerId is a long here, unlike the String or int ids of most methods, so a caller
        // holding a String id parses it first. The payload is typed as String, so the counts reach
        // the listener as text.
        Call<BaseEntity<String>> call = netApiService.findOrderinfoNum(customerId);
        BaseTask<String> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //发送验证码
    public void sendMessage(Context context, String phonenumber, String checkType
            , String secret
            , String appkey
            , String timestamp, int toDo, BaseTask.ResponseListener listener) {
        // The five values go out in the order phone number, check type, secret, appkey, timestamp.
        // Nothing here reads the clock or derives the secret, so the caller supplies all five
        // values itself.
        Call<BaseEntity<SendMessage>> call = netApiService.sendmessage(phonenumber, checkType
                , secret
                , appkey
                , timestamp
        );
        BaseTask<SendMessage> baseTask = new BaseTask<SendMessage>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //注册
    public void register(Context context, String userName, String password, String checkCode, String type, int toDo, BaseTask.ResponseListener listener) {
        // type is a String sent after the check code; the code is not compared locally, only
        // forwarded for the server to judge.
        Call<BaseEntity<UserObj>> call = netApiService.register(userName, password, checkCode, type);
        BaseTask<UserObj> baseTask = new BaseTask<UserObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //绑定手机号
    public void updatePhone(Context context, String userId, String mobile, String checkCode, int toDo, BaseTask.ResponseListener listener) {
        // This class keeps no record of codes requested through sendMessage, so the caller must
        // pass the code the user received; userId is a String, as in updatePassword.
        Call<BaseEntity<UserObj>> call = netApiService.updatePhone(userId, mobile, checkCode);
        BaseTask<UserObj> baseTask = new BaseTask<UserObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //修改密码
    public void updatePassword(Context context, String userId, String oldPassword, String newPassword, int toDo, BaseTask.ResponseListener listener) {
        // The payload type is Object, so no model class is bound to the reply; old and new
        // password travel side by side and the old one is not checked on the device.
        Call<BaseEntity<Object>> call = netApiService.updatePassword(userId, oldPassword, newPassword);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //头像上传
    public void updateHeadPhoto(Context context, String userId, String photourl, int toDo, BaseTask.ResponseListener listener) {
        // Only strings are sent: the photo arrives as photourl and no file is read, unlike
        // photoUpload, which sends file content itself.
        Call<BaseEntity<UserObj>> call = netApiService.uploadHeadPhoto(userId, photourl);
        BaseTask<UserObj> baseTask = new BaseTask<UserObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //供应商资料上传(包括供应商认证、供应商修改资料）
    public void saveVendor(Context context, String userId, String name, String address, String managerName,
                           String licenseUrl, String logoUrl, String phone, int toDo, BaseTask.ResponseListener listener, String creditCode) {
        Call<BaseEntity<VendorObj>> call = netApiService.saveVendor(userId, name, address, managerName, licenseUrl, logoUrl, phone, creditCode);
        BaseTask<VendorObj> baseTask = new BaseTask<VendorObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //供应商认证审核
    public void authorVendor(Context context, String authUserId, String vendorId, String authStauts, String remark,
                             int toDo, BaseTask.ResponseListener listener) {
        // The reviewer's id goes first and the review status authStauts is a String, sent together
        // with the remark; the reply is typed as the vendor model VendorObj.
        Call<BaseEntity<VendorObj>> call = netApiService.authorVendor(authUserId, vendorId, authStauts, remark);
        BaseTask<VendorObj> baseTask = new BaseTask<VendorObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //根据供应商id获取供应商信息
    public void findVendorById(Context context, String modelId, int toDo, BaseTask.ResponseListener listener) {
        // modelId is a String id here, and the reply is the same VendorObj type that saveVendor
        // and authorVendor use.
        Call<BaseEntity<VendorObj>> call = netApiService.findVendorById(modelId);
        BaseTask<VendorObj> baseTask = new BaseTask<VendorObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //添加任务
    public void saveTeamWork(Context context, String title, int workType, String author,
                             String employeeIds, String customerId, String time,
                             String remark, String imageurl, String voiceurl, String videourl, String attachurl, int toDo, BaseTask.ResponseListener listener) {
        // workType is the one int among the task fields; employeeIds is a single String, so
        // several employees must already be flattened into it by the caller. Image, voice, video
        // and attachment are taken as strings; this method reads no files.
        Call<BaseEntity<SynergismObj>> call = netApiService.saveTeamWork(title, workType, author, employeeIds, customerId, time,
                remark, imageurl, voiceurl, videourl, attachurl);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //新增新建任务
    public void ReportsaveTeamWork(Context context, String title, int workType, String author, String reportAuthor,
                             String employeeIds, String customerId, String time,
                             String remark, String imageurl, String voiceurl, String videourl, String attachurl, int toDo, BaseTask.ResponseListener listener) {
        // Same fields as saveTeamWork plus reportAuthor, sent right after author. Because nearly
        // every parameter is a String, moving reportAuthor or any neighbour would compile and
        // silently send values under the wrong names.
        Call<BaseEntity<SynergismObj>> call = netApiService.ReportsaveTeamWork(title, workType, author, reportAuthor,employeeIds, customerId, time,
                remark, imageurl, voiceurl, videourl, attachurl);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //新增回复
    public void FeedbacksaveTeamWork(Context context, String title, int workType, String author,
                             String employeeIds, String time,
                             String remark, String imageurl, String voiceurl, String videourl, String attachurl,String customerId, int toDo, BaseTask.ResponseListener listener) {
        // Unlike the two create calls above, customerId sits at the end, after attachurl, in both
        // the Java signature and the NetApi call; moving it to its usual place would still compile
        // but shift every field after it.
        Call<BaseEntity<SynergismObj>> call = netApiService.FeedbacksaveTeamWork(title, workType, author, employeeIds,  time,
                remark, imageurl, voiceurl, videourl, attachurl,customerId);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }





    //根据登陆用户获取协同任务
    public void findTeamWorkListById(Context context, String nextPage, String pageSize, String title, String employeeId, String workType, int toDo, BaseTask.ResponseListener listener) {
        // nextPage and pageSize are Strings passed straight through, so the caller owns paging;
        // title, employeeId and workType are forwarded even when empty, with no defaults filled in
        // here.
        Call<BaseEntity<List<SynergismObj>>> call = netApiService.findTeamWorkListById(nextPage, pageSize, title,employeeId, workType);
        BaseTask<List<SynergismObj>> baseTask = new BaseTask<List<SynergismObj>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //根据登陆用户获取新建 任务
    public void findReportTeamWorkListById(Context context, String nextPage, String pageSize, String title, String employeeId, String workType, int toDo, BaseTask.ResponseListener listener) {
        // Same five query values as findTeamWorkListById in the same order, sent through
        // findReportTeamWorkListById instead.
        Call<BaseEntity<List<SynergismObj>>> call = netApiService.findReportTeamWorkListById(nextPage, pageSize, title,employeeId, workType);
        BaseTask<List<SynergismObj>> baseTask = new BaseTask<List<SynergismObj>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //根据登陆用户获取回复任务
    public void findFeedbackTeamWorkListById(Context context, String nextPage, String pageSize, String title, String employeeId, String workType, int toDo, BaseTask.ResponseListener listener) {
        // Again the same query shape; the three task-list methods differ only in which NetApi
        // method they call.
        Call<BaseEntity<List<SynergismObj>>> call = netApiService.findFeedbackTeamWorkListById(nextPage, pageSize, title,employeeId, workType);
        BaseTask<List<SynergismObj>> baseTask = new BaseTask<List<SynergismObj>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //获取客户列表
    public void findCustomerList(Context context, int nextPage, int toDo, BaseTask.ResponseListener listener) {
        // Page size is fixed at 10 and the third argument at 1; the sort asks for createTime
        // descending, newest first, and the filter is the empty object {}. For nextPage 2 the
        // request carries (2, 10, 1, sort, {}).
        Call<BaseEntity<List<CustomerVo>>> call = netApiService.findCustomerList(nextPage, 10, 1, "[{property:'createTime',direction:'DESC'}]", "{}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<List<CustomerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 获取客户列表
     */

    public void findCustomerListForLoction(Context context, String employeeId, String lat, String lng, int toDo, BaseTask.ResponseListener listener) {

        // Always asks for page 0 with at most 1000 rows, sorted by cus.create_Time descending. lat
        // and lng are Strings, so the caller formats the coordinates. The reply is wrapped in
        // ListObj, not a bare List.
        Call<BaseEntity<ListObj<CustomerVo>>> call = netApiService.findCustomerListForLoction(0, 1000, "[{property:'cus.create_Time',direction:'DESC'}]", employeeId, lat, lng);
        BaseTask<ListObj<CustomerVo>> baseTask = new BaseTask<ListObj<CustomerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 获取客户，客户的最近签到记录
     *
     * @param context
     * @param toDo
     * @param listener
     */
    public void findCustomerNEStatusPage2(Context context, int nextPage, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // This overload fixes the page size at 100000 and passes null for the two trailing
        // filters, which findCustomerNEStatusPage fills with employeeName and state.
        Call<BaseEntity<ListObj<CustomerVo>>> call = netApiService.findCustomerNEStatusPage2(nextPage, 100000, "[{property:'a.create_Time',direction:'DESC'}]", employeeId, null, null);
        BaseTask<ListObj<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    public void findCustomerNEStatusPage2(Context context, int nextPage, int pageSize, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<ListObj<CustomerVo>>> call = netApiService.findCustomerNEStatusPage2(nextPage, pageSize, "[{property:'a.create_Time',direction:'DESC'}]", employeeId, null, null);
        BaseTask<ListObj<CustomerVo>> baseTask = new BaseTask<ListObj<CustomerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 绿植
     *
     * @param context
     * @param nextPage
     * @param categoryId
     * @param vendorId
     * @param toDo
     * @param listener
     */
    public void findPtGoodsList(Context context, int nextPage, String categoryId, String vendorId, int toDo, BaseTask.ResponseListener listener) {
        // The filter text is built by concatenation with both ids left unquoted: categoryId "3"
        // and vendorId "7" give {'search_EQ_categoryId':3, 'search_EQ_vendorId':7}, and a null id
        // is written as the word null. Page size is fixed at 20, newest first.
        Call<BaseEntity<List<ResourceVo>>> call = netApiService.findPtGoodsList(nextPage, 20, "[{property:'createTime',direction:'DESC'}]"
                , "{'search_EQ_categoryId':" + categoryId + ", 'search_EQ_vendorId':" + vendorId + "}");
        BaseTask<List<ResourceVo>> baseTask = new BaseTask<List<ResourceVo>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 获取客户，客户的最近签到记录
     *
     * @param context
     * @param toDo
     * @param listener
     */


    public void findCustomerNEStatusPage(Context context, int nextPage, String employeeId, int toDo, BaseTask.ResponseListener listener
            , String employeeName, String state) {
        // Uses the same NetApi method as findCustomerNEStatusPage2 but with a page size of 10000,
        // and fills the name and state filters that both findCustomerNEStatusPage2 overloads leave
        // null.
        Call<BaseEntity<ListObj<CustomerVo>>> call = netApiService.findCustomerNEStatusPage2(nextPage, 10000, "[{property:'a.create_Time',direction:'DESC'}]", employeeId, employeeName, state);
        BaseTask<ListObj<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合
    public void findConserveList(Context context, int nextPage, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Three-key sort: signout ascending, then signin descending, then createTime descending.
        // Page size 10000 and the third argument 1 are fixed; time and employeeId go as separate
        // arguments, not inside a filter string.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findConserveList(nextPage, 10000, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]", time, employeeId);
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<List<CustomerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合 考勤界面
    public void findConserveListByEmployee(Context context, int nextPage, String time, String employeeId, String startTime, String endTime, int toDo, BaseTask.ResponseListener listener) {
        // Forwards time as well as the startTime and endTime pair, all three as given; this
        // variant sends no sort string, unlike findConserveList.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findConserveListByEmployee(nextPage, 10000, 1,
                time, employeeId, startTime, endTime);
        BaseTask<List<AttendanceVo>> baseTask = new BaseTask<List<AttendanceVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * Same request as findConserveList with the page pinned to 0, so every call reads the first
     * page of up to 10000 rows.
     */
    public void findConserveListForHome(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findConserveList(0, 10000, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]", time, employeeId);
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<List<CustomerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * @param context
     * @param time
     * @param employeeId
     * @param toDo
     * @param listener
     */
    public void findConserveListFormap(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Sorting by signtime ascending returns the points in sign order. The filter quotes time
        // but not employeeId: time T and employeeId 12 give
        // {'search_LIKE_time':'T','search_EQ_employeeId':12,'search_EQ_signin':1}.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListForMap("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * @param context
     * @param time
     * @param employeeId
     * @param toDo
     * @param listener
     */
    public void findConserveListFormapByLeader(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener, String employeeName) {
        // Same filter as findConserveListFormap with one more key appended, so for name N the text
        // ends ,'search_EQ_signin':1,'search_EQ_name':'N'}; employeeName is quoted, employeeId is
        // not.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListForMap("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1,'search_EQ_name':'" + employeeName + "'}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合(有销售任务的)
    public void findConserveListFormapToSale(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Filter and sort are built exactly as in findConserveListFormap; only the NetApi method
        // differs.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListFormapToSale("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合(有销售任务的)
    public void findConserveListFormapToSaleByLeader(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener, String employeeName) {
        // Adds search_EQ_name in the same way as findConserveListFormapByLeader, against the sale
        // endpoint.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListFormapToSale("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1,'search_EQ_name':'" + employeeName + "'}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合(有巡检任务的)
    public void findConserveListFormapToInspection(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // The third copy of the map filter, sent through findConserveListFormapToInspection.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListFormapToInspection("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合(有巡检任务的)
    public void findConserveListFormapToInspectionByLeader(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener, String employeeName) {
        // Name-filtered inspection variant; the employeeName parameter comes after the listener in
        // the signature, as in the other ByLeader methods.
        Call<BaseEntity<List<ForMapPortVo>>> call = netApiService.findConserveListFormapToInspection("[{property:'signtime',direction:'ASC'}]",
                "{'search_LIKE_time':'" + time + "','search_EQ_employeeId':" + employeeId + ",'search_EQ_signin':1,'search_EQ_name':'" + employeeName + "'}");
        BaseTask<List<CustomerVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * Pages of 10 sorted by signtime ascending; the size is fixed here, while
     * findVisitdetailListForHome asks for 10000 from page 0.
     */
    public void findVisitdetailList(Context context, int nextPage, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findVisitdetailList(nextPage, 10, 1, "[{property:'signtime',direction:'ASC'}]", time, employeeId);
        BaseTask<List<Visitdetail>> baseTask = new BaseTask<List<Visitdetail>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 签到集合 考勤界面
    public void findVisitdetailListByEmployee(Context context, int nextPage, String time, String employeeId, String startTime,
                                              String endTime, int toDo, BaseTask.ResponseListener listener) {
        // Like findConserveListByEmployee: a fixed size of 10000, the third argument 1, and time
        // plus a start and end time, with no sort string.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findVisitdetailListByEmployee(nextPage, 10000, 1,
                time, employeeId, startTime, endTime);
        BaseTask<List<AttendanceVo>> baseTask = new BaseTask<List<AttendanceVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * Pins the page to 0 and raises the size to 10000; otherwise identical to findVisitdetailList.
     */
    public void findVisitdetailListForHome(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findVisitdetailList(0, 10000, 1, "[{property:'signtime',direction:'ASC'}]", time, employeeId);
        BaseTask<List<Visitdetail>> baseTask = new BaseTask<List<Visitdetail>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 删除客户
    public void deteleCustomerById(Context context, long tid, String userId, int toDo, BaseTask.ResponseListener listener) {
        // tid is a long and userId a String; the reply is typed as CustomerVo.
        Call<BaseEntity<CustomerVo>> call = netApiService.deteleCustomerById(tid, userId);
        BaseTask<CustomerVo> baseTask = new BaseTask<CustomerVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //图片上传
    public void photoUpload(Context context, String path, int toDo, BaseTask.ResponseListener listener) {
        // Unlike the byte-array uploads below, this one is asynchronous and starts from a path:
        // new File(path) throws NullPointerException for a null path before any request exists.
        // The helper receives the field name photoFile.
        Call<BaseEntity<UpImageResult>> call = netApiService.photoUpload(NetUpLoadUtil.fileToMultPart(new File(path), "photoFile"));
        BaseTask<UpImageResult> baseTask = new BaseTask<UpImageResult>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //保存客户信息
    public void saveCustomer(Context context, String name, String cellNumber, String address, String photourl, String contactperson,
                             String telephone, String floor, String longitude, String latitude, String employeeId,
                             String vendorId, String ownername, int state
            , int toDo, BaseTask.ResponseListener listener) {
        // longitude comes before latitude here, both as Strings; state is the only int.
        // findCustomerListForLoction takes the pair the other way round, lat first, so the order
        // must be checked per method.
        Call<BaseEntity<CustomerVo>> call = netApiService.saveCustomer(name, cellNumber, address, photourl, contactperson, telephone, floor
                , longitude, latitude, employeeId, vendorId, ownername, state);
        BaseTask<CustomerVo> baseTask = new BaseTask<CustomerVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 修改客户信息
    public void updateCustomer(Context context, long tid, String name, String cellNumber, String address, String photourl, String contactperson,
                               String telephone, String floor, String longitude, String latitude, String employeeId,
                               String vendorId, String ownername, int state, int isBonsai, int toDo, BaseTask.ResponseListener listener) {
        // Compared with saveCustomer, tid is added at the front and isBonsai after state; state
        // and isBonsai are adjacent ints, so swapping them compiles and sends each value under the
        // other name.
        Call<BaseEntity<CustomerVo>> call = netApiService.updateCustomer(tid, name, cellNumber, address, photourl, contactperson, telephone
                , floor, longitude, latitude, employeeId,
                vendorId, ownername, state, isBonsai);
        BaseTask<CustomerVo> baseTask = new BaseTask<CustomerVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //根据客户Id获取客户详情
    public void findCustomerById(Context context, long modelId, int toDo, BaseTask.ResponseListener listener) {
        // modelId is a long; the reply type CustomerVo is the same model used by saveCustomer and
        // updateCustomer.
        Call<BaseEntity<CustomerVo>> call = netApiService.findCustomerById(modelId);
        BaseTask<CustomerVo> baseTask = new BaseTask<CustomerVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //获取员工列表
    public void findEmployeeList(Context context, long nextPage, long pageSize, long status, long VendorId, int toDo, BaseTask.ResponseListener listener) {
        // Paging, status and vendor ids are all long; the sort is createTime descending, newest
        // first. The caller chooses both nextPage and pageSize.
        Call<BaseEntity<List<EmployeeObj>>> call = netApiService.findEmployeeList(nextPage, pageSize, status, "[{property:'createTime',direction:'DESC'}]", VendorId);
        BaseTask<List<EmployeeObj>> baseTask = new BaseTask<List<EmployeeObj>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //获取员工列表
    public void findEmployeeList2(Context context, long nextPage, long pageSize, long status, long VendorId, long employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Identical to findEmployeeList except that employeeId is sent last, after the vendor id.
        Call<BaseEntity<List<EmployeeObj>>> call = netApiService.findEmployeeList2(nextPage, pageSize, status, "[{property:'createTime',direction:'DESC'}]", VendorId, employeeId);
        BaseTask<List<EmployeeObj>> baseTask = new BaseTask<List<EmployeeObj>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //忘记密码
    public void forgetPassword(Context context, String userName, String checkCode, String newPassword, String checkType, int toDo, BaseTask.ResponseListener listener) {
        // checkCode further down sends the same userName, code and checkType without a new
        // password; this call sends all four, with checkType last.
        Call<BaseEntity<Object>> call = netApiService.forgetPassword(userName, checkCode, newPassword, checkType);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //获取用户
    public void findbyUserId(Context context, String userid, int toDo, BaseTask.ResponseListener listener) {
        // userid is a String; the int overload of findbyUserId further down also sends loginId and
        // ismi.
        Call<BaseEntity<UserObj>> call = netApiService.findbyUserId(userid);
        BaseTask<UserObj> baseTask = new BaseTask<UserObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //获取滚动广告
    public void findRollNoticeList(Context context, long nextPage, int toDo, BaseTask.ResponseListener listener) {
        // Asks for Integer.MAX_VALUE rows per page, so the caller effectively gets every row in
        // one page; nextPage is a long.
        Call<BaseEntity<List<BannerVo>>> call = netApiService.findRollNoticeList(nextPage, Integer.MAX_VALUE, 1,
                "[{property:'createTime',direction:'DESC'}]", "{}");
        BaseTask<List<BannerVo>> baseTask = new BaseTask<List<BannerVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * Synchronous: execute() runs on the calling thread and blocks until the server answers, so on
     * Android it must run off the main thread. A network failure throws IOException; an HTTP error
     * status does not throw and shows up in the returned Response.
     */
    public Response<BaseEntity<UpImageResult>> photoSignUpload(byte[] bytes, String fileName) throws IOException {
        // The helper receives the bytes, the field name photoFile and the caller's fileName;
        // nothing is read from disk.
        Call<BaseEntity<UpImageResult>> call = netApiService.photoSignUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        // Returns the Retrofit Response itself; the caller checks isSuccessful() and body(), which
        // Retrofit leaves null for an unsuccessful status.
        return call.execute();
    }

    //图片上传
    public Response<BaseEntity<UpImageResult>> photoSignUploadForTemp(byte[] bytes, String fileName) throws IOException {
        // Same bytes-and-name upload as photoSignUpload, sent through photoSignUploadForTemp; a
        // Retrofit Call runs only once, so each call of this method builds a new one.
        Call<BaseEntity<UpImageResult>> call = netApiService.photoSignUploadForTemp(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }

    //图片上传
    public Response<BaseEntity<UpImageResult>> photoSignForSaleUpload(byte[] bytes, String fileName) throws IOException {
        // Same blocking pattern, sent through photoSignForSaleUpload; the caller must catch
        // IOException.
        Call<BaseEntity<UpImageResult>> call =  netApiService.photoSignForSaleUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }

    //图片上传
    public Response<BaseEntity<UpImageResult>> photoSignUploadForInspection(byte[] bytes, String fileName) throws IOException {
        // Same blocking pattern for photoSignUploadForInspection, with the part named photoFile as
        // in the other byte uploads.
        Call<BaseEntity<UpImageResult>> call =  netApiService.photoSignUploadForInspection(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }


    //图片上传
    public Response<BaseEntity<UpImageResult>> photoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
        // Upload for team-work images; the file name shown to the server is whatever fileName the
        // caller passes.
        Call<BaseEntity<UpImageResult>> call =  netApiService.photoTeamWorkUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }


    //图片上传
    public Response<BaseEntity<UpImageResult>> reportPhotoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
        // Report variant of photoTeamWorkUpload, identical apart from the NetApi method.
        Call<BaseEntity<UpImageResult>> call =  netApiService.reportPhotoTeamWorkUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }

    //图片上传
    public Response<BaseEntity<UpImageResult>> feedbackphotoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
        // Feedback variant of photoTeamWorkUpload, again with execute() and no listener.
        Call<BaseEntity<UpImageResult>> call =  netApiService.feedbackphotoTeamWorkUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }

    /**
     * 根据id查詢协同任务
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void findTeamworkById(Context context, String modelId, int toDo, BaseTask.ResponseListener listener) {
        // modelId is a String id; the reply is one SynergismObj, the same type that the
        // task-creation methods return.
        Call<BaseEntity<SynergismObj>> call = netApiService.findTeamworkById(modelId);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 根据id查詢协同任务
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void reportfindTeamworkById(Context context, String modelId, int toDo, BaseTask.ResponseListener listener) {
        // Same lookup through reportfindTeamworkById; the three by-id lookups differ only in
        // endpoint.
        Call<BaseEntity<SynergismObj>> call = netApiService.reportfindTeamworkById(modelId);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }



    /**
     * 根据id查詢协同任务
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void feedbackfindTeamworkById(Context context, String modelId, int toDo, BaseTask.ResponseListener listener) {
        // Feedback variant of the by-id task lookup.
        Call<BaseEntity<SynergismObj>> call = netApiService.feedbackfindTeamworkById(modelId);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }




    /**
     * 巡检签到
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param signPhotourl
     * @param signRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void signForInspection(Context context, long tid, String employeeId, String signPhotourl, String signRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signType) {
        // signType is the last Java parameter, after the listener, and is sent after the
        // coordinates; signlon precedes signlat and both are Strings. The reply is a Visitdetail.
        Call<BaseEntity<Visitdetail>> call = netApiService.signForInspection(tid, employeeId, signPhotourl, signRemark, signlon, signlat, signType);
        BaseTask<Visitdetail> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 销售签到
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param signPhotourl
     * @param signRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void signForSale(Context context, long tid, String employeeId, String signPhotourl, String signRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signType) {
        // Takes the same arguments as signForInspection; only the endpoint and the reply type
        // SaleVo differ.
        Call<BaseEntity<SaleVo>> call = netApiService.signForSale(tid, employeeId, signPhotourl, signRemark, signlon, signlat, signType);
        BaseTask<SaleVo> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 养护签到
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param signPhotourl
     * @param signRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void sign(Context context, long tid, String employeeId, String signPhotourl, String signRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String conserveTypeIds, int loginId, String ismi, String signType) {
        // Sends conserveTypeIds, loginId and ismi on top of the shared sign fields;
        // conserveTypeIds is one String, so several type ids are flattened by the caller.
        Call<BaseEntity<CuringVo>> call = netApiService.sign(tid, employeeId, signPhotourl, signRemark, signlon, signlat, conserveTypeIds, loginId, ismi, signType);
        BaseTask<CuringVo> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 快速签到
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param signPhotourl
     * @param signRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void signForTemp(Context context, long tid, String employeeId, String signPhotourl, String signRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String conserveTypeIds, String signType) {
        // Like sign but without loginId and ismi; conserveTypeIds and signType come after the
        // listener in the Java signature.
        Call<BaseEntity<QuickSignIn>> call = netApiService.signForTemp(tid, employeeId, signPhotourl, signRemark, signlon, signlat, conserveTypeIds, signType);
        BaseTask<QuickSignIn> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 快速签退
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param signPhotourl
     * @param signRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void signOutForTemp(Context context, long tid, String employeeId, String signPhotourl, String signRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signoutType) {
        // The only sign-out here that still sends employeeId; signoutType is last, after the
        // listener.
        Call<BaseEntity<QuickSignIn>> call = netApiService.signOutForTemp(tid, employeeId, signPhotourl, signRemark, signlon, signlat, signoutType);
        BaseTask<QuickSignIn> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * The sale, inspection and curing sign-outs send tid, photo, remark, coordinates and
     * signoutType only; no employee id goes out, unlike signOutForTemp.
     */
    public void signOutForSaleVo(Context context, long tid, String signPhotourl, String signOutRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signoutType) {
        Call<BaseEntity<SaleVo>> call = netApiService.signOutForSaleVo(tid, signPhotourl, signOutRemark, signlon, signlat, signoutType);
        BaseTask<SaleVo> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * Same fields as signOutForSaleVo; the reply is a Visitdetail, matching signForInspection.
     */
    public void signOutForInspection(Context context, long tid, String signPhotourl, String signOutRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signoutType) {
        Call<BaseEntity<Visitdetail>> call = netApiService.signOutForInspection(tid, signPhotourl, signOutRemark, signlon, signlat, signoutType);
        BaseTask<Visitdetail> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 养护签退
     *
     * @param context
     * @param tid
     * @param signPhotourl
     * @param signOutRemark
     * @param signlon
     * @param signlat
     * @param toDo
     * @param listener
     */
    public void signOutForCuring(Context context, long tid, String signPhotourl, String signOutRemark, String signlon, String signlat, int toDo, BaseTask.ResponseListener listener, String signoutType) {
        // Curing sign-out; the reply type CuringVo matches the one returned by sign.
        Call<BaseEntity<CuringVo>> call = netApiService.signOutForCuring(tid, signPhotourl, signOutRemark, signlon, signlat, signoutType);
        BaseTask<CuringVo> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 巡检计划
     *
     * @param context
     * @param nextPage
     * @param toDo
     * @param listener
     */
    public void findInspectionTypeList(Context context, int nextPage, int toDo, int vendorId, int loginId, String ismi, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<InspectionType>>> call = netApiService.findInspectionTypeList(nextPage, Integer.MAX_VALUE, 1,
                "[{property:'createTime',direction:'DESC'}]", "{}", vendorId, loginId, ismi);
        BaseTask<List<InspectionType>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 协同发布内容
     */
    public void updateTeamWork(Context context, String title, int workType, String author,
                               String employeeIds, String customerId, String time,
                               String remark, String tid, String userid, String imageurl, String voiceurl, String videourl, String attachurl
            , int toDo, BaseTask.ResponseListener listener
    ) {
        // Reuses the create fields in the same order and adds tid and userid as Strings after
        // remark; image, voice, video and attachment follow as in saveTeamWork.
        Call<BaseEntity<SynergismObj>> call = netApiService.updateTeamWork(title, workType, author, employeeIds, customerId, time,
                remark, tid, userid, imageurl, voiceurl, videourl, attachurl);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 新增 协同发布 新建 内容
     */
    public void reportUpdateTeamWork(Context context, String title, int workType, String author,String reportAuthor,
                               String employeeIds, String customerId, String time,
                               String remark, String tid, String userid, String imageurl, String voiceurl, String videourl, String attachurl
            , int toDo, BaseTask.ResponseListener listener
    ) {
        // Update counterpart of ReportsaveTeamWork: reportAuthor again follows author, and tid and
        // userid follow remark.
        Call<BaseEntity<SynergismObj>> call = netApiService.reportUpdateTeamWork(title, workType, author, reportAuthor,employeeIds, customerId, time,
                remark, tid, userid, imageurl, voiceurl, videourl, attachurl);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 协同回复 发布 内容
     */
    public void feedbackUpdateTeamWork(Context context, String title, int workType, String author,
                               String employeeIds,  String time,
                               String remark, String tid, String userid, String imageurl, String voiceurl, String videourl, String attachurl
            , int toDo, BaseTask.ResponseListener listener
    ) {
        // Has no customerId at all, unlike the other two update methods, so every later argument
        // sits one position earlier than in updateTeamWork.
        Call<BaseEntity<SynergismObj>> call = netApiService.feedbackUpdateTeamWork(title, workType, author, employeeIds, time,
                remark, tid, userid, imageurl, voiceurl, videourl, attachurl);
        BaseTask<SynergismObj> baseTask = new BaseTask<SynergismObj>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 巡检详情中提交巡检明细
     *
     * @param context
     * @param tid
     * @param itemJson
     * @param remark
     * @param toDo
     * @param listener
     */
    public void saveVisitdetailItem(Context context, long tid, String itemJson, String remark, int toDo, BaseTask.ResponseListener listener) {
        // itemJson is passed as a ready-made string; this class neither builds nor checks it, and
        // remark follows it.
        Call<BaseEntity<Visitdetail>> call = netApiService.saveVisitdetailItem(tid, itemJson, remark);
        BaseTask<Visitdetail> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //巡检明细中图片上传
    public Response<BaseEntity<UpImageResult>> photoVisitdetailUpload(byte[] bytes, String fileName) throws IOException {
        // Blocking upload like photoSignUpload, sent through photoVisitdetailUpload with the part
        // name photoFile.
        Call<BaseEntity<UpImageResult>> call = netApiService.photoVisitdetailUpload(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }


    /**
     * 销售签到 集合
     *
     * @param context
     * @param nextPage
     * @param time
     * @param employeeId
     * @param toDo
     * @param listener
     */
    public void findSaleList(Context context, int nextPage, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Page size 100 and the same three-key sort as findConserveList; the caller picks
        // nextPage.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findSaleList(nextPage, 100, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]", time, employeeId);
        BaseTask<List<SaleVo>> baseTask = new BaseTask<List<SaleVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 销售签到 集合
     */
    public void findSaleList3(Context context, int nextPage, String employeeId, String startTime, String endTime, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Takes a start and end time plus loginId and ismi instead of a single time; page size 100
        // and the three-key sort match findSaleList.
        Call<BaseEntity<List<SaleVo>>> call = netApiService.findSaleList3(nextPage, 100, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]",
                employeeId, startTime, endTime, loginId, ismi);
        BaseTask<List<SaleVo>> baseTask = new BaseTask<List<SaleVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 巡检签到 集合
     */
    public void findVisitdetailList3(Context context, int nextPage, String employeeId, String startTime, String endTime, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Same shape as findSaleList3, typed as a list of Visitdetail.
        Call<BaseEntity<List<Visitdetail>>> call = netApiService.findVisitdetailList3(nextPage, 100, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]",
                employeeId, startTime, endTime, loginId, ismi);
        BaseTask<List<Visitdetail>> baseTask = new BaseTask<List<Visitdetail>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }



    /**
     * 养护签到 集合
     */
    public void findConserveList3(Context context, int nextPage, String employeeId, String startTime, String endTime, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Same shape again, typed as a list of CuringVo; the three list-3 methods differ only in
        // endpoint and payload type.
        Call<BaseEntity<List<CuringVo>>> call = netApiService.findConserveList3(nextPage, 100, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]",
                employeeId, startTime, endTime, loginId, ismi);
        BaseTask<List<CuringVo>> baseTask = new BaseTask<List<CuringVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }



    /**
     * 销售签到 集合
     */
    public void findSaleListByEmployee(Context context, int nextPage, String time, String employeeId, String startTime, String endTime, int toDo, BaseTask.ResponseListener listener) {
        // Page size 10000 with the third argument 1 and no sort string; time and the start and end
        // times are all forwarded.
        Call<BaseEntity<List<SaleVo>>> call = netApiService.findSaleListByEmployee(nextPage, 10000, 1,
                time, employeeId, startTime, endTime);
        BaseTask<List<SaleVo>> baseTask = new BaseTask<List<SaleVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 领导看板
     */
    public void findSaleForHead(Context context, String time, String employeeId, String vendorId, int toDo, BaseTask.ResponseListener listener) {
        // One SaleHeadVo summary for the given time, employee and vendor; there is no paging.
        Call<BaseEntity<SaleHeadVo>> call = netApiService.findSaleForHead(time, employeeId, vendorId);
        BaseTask<SaleHeadVo> baseTask = new BaseTask<SaleHeadVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 首页
    public void findSaleListForHome(Context context, String time, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Same request as findSaleList but pinned to page 0 with size 10000 instead of 100.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findSaleList(0, 10000, 1, "[{property:'signout',direction:'ASC'},{property:'signin',direction:'DESC'},{property:'createTime',direction:'DESC'}]", time, employeeId);
        BaseTask<List<SaleVo>> baseTask = new BaseTask<List<SaleVo>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //添加集合对话
    public void feedbackChatList(Context context,long teamworkId,long speakId, String receiveId, String content,String userId, String employeeIds
            , String imageurl, String voiceurl,int toDo, BaseTask.ResponseListener listener) {
        // teamworkId and speakId are longs, receiveId a String; content, userId, employeeIds and
        // the two media strings follow in that order.
        Call<BaseEntity<TeamWorkChart>> call = netApiService.feedbackChatList( teamworkId, speakId,receiveId, content,userId, employeeIds
                , imageurl, voiceurl);
        BaseTask<List<TeamWorkChart>> baseTask = new BaseTask<List<TeamWorkChart>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    //添加集合对话
    public void teamworkChatList(Context context,long teamworkId,long speakId, String receiveId, String content,String userId, String employeeIds
            , String imageurl, String voiceurl,int toDo, BaseTask.ResponseListener listener) {
        // Same eight values as feedbackChatList, sent through teamworkChatList; the reply is one
        // TeamWorkChart.
        Call<BaseEntity<TeamWorkChart>> call = netApiService.teamworkChatList( teamworkId, speakId,receiveId, content,userId, employeeIds
                , imageurl, voiceurl);
        BaseTask<TeamWorkChart> baseTask = new BaseTask<TeamWorkChart>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    //添加新建集合对话
    public void reportChatList(Context context,long teamworkId,long speakId, String receiveId, String content,String userId, String employeeIds
            , String imageurl, String voiceurl,int toDo, BaseTask.ResponseListener listener) {
        // Same eight values, sent through reportChatList.
        Call<BaseEntity<TeamWorkChart>> call = netApiService.reportChatList( teamworkId, speakId,receiveId, content,userId, employeeIds
                , imageurl, voiceurl);
        BaseTask<TeamWorkChart> baseTask = new BaseTask<TeamWorkChart>(call);
        baseTask.handleResponse(listener, toDo, context);

    }


    /**
     * 回复协同更改任务状态
     */
    public void feedbackExecStatus(Context context,long modelId,int execStatus,int toDo,BaseTask.ResponseListener listener){
        // Sends only the record id and the new execStatus; the status value is not checked here.
        Call<BaseEntity<SynergismObj>> call = netApiService.feedbackExecStatus(modelId,execStatus);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }

    /**
     * 修改 新建 协同更改任务状态
     */
    public void reportExecStatus(Context context,long modelId,int execStatus,int toDo,BaseTask.ResponseListener listener){
        // Same two values as feedbackExecStatus, sent through reportExecStatus.
        Call<BaseEntity<SynergismObj>> call = netApiService.reportExecStatus(modelId,execStatus);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 更改培育协同任务状态
     */
    public void PlantsupdateExecStatusById(Context context,long modelId,int execStatus,int toDo,BaseTask.ResponseListener listener){
        // Same two values, but the reply is a PlantsReplaceVo, not a SynergismObj.
        Call<BaseEntity<PlantsReplaceVo>> call = netApiService.PlantsupdateExecStatusById(modelId,execStatus);
        BaseTask<PlantsReplaceVo> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 新建协同更改任务状态
     */
    public void teamworkExecStatus(Context context,long modelId,int execStatus,int toDo,BaseTask.ResponseListener listener){
        // The last of the four status setters; modelId is a long in all four.
        Call<BaseEntity<SynergismObj>> call = netApiService.teamworkExecStatus(modelId,execStatus);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }

    /**
     * 回复协同反馈
     */
    public void updateIsCommitById(Context context,int modelId,int isCommit,int loginId,String ismi,int toDo,BaseTask.ResponseListener listener){
        // modelId is an int here, while the ExecStatus methods above take a long, so large ids
        // need checking before the call; loginId and ismi come after isCommit.
        Call<BaseEntity<SynergismObj>> call = netApiService.updateIsCommitById(modelId,isCommit,loginId,ismi);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 修改 新建 协同反馈
     */
    public void updateIsCommitByIdIsReport(Context context, int modelId, int isCommit, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener){
        // Same four values as updateIsCommitById, sent through updateIsCommitByIdIsReport.
        Call<BaseEntity<SynergismObj>> call = netApiService.updateIsCommitByIdIsReport(modelId,isCommit,loginId,ismi);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 回复协同退回
     */
    public void updateIsCommitByIdIsBack(Context context,int modelId,int isCommit,int loginId,String ismi,int toDo,BaseTask.ResponseListener listener){
        // Same four values again, sent through updateIsCommitByIdIsBack.
        Call<BaseEntity<SynergismObj>> call = netApiService.updateIsCommitByIdIsBack(modelId,isCommit,loginId,ismi);
        BaseTask<SynergismObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 更改培育协同任务状态
     */
    public void PlantsupdateIsCommitById(Context context,int modelId,int isCommit,int loginId,String ismi,int toDo,BaseTask.ResponseListener listener){
        // Same four values; the reply is a PlantsReplaceVo.
        Call<BaseEntity<PlantsReplaceVo>> call = netApiService.PlantsupdateIsCommitById(modelId,isCommit,loginId,ismi);
        BaseTask<BaseEntity<PlantsReplaceVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);
    }


    /**
     * 通知消息
     */
    public void noticeList(Context context,String userId, String  readStatus,int nextPage, int pageSize,int toDo,BaseTask.ResponseListener listener){
        // readStatus is a String here, while noticeReadCount and findNotice take it as an int;
        // paging values come after it.
        Call<BaseEntity<NoticeObj>> call = netApiService.noticeList(userId, readStatus, nextPage, pageSize);
        BaseTask<NoticeObj> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,toDo,context);

    }


    // 销售任务新增
    public void insertSale(Context context , String companyName,
                           String contactname,
                           String contactphone,
                           String specifictime,
                           String address,
                           String longitude,
                           String latitude,
                           String employeeId,
                           String vendorId,
                           String remark,
                           String customerId
            , BaseTask.ResponseListener listener) {
        Call<BaseEntity<SaleVo>> call = netApiService.insertSale(companyName   , contactname,
                contactphone,
                specifictime,
                address,
                longitude,
                latitude,
                employeeId,
                vendorId,
                remark,customerId);
        BaseTask<SaleVo> baseTask = new BaseTask<SaleVo>(call);
        baseTask.handleResponse(listener, 12233423, context);
    }

    /**
     * 销售修改
     *
     * @param context
     * @param tid
     * @param companyName
     * @param contactname
     * @param contactphone
     * @param specifictime
     * @param address
     * @param longitude
     * @param latitude
     * @param employeeId
     * @param vendorId
     * @param remark
     * @param customerId
     * @param listener
     */

    public void updataSale(Context context, long tid, String companyName, String contactname, String contactphone, String specifictime, String address,
                           String longitude, String latitude, String employeeId,
                           String vendorId, String remark, String customerId, BaseTask.ResponseListener listener) {
        Call<BaseEntity<SaleVo>> call = netApiService.updataSale(tid, companyName, contactname, contactphone, specifictime, address, longitude, latitude, employeeId, vendorId, remark, customerId);
        BaseTask<SaleVo> baseTask = new BaseTask<SaleVo>(call);
        baseTask.handleResponse(listener, 12233434, context);
    }

    public void updataSale(Context context, long tid, String companyName, String contactname, String contactphone, String specifictime, String address,
                           String longitude, String latitude, String employeeId,
                           String vendorId, String remark, String customerId, int isTermination, BaseTask.ResponseListener listener) {
        Call<BaseEntity<SaleVo>> call = netApiService.updataSale(tid, companyName, contactname, contactphone, specifictime, address, longitude, latitude, employeeId, vendorId, remark, customerId, isTermination);
        BaseTask<SaleVo> baseTask = new BaseTask<SaleVo>(call);
        baseTask.handleResponse(listener, 12233434, context);
    }


    /**
     * 根据id 查询销售任务
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void findSaleById(Context context, long modelId, int toDo, BaseTask.ResponseListener listener) {
        // modelId is a long and the reply a SaleVo.
        Call<BaseEntity<SaleVo>> call = netApiService.findSaleById(modelId);
        BaseTask<SaleVo> baseTask = new BaseTask<SaleVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 根据id 查询销售任务
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void findSaleById2(Context context, long modelId, int toDo, BaseTask.ResponseListener listener) {
        // Same id, but sent through findSaleById2 and typed as AttendanceVo.
        Call<BaseEntity<AttendanceVo>> call = netApiService.findSaleById2(modelId);
        BaseTask<AttendanceVo> baseTask = new BaseTask<AttendanceVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 根据id 查询养护签到
     *
     * @param context
     * @param modelId
     * @param toDo
     * @param listener
     */
    public void findConserveById(Context context, long modelId, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Besides the long modelId, loginId and ismi are sent; the reply is an AttendanceVo.
        Call<BaseEntity<AttendanceVo>> call = netApiService.findConserveById(modelId, loginId, ismi);
        BaseTask<AttendanceVo> baseTask = new BaseTask<AttendanceVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 查询某员工在指定月有销售与养护集合时间数据集合
     *
     * @param context
     * @param employeeId
     * @param time
     * @param toDo
     * @param listener
     */
    public void findForcalendar(Context context, String employeeId, String time, int toDo, BaseTask.ResponseListener listener) {
        // employeeId goes first and time second, both as Strings; the reply is a list of
        // CalendarPoint.
        Call<BaseEntity<List<CalendarPoint>>> call = netApiService.findForcalendar(employeeId, time);
        BaseTask<List<CalendarPoint>> baseTask = new BaseTask<List<CalendarPoint>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }


    /**
     * 查询某员工在指定月有销售与养护集合时间数据集合
     *
     * @param context
     * @param employeeId
     * @param time
     * @param toDo
     * @param listener
     */
    public void findForcalendarForSale(Context context, String employeeId, String time, int toDo, BaseTask.ResponseListener listener) {
        // Same two values sent through findForcalendarForSale.
        Call<BaseEntity<List<CalendarPoint>>> call = netApiService.findForcalendarForSale(employeeId, time);
        BaseTask<List<CalendarPoint>> baseTask = new BaseTask<List<CalendarPoint>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 查询某员工在指定月有销售与养护集合时间数据集合
     *
     * @param context
     * @param employeeId
     * @param time
     * @param toDo
     * @param listener
     */
    public void findForcalendarForInspection(Context context, String employeeId, String time, int toDo, BaseTask.ResponseListener listener) {
        // Same two values sent through findForcalendarForInspection.
        Call<BaseEntity<List<CalendarPoint>>> call = netApiService.findForcalendarForInspection(employeeId, time);
        BaseTask<List<CalendarPoint>> baseTask = new BaseTask<List<CalendarPoint>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }


    /**
     * 【经理】保存客服报修
     *
     * @param context
     * @param toDo
     * @param listener
     */
    public void saveMaintenance(Context context, String title, String custmerId, String employeeId, String desc, long price,
                                String userId, int toDo, BaseTask.ResponseListener listener) {
        // price is a long, so fractional amounts cannot pass through this method; userId is sent
        // last.
        Call<BaseEntity<SaveMaintenanceObj>> call = netApiService.saveMaintenance(title, custmerId, employeeId, desc, price, userId);
        BaseTask<SaveMaintenanceObj> baseTask = new BaseTask<SaveMaintenanceObj>(call);
        baseTask.handleResponse(listener, toDo, context);

    }


    /**
     * [管理员]通知消息待读条数
     *
     * @param context
     * @param userId
     * @param readStatus
     * @param toDo
     * @param listener
     */
    public void noticeReadCountForSupplier(Context context, String userId, int readStatus, int toDo, BaseTask.ResponseListener listener) {
        // readStatus is an int here; the count comes back as a String.
        Call<BaseEntity<String>> call = netApiService.noticeReadCountForSupplier(userId, readStatus);
        BaseTask<String> baseTask = new BaseTask<String>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * [管理员] 获取通知消息列表
     */
    public void findNoticeForSupplier(Context context, String userId, int readStatus, int nextPage, int page, int toDo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<ListObj<NoticeList>>> call = netApiService.findNoticeForSupplier(userId, readStatus, nextPage, page);
        BaseTask<ListObj<NoticeList>> baseTask = new BaseTask<ListObj<NoticeList>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //[员工] 获取通知消息列表
    public void findNoticeForSupplier(Context context, String userId, int nextPage, int page, int toDo, BaseTask.ResponseListener listener) {
        // No readStatus is sent, so the NetApi overload without it is used.
        Call<BaseEntity<ListObj<NoticeList>>> call = netApiService.findNoticeForSupplier(userId, nextPage, page);
        BaseTask<ListObj<NoticeList>> baseTask = new BaseTask<ListObj<NoticeList>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //  [员工]通知消息待读条数
    public void noticeReadCount(Context context, String userId, int readStatus, int toDo, BaseTask.ResponseListener listener) {
        // Same shape as noticeReadCountForSupplier, sent through noticeReadCount.
        Call<BaseEntity<String>> call = netApiService.noticeReadCount(userId, readStatus);
        BaseTask<String> baseTask = new BaseTask<String>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    // 员工] 获取通知消息列表
    public void findNotice(Context context, String userId, int readStatus, int nextPage, int page, int toDo, BaseTask.ResponseListener listener) {
        // Like the readStatus overload of findNoticeForSupplier, sent through findNotice.
        Call<BaseEntity<ListObj<NoticeList>>> call = netApiService.findNotice(userId, readStatus, nextPage, page);
        BaseTask<ListObj<NoticeList>> baseTask = new BaseTask<ListObj<NoticeList>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    //      [员工] 获取通知消息列表
    public void findNotice(Context context, String userId, int nextPage, int page, int toDo, BaseTask.ResponseListener listener) {
        // Six-argument overload without readStatus.
        Call<BaseEntity<ListObj<NoticeList>>> call = netApiService.findNotice(userId, nextPage, page);
        BaseTask<ListObj<NoticeList>> baseTask = new BaseTask<ListObj<NoticeList>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    // 通知已读 接口
    public void readNotice(Context context, String userId, int noticeId, int toDo, BaseTask.ResponseListener listener) {
        // noticeId is an int and the reply is the updated NoticeList entry.
        Call<BaseEntity<NoticeList>> call = netApiService.readNotice(userId, noticeId);
        BaseTask<NoticeList> baseTask = new BaseTask<NoticeList>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //    [供应商] 通知已已读
    public void readVendorNotice(Context context, String userId, int noticeId, int toDo, BaseTask.ResponseListener listener) {
        // Same two values as readNotice, sent through readVendorNotice.
        Call<BaseEntity<NoticeList>> call = netApiService.readVendorNotice(userId, noticeId);
        BaseTask<NoticeList> baseTask = new BaseTask<NoticeList>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //根据读取状态获取通知消息列表
    public void findNoticeForSupplierList(Context context, String userId,  String readStatus, int nextPage, int page, int toDo, BaseTask.ResponseListener listener) {
        // readStatus is a String here, as in noticeList, and the reply is a NoticeObj rather than
        // a ListObj.
        Call<BaseEntity<NoticeObj>> call = netApiService.findNoticeForSupplierList(userId, readStatus, nextPage, page);
        BaseTask<NoticeObj> baseTask = new BaseTask<NoticeObj>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 查询快速签到任务
     */
    public void findQuickSignTask(Context context, long customerId, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // customerId is a long and employeeId a String; the reply is a QuickSignSelectVo.
        Call<BaseEntity<QuickSignSelectVo>> call = netApiService.findQuickSignTask(customerId, employeeId);
        BaseTask<QuickSignSelectVo> baseTask = new BaseTask<QuickSignSelectVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 无任务
     * 查询快速签到任务
     */
    public void findQuickSignTask2(Context context, long customerId, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // Same inputs as findQuickSignTask, sent through findQuickSignTask2 and typed as
        // AttendanceQuickSignVo.
        Call<BaseEntity<AttendanceQuickSignVo>> call = netApiService.findQuickSignTask2(customerId, employeeId);
        BaseTask<AttendanceQuickSignVo> baseTask = new BaseTask<AttendanceQuickSignVo>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    //附件上传
    public Response<BaseEntity<VoiceObj>> attachmentUpload(File file, String fileName) throws IOException {
        // The File is handed to the helper with the field name attachmentFile; the call blocks and
        // may throw IOException, like the byte uploads.
        Call<BaseEntity<VoiceObj>> call = netApiService.attachmentUpload(NetUpLoadUtil.fileToMultPart(file, "attachmentFile"));
        return call.execute();
    }

    ///音频上传
    public Response<BaseEntity<VoiceObj>> uploadAudio(File file, String fileName) throws IOException {
        // Same blocking File upload with the field name audioFile.
        Call<BaseEntity<VoiceObj>> call = netApiService.uploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile"));
        return call.execute();
    }

    //视频上传
    public Response<BaseEntity<VoiceObj>> Uploadvideo(File file, String fileName) throws IOException {
        // Same blocking File upload with the field name videoFile.
        Call<BaseEntity<VoiceObj>> call = netApiService.Uploadvideo(NetUpLoadUtil.fileToMultPart(file, "videoFile"));
        return call.execute();
    }


    /**
     * Feedback audio upload, field name audioFile.
     */
    public Response<BaseEntity<VoiceObj>> feedbackUploadAudio(File file, String fileName) throws IOException {
        Call<BaseEntity<VoiceObj>> call = netApiService.feedbackUploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile"));
        return call.execute();
    }

    //视频上传
    public Response<BaseEntity<VoiceObj>> feedbackUploadVideo(File file, String fileName) throws IOException {
        // Feedback video upload, field name videoFile.
        Call<BaseEntity<VoiceObj>> call = netApiService.feedbackUploadVideo(NetUpLoadUtil.fileToMultPart(file, "videoFile"));
        return call.execute();
    }


    /**
     * Report audio upload, field name audioFile.
     */
    public Response<BaseEntity<VoiceObj>> reportUploadAudio(File file, String fileName) throws IOException {
        Call<BaseEntity<VoiceObj>> call = netApiService.reportUploadAudio(NetUpLoadUtil.fileToMultPart(file, "audioFile"));
        return call.execute();
    }

    //视频上传
    public Response<BaseEntity<VoiceObj>> reportUploadVideo(File file, String fileName) throws IOException {
        // Report video upload, field name videoFile.
        Call<BaseEntity<VoiceObj>> call = netApiService.reportUploadVideo(NetUpLoadUtil.fileToMultPart(file, "videoFile"));
        return call.execute();
    }


    /**
     * 【员工】上传客户图片
     *
     * @param fileName
     * @return
     * @throws IOException
     */
    public Response<BaseEntity<PhotoObj>> uploadHeadImageForCustomer(byte[] bytes, String fileName) throws IOException {
        // Blocking byte upload like photoSignUpload, but the payload type is PhotoObj.
        Call<BaseEntity<PhotoObj>> call =  netApiService.uploadHeadImageForCustomer(NetUpLoadUtil.fileToMultPart(bytes, "photoFile", fileName));
        return call.execute();
    }

    /**
     * 忘记密码校验验证码
     *
     * @param context
     * @param userName
     * @param checkCode
     * @param checkType
     * @param toDo
     * @param listener
     */
    public void checkCode(Context context, String userName, String checkCode, String checkType, int toDo, BaseTask.ResponseListener listener) {
        // Sends userName, code and checkType but no new password; the payload type is Object.
        Call<BaseEntity<Object>> call = netApiService.checkCode(userName, checkCode, checkType);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * [员工]获取耗材表
     *
     * @param context
     * @param nextPage
     * @param pageSize
     * @param name
     * @param vendorId
     * @param toDo
     * @param listener
     */
    public void findConsumablesList(Context context, int nextPage, int pageSize, String name, String vendorId, int toDo, BaseTask.ResponseListener listener) {
        // The caller sets nextPage and pageSize; name and vendorId are Strings forwarded as given.
        Call<BaseEntity<List<Consumable>>> call = netApiService.findConsumablesList(nextPage, pageSize, name, vendorId);
        BaseTask<List<Consumable>> baseTask = new BaseTask<List<Consumable>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * [员工]获取资产表
     *
     * @param context
     * @param nextPage
     * @param pageSize
     * @param name
     * @param vendorId
     * @param toDo
     * @param listener
     */
    public void findEquipmentList(Context context, int nextPage, int pageSize, String name, String vendorId, int toDo, BaseTask.ResponseListener listener) {
        // Same four values as findConsumablesList, sent through findEquipmentList.
        Call<BaseEntity<List<Equipment>>> call = netApiService.findEquipmentList(nextPage, pageSize, name, vendorId);
        BaseTask<List<Equipment>> baseTask = new BaseTask<List<Equipment>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * [员工]资产分配
     *
     * @param context
     * @param equipmentId
     * @param employeeId
     * @param customerId
     * @param number
     * @param toDo
     * @param listener
     */
    public void saveEquipmentAllot(Context context, String equipmentId, String employeeId, long customerId, int number, int toDo, BaseTask.ResponseListener listener) {
        // equipmentId and employeeId are Strings, customerId a long and number an int; the payload
        // is Object.
        Call<BaseEntity<Object>> call = netApiService.saveEquipmentAllot(equipmentId, employeeId, customerId, number);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 获取资产列表
     *
     * @param context
     * @param nextPage
     * @param pageSize
     * @param customerId
     * @param toDo
     * @param listener
     */
    public void findEquipmentAllotList(Context context, int nextPage, int pageSize, long customerId, int toDo, BaseTask.ResponseListener listener) {
        // Paging values from the caller and a long customerId; the reply is a list of
        // EquipmentAllot.
        Call<BaseEntity<List<EquipmentAllot>>> call = netApiService.findEquipmentAllotList(nextPage, pageSize, customerId);
        BaseTask<List<EquipmentAllot>> baseTask = new BaseTask<List<EquipmentAllot>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 撤销资产
     *
     * @param context
     * @param tid
     * @param employeeId
     * @param number
     * @param toDo
     * @param listener
     */
    public void revokeEquipment(Context context, int tid, String employeeId, int number, int toDo, BaseTask.ResponseListener listener) {
        // tid is an int here, while customerId elsewhere in this group is a long; number is the
        // count sent along.
        Call<BaseEntity<Object>> call = netApiService.revokeEquipment(tid, employeeId, number);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 分配耗材
     *
     * @param context
     * @param consumablesId
     * @param employeeId
     * @param customerId
     * @param number
     * @param toDo
     * @param listener
     */
    public void saveConsumablesAllot(Context context, String consumablesId, String employeeId, long customerId, int number, int toDo, BaseTask.ResponseListener listener) {
        // Same value types as saveEquipmentAllot: String ids, a long customerId and an int number.
        Call<BaseEntity<Object>> call = netApiService.saveConsumablesAllot(consumablesId, employeeId, customerId, number);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 获取耗材分配列表
     *
     * @param context
     * @param nextPage
     * @param pageSize
     * @param customerId
     * @param toDo
     * @param listener
     */
    public void findConsumablesAllotList(Context context, int nextPage, int pageSize, long customerId, int toDo, BaseTask.ResponseListener listener) {
        // Same paging and long customerId as findEquipmentAllotList.
        Call<BaseEntity<List<ConsumablesAllot>>> call = netApiService.findConsumablesAllotList(nextPage, pageSize, customerId);
        BaseTask<List<ConsumablesAllot>> baseTask = new BaseTask<List<ConsumablesAllot>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 【员工】撤销耗材库存
     *
     * @param context
     * @param consumablesId
     * @param employeeId
     * @param toDo
     * @param listener
     */
    public void deleteConsumablesAllot(Context context, int consumablesId, String employeeId, int toDo, BaseTask.ResponseListener listener) {
        // consumablesId is an int here, though saveConsumablesAllot takes it as a String.
        Call<BaseEntity<Object>> call = netApiService.deleteConsumablesAllot(consumablesId, employeeId);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * [员工]获取快速拜访小单和客户的合集并且包括快速注册列表（未提交)
     *
     * @param context
     * @param nextPage
     * @param pageSize
     * @param customerId
     * @param toDo
     * @param listener
     */
    public void findQuickSignInAndCustomerList(Context context, int nextPage, int pageSize, String customerId, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // customerId is a String here, with loginId and ismi after the paging values.
        Call<BaseEntity<RegistReportBean>> call = netApiService.findQuickSignInAndCustomerList(nextPage, pageSize, customerId, loginId, ismi);
        BaseTask<RegistReportBean> baseTask = new BaseTask<RegistReportBean>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 【员工】销售单提交备注
     *
     * @param context
     * @param resultmark
     * @param tid
     * @param toDo
     * @param listener
     */
    public void addSaleRemark(Context context, String resultmark, int tid, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // resultmark comes first, then tid, loginId and ismi; the payload is Object.
        Call<BaseEntity<Object>> call = netApiService.addSaleRemark(resultmark, tid, loginId, ismi);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 养护备注
     *
     * @param context
     * @param finishRemark
     * @param tid
     * @param toDo
     * @param listener
     */
    public void addConserveRemark(Context context, String finishRemark, int tid, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Same shape as addSaleRemark, with finishRemark in first place.
        Call<BaseEntity<Object>> call = netApiService.addConserveRemark(finishRemark, tid, loginId, ismi);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 【员工】快速拜访提交
     *
     * @param context
     * @param customerId
     * @param employeeId
     * @param itemJson
     * @param ismi
     * @param remark
     * @param toDo
     * @param vendorId
     * @param listener
     */
    public void saveQuickVisitdetail(Context context, int customerId, int employeeId, String itemJson, String ismi, String remark,
                                     int toDo, String vendorId, BaseTask.ResponseListener listener, String goodPhotourl, String grade) {

        Call<BaseEntity<Visitdetail>> call = netApiService.saveQuickVisitdetail(customerId, employeeId, itemJson, ismi, remark, vendorId, goodPhotourl, grade, "1");
        BaseTask<Visitdetail> baseTask = new BaseTask<Visitdetail>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /**
     * 【员工】 考勤表(新)
     *
     * @param context
     * @param employeeId
     * @param custmerId
     * @param timeBegin
     * @param timeEnd
     * @param toDo
     * @param listener
     */
    public void reportTableAttendancePage(Context context, int employeeId, int custmerId, String timeBegin, String timeEnd, int toDo, BaseTask.ResponseListener listener) {
        // Always page 0 with up to 1000 rows; employee and customer ids are ints.
        Call<BaseEntity<AttendanceReportBean>> call = netApiService.reportTableAttendancePage(0, 1000, employeeId, custmerId, timeBegin, timeEnd);
        BaseTask<AttendanceReportBean> baseTask = new BaseTask<AttendanceReportBean>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 【员工】考勤 综合统计
     *
     * @param context
     * @param employeeId
     * @param custmerId
     * @param timeBegin
     * @param timeEnd
     * @param toDo
     * @param listener
     */
    public void reportTableSummaryPage(Context context, int employeeId, int custmerId, String timeBegin, String timeEnd, int toDo, BaseTask.ResponseListener listener) {
        // Same fixed page 0 and size 1000 and the same four filters as reportTableAttendancePage.
        Call<BaseEntity<SummaryReportBean>> call = netApiService.reportTableSummaryPage(0, 1000, employeeId, custmerId, timeBegin, timeEnd);
        BaseTask<SummaryReportBean> baseTask = new BaseTask<SummaryReportBean>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /***
     * 【员工】拜访客户统计列表
     *
     * @param context
     * @param employeeId
     * @param timeBegin
     * @param timeEnd
     * @param toDo
     * @param listener
     */
    public void reportTableVisitPage(Context context, int employeeId, String timeBegin, String timeEnd, int toDo, BaseTask.ResponseListener listener) {
        // Page 0 and size 1000 fixed; no customer id is sent, and the reply is a ListObj of
        // VisitReportDto.
        Call<BaseEntity<ListObj<VisitReportDto>>> call = netApiService.reportTableVisitPage(0, 1000, employeeId, timeBegin, timeEnd);
        BaseTask<ListObj<VisitReportDto>> baseTask = new BaseTask<ListObj<VisitReportDto>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /***
     * 【经理】拜访客户统计列表
     *
     * @param context
     * @param employeeId
     * @param year
     * @param quarter
     * @param toDo
     * @param listener
     */
    public void reportTableVisitPage2(Context context, int employeeId, String year, String quarter, int toDo, BaseTask.ResponseListener listener) {
        // Takes year and quarter Strings instead of a time range; page and size are fixed as
        // above.
        Call<BaseEntity<ListObj<VisitReportDto>>> call = netApiService.reportTableVisitPage2(0, 1000, employeeId, year, quarter);
        BaseTask<ListObj<VisitReportDto>> baseTask = new BaseTask<ListObj<VisitReportDto>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }


    /***
     * 获取养护工作默认配置
     *
     * @param context
     * @param toDo
     * @param listener
     */
    public void findConserveTypeList(Context context, int vendorId, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // Page 0 and size 1000 fixed, then vendorId, loginId and ismi.
        Call<BaseEntity<List<ConserveDto>>> call = netApiService.findConserveTypeList(0, 1000, vendorId, loginId, ismi);
        BaseTask<List<ConserveDto>> baseTask = new BaseTask<List<ConserveDto>>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 【员工】快速签到 添加签退备注
     */

    public void addQuickSignInRemark(Context context, String signoutRemark, int tid, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // signoutRemark, tid, loginId and ismi go out in that order; the payload is Object.
        Call<BaseEntity<Object>> call = netApiService.addQuickSignInRemark(signoutRemark, tid, loginId, ismi);
        BaseTask<Object> baseTask = new BaseTask<Object>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 获取最大版本号
     */
    public void findByMaxVendorId(Context context, int toDo, BaseTask.ResponseListener listener, String ismi) {
        // Sends only ismi; the reply is one UpdateVo.
        Call<BaseEntity<UpdateVo>> call = netApiService.findByMaxVendorId(ismi);
        BaseTask<UpdateVo> baseTask = new BaseTask<UpdateVo>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 判断是否有员工开始签到后没有签退的任务
     */
    public void findSignInAndNotSignout(Context context, int employeeId, double lat, double lng, int loginId, int toDo, BaseTask.ResponseListener listener, String ismi) {
        // lat and lng are doubles here, unlike the String coordinates of the sign methods, and lat
        // comes before lng.
        Call<BaseEntity<List<OutVo>>> call = netApiService.findSignInAndNotSignout(employeeId, lat, lng, loginId, ismi);
        BaseTask<List<OutVo>> baseTask = new BaseTask<List<OutVo>>(call);
        baseTask.handleResponse(listener, toDo, context);

    }

    /**
     * 根据供应商所有id和员工Id查询员工列表是否是登陆人
     */
    public void findEmployeeIsMe(Context context, int vendorId, int employeeId, int loginId, int toDo, String ismi, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<EmployeeObj>>> call = netApiService.findEmployeeIsMe(vendorId, employeeId, loginId, ismi);
        BaseTask<BaseEntity<List<EmployeeObj>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 根据字段Type值查询是否是销售任务，巡检任务，快速拜访
     */
    public void getBusinessByType(Context context, int vendorId, int type, int loginId, int todo, String ismi, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<ConfigInformationVo>>> call = netApiService.getBusinessByType(vendorId, type, loginId, ismi);
        BaseTask<BaseEntity<List<ConfigInformationVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);

    }

    /**
     * 拜访记录列表
     */
    public void findVisitList(Context context, int nextPage, int employeeId, int todo, BaseTask.ResponseListener listener) {
        // Page size fixed at 10; the reply is wrapped in ListObj.
        Call<BaseEntity<ListObj<AttendanceVo>>> call = netApiService.findVisitList(nextPage, 10, employeeId);
        BaseTask<BaseEntity<ListObj<Visitdetail>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);

    }

    /**
     * 拜访记录详情
     */
    public void findVisitDetailItemsList(Context context, int visitId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // visitId is an int, followed by loginId and ismi.
        Call<BaseEntity<List<VisitDetailItems>>> call = netApiService.findVisitDetailItemsList(visitId, loginId, ismi);
        BaseTask<BaseEntity<List<VisitDetailItems>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取区域
     */
    public void getArea(Context context, int employeeId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // The area comes back as a String payload.
        Call<BaseEntity<String>> call = netApiService.getArea(employeeId, loginId, ismi);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /***
     * 保存养护信息
     */
    public void saveConserve(Context context, String name, String time, String remark, int customerId,
                             int employeeId, int vendorId, int userId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // Three Strings (name, time, remark) then five ints and ismi, all forwarded in order; the
        // payload is Object.
        Call<BaseEntity<Object>> call = netApiService.saveConserve(name, time, remark, customerId, employeeId,
                vendorId, userId, loginId, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 更新养护信息
     */
    public void updateConserve(Context context, String name, String time, String remark, int customerId,
                               int employeeId, int tid, int userId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // The two updateConserve overloads differ by one int: this one takes 12 arguments, the
        // next 13 with isTermination after employeeId. As all these ids are ints, a misplaced
        // value compiles.
        Call<BaseEntity<AttendanceVo>> call = netApiService.updateConserve(name, time, remark, customerId, employeeId,
                tid, userId, loginId, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 更新养护信息
     */
    public void updateConserve(Context context, String name, String time, String remark, int customerId,
                               int employeeId, int isTermination, int tid, int userId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // isTermination goes right after employeeId, before tid.
        Call<BaseEntity<AttendanceVo>> call = netApiService.updateConserve(name, time, remark, customerId, employeeId,
                isTermination, tid, userId, loginId, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 保存拜访记录
     */
    public void saveVisitdetail(Context context, String name, String time, String remark, int customerId,
                                int employeeId, int vendorId, int userId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // Same value list as saveConserve, sent through saveVisitdetail.
        Call<BaseEntity<Object>> call = netApiService.saveVisitdetail(name, time, remark, customerId, employeeId,
                vendorId, userId, loginId, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 更新拜访记录
     */
    public void updateVisitdetail(Context context, String name, String time, String remark, int customerId,
                                  int employeeId, int vendorId, int tid, int userId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // This overload has no isTermination; vendorId comes before tid.
        Call<BaseEntity<AttendanceVo>> call = netApiService.updateVisitdetail(name, time, remark, customerId, employeeId,
                vendorId, tid, userId, loginId, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 更新拜访记录
     */
    public void updateVisitdetail(Context context, String name, String time, String remark, int customerId,
                                  int employeeId, int vendorId, int tid, int userId, int loginId, int isTermination, String ismi, int todo, BaseTask.ResponseListener listener) {
        // isTermination sits after loginId and before ismi here, not after employeeId as in
        // updateConserve, so the two families put it in different places.
        Call<BaseEntity<AttendanceVo>> call = netApiService.updateVisitdetail(name, time, remark, customerId, employeeId,
                vendorId, tid, userId, loginId, isTermination, ismi);
        BaseTask<BaseEntity<Object>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据Id获取拜访记录数据
     */
    public void findVisitDetailItemsById(Context context, int tid, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // tid, loginId and ismi are forwarded; the reply is one AttendanceVo.
        Call<BaseEntity<AttendanceVo>> call = netApiService.findVisitDetailItemsById(tid, loginId, ismi);
        BaseTask<BaseEntity<AttendanceVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 保存养护工作信息
     */
    public void saveReplaceInfo(Context context, String title, String author,
                                String employeeIds, String time,
                                String remark, String imageurl, String voiceurl, String videourl,
                                String customerId, int reportAuthor, int loginId, String ismi, int toDo, BaseTask.ResponseListener listener) {
        // reportAuthor is an int here, while ReportsaveTeamWork takes it as a String; media come
        // as strings and customerId precedes reportAuthor.
        Call<BaseEntity<Object>> call = netApiService.saveReplaceInfo(title, author, employeeIds, time, remark, imageurl, voiceurl, videourl, customerId, reportAuthor, loginId, ismi);
        BaseTask<Object> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 获取工作流列表
     */
    public void findReplace(Context context, int nextPage, int employeeId, int loginId, String ismi, int todo, BaseTask.ResponseListener listener) {
        // Page size fixed at 10000; the caller picks nextPage.
        Call<BaseEntity<List<PlantsReplaceVo>>> call = netApiService.findReplace(nextPage, 10000, employeeId, loginId, ismi);
        BaseTask<BaseEntity<List<PlantsReplaceVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 某工作日考勤情况
     */
    public void ReportWorkDayAttendance(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo, BaseTask.ResponseListener listener) {
        // Page size 10000; employeeId is an int and the time range two Strings.
        Call<BaseEntity<ListObj<ReportWorkDayAttendanceVo>>> call = netApiService.ReportWorkDayAttendance(nextPage, 10000, employeeId, timeBegin, timeEnd);
        BaseTask<BaseEntity<ListObj<ReportWorkDayAttendanceVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 查询 客户 在指定日期 的 备注信息
     * 拜访 养护 签到签退 气泡 显示
     */
    public void ReportWorkDayRemark(Context context, int nextPage, int employeeId, String customerId, String timeBegin, String timeEnd, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> call = netApiService.ReportWorkDayRemark(nextPage, 10000, employeeId, customerId, timeBegin, timeEnd);
        BaseTask<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 综合查询 某一天 备注
     * 拜访 养护 签到签退 气泡 显示
     */
    public void ReportWorkDayRemark(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo, BaseTask.ResponseListener listener) {
        // Same request without customerId.
        Call<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> call = netApiService.ReportWorkDayRemark(nextPage, 10000, employeeId, timeBegin, timeEnd);
        BaseTask<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 经理查询所有下属 某一天 考勤
     */
    public void ReportEmployeeDuringAttendance(Context context, int nextPage, String employeeId, String timeBegin, String timeEnd, int todo, BaseTask.ResponseListener listener) {
        // employeeId is a String here; the payload is a list of lists.
        Call<BaseEntity<List<List<ReportEmployeeDuringAttendanceVo>>>> call = netApiService.ReportEmployeeDuringAttendance(nextPage, 10000, employeeId, timeBegin, timeEnd);
        BaseTask<BaseEntity<List<List<ReportEmployeeDuringAttendanceVo>>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 考勤不达标查询
     */
    public void ReportUnqualifiedAttendance(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo, BaseTask.ResponseListener listener) {
        // Page size 10000; the reply is a ListObj of ReportUnqualifiedAttendanceVo.
        Call<BaseEntity<ListObj<ReportUnqualifiedAttendanceVo>>> call = netApiService.ReportUnqualifiedAttendance(nextPage, 10000, employeeId, timeBegin, timeEnd);
        BaseTask<BaseEntity<ListObj<ReportUnqualifiedAttendanceVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }


    /**
     * 拜访记录列表
     */
    public void reportFindVisitDetailList(Context context, String tids, int todo, BaseTask.ResponseListener listener) {
        // tids is one String holding the ids; page 0 and size 10000 are fixed.
        Call<BaseEntity<ListObj<Visitdetail>>> call = netApiService.reportFindVisitDetailList(0, 10000, tids);
        BaseTask<BaseEntity<ListObj<Visitdetail>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }
    /**
     * 拜访记录列表
     */
    public void reportFindVisitDetailList2(Context context, String tids, int todo, BaseTask.ResponseListener listener) {
        // Same fixed paging and tids, typed as a ListObj of AttendanceVo.
        Call<BaseEntity<ListObj<AttendanceVo>>> call = netApiService.reportFindVisitDetailList2(0, 10000, tids);
        BaseTask<BaseEntity<ListObj<AttendanceVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 通过用户Id获取用户
     */
    public void findbyUserId(Context context, int userId,int loginId,String ismi, int todo, BaseTask.ResponseListener listener) {
        // int overload of findbyUserId that also sends loginId and ismi.
        Call<BaseEntity<UserObj>> call = netApiService.findbyUserId(userId ,loginId,ismi);
        BaseTask<BaseEntity<UserObj>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 初始化产品专家模块数据字典数据
     */
    public void findQuotationOfPricesList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // From here most methods take userId, content and sign as Strings and forward them
        // untouched; the payload is typed String, so decoding is left to the listener.
        Call<BaseEntity<String>> call = netApiService.findQuotationOfPricesList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据字段Type值查询配置管理
     */
    //获取业务型配置信息
    public void getCofigBusinessByType(Context context, int type,int loginId,int todo, String ismi, BaseTask.ResponseListener listener) {
        Call<BaseEntity<List<ConfigInformationVo>>> call = netApiService.getCofigBusinessByType(type,loginId,ismi);
        BaseTask<BaseEntity<List<ConfigInformationVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取产品专家中的销售折扣配置
     */
    public void findPriceDiscountByVendorId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Forwards the triple through findPriceDiscountByVendorId; the payload stays a String.
        Call<BaseEntity<String>> call = netApiService.findPriceDiscountByVendorId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取产品专家中的开票信息
     */
    public void findInvoiceInfoByVendorId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple, sent through findInvoiceInfoByVendorId.
        Call<BaseEntity<String>> call = netApiService.findInvoiceInfoByVendorId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】获取商品的根目录
     */
    public void findGoodsCategoryParent(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple; nothing beyond it is added by this method.
        Call<BaseEntity<String>> call = netApiService.findGoodsCategoryParent(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】获取商品的子目录
     */
    public void findGoodsCategoryByParentId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through findGoodsCategoryByParentId.
        Call<BaseEntity<String>> call = netApiService.findGoodsCategoryByParentId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】获取植物库中的商品信息(单一范围检索）
     */
    public void findVendorPrestoreBonsaiByFilter(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findVendorPrestoreBonsaiByFilter(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】获取植物库中的商品信息
     */
    public void findGoodsByPrestoreBonsaiId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findGoodsByPrestoreBonsaiId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】资源获取
     */
    public void findGoodsByFilter(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findGoodsByFilter(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取所有可以使用的盆型
     */
    public void findBasinByVendorId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple, sent through findBasinByVendorId.
        Call<BaseEntity<String>> call = netApiService.findBasinByVendorId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取所有楼层
     */
    public void findCustomerFloorByCustomerId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerFloorByCustomerId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 保存楼层
     */
    public void saveCustomerFloor(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // A save call in this group uses the same triple as the lookups; it is the server side
        // that tells them apart.
        Call<BaseEntity<String>> call = netApiService.saveCustomerFloor(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取所有可放置的区域
     */

    public void findCustomerpositionBycustomerId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerpositionBycustomerId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 保存区域
     */
    public void saveCustomerPosition(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.saveCustomerPosition(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 报价单保存方案
     */
    public void saveQuotationOfPrices(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // The triple goes to saveQuotationOfPrices; any plan data travels inside content.
        Call<BaseEntity<String>> call = netApiService.saveQuotationOfPrices(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 加入购物车
     */
    public void goodsJoinCart(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.goodsJoinCart(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 查询产品方案单
     */
    public void findQuotationOfPricesByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findQuotationOfPricesByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 查询产品方案单子项
     */
    public void findQuotationOfPricesSubItemByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findQuotationOfPricesSubItemByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取合同列表
     */
    public void findAgreementList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // The triple goes to findAgreementList; paging, if any, is inside content.
        Call<BaseEntity<String>> call = netApiService.findAgreementList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 新建合同保存
     */
    public void saveAgreement(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.saveAgreement(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取采购单列表
     */
    public void findOrderList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findOrderList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据tid查询合同
     */
    public void findAgreementByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findAgreementByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据tid查询采购单
     */
    public void findOrderByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findOrderByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 经理：查询变更列表(待审核，同意，拒绝，待利用）
     */
    public void findPlantChangeList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through findPlantChangeList.
        Call<BaseEntity<String>> call = netApiService.findPlantChangeList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 客户评价
     */
    public void findCustomerEvaluateList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerEvaluateList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 提交用户评价
     */
    public void commitCustomerEvaluate(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.commitCustomerEvaluate(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据条件检索销售单
     */
    public void findSaleRecordList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findSaleRecordList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据条件检索拜访反馈信息
     */
    public void findVisitRecordList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findVisitRecordList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据条件检索拜访计划
     */
    public void findAllVisitRecordList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findAllVisitRecordList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据条件检索健康状况（根据养护）
     */
    public void findConserveRecordList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findConserveRecordList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 社区批量提交意见
     */
    public void saveOpinion(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through saveOpinion.
        Call<BaseEntity<String>> call = netApiService.saveOpinion(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 经理：申请植物更换
     */
    public void savePlantChange(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.savePlantChange(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 客户根据采购合同id查询栽培点列表
     */
    public void findCustmerstorehouseByCustomerId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustmerstorehouseByCustomerId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 调度：【机动人员】确认收货，插入植物记录，记录养护记录
     */
    public void confirmReceipt(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through confirmReceipt.
        Call<BaseEntity<String>> call = netApiService.confirmReceipt(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据tid查询全部变更:变更信息、变更信息grid、变更植物grid、变更账户grid
     */
    public void findPlantChangeByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 提交报价单
     */
    public void commitQuotationOfPrices(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through commitQuotationOfPrices.
        Call<BaseEntity<String>> call = netApiService.commitQuotationOfPrices(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 修改采购单信息
     */
    public void updateOrder(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.updateOrder(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取积压信息
     */
    public void findWorkingInTheManualList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findWorkingInTheManualList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取植物档案集合、获取植物集合
     */
    public void findPlantIntroductionList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantIntroductionList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据植物简介id查询植物详情
     */
    public void findPlantIntroductionByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantIntroductionByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据客户和合同类型查询合同id
     */
    public void findAgreementByCustIdAndType(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findAgreementByCustIdAndType(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [甲方]项目经理绑定合同
     */
    public void bindAgreement(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through bindAgreement.
        Call<BaseEntity<String>> call = netApiService.bindAgreement(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 经理：查询 更换原因列表
     */
    public void findPlantChangeCauseListByVendorId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeCauseListByVendorId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据投标id查询合同
     */
    public void findAgreementByBjId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findAgreementByBjId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据要计划id查询计划详情
     *
     * @param context
     * @param userId
     * @param content
     * @param sign
     * @param todo
     * @param listener
     */
    public void findHouseItemByHouseId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through findHouseItemByHouseId.
        Call<BaseEntity<String>> call = netApiService.findHouseItemByHouseId(userId, content, sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);

    }

    /**
     * [业主]采购单明细中详细地址
     */
    public void findOrderSubItemByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findOrderSubItemByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [社区主管]作废审批
     */
    public void cancellations(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.cancellations(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【供应商】补充采购单位置
     */
    public void addOrderPosition(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.addOrderPosition(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [业主]库管人获取待收货单、入库记录
     */
    public void findGodownEntryList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findGodownEntryList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据tid查询入库单
     */
    public void findGodownEntryByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findGodownEntryByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [业主]库管人确认入库
     */
    public void confirmbePutInStorage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.confirmbePutInStorage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】合并采购单
     */
    public void combineOrder(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through combineOrder.
        Call<BaseEntity<String>> call = netApiService.combineOrder(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【供应商小单】拆单操作
     */
    public void splitOrderByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.splitOrderByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【供应商小单】报价
     */
    public void saveQuotationOfPricesForSmall(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.saveQuotationOfPricesForSmall(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方项目经理】移动端手机直接续约 (01正常续约，02提前续约）
     */
    public void renewAgreementForAPP(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        // Same triple through renewAgreementForAPP; the two renewal kinds are chosen inside
        // content.
        Call<BaseEntity<String>> call = netApiService.renewAgreementForAPP(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】根据车id进行分组
     */
    public void findHouseGoodsByCustomerId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findHouseGoodsByCustomerId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】给“单子”添加车辆
     */
    public void addSubItem(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.addSubItem(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据车辆id查询车辆所在城市
     */
    public void findHouseItemByHouseId2(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findHouseItemByHouseId2(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 保存客户植物变更
     */
    public void savePlantChangeForBig(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.savePlantChangeForBig(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }


    /**
     * 根据模糊查询获取客户信息
     */
    public void findCustomerBySearch(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerBySearch(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】查找采购单项目进入点
     */
    public void findReceivedOrderByTid(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReceivedOrderByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    //获取审批列表
    public void getProcessList(Context context, int nextPage, String userno,int selectStus, int toDo, BaseTask.ResponseListener listener) {
        // Java and NetApi orders differ: userno goes first, then the fixed size 10000, then
        // nextPage, then selectStus. getProcessList(ctx, 2, "u", 1, ...) sends ("u", 10000, 2, 1).
        Call<BaseEntity<List<ApprovalInfoVo>>> call = netApiService.getProcessList(userno, 10000,nextPage,selectStus );
        BaseTask<BaseEntity<List<ApprovalInfoVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 【业主】客户结算单获取
     */
    public void findReceiptReportPage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReceiptReportPage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】结算单详细内容
     */
    public void findReceiptReportDetail(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReceiptReportDetail(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [所有]获取植物变更列表（同意，拒绝，已利用)
     */
    public void findPlantChangeOnCustomerNEStatusPage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnCustomerNEStatusPage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [所有]通过购物车获取植物变更列表（同意，拒绝，已利用)
     */
    public void findPlantChangeOnConserveNEStatusPage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnConserveNEStatusPage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [供应商]获取植物变更列表（同意，拒绝，已利用)
     */
    public void findPlantChangeOnVendorNEStatusPage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnVendorNEStatusPage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [业主]看板植物更换率数据
     */
    public void findPlantChangeRateNEStatusPage(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeRateNEStatusPage(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 获取所有下属员工
     */
    public void getEmployeeAll(Context context, String vendorId, String employeeId, String loginId, String ismi,
                               int todo, BaseTask.ResponseListener listener) {
        // All four ids are Strings here, including loginId, which is an int in most other methods.
        Call<BaseEntity<List<EmployeeObj>>> call = netApiService.getEmployeeAll(vendorId, employeeId, loginId, ismi);
        BaseTask<BaseEntity<List<EmployeeObj>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【看板监控】左边条件获取
     */
    public void findBusinessConditionList(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findBusinessConditionList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】看板植物更换率求和
     */
    public void findPlantChangeRateForKanBan(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeRateForKanBan(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】看板供应商变更求和
     */
    public void findPlantChangeOnVendorForKanBan(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnVendorForKanBan(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】看板客户变更求和
     */
    public void findPlantChangeOnCustomerForKanBan(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnCustomerForKanBan(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】看板购物车求和
     */
    public void findPlantChangeOnConserveForKanBan(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findPlantChangeOnConserveForKanBan(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 根据一条一条条件查询对应的列表
     */
    public void findReportAttendance(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReportAttendance(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [业主]分析
     */
    public void findCustomerAnalyze(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerAnalyze(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * [业主]获取巡检养护费用
     */
    public void findCustomerPayVisitStatistics(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCustomerPayVisitStatistics(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /***
     * 通过code获取用户
     */
    public void findUserByCode( Context context,  String  code, int todo,  BaseTask.ResponseListener listener) {
        // Sends only the code; the reply is a UserObj wrapped in BaseEntity.
        Call<BaseEntity<UserObj>> call = netApiService.findUserByCode(code);
        BaseTask<BaseEntity<UserObj>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /***
     *绑定微信号
     */
    public void binDingWx(Context context, String code,String userName,String pwd, int todo,BaseTask.ResponseListener listener){
        // code, userName and pwd go out in that order, unchanged.
        Call<BaseEntity<UserObj>> call = netApiService.binDingWx(code,userName,pwd);
        BaseTask<BaseEntity<UserObj>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /***
     *采购单审批流程
     */
    public void Processliable(Context context,String taskId,String processInstanceId,String text, String stus,int todo,BaseTask.ResponseListener listener){
        // taskId, processInstanceId, the text and stus are four Strings in a fixed order.
        Call<BaseEntity<UserObj>> call = netApiService.Processliable(taskId,processInstanceId,text,stus);
        BaseTask<BaseEntity<UserObj>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】报价单-根据ID删除子表
     * @param context
     * @param userId
     * @param content
     * @param sign
     * @param todo
     * @param listener
     */
    public void deleteQuotationOfPricesSubItemById(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.deleteQuotationOfPricesSubItemById(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】报价单-根据ID删除单个子项
     */
    public void deleteQuotationOfPricesItemById(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.deleteQuotationOfPricesItemById(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】移动端-获取首页资源
     */
    public void findHomePageByEmployeeId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findHomePageByEmployeeId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】报价单-根据ID删除整个报价单
     */
    public void deleteQuotationOfPricesById(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.deleteQuotationOfPricesById(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】查找启动的广告
     */
    public void findEnableAdvertisement(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findEnableAdvertisement(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】合同跳转采购单
     */
    public void findOrderByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findOrderByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】合同跳转报价单
     */
    public void findQuotationOfPricesByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findQuotationOfPricesByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【财务】合同跳转开票
     */
    public void findTicketOpeningByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findTicketOpeningByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【财务】合同跳转回款
     */
    public void findReceivablesByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReceivablesByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【财务】合同跳转收货
     */
    public void findReceiptByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findReceiptByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【EM】合同跳转仓储出货详情
     */
    public void findStorehouseItemByAgreementId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findStorehouseItemByAgreementId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【业主】客户看仓储拣货单
     */
    public void findCategoryNumByStorehouseId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCategoryNumByStorehouseId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【移动端】客户查看购物车详情
     */
    public void findCartPositionByCustomerIdForAPP(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.findCartPositionByCustomerIdForAPP(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【移动端】客户购物车页面删除商品
     */
    public void deleteCartGoodsByItemId(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.deleteCartGoodsByItemId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 加入购物车
     */
    public void goodsJoinCartForAPP(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.goodsJoinCartForAPP(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     * 【甲方】购物车转采购单
     */
    public void saveQuotationOfPricesForAPPCart(Context context, String userId, String content, String sign, int todo, BaseTask.ResponseListener listener) {
        Call<BaseEntity<String>> call = netApiService.saveQuotationOfPricesForAPPCart(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, todo, context);
    }

    /**
     *【调度员】采购单收货
     */
    public void confirmReceiptForType(Context context,String userId, String content, String sign, int todo, BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.confirmReceiptForType(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     *【移动端】经理申请植物更换
     */
    public void createOrUpdatePlantChangeForAPP(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.createOrUpdatePlantChangeForAPP(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方】移动端手机续约续约
     */
    public void renewAgreementForType(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.renewAgreementForType(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方】移动端手机获取自己放置的植物 通过养护记录获取 价格
     */
    public void findCategoryPriceList(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findCategoryPriceList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方】甲方看板报价提交
     */
    public void commitTypeQuotationOfPrices(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.commitTypeQuotationOfPrices(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方业主】获取采购单栽培点里的数据
     */
    public void findCustomerGoodsNumByStorehouseId(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findCustomerGoodsNumByStorehouseId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 审批管理植物变更；
     */
    public void auditPlantChange(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.auditPlantChange(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 销售签到 集合 考勤界面
     */
    public void findSaleListByEmployee2(Context context, int nextPage, String time, String employeeId, String startTime, String endTime, int toDo, BaseTask.ResponseListener listener) {
        // Same inputs as findSaleListByEmployee, but typed as a list of AttendanceVo rather than
        // SaleVo.
        Call<BaseEntity<List<AttendanceVo>>> call = netApiService.findSaleListByEmployee2(nextPage, 10000, 1,
                time, employeeId, startTime, endTime);
        BaseTask<List<AttendanceVo>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener, toDo, context);
    }

    /**
     * 【销售】小单销售一键签退服务
     */
    public void signoutForAll(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        // Same triple through signoutForAll.
        Call<BaseEntity<String>> call = netApiService.signoutForAll(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【销售】小单销售一键签到服务
     */
    public void signForAll(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.signForAll(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【小单】点击客户返回
     */
    public void findCustomerPlantsAndAccounts(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findCustomerPlantsAndAccounts(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【移动端】保存经纬度
     */
    public void saveEmployeeTrack(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        // Same triple through saveEmployeeTrack; coordinates travel inside content.
        Call<BaseEntity<String>> call = netApiService.saveEmployeeTrack(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 植物档案界面搜索获取植物档案
     */
    public void findPlantIntroductionBySearchCondition(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findPlantIntroductionBySearchCondition(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方】根据车id进行分组
     */
    public void findHouseGoodsByCustomerIdForType(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findHouseGoodsByCustomerIdForType(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【甲方】根据车辆id查询车辆型号
     */
    public void findHouseTypeByHouseId(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findHouseTypeByHouseId(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【领导】查询所有周报
     */
    public void findWeekWorkSummaryList(Context context,String userId,String content,String sign,int todo ,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findWeekWorkSummaryList(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 【领导】周报详情;
     */
    public void findWeekWorkSummaryDetail(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.findWeekWorkSummaryDetail(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 获取所有 或单个 功能页面介绍图片链接 (当传递空 type 获取，所有功能页面介绍图片链
     接，传输功能页面 type值，单个单个功能页面介绍图片链接 )
     */
    public void findFunctionIntroductionList(Context context,String sign,int todo,BaseTask.ResponseListener listener){
        // Only sign is forwarded, with page 0 and size 10000 fixed.
        Call<BaseEntity<List<IntroduceVo>>> call = netApiService.findFunctionIntroductionList(0,10000,sign);
        BaseTask<BaseEntity<List<IntroduceVo>>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * [移动端]批量删除子项
     *
     */
    public void deletePlantChangeItemByTids(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        Call<BaseEntity<String>> call = netApiService.deletePlantChangeItemByTids(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }

    /**
     * 替换植物变更子项
     */
    public void replacePlantChangeSubItemByTid(Context context,String userId,String content,String sign,int todo,BaseTask.ResponseListener listener){
        // Same triple through replacePlantChangeSubItemByTid.
        Call<BaseEntity<String>> call = netApiService.replacePlantChangeSubItemByTid(userId,content,sign);
        BaseTask<BaseEntity<String>> baseTask = new BaseTask<>(call);
        baseTask.handleResponse(listener,todo,context);
    }
}
