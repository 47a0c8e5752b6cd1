/*
 * Declares an HTTP API as a Retrofit service, with one POST endpoint per method. Retrofit builds
 * each request body from the annotated parameters: form-encoded key/value pairs for
 * @FormUrlEncoded methods, and a single file part for @Multipart methods. Each method returns a
 * Call whose decoded body is a BaseEntity that wraps the payload type. Many endpoints take userId,
 * content and sign strings and return BaseEntity<String>, so the caller both builds content and
 * parses the string result. Images, audio, video and attachments go through the multipart
 * endpoints, while form calls carry URLs as plain string fields such as photourl or imageurl.
 */
package com.zenmelia.seedling.net.netobtain;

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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface NetApi {
    /**
     * 首次登陆注册
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/saveUser")
    Call<BaseEntity<UserObj>> register(@Field("userName") String userName, @Field("password") String password,
                                       @Field("checkCode") String checkCode, @Field("checkType") String checkType);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/login")
    Call<BaseEntity<UserObj>> login(@Field("userName") String userName, @Field("password") String password);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/updatePassword")
    Call<BaseEntity<Object>> updatePassword(@Field("userId") String userId, @Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/forgetPassword")
    Call<BaseEntity<Object>> forgetPassword(@Field("userName") String userName, @Field("checkCode") String checkCode,
                                            @Field("newPassword") String newPassword,
                                            @Field("checkType") String checkType);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/updateMobile")
    Call<BaseEntity<UserObj>> updatePhone(@Field("userId") String userId, @Field("mobile") String mobile,
                                          @Field("checkCode") String checkCode);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/updatePhotourl")
    Call<BaseEntity<UserObj>> uploadHeadPhoto(@Field("userId") String userId, @Field("photourl") String photourl);

    /**
     * 根据userId查找用户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/findbyUserId")
    Call<BaseEntity<UserObj>> findbyUserId(@Field("userName") String userName);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/binDingWeChat")
    Call<BaseEntity<UserObj>> binDingWx(@Field("openId") String openId,
                                 @Field("userName") String userName,
                                 @Field("password") String password);

    /**
     * 根据openId查找用户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/findUserByOpenId")
    Call<BaseEntity<UserObj>> findUserByCode(@Field("openId") String openId);

    /**
     * 根据userId查找用户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/findbyUserId")
    Call<BaseEntity<UserObj>> findbyUserId(@Field("userName") int userName,
                                           @Field("loginId") int loginId,
                                           @Field("ismi") String ismi);

    /**
     * 上传单张图片
     */
    @Multipart
    @POST("/mmglpt/m/user/photoUpload")
    Call<BaseEntity<PhotoObj>> uploadHeadImageForCustomer(@Part MultipartBody.Part file);

    /**
     * 更新最新版本信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/checkforupdate/findByMaxVendorId")
    Call<BaseEntity<UpdateVo>> findByMaxVendorId(@Field("ismi") String ismi);

    /**
     * 注册发送验证码
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/checkCode/getCheckCode")
    Call<BaseEntity<SendMessage>> sendmessage(@Field("telphone") String telphone, @Field("checkType") String checkType, @Field("secret") String secret, @Field("appkey") String appkey, @Field("timestamp") String timestamp);

    /**
     * 注册或者忘记密码或者修改手机号一个请求验证验证码
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/user/checkCode")
    Call<BaseEntity<Object>> checkCode(@Field("userName") String userName, @Field("checkCode") String checkCode, @Field("checkType") String checkType);

    /**
     * 审批处理
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/workflowtype/Processliable")
    Call<BaseEntity<UserObj>> Processliable(@Field("taskId") String taskId, @Field("processInstanceId") String processInstanceId, @Field("text") String text,
                                            @Field("stus") String stus);

    /************************************************************************************************
     * 运营商
     ************************************************************************************************/
    /**
     * 创建运营商
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendor/saveVendor")
    Call<BaseEntity<VendorObj>> saveVendor(@Field("userId") String userId, @Field("name") String name,
                                           @Field("address") String address,
                                           @Field("managerName") String managerName,
                                           @Field("licenseUrl") String licenseUrl,
                                           @Field("logoUrl") String logoUrl,
                                           @Field("phone") String phone, @Field("creditCode") String creditCode);

    /**
     * 获取详细信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendor/findVendorById")
    Call<BaseEntity<VendorObj>> findVendorById(@Field("modelId") String modelId);

    /**
     * 审核运营商
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendor/authVendor")
    Call<BaseEntity<VendorObj>> authorVendor(@Field("authUserId") String authUserId,
                                             @Field("vendorId") String vendorId,
                                             @Field("authStauts") String authStauts,
                                             @Field("remark") String remark);

    /**
     * 根据运营商Id获取所有员工
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/employee/getEmployeeAll")
    Call<BaseEntity<List<EmployeeObj>>> getEmployeeAll(@Field("vendorId") String vendorId,
                                                       @Field("employeeId") String employeeId,
                                                       @Field("loginId") String loginId,
                                                       @Field("ismi") String ismi);


    /************************************************************************************************
     * 消息通知
     ************************************************************************************************/
    /**
     * 查找通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/notice/findNotice")
    Call<BaseEntity<ListObj<NoticeList>>> findNotice(@Field("userId") String userId, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /**
     * 查找通知未读数量
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/notice/noticeReadCount")
    Call<BaseEntity<String>> noticeReadCount(@Field("userId") String userId, @Field("readStatus") int readStatus);

    /**
     * 查找通知未读数量
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorNotice/noticeReadCount")
    Call<BaseEntity<String>> noticeReadCountForSupplier(@Field("userId") String userId, @Field("readStatus") int readStatus);

    /**
     * 查找未读通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/notice/findNotice")
    Call<BaseEntity<ListObj<NoticeList>>> findNotice(@Field("userId") String userId, @Field("readStatus") int readStatus, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /**
     * 按阅读状态查找通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/notice/findNotice")
    Call<BaseEntity<NoticeObj>> noticeList(@Field("userId") String userId, @Field("readStatus") String readStatus, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /**
     * 标记为已读
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/notice/noticeHasRead")
    Call<BaseEntity<NoticeList>> readNotice(@Field("userId") String userId, @Field("noticeId") int NoticeId);

    /**
     * 供应商查找通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorNotice/findNotice")
    Call<BaseEntity<ListObj<NoticeList>>> findNoticeForSupplier(@Field("userId") String userId, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /**
     * 供应商通知的标记为已读
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorNotice/noticeHasRead")
    Call<BaseEntity<NoticeList>> readVendorNotice(@Field("userId") String userId, @Field("noticeId") int NoticeId);

    /**
     * 供应商查找未读通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorNotice/findNotice")
    Call<BaseEntity<ListObj<NoticeList>>> findNoticeForSupplier(@Field("userId") String userId, @Field("readStatus") int readStatus, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /**
     * 供应商按阅读状态查找通知
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorNotice/findNotice")
    Call<BaseEntity<NoticeObj>> findNoticeForSupplierList(@Field("userId") String userId, @Field("readStatus") String readStatus, @Field("nextPage") int nextPage, @Field("pageSize") int pageSize);

    /************************************************************************************************
     * 反馈
     ************************************************************************************************/
    /**
     * 提意见、建议
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/opinion/saveOpinion")
    Call<BaseEntity<String>> saveOpinion(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 删除客户(根据Id删除)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/deteleCustomerById")
    Call<BaseEntity<CustomerVo>> deteleCustomerById(@Field("tid") long tid, @Field("userId") String userId);

    /*******************************************************************
     * 首页呼叫后台
     *******************************************************************/
    /**
     * 查询首页内容
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/homePage/findHomePageByEmployeeId")
    Call<BaseEntity<String>> findHomePageByEmployeeId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 滚动公告列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/rollNotice/findRollNoticeList")
    Call<BaseEntity<List<BannerVo>>> findRollNoticeList(@Field("nextPage") long nextPage,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("status") int status,
                                                        @Field("sortData") String sortData,
                                                        @Field("jsonFilter") String jsonFilter);

    /**
     * 根据类型获取业务配置
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cofig/getBusinessByType")
    Call<BaseEntity<List<ConfigInformationVo>>> getBusinessByType(@Field("vendorId") int vendorId,
                                                                  @Field("type") int type,
                                                                  @Field("loginId") int loginId,
                                                                  @Field("ismi") String ismi);

    /**
     * 根据类型获取业务配置
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cofig/getBusinessByType")
    Call<BaseEntity<List<ConfigInformationVo>>> getCofigBusinessByType(@Field("type") int type,
                                                                       @Field("loginId") int loginId,
                                                                       @Field("ismi") String ismi);

    /**
     * APP打开入口通过签到查询IsMe
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/employee/findEmployeeIsMe")
    Call<BaseEntity<List<EmployeeObj>>> findEmployeeIsMe(@Field("vendorId") int vendorId,
                                                         @Field("employeeId") int employeeId,
                                                         @Field("loginId") int loginId,
                                                         @Field("ismi") String ismi);

    /**
     * 查询签到任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/findQuickSignTask")
    Call<BaseEntity<QuickSignSelectVo>> findQuickSignTask(@Field("customerId") long customerId, @Field("employeeId") String employeeId);

    /**
     * 查询签到任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/v1/findQuickSignTask")
    Call<BaseEntity<AttendanceQuickSignVo>> findQuickSignTask2(@Field("customerId") long customerId, @Field("employeeId") String employeeId);

    /**
     * 签到选项
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerNEStatusPage2")
    Call<ListObj<CustomerVo>> findCustomerNEStatusPage2(@Field("nextPage") int nextPage, @Field("pageSize") int pageSize, @Field("employeeId") int employeeId, @Field("loginId") int loginId, @Field("ismi") String ismi);

    /**
     * 签到选项
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerNEStatusPage2")
    Call<BaseEntity<ListObj<CustomerVo>>> findCustomerNEStatusPage2(@Field("nextPage") int nextPage, @Field("pageSize") int pageSize, @Field("sortData") String sortData, @Field("employeeId") String employeeId, @Field("empName") String empName, @Field("state") String state);

    /**
     * 新建销售任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/saveSale")
    Call<BaseEntity<SaleVo>> insertSale(@Field("companyName") String companyName,
                                        @Field("contactname") String contactname,
                                        @Field("contactphone") String contactphone,
                                        @Field("time") String time,
                                        @Field("companyAddress") String companyAddress,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,
                                        @Field("employeeId") String employeeId,
                                        @Field("vendorId") String vendorId,
                                        @Field("remark") String remark,
                                        @Field("customerId") String customerId);

    /**
     * 首页签到
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/saveQuickSignIn")
    Call<BaseEntity<QuickSignIn>> signForTemp(@Field("customerId") long customerId,
                                              @Field("employeeId") String employeeId,
                                              @Field("signPicture") String signPhotourl,
                                              @Field("remark") String signRemark,
                                              @Field("signlng") String signlon,
                                              @Field("signlat") String signlat,
                                              @Field("conserveTypeIds") String conserveTypeIds,
                                              @Field("signType") String signType);

    /**
     * 选择拜访签退
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/quickSignOut")
    Call<BaseEntity<QuickSignIn>> signOutForTemp(@Field("tid") long tid,
                                                 @Field("employeeId") String employeeId,
                                                 @Field("signoutPicture") String signPhotourl,
                                                 @Field("remark") String signRemark,
                                                 @Field("signoutlng") String signlon,
                                                 @Field("singoutlat") String signlat,
                                                 @Field("signoutType") String signoutType);

    /**
     * 一键签到
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/signForAll")
    Call<BaseEntity<String>> signForAll(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 选择拜访查询
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/findSignInAndNotSignout")
    Call<BaseEntity<List<OutVo>>> findSignInAndNotSignout(@Field("employeeId") int employeeId,
                                                          @Field("lat") double lati,
                                                          @Field("lng") double Lng,
                                                          @Field("loginId") int loginId,
                                                          @Field("ismi") String ismi);

    /**
     * 获取区域
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/getArea")
    Call<BaseEntity<String>> getArea(@Field("employeeId") int employeeId,
                                     @Field("loginId") int loginId,
                                     @Field("ismi") String ismi);

    /**
     * 首页签退
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/signoutForAll")
    Call<BaseEntity<String>> signoutForAll(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 添加签退备注（快速签到）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/addQuickSignInRemark")
    Call<BaseEntity<Object>> addQuickSignInRemark(@Field("signoutRemark") String signoutRemark,
                                                  @Field("tid") int tid,
                                                  @Field("loginId") int loginId,
                                                  @Field("ismi") String ismi);

    /**
     * 根据userId查询快速拜访任务和快速签到列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickVisitdetail/findVisitList")
    Call<BaseEntity<ListObj<AttendanceVo>>> findVisitList(@Field("nextPage") int nextPage, @Field("pageSize") int pageSize, @Field("employeeId") int employeeId);

    /**
     * 查询所有的快速拜访签到历史记录
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickVisitdetail/findVisitRecordList")
    Call<BaseEntity<String>> findVisitRecordList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 保存图片地址
     */
    @Multipart
    @POST("/mmglpt/m/quickSignIn/photoUpload")
    Call<BaseEntity<UpImageResult>> photoSignUploadForTemp(@Part MultipartBody.Part file);

    /**
     * 根据拜访ID查询项目信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickVisitdetail/findVisitDetailItemsList")
    Call<BaseEntity<List<VisitDetailItems>>> findVisitDetailItemsList(@Field("visitId") int visitId, @Field("loginId") int loginId, @Field("ismi") String ismi);

    /**
     * 保存快速拜访明细
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickVisitdetail/saveQuickVisitdetail")
    Call<BaseEntity<Visitdetail>> saveQuickVisitdetail(@Field("customerId") int customerId,
                                                       @Field("employeeId") int employeeId,
                                                       @Field("itemsJson") String itemsJson,
                                                       @Field("ismi") String ismi,
                                                       @Field("remark") String remark,
                                                       @Field("vendorId") String vendorId,
                                                       @Field("goodPhotourl") String goodPhotourl,
                                                       @Field("grade") String grade,
                                                       @Field("isCommit") String isCommit);

    /************************************************************************************************
     * 客户管理接口
     ************************************************************************************************/
    /**
     * 查找客户（列表中的分页异步）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerList")
    Call<BaseEntity<List<CustomerVo>>> findCustomerList(@Field("nextPage") int nextPage, @Field("pageSize") int pageSize, @Field("status") int status, @Field("sortData") String sortData, @Field("jsonFilter") String jsonFilter);

    /**
     * 签到选择客户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerForQuicksign")
    Call<BaseEntity<ListObj<CustomerVo>>> findCustomerListForLoction(@Field("nextPage") int nextPage, @Field("pageSize") int pageSize,
                                                                     @Field("sortData") String sortData,
                                                                     @Field("employeeId") String employeeId,
                                                                     @Field("lat") String lat,
                                                                     @Field("lng") String lng);

    /**
     * 保存菜单客户图片
     */
    @Multipart
    @POST("/mmglpt/m/customer/photoUpload")
    Call<BaseEntity<UpImageResult>> photoUpload(@Part MultipartBody.Part file);

    /**
     * 保存客户（手机新建客户）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/saveCustomer")
    Call<BaseEntity<CustomerVo>> saveCustomer(@Field("name") String name, @Field("cellNumber") String cellNumber, @Field("address") String address,
                                              @Field("photourl") String photourl, @Field("contactperson") String contactperson,
                                              @Field("telephone") String telephone, @Field("floor") String floor, @Field("longitude") String longitude,
                                              @Field("latitude") String latitude, @Field("employeeId") String employeeId, @Field("vendorId") String vendorId,
                                              @Field("ownername") String ownername, @Field("state") int state);

    /**
     * 修改客户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/updateCustomer")
    Call<BaseEntity<CustomerVo>> updateCustomer(@Field("tid") long tid, @Field("name") String name, @Field("cellNumber") String cellNumber, @Field("address") String address,
                                                @Field("photourl") String photourl, @Field("contactperson") String contactperson,
                                                @Field("telephone") String telephone, @Field("floor") String floor, @Field("longitude") String longitude,
                                                @Field("latitude") String latitude, @Field("employeeId") String employeeId, @Field("vendorId") String vendorId,
                                                @Field("ownername") String ownername, @Field("state") int state, @Field("isBonsai") int isBonsai);

    /**
     * 根据Id查找客户
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerById")
    Call<BaseEntity<CustomerVo>> findCustomerById(@Field("modelId") long modelId);

    /**
     * 根据客户Id查询楼层
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerFloor/findCustomerFloorByCustomerId")
    Call<BaseEntity<String>> findCustomerFloorByCustomerId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 保存客户楼层
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerFloor/saveCustomerFloor")
    Call<BaseEntity<String>> saveCustomerFloor(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /************************************************************************************************
     * 周工作总结
     ************************************************************************************************/
    /**
     * 客户查看其下所有人员的周工作总结
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/weekWorkSummary/findWeekWorkSummaryList")
    Call<BaseEntity<String>> findWeekWorkSummaryList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户或员工通过Id查看周工作总结
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/weekWorkSummary/findWeekWorkSummaryDetail")
    Call<BaseEntity<String>> findWeekWorkSummaryDetail(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /************************************************************************************************
     * 员工接口
     ************************************************************************************************/
    /**
     * 查找员工
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/employee/findEmployeeList")
    Call<BaseEntity<List<EmployeeObj>>> findEmployeeList(@Field("nextPage") long nextPage,
                                                         @Field("pageSize") long pageSize,
                                                         @Field("status") long status,
                                                         @Field("sortData") String sortData,
                                                         @Field("VendorId") long VendorId);

    /**
     * 查找员工2
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/employee/findEmployeeList2")
    Call<BaseEntity<List<EmployeeObj>>> findEmployeeList2(@Field("nextPage") long nextPage,
                                                          @Field("pageSize") long pageSize,
                                                          @Field("status") long status,
                                                          @Field("sortData") String sortData,
                                                          @Field("VendorId") long VendorId,
                                                          @Field("employeeId") long employeeId);

    /**
     * 保存员工轨迹
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/employeeTrack/saveEmployeeTrack")
    Call<BaseEntity<String>> saveEmployeeTrack(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据bussinessId查询拜访列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findAllVisitRecordList")
    Call<BaseEntity<String>> findAllVisitRecordList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 过滤客户方式
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customer/findCustomerBySearch")
    Call<BaseEntity<String>> findCustomerBySearch(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /************************************************************************************************
     * 代办列表接口
     ************************************************************************************************/
    /**
     * 新版代办接口
     */
    @FormUrlEncoded
    @POST("/mmglpt//m/workflowtype/getProcessList")
    Call<BaseEntity<List<ApprovalInfoVo>>> getProcessList(@Field("userno") String userno,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("pageNum") int pageNum,
                                                          @Field("selectStus") int selectStus);

    /************************************************************************************************
     * 业务管理接口
     ************************************************************************************************/
    /**
     * 根据保存拜访的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/saveVisitdetail")
    Call<BaseEntity<Object>> saveVisitdetail(@Field("name") String name,
                                             @Field("time") String time,
                                             @Field("remark") String remark,
                                             @Field("customerId") int customerId,
                                             @Field("employeeId") int employeeId,
                                             @Field("vendorId") int vendorId,
                                             @Field("userId") int userId,
                                             @Field("loginId") int loginId,
                                             @Field("ismi") String ismi);

    /**
     * 根据保存拜访的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/updateVisitdetail")
    Call<BaseEntity<AttendanceVo>> updateVisitdetail(@Field("name") String name,
                                               @Field("time") String time,
                                               @Field("remark") String remark,
                                               @Field("customerId") int customerId,
                                               @Field("employeeId") int employeeId,
                                               @Field("vendorId") int vendorId,
                                               @Field("tid") int tid,
                                               @Field("userId") int userId,
                                               @Field("loginId") int loginId,
                                               @Field("isTermination") int isTermination,
                                               @Field("ismi") String ismi);

    /**
     * 根据保存拜访的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/updateVisitdetail")
    Call<BaseEntity<AttendanceVo>> updateVisitdetail(@Field("name") String name,
                                               @Field("time") String time,
                                               @Field("remark") String remark,
                                               @Field("customerId") int customerId,
                                               @Field("employeeId") int employeeId,
                                               @Field("vendorId") int vendorId,
                                               @Field("tid") int tid,
                                               @Field("userId") int userId,
                                               @Field("loginId") int loginId,
                                               @Field("ismi") String ismi);

    /**
     * 根据ID获取拜访任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findVisitDetailItemsById")
    Call<BaseEntity<AttendanceVo>> findVisitDetailItemsById(@Field("tid") int tid,
                                                            @Field("loginId") int loginId,
                                                            @Field("ismi") String ismi);

    /**
     * 拜访项目签到
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/sign")
    Call<BaseEntity<Visitdetail>> signForInspection(@Field("tid") long tid,
                                                    @Field("employeeId") String employeeId,
                                                    @Field("signPhotourl") String signPhotourl,
                                                    @Field("signRemark") String signRemark,
                                                    @Field("signlon") String signlon,
                                                    @Field("signlat") String signlat,
                                                    @Field("signType") String signType);

    /**
     * 拜访项目签退
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/signout")
    Call<BaseEntity<Visitdetail>> signOutForInspection(@Field("tid") long tid,
                                                       @Field("signPhotourl") String signPhotourl,
                                                       @Field("signoutRemark") String signoutRemark,
                                                       @Field("signlon") String signlon,
                                                       @Field("signlat") String signlat,
                                                       @Field("signoutType") String signoutType);

    /**
     * 保存项目里的内容
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/saveItems")
    Call<BaseEntity<Visitdetail>> saveVisitdetailItem(@Field("tid") long tid,
                                                      @Field("itemsJson") String itemsJson,
                                                      @Field("finishRemark") String finishRemark);

    /**
     * 查找任务列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findVisitdetailList")
    Call<BaseEntity<List<AttendanceVo>>> findVisitdetailList(@Field("nextPage") int nextPage,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("status") int status,
                                                            @Field("sortData") String sortData,
                                                            @Field("time") String time,
                                                            @Field("employeeId") String employeeId);

    /**
     * 分版查找任务列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findVisitdetailList3")
    Call<BaseEntity<List<Visitdetail>>> findVisitdetailList3(@Field("nextPage") int nextPage,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("status") int status,
                                                             @Field("sortData") String sortData,
                                                             @Field("employeeId") String employeeId,
                                                             @Field("startTime") String startTime,
                                                             @Field("endTime") String endTime,
                                                             @Field("loginId") int loginId,
                                                             @Field("ismi") String ismi);

    /**
     * 不用分页查日历
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findForcalendar")
    Call<BaseEntity<List<CalendarPoint>>> findForcalendarForInspection(@Field("employeeId") String employeeId,
                                                                       @Field("time") String time);

    /**
     * 所有人看自己的拜访,按照条件搜索
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findVisitdetailListByEmployee2")
    Call<BaseEntity<List<AttendanceVo>>> findVisitdetailListByEmployee(@Field("nextPage") int nextPage,
                                                                       @Field("pageSize") int pageSize,
                                                                       @Field("status") int status,
                                                                       @Field("time") String time,
                                                                       @Field("employeeId") String employeeId,
                                                                       @Field("startTime") String startTime,
                                                                       @Field("endTime") String endTime);

    //地图部分的接口
    @FormUrlEncoded
    @POST("/mmglpt/m/visitdetail/findVisitdetailList2")
    Call<BaseEntity<List<ForMapPortVo>>> findConserveListFormapToInspection(@Field("sortData") String sortData,
                                                                            @Field("jsonFilter") String jsonFilter);

    /**
     * 拜访项目类型列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/inspectionType/findInspectionTypeList")
    Call<BaseEntity<List<InspectionType>>> findInspectionTypeList(@Field("nextPage") int nextPage,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("status") int status,
                                                                  @Field("sortData") String sortData,
                                                                  @Field("jsonFilter") String jsonFilter,
                                                                  @Field("vendorId") int vendorId,
                                                                  @Field("loginId") int loginId,
                                                                  @Field("ismi") String ismi);

    /**
     * 保存上传的图片地址（拜访）
     */
    @Multipart
    @POST("/mmglpt/m/visitdetail/photoUpload")
    Call<BaseEntity<UpImageResult>> photoSignUploadForInspection(@Part MultipartBody.Part file);

    /**
     * 保存上传的图片地址（拜访）
     */
    @Multipart
    @POST("mmglpt/m/visitdetail/photoUpload")
    Call<BaseEntity<UpImageResult>> photoVisitdetailUpload(@Part MultipartBody.Part file);


    /************************************************************************************************
     * 养护接口
     ************************************************************************************************/
    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/sign")
    Call<BaseEntity<CuringVo>> sign(@Field("tid") long tid,
                                    @Field("employeeId") String employeeId,
                                    @Field("signPhotourl") String signPhotourl,
                                    @Field("signRemark") String signRemark,
                                    @Field("signlon") String signlon,
                                    @Field("signlat") String signlat,
                                    @Field("conserveTypeIds") String conserveTypeIds,
                                    @Field("loginId") int loginId,
                                    @Field("ismi") String ismi,
                                    @Field("signType") String signType);

    /**
     * 签退
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/signout")
    Call<BaseEntity<CuringVo>> signOutForCuring(@Field("tid") long tid,
                                                @Field("signPhotourl") String signPhotourl,
                                                @Field("signoutRemark") String signoutRemark,
                                                @Field("signlon") String signlon,
                                                @Field("signlat") String signlat,
                                                @Field("signoutType") String signoutType);

    /**
     * 保存上传的图片地址
     */
    @Multipart
    @POST("/mmglpt/m/conserve/photoUpload")
    Call<BaseEntity<UpImageResult>> photoSignUpload(@Part MultipartBody.Part file);

    /**
     * 根据保存养护的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/saveConserve")
    Call<BaseEntity<Object>> saveConserve(@Field("name") String name,
                                          @Field("time") String time,
                                          @Field("remark") String remark,
                                          @Field("customerId") int customerId,
                                          @Field("employeeId") int employeeId,
                                          @Field("vendorId") int vendorId,
                                          @Field("userId") int userId,
                                          @Field("loginId") int loginId,
                                          @Field("ismi") String ismi);

    /**
     * 根据保存养护的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/updateConserve")
    Call<BaseEntity<AttendanceVo>> updateConserve(@Field("name") String name,
                                            @Field("time") String time,
                                            @Field("remark") String remark,
                                            @Field("customerId") int customerId,
                                            @Field("employeeId") int employeeId,
                                            @Field("isTermination") int isTermination,
                                            @Field("tid") int tid,
                                            @Field("userId") int userId,
                                            @Field("loginId") int loginId,
                                            @Field("ismi") String ismi);

    /**
     * 根据保存养护的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/updateConserve")
    Call<BaseEntity<AttendanceVo>> updateConserve(@Field("name") String name,
                                            @Field("time") String time,
                                            @Field("remark") String remark,
                                            @Field("customerId") int customerId,
                                            @Field("employeeId") int employeeId,
                                            @Field("tid") int tid,
                                            @Field("userId") int userId,
                                            @Field("loginId") int loginId,
                                            @Field("ismi") String ismi);

    /**
     * 添加备注（养护）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/addConserveRemark")
    Call<BaseEntity<Object>> addConserveRemark(@Field("finishRemark") String finishRemark,
                                               @Field("tid") int tid,
                                               @Field("loginId") int loginId,
                                               @Field("ismi") String ismi);

    /**
     * 地图页面的养护处理
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveList2")
    Call<BaseEntity<List<ForMapPortVo>>> findConserveListForMap(@Field("sortData") String sortData,
                                                                @Field("jsonFilter") String jsonFilter);

    /**
     * 地图页面的拜访处理
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleList2")
    Call<BaseEntity<List<ForMapPortVo>>> findConserveListFormapToSale(@Field("sortData") String sortData,
                                                                      @Field("jsonFilter") String jsonFilter);

    /**
     * 分版查找养护任务列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveList3")
    Call<BaseEntity<List<CuringVo>>> findConserveList3(@Field("nextPage") int nextPage,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("status") int status,
                                                       @Field("sortData") String sortData,
                                                       @Field("employeeId") String employeeId,
                                                       @Field("startTime") String startTime,
                                                       @Field("endTime") String endTime,
                                                       @Field("loginId") int loginId,
                                                       @Field("ismi") String ismi);

    /**
     * 获取所有的任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveList")
    Call<BaseEntity<List<AttendanceVo>>> findConserveList(@Field("nextPage") int nextPage,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("status") int status,
                                                      @Field("sortData") String sortData,
                                                      @Field("time") String time,
                                                      @Field("employeeId") String employeeId);

    /**
     * 不用分页查日历
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findForcalendar")
    Call<BaseEntity<List<CalendarPoint>>> findForcalendar(@Field("employeeId") String employeeId,
                                                          @Field("time") String time);

    /**
     * 根据ID获取养护任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveById")
    Call<BaseEntity<AttendanceVo>> findConserveById(@Field("modelId") long modelId,
                                                    @Field("loginId") int loginId,
                                                    @Field("ismi") String ismi);

    /**
     * 所有人看自己的养护,按照条件搜索
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveListByEmployee2")
    Call<BaseEntity<List<AttendanceVo>>> findConserveListByEmployee(@Field("nextPage") int nextPage,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("status") int status,
                                                                    @Field("time") String time,
                                                                    @Field("employeeId") String employeeId,
                                                                    @Field("startTime") String startTime,
                                                                    @Field("endTime") String endTime);

    /**
     * 养护类型列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserveType/findConserveTypeList")
    Call<BaseEntity<List<ConserveDto>>> findConserveTypeList(@Field("nextPage") int nextPage,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("vendorId") int vendorId,
                                                             @Field("loginId") int loginId,
                                                             @Field("ismi") String ismi);

    /************************************************************************************************
     * 推荐品接口
     ************************************************************************************************/
    /**
     * 获取启用的广告
     */
    @FormUrlEncoded
    @POST("/mmpt/m/advertisement/findEnableAdvertisement")
    Call<BaseEntity<String>> findEnableAdvertisement(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /************************************************************************************************
     * 个性化服务接口
     ************************************************************************************************/
    /**
     * 获取资源
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/goods/findPtGoodsList")
    Call<BaseEntity<List<ResourceVo>>> findPtGoodsList(@Field("nextPage") int nextPage,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("sortData") String sortData,
                                                       @Field("jsonFilter") String jsonFilter);

    /**
     * 个性化服务接口(提交申请)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/maintenance/saveMaintenance")
    Call<BaseEntity<SaveMaintenanceObj>> saveMaintenance(@Field("title") String title,
                                                         @Field("custmerId") String custmerId,
                                                         @Field("employeeId") String employeeId,
                                                         @Field("remark") String remark,
                                                         @Field("price") long price,
                                                         @Field("userId") String userId);

    /**
     * 产品推荐列表
     */
    @FormUrlEncoded
    @POST("/mmpt/m/plantIntroduction/findPlantIntroductionList")
    Call<BaseEntity<String>> findPlantIntroductionList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 产品推荐明细
     */
    @FormUrlEncoded
    @POST("/mmpt/m/plantIntroduction/findPlantIntroductionByTid")
    Call<BaseEntity<String>> findPlantIntroductionByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 产品推荐按条件搜索
     */
    @FormUrlEncoded
    @POST("/mmpt/m/plantIntroduction/findPlantIntroductionBySearchCondition")
    Call<BaseEntity<String>> findPlantIntroductionBySearchCondition(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /************************************************************************************************
     * 统计接口
     ************************************************************************************************/
    /**
     * 养护签到历史记录
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/conserve/findConserveRecordList")
    Call<BaseEntity<String>> findConserveRecordList(@Field("userId") String userId,
                                                    @Field("content") String content,
                                                    @Field("sign") String sign);

    /**
     * 统计接口(签到/签退数统计)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findReportAttendance")
    Call<BaseEntity<String>> findReportAttendance(@Field("userId") String userId,
                                                  @Field("content") String content,
                                                  @Field("sign") String sign);


    /**
     * 新版的统计接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/reportTableAttendancePage")
    Call<BaseEntity<AttendanceReportBean>> reportTableAttendancePage(@Field("nextPage") int nextPage,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("employeeId") int employeeId,
                                                                     @Field("custmerId") int custmerId,
                                                                     @Field("timeBegin") String timeBegin,
                                                                     @Field("timeEnd") String timeEnd);

    /**
     * 新版的统计接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/reportTableSummaryPage")
    Call<BaseEntity<SummaryReportBean>> reportTableSummaryPage(@Field("nextPage") int nextPage,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("employeeId") int employeeId,
                                                               @Field("custmerId") int custmerId,
                                                               @Field("timeBegin") String timeBegin,
                                                               @Field("timeEnd") String timeEnd);

    /**
     * 登记的统计接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quickSignIn/findQuickSignInAndCustomerList")
    Call<BaseEntity<RegistReportBean>> findQuickSignInAndCustomerList(@Field("nextPage") int nextPage,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("employeeId") String employeeId,
                                                                     @Field("loginId") int loginId,
                                                                     @Field("ismi") String ismi);

    /**
     * 获取拜访统计列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportVisit")
    Call<BaseEntity<ListObj<VisitReportDto>>> reportTableVisitPage(@Field("nextPage") int nextPage,
                                                                   @Field("pageSize") int pageSize,
                                                                   @Field("employeeId") int employeeId,
                                                                   @Field("timeBegin") String timeBegin,
                                                                   @Field("timeEnd") String timeEnd);

    /**
     * 获取拜访统计列表（通过年、季度）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportVisit2")
    Call<BaseEntity<ListObj<VisitReportDto>>> reportTableVisitPage2(@Field("nextPage") int nextPage,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("employeeId") int employeeId,
                                                                    @Field("year") String year,
                                                                    @Field("quarter") String quarter);

    /**
     * 获取拜访统计列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findVisitDetailList")
    Call<BaseEntity<ListObj<Visitdetail>>> reportFindVisitDetailList(@Field("nextPage") int nextPage,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("tids") String tids);

    /**
     * 获取拜访统计列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findVisitDetailList")
    Call<BaseEntity<ListObj<AttendanceVo>>> reportFindVisitDetailList2(@Field("nextPage") int nextPage,
                                                                       @Field("pageSize") int pageSize,
                                                                       @Field("tids") String tids);

    /**
     * 员工期间考勤统计
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportEmployeeDuringAttendance")
    Call<BaseEntity<List<List<ReportEmployeeDuringAttendanceVo>>>> ReportEmployeeDuringAttendance(@Field("nextPage") int nextPage,
                                                                                                  @Field("pageSize") int pageSize,
                                                                                                  @Field("employeeId") String employeeId,
                                                                                                  @Field("timeBegin") String timeBegin,
                                                                                                  @Field("timeEnd") String timeEnd);

    /**
     * 不合格考勤统计
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportUnqualifiedAttendance")
    Call<BaseEntity<ListObj<ReportUnqualifiedAttendanceVo>>> ReportUnqualifiedAttendance(@Field("nextPage") int nextPage,
                                                                                         @Field("pageSize") int pageSize,
                                                                                         @Field("employeeId") int employeeId,
                                                                                         @Field("timeBegin") String timeBegin,
                                                                                         @Field("timeEnd") String timeEnd);

    /**
     * 工作日考勤统计
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportWorkDayAttendance")
    Call<BaseEntity<ListObj<ReportWorkDayAttendanceVo>>> ReportWorkDayAttendance(@Field("nextPage") int nextPage,
                                                                                 @Field("pageSize") int pageSize,
                                                                                 @Field("employeeId") int employeeId,
                                                                                 @Field("timeBegin") String timeBegin,
                                                                                 @Field("timeEnd") String timeEnd);

    /**
     * 工作日备注统计
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportWorkDayRemark")
    Call<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> ReportWorkDayRemark(@Field("nextPage") int nextPage,
                                                                         @Field("pageSize") int pageSize,
                                                                         @Field("employeeId") int employeeId,
                                                                         @Field("timeBegin") String timeBegin,
                                                                         @Field("timeEnd") String timeEnd);

    /**
     * 工作日备注统计（按客户）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/ReportWorkDayRemark")
    Call<BaseEntity<ListObj<ReportWorkDayRemarkVo>>> ReportWorkDayRemark(@Field("nextPage") int nextPage,
                                                                         @Field("pageSize") int pageSize,
                                                                         @Field("employeeId") int employeeId,
                                                                         @Field("customerId") String customerId,
                                                                         @Field("timeBegin") String timeBegin,
                                                                         @Field("timeEnd") String timeEnd);

    /**
     * 收货统计列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findReceiptReportPage")
    Call<BaseEntity<String>> findReceiptReportPage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 收货统计明细
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findReceiptReportDetail")
    Call<BaseEntity<String>> findReceiptReportDetail(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /************************************************************************************************
     * 新建消息
     ************************************************************************************************/

    /**
     * 创建群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamworkChat/saveTeamworkChat")
    Call<BaseEntity<TeamWorkChart>> teamworkChatList(@Field("teamworkId") long teamworkId,
                                                     @Field("speakId") long speakId,
                                                     @Field("receiveIds") String receiveIds,
                                                     @Field("content") String content,
                                                     @Field("userId") String userId,
                                                     @Field("employeeIds") String employeeIds,
                                                     @Field("imageurl") String imageurl,
                                                     @Field("voiceurl") String voiceurl);

    /**
     * 统计聊天的接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportChat/saveTeamworkChat")
    Call<BaseEntity<TeamWorkChart>> reportChatList(@Field("teamworkId") long teamworkId,
                                                   @Field("speakId") long speakId,
                                                   @Field("receiveIds") String receiveIds,
                                                   @Field("content") String content,
                                                   @Field("userId") String userId,
                                                   @Field("employeeIds") String employeeIds,
                                                   @Field("imageurl") String imageurl,
                                                   @Field("voiceurl") String voiceurl);

    /**
     * 反馈聊天的接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedbackChat/saveTeamworkChat")
    Call<BaseEntity<TeamWorkChart>> feedbackChatList(@Field("teamworkId") long teamworkId,
                                                     @Field("speakId") long speakId,
                                                     @Field("receiveIds") String receiveIds,
                                                     @Field("content") String content,
                                                     @Field("userId") String userId,
                                                     @Field("employeeIds") String employeeIds,
                                                     @Field("imageurl") String imageurl,
                                                     @Field("voiceurl") String voiceurl);

    /************************************************************************************************
     * 协同工作
     ************************************************************************************************/
    /**
     * 保存群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/saveTeamwork")
    Call<BaseEntity<SynergismObj>> saveTeamWork(@Field("title") String title,
                                                @Field("workType") int workType,
                                                @Field("author") String author,
                                                @Field("employeeIds") String employeeIds,
                                                @Field("customerId") String customerId,
                                                @Field("time") String time,
                                                @Field("remark") String remark,
                                                @Field("imageurl") String imageurl,
                                                @Field("voiceurl") String voiceurl,
                                                @Field("videourl") String videourl,
                                                @Field("attachurl") String attachurl);

    /**
     * 反馈的保存群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/saveTeamwork")
    Call<BaseEntity<SynergismObj>> FeedbacksaveTeamWork(@Field("title") String title,
                                                        @Field("workType") int workType,
                                                        @Field("author") String author,
                                                        @Field("employeeIds") String employeeIds,
                                                        @Field("time") String time,
                                                        @Field("remark") String remark,
                                                        @Field("imageurl") String imageurl,
                                                        @Field("voiceurl") String voiceurl,
                                                        @Field("videourl") String videourl,
                                                        @Field("attachurl") String attachurl,
                                                        @Field("customerId") String customerId);


    /**
     * 统计保存群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/saveTeamwork")
    Call<BaseEntity<SynergismObj>> ReportsaveTeamWork(@Field("title") String title,
                                                      @Field("workType") int workType,
                                                      @Field("author") String author,
                                                      @Field("reportAuthor") String reportAuthor,
                                                      @Field("employeeIds") String employeeIds,
                                                      @Field("customerId") String customerId,
                                                      @Field("time") String time,
                                                      @Field("remark") String remark,
                                                      @Field("imageurl") String imageurl,
                                                      @Field("voiceurl") String voiceurl,
                                                      @Field("videourl") String videourl,
                                                      @Field("attachurl") String attachurl);

    /**
     * 反馈的修改执行状态
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/updateExecStatusById")
    Call<BaseEntity<SynergismObj>> feedbackExecStatus(@Field("modelId") long modelId,
                                                      @Field("execStatus") int execStatus);

    /**
     * 统计的修改执行状态
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/updateExecStatusById")
    Call<BaseEntity<SynergismObj>> reportExecStatus(@Field("modelId") long modelId,
                                                    @Field("execStatus") int execStatus);

    /**
     * 协同工作的修改执行状态
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/updateExecStatusById")
    Call<BaseEntity<SynergismObj>> teamworkExecStatus(@Field("modelId") long modelId,
                                                      @Field("execStatus") int execStatus);

    /**
     * 修改群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/updateTeamwork")
    Call<BaseEntity<SynergismObj>> updateTeamWork(@Field("title") String title,
                                                  @Field("workType") int workType,
                                                  @Field("author") String author,
                                                  @Field("employeeIds") String employeeIds,
                                                  @Field("customerId") String customerId,
                                                  @Field("time") String time,
                                                  @Field("remark") String remark,
                                                  @Field("tid") String tid,
                                                  @Field("userId") String userId,
                                                  @Field("imageurl") String imageurl,
                                                  @Field("voiceurl") String voiceurl,
                                                  @Field("videourl") String videourl,
                                                  @Field("attachurl") String attachurl);

    /**
     * 反馈的修改群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/updateTeamwork")
    Call<BaseEntity<SynergismObj>> feedbackUpdateTeamWork(@Field("title") String title,
                                                          @Field("workType") int workType,
                                                          @Field("author") String author,
                                                          @Field("employeeIds") String employeeIds,
                                                          @Field("time") String time,
                                                          @Field("remark") String remark,
                                                          @Field("tid") String tid,
                                                          @Field("userId") String userId,
                                                          @Field("imageurl") String imageurl,
                                                          @Field("voiceurl") String voiceurl,
                                                          @Field("videourl") String videourl,
                                                          @Field("attachurl") String attachurl);

    /**
     * 统计的修改群聊
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/updateTeamwork")
    Call<BaseEntity<SynergismObj>> reportUpdateTeamWork(@Field("title") String title,
                                                        @Field("workType") int workType,
                                                        @Field("author") String author,
                                                        @Field("reportAuthor") String reportAuthor,
                                                        @Field("employeeIds") String employeeIds,
                                                        @Field("customerId") String customerId,
                                                        @Field("time") String time,
                                                        @Field("remark") String remark,
                                                        @Field("tid") String tid,
                                                        @Field("userId") String userId,
                                                        @Field("imageurl") String imageurl,
                                                        @Field("voiceurl") String voiceurl,
                                                        @Field("videourl") String videourl,
                                                        @Field("attachurl") String attachurl);

    /**
     * 协同工作列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/findTeamworkList")
    Call<BaseEntity<List<SynergismObj>>> findTeamWorkListById(@Field("nextPage") String nextPage,
                                                              @Field("pageSize") String pageSize,
                                                              @Field("title") String title,
                                                              @Field("employeeId") String employeeId,
                                                              @Field("workType") String workType);

    /**
     * 统计的协同工作列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/findTeamworkList")
    Call<BaseEntity<List<SynergismObj>>> findReportTeamWorkListById(@Field("nextPage") String nextPage,
                                                                    @Field("pageSize") String pageSize,
                                                                    @Field("title") String title,
                                                                    @Field("employeeId") String employeeId,
                                                                    @Field("workType") String workType);

    /**
     * 反馈列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/findTeamworkList")
    Call<BaseEntity<List<SynergismObj>>> findFeedbackTeamWorkListById(@Field("nextPage") String nextPage,
                                                                      @Field("pageSize") String pageSize,
                                                                      @Field("title") String title,
                                                                      @Field("employeeId") String employeeId,
                                                                      @Field("workType") String workType);

    /**
     * 协同工作详情
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/findTeamworkById")
    Call<BaseEntity<SynergismObj>> findTeamworkById(@Field("modelId") String modelId);

    /**
     * 统计的群聊的详情
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/findTeamworkById")
    Call<BaseEntity<SynergismObj>> reportfindTeamworkById(@Field("modelId") String modelId);

    /**
     * 反馈详情
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/findTeamworkById")
    Call<BaseEntity<SynergismObj>> feedbackfindTeamworkById(@Field("modelId") String modelId);

    /**
     * 颜色标注
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/teamwork/updateIsCommitById")
    Call<BaseEntity<SynergismObj>> updateIsCommitById(@Field("modelId") int modelId,
                                                      @Field("isCommit") int isCommit,
                                                      @Field("loginId") int loginId,
                                                      @Field("ismi") String ismi);

    /**
     * 反馈列表颜色标注
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/feedback/updateIsCommitById")
    Call<BaseEntity<SynergismObj>> updateIsCommitByIdIsBack(@Field("modelId") int modelId,
                                                            @Field("isCommit") int isCommit,
                                                            @Field("loginId") int loginId,
                                                            @Field("ismi") String ismi);

    /**
     * 统计列表颜色标注
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/report/updateIsCommitById")
    Call<BaseEntity<SynergismObj>> updateIsCommitByIdIsReport(@Field("modelId") int modelId,
                                                              @Field("isCommit") int isCommit,
                                                              @Field("loginId") int loginId,
                                                              @Field("ismi") String ismi);

    /**
     * 保存上传图片（群聊）
     */
    @Multipart
    @POST("/mmglpt/m/teamwork/photoUpload")
    Call<BaseEntity<UpImageResult>> photoTeamWorkUpload(@Part MultipartBody.Part file);

    /**
     * 保存上传图片（群聊）反馈
     */
    @Multipart
    @POST("/mmglpt/m/feedback/photoUpload")
    Call<BaseEntity<UpImageResult>> feedbackphotoTeamWorkUpload(@Part MultipartBody.Part file);

    /**
     * 保存上传图片（群聊）统计
     */
    @Multipart
    @POST("/mmglpt/m/report/photoUpload")
    Call<BaseEntity<UpImageResult>> reportPhotoTeamWorkUpload(@Part MultipartBody.Part file);

    /**
     * 语音（群聊）
     */
    @Multipart
    @POST("/mmglpt/m/teamwork/audioUpload")
    Call<BaseEntity<VoiceObj>> uploadAudio(@Part MultipartBody.Part file);

    /**
     * 语音（群聊）反馈
     */
    @Multipart
    @POST("/mmglpt/m/feedback/audioUpload")
    Call<BaseEntity<VoiceObj>> feedbackUploadAudio(@Part MultipartBody.Part file);

    /**
     * 语音（群聊）统计
     */
    @Multipart
    @POST("/mmglpt/m/report/audioUpload")
    Call<BaseEntity<VoiceObj>> reportUploadAudio(@Part MultipartBody.Part file);

    /**
     * 视频（群聊）
     */
    @Multipart
    @POST("/mmglpt/m/teamwork/videoUpload")
    Call<BaseEntity<VoiceObj>> Uploadvideo(@Part MultipartBody.Part file);

    /**
     * 视频（群聊）反馈
     */
    @Multipart
    @POST("/mmglpt/m/feedback/videoUpload")
    Call<BaseEntity<VoiceObj>> feedbackUploadVideo(@Part MultipartBody.Part file);

    /**
     * 视频（群聊）统计
     */
    @Multipart
    @POST("/mmglpt/m/report/videoUpload")
    Call<BaseEntity<VoiceObj>> UploadVideo(@Part MultipartBody.Part file);

    /**
     * 视频（群聊）统计
     */
    @Multipart
    @POST("/mmglpt/m/report/videoUpload")
    Call<BaseEntity<VoiceObj>> reportUploadVideo(@Part MultipartBody.Part file);

    /************************************************************************************************
     * 工作平台
     ************************************************************************************************/
    /**
     * 查找器具列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/equipment/findEquipmentList")
    Call<BaseEntity<List<Equipment>>> findEquipmentList(@Field("nextPage") int nextPage,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("name") String name,
                                                        @Field("vendorId") String vendorId);

    /**
     * 给员工分配工具
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/equipmentAllot/saveEquipmentAllot")
    Call<BaseEntity<Object>> saveEquipmentAllot(@Field("equipmentId") String equipmentId,
                                                @Field("employeeId") String employeeId,
                                                @Field("customerId") long customerId,
                                                @Field("number") int number);

    /**
     * 查找已经分配的器具
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/equipmentAllot/findEquipmentAllotList")
    Call<BaseEntity<List<EquipmentAllot>>> findEquipmentAllotList(@Field("nextPage") int nextPage,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("customerId") long customerId);

    /**
     * 查找消耗品列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/consumables/findConsumablesList")
    Call<BaseEntity<List<Consumable>>> findConsumablesList(@Field("nextPage") int nextPage,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("name") String name,
                                                           @Field("vendorId") String vendorId);

    /**
     * 给员工分配消耗品
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/consumablesAllot/saveConsumablesAllot")
    Call<BaseEntity<Object>> saveConsumablesAllot(@Field("consumablesId") String consumablesId,
                                                  @Field("employeeId") String employeeId,
                                                  @Field("customerId") long customerId,
                                                  @Field("number") int number);

    /**
     * 查找已经分配的消耗品
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/consumablesAllot/findConsumablesAllotList")
    Call<BaseEntity<List<ConsumablesAllot>>> findConsumablesAllotList(@Field("nextPage") int nextPage,
                                                                      @Field("pageSize") int pageSize,
                                                                      @Field("customerId") long customerId);

    /**
     * 撤回分配的器具
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/equipmentAllot/revoke")
    Call<BaseEntity<Object>> revokeEquipment(@Field("tid") int tid,
                                             @Field("employeeId") String employeeId,
                                             @Field("number") int number);

    /**
     * 删除分配的消耗体
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/consumablesAllot/delete")
    Call<BaseEntity<Object>> deleteConsumablesAllot(@Field("consumablesId") int consumablesId,
                                                    @Field("employeeId") String employeeId);

    /**
     * 植物更换列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/PlantsReplace/findTeamworkList")
    Call<BaseEntity<List<PlantsReplaceVo>>> findReplace(@Field("nextPage") int nextPage,
                                                        @Field("pageSize") int pageSize,
                                                        @Field("employeeId") int employeeId,
                                                        @Field("loginId") int loginId,
                                                        @Field("ismi") String ismi);

    /**
     * 植物确定或者砍伐后修改
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/PlantsReplace/updateExecStatusById")
    Call<BaseEntity<PlantsReplaceVo>> PlantsupdateExecStatusById(@Field("modelId") long modelId,
                                                                 @Field("execStatus") int execStatus);

    /**
     * 颜色标注
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/PlantsReplace/updateIsCommitById")
    Call<BaseEntity<PlantsReplaceVo>> PlantsupdateIsCommitById(@Field("modelId") int modelId,
                                                               @Field("isCommit") int isCommit,
                                                               @Field("loginId") int loginId,
                                                               @Field("ismi") String ismi);

    /**
     * 保存
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/PlantsReplace/saveTeamwork")
    Call<BaseEntity<Object>> saveReplaceInfo(@Field("title") String title,
                                             @Field("author") String author,
                                             @Field("employeeIds") String employeeIds,
                                             @Field("time") String time,
                                             @Field("remark") String remark,
                                             @Field("imageurl") String imageurl,
                                             @Field("voiceurl") String voiceurl,
                                             @Field("videourl") String videourl,
                                             @Field("customerId") String customerId,
                                             @Field("reportAuthor") int reportAuthor,
                                             @Field("loginId") int loginId,
                                             @Field("ismi") String ismi);

    /**
     * 找员工的销售
     */
    @FormUrlEncoded
    @POST("mmglpt/m/sale/findSaleList")
    Call<BaseEntity<List<AttendanceVo>>> findSaleList(@Field("nextPage") int nextPage,
                                                @Field("pageSize") int pageSize,
                                                @Field("status") int status,
                                                @Field("sortData") String sortData,
                                                @Field("time") String time,
                                                @Field("employeeId") String employeeId);

    /**
     * 分版找员工的销售
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleList3")
    Call<BaseEntity<List<SaleVo>>> findSaleList3(@Field("nextPage") int nextPage,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("status") int status,
                                                 @Field("sortData") String sortData,
                                                 @Field("employeeId") String employeeId,
                                                 @Field("startTime") String startTime,
                                                 @Field("endTime") String endTime,
                                                 @Field("loginId") int loginId,
                                                 @Field("ismi") String ismi);

    /**
     * 根据ID获取销售任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleById")
    Call<BaseEntity<SaleVo>> findSaleById(@Field("modelId") long modelId);

    /**
     * 根据ID获取销售任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleById")
    Call<BaseEntity<AttendanceVo>> findSaleById2(@Field("modelId") long modelId);

    /**
     * 保存上传图片(销售)
     */
    @Multipart
    @POST("/mmglpt/m/sale/photoUpload")
    Call<BaseEntity<UpImageResult>> photoSignForSaleUpload(@Part MultipartBody.Part file);

    /**
     * 所有人看自己的销售,按照条件搜索
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleListByEmployee2")
    Call<BaseEntity<List<AttendanceVo>>> findSaleListByEmployee2(@Field("nextPage") int nextPage,
                                                                 @Field("pageSize") int pageSize,
                                                                 @Field("status") int status,
                                                                 @Field("time") String time,
                                                                 @Field("employeeId") String employeeId,
                                                                 @Field("startTime") String startTime,
                                                                 @Field("endTime") String endTime);

    /**
     * 签退
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/signout")
    Call<BaseEntity<SaleVo>> signOutForSaleVo(@Field("tid") long tid,
                                               @Field("signPhotourl") String signPhotourl,
                                               @Field("signoutRemark") String signoutRemark,
                                               @Field("signlon") String signlon,
                                               @Field("signlat") String signlat,
                                               @Field("signoutType") String signoutType);

    /**
     * 所有人看自己的销售,按照条件搜索
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleListByEmployee2")
    Call<BaseEntity<List<SaleVo>>> findSaleListByEmployee(@Field("nextPage") int nextPage,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("status") int status,
                                                          @Field("time") String time,
                                                          @Field("employeeId") String employeeId,
                                                          @Field("startTime") String startTime,
                                                          @Field("endTime") String endTime);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/sign")
    Call<BaseEntity<SaleVo>> signForSale(@Field("tid") long tid,
                                         @Field("employeeId") String employeeId,
                                         @Field("signPhotourl") String signPhotourl,
                                         @Field("signRemark") String signRemark,
                                         @Field("signlon") String signlon,
                                         @Field("signlat") String signlat,
                                         @Field("signType") String signType);

    /**
     * 保存销售的内容
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/updateSale")
    Call<BaseEntity<SaleVo>> updataSale(@Field("tid") long tid,
                                        @Field("companyName") String companyName,
                                        @Field("contactname") String contactname,
                                        @Field("contactphone") String contactphone,
                                        @Field("time") String time,
                                        @Field("companyAddress") String companyAddress,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,
                                        @Field("employeeId") String employeeId,
                                        @Field("vendorId") String vendorId,
                                        @Field("remark") String remark,
                                        @Field("customerId") String customerId,
                                        @Field("isTermination") int isTermination);

    /**
     * 修改销售任务
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/updateSale")
    Call<BaseEntity<SaleVo>> updataSale(@Field("tid") long tid,
                                        @Field("companyName") String companyName,
                                        @Field("contactname") String contactname,
                                        @Field("contactphone") String contactphone,
                                        @Field("time") String time,
                                        @Field("companyAddress") String companyAddress,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude,
                                        @Field("employeeId") String employeeId,
                                        @Field("vendorId") String vendorId,
                                        @Field("remark") String remark,
                                        @Field("customerId") String customerId);

    /**
     * 根据Id添加拜访备注
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/addSaleRemark")
    Call<BaseEntity<Object>> addSaleRemark(@Field("resultmark") String resultmark,
                                           @Field("tid") int tid,
                                           @Field("loginId") int loginId,
                                           @Field("ismi") String ismi);

    /*不用分页查日历*/
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findForcalendar")
    Call<BaseEntity<List<CalendarPoint>>> findForcalendarForSale(@Field("employeeId") String employeeId,
                                                                 @Field("time") String time);

    /**
     * 统计
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleForHead")
    Call<BaseEntity<SaleHeadVo>> findSaleForHead(@Field("time") String time,
                                                 @Field("employeeId") String employeeId,
                                                 @Field("vendorId") String vendorId);

    /**
     * 拜访签到历史记录
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/sale/findSaleRecordList")
    Call<BaseEntity<String>> findSaleRecordList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /************************************************************************************************
     * 客户成交接口
     ************************************************************************************************/

    /**
     * 保存报价单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/saveQuotationOfPrices")
    Call<BaseEntity<String>> saveQuotationOfPrices(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 新建购物车
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/saveQuotationOfPricesForSmall")
    Call<BaseEntity<String>> saveQuotationOfPricesForSmall(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 通过购物车创建订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/saveQuotationOfPricesForAPPCart")
    Call<BaseEntity<String>> saveQuotationOfPricesForAPPCart(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 加入购物车流程(新建并编写)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/goodsJoinCart")
    Call<BaseEntity<String>> goodsJoinCart(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户采购申请(新建查询列表)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/findQuotationOfPricesList")
    Call<BaseEntity<String>> findQuotationOfPricesList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据Id查询报价单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/findQuotationOfPricesByTid")
    Call<BaseEntity<String>> findQuotationOfPricesByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户采购申请(客户确认明细）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/findQuotationOfPricesSubItemByTid")
    Call<BaseEntity<String>> findQuotationOfPricesSubItemByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户采购申请(合同关联报价，查询)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/findQuotationOfPricesByAgreementId")
    Call<BaseEntity<String>> findQuotationOfPricesByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 提交报价单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/commitQuotationOfPrices")
    Call<BaseEntity<String>> commitQuotationOfPrices(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商处理采购申请(服务供应商)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/commitTypeQuotationOfPrices")
    Call<BaseEntity<String>> commitTypeQuotationOfPrices(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 提交客户评价
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerEvaluate/commitCustomerEvaluate")
    Call<BaseEntity<String>> commitCustomerEvaluate(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商更改报价
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/addSubItem")
    Call<BaseEntity<String>> addSubItem(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 商品分类
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/goodsCategory/findGoodsCategoryParent")
    Call<BaseEntity<String>> findGoodsCategoryParent(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 商品分类-获取子类
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/goodsCategory/findGoodsCategoryByParentId")
    Call<BaseEntity<String>> findGoodsCategoryByParentId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 加入购物车
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cartPosition/goodsJoinCartForAPP")
    Call<BaseEntity<String>> goodsJoinCartForAPP(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 查询购物车
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cartPosition/findCartPositionByCustomerIdForAPP")
    Call<BaseEntity<String>> findCartPositionByCustomerIdForAPP(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 购物车商品数量
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cart/findCartNum")
    Call<BaseEntity<String>> findOrderinfoNum(@Field("customerId") long customerId);

    /**
     * 删除报价明细
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesItemById")
    Call<BaseEntity<String>> deleteQuotationOfPricesItemById(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 删除报价子项
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesSubItemById")
    Call<BaseEntity<String>> deleteQuotationOfPricesSubItemById(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 删除报价单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/deleteQuotationOfPricesById")
    Call<BaseEntity<String>> deleteQuotationOfPricesById(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 附件上传
     */
    @Multipart
    @POST("/mmglpt/m/quotationOfPrices/attachmentUpload")
    Call<BaseEntity<VoiceObj>> attachmentUpload(@Part MultipartBody.Part file);

    /**
     * 购物车商品选择与否：不选择的商品直接移出购物车
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/cartPosition/deleteCartGoodsByItemId")
    Call<BaseEntity<String>> deleteCartGoodsByItemId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 功能介绍列表
     */
    @FormUrlEncoded
    @POST("/mmpt/m/functionIntroduction/findFunctionIntroductionList")
    Call<BaseEntity<List<IntroduceVo>>> findFunctionIntroductionList(@Field("nextPage") int nextPage,
                                                                     @Field("pageSize") int pageSize,
                                                                     @Field("sign") String sign);

    /************************************************************************************************
     * 客户采购申请流程(合同)
     ************************************************************************************************/

    /**
     * 保存合同
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/saveAgreement")
    Call<BaseEntity<String>> saveAgreement(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 续签合同（按类型）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/renewAgreementForType")
    Call<BaseEntity<String>> renewAgreementForType(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /**
     * 客户采购申请(合同查询列表)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/findAgreementList")
    Call<BaseEntity<String>> findAgreementList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据Id查询合同
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/findAgreementByTid")
    Call<BaseEntity<String>> findAgreementByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户采购申请(合同关联客户，查询)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/findAgreementByCustIdAndType")
    Call<BaseEntity<String>> findAgreementByCustIdAndType(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户采购申请(合同关联报价，查询)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/findAgreementByBjId")
    Call<BaseEntity<String>> findAgreementByBjId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 报价转化合同
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/agreement/renewAgreement")
    Call<BaseEntity<String>> renewAgreementForAPP(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*************************************************************************************************
     * 客户采购申请流程（登记发货表）
     ************************************************************************************************/
    /**
     * 通过客户ID获得登记信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/custmerstorehouse/findCustmerstorehouseByCustomerId")
    Call<BaseEntity<String>> findCustmerstorehouseByCustomerId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 退订
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/cancellations")
    Call<BaseEntity<String>> cancellations(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据登记Id查询类型
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findHouseTypeByHouseId")
    Call<BaseEntity<String>> findHouseTypeByHouseId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /**
     * so05 根据信息ID查询订单信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findstorehouseItemByHouseId")
    Call<BaseEntity<String>> findHouseItemByHouseId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * so05  查询产品统计
     *********************************************************/

    /**
     * so05 登记历史查找
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerGoodsNum/findCustomerGoodsNumByStorehouseId")
    Call<BaseEntity<String>> findCustomerGoodsNumByStorehouseId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * so05 登记类别查找
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findCategoryNumByStorehouseId")
    Call<BaseEntity<String>> findCategoryNumByStorehouseId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 登记明细
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findStorehouseItemByAgreementId")
    Call<BaseEntity<String>> findStorehouseItemByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 供应商服务界面
     *********************************************************/

    /**
     * 服务供应商(统计)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeRateForKanBan")
    Call<BaseEntity<String>> findPlantChangeRateForKanBan(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeRateNEStatusPage")
    Call<BaseEntity<String>> findPlantChangeRateNEStatusPage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-养护)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnConserveForKanBan")
    Call<BaseEntity<String>> findPlantChangeOnConserveForKanBan(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-养护)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnConserveNEStatusPage")
    Call<BaseEntity<String>> findPlantChangeOnConserveNEStatusPage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-客户)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnCustomerForKanBan")
    Call<BaseEntity<String>> findPlantChangeOnCustomerForKanBan(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-客户)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnCustomerNEStatusPage")
    Call<BaseEntity<String>> findPlantChangeOnCustomerNEStatusPage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-运营商)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnVendorForKanBan")
    Call<BaseEntity<String>> findPlantChangeOnVendorForKanBan(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-运营商)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findPlantChangeOnVendorNEStatusPage")
    Call<BaseEntity<String>> findPlantChangeOnVendorNEStatusPage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-查看客户)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findCustomerPayVisitStatistics")
    Call<BaseEntity<String>> findCustomerPayVisitStatistics(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-查看客户-植物统计)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findCustomerPlantsAndAccounts")
    Call<BaseEntity<String>> findCustomerPlantsAndAccounts(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商(统计-服务分析)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/reportMobile/findCustomerAnalyze")
    Call<BaseEntity<String>> findCustomerAnalyze(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 服务供应商-客户选择供应品的资源 新采购组合
     *********************************************************/
    /**
     * 所有供应商资源
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorGoods/findGoodsByFilter")
    Call<BaseEntity<String>> findGoodsByFilter(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 包含箱体的资源信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorGoods/findBasinByVendorId")
    Call<BaseEntity<String>> findBasinByVendorId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据预存盆景Id查询商品
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorPrestoreBonsai/findGoodsByPrestoreBonsaiId")
    Call<BaseEntity<String>> findGoodsByPrestoreBonsaiId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 按条件查询预存盆景
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/vendorPrestoreBonsai/findVendorPrestoreBonsaiByFilter")
    Call<BaseEntity<String>> findVendorPrestoreBonsaiByFilter(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 价格折扣
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/priceDiscount/findPriceDiscountByVendorId")
    Call<BaseEntity<String>> findPriceDiscountByVendorId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商-员工 品管订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/findOrderList")
    Call<BaseEntity<String>> findOrderList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商-员工 品管订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/addOrderPosition")
    Call<BaseEntity<String>> addOrderPosition(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商-员工 品管订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/findOrderSubItemByTid")
    Call<BaseEntity<String>> findOrderSubItemByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /**
     * 供应商-员工 品管订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/findReceivedOrderByTid")
    Call<BaseEntity<String>> findReceivedOrderByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应管理-客户分解调整
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/splitOrderByTid")
    Call<BaseEntity<String>> splitOrderByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应管理-客户合并调整
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/combineOrder")
    Call<BaseEntity<String>> combineOrder(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 供应商-品管-接收采购
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/confirmReceipt")
    Call<BaseEntity<String>> confirmReceipt(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /**
     * 供应商-品管-接收采购(采购组合跳转)
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/confirmReceiptForType")
    Call<BaseEntity<String>> confirmReceiptForType(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 服务供应商-客户选择供应品的资源-价格水平
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/categoryPrice/findCategoryPriceList")
    Call<BaseEntity<String>> findCategoryPriceList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /*********************************************************
     * 资源组合大值查询
     *********************************************************/
    /**
     * 完好度
     */
    @FormUrlEncoded
    @POST("/mmpt/m/businessCondition/findBusinessConditionList")
    Call<BaseEntity<String>> findBusinessConditionList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /*********************************************************
     * 访问仓位信息表格（购物袋）
     ********************************************************/

    /**
     * 客户编辑仓位
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerposition/saveCustomerPosition")
    Call<BaseEntity<String>> saveCustomerPosition(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 老板端
     ********************************************************/
    /**
     * 资源品订单确认
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/updateOrder")
    Call<BaseEntity<String>> updateOrder(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户评价列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerEvaluate/findCustomerEvaluateList")
    Call<BaseEntity<String>> findCustomerEvaluateList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户选择仓位接口
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerposition/findCustomerpositionBycustomerId")
    Call<BaseEntity<String>> findCustomerpositionBycustomerId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 工作现场
     ********************************************************/
    /**
     * 登记历史
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findHouseGoodsByCustomerId")
    Call<BaseEntity<String>> findHouseGoodsByCustomerId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 登记历史
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findHouseGoodsByCustomerIdForType")
    Call<BaseEntity<String>> findHouseGoodsByCustomerIdForType(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 结算流程
     ********************************************************/

    /**
     * 结算
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/receivables/findReceivablesByAgreementId")
    Call<BaseEntity<String>> findReceivablesByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 开票
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/invoiceInfo/findInvoiceInfoByVendorId")
    Call<BaseEntity<String>> findInvoiceInfoByVendorId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据合同Id查询开票信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/ticketOpening/findTicketOpeningByAgreementId")
    Call<BaseEntity<String>> findTicketOpeningByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据合同Id获取订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/findOrderByAgreementId")
    Call<BaseEntity<String>> findOrderByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 生成订单-根据Id获取订单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/order/findOrderByTid")
    Call<BaseEntity<String>> findOrderByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 结算验收确认
     ********************************************************/

    /**
     * 根据合同Id获取收货单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/receipt/findReceiptByAgreementId")
    Call<BaseEntity<String>> findReceiptByAgreementId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据登记Id查询明细
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/customerstorehouse/findHouseItemByHouseId")
    Call<BaseEntity<String>> findHouseItemByHouseId2(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);


    /*********************************************************
     * 客户进场，供应商到货确认
     ********************************************************/
    /**
     * 通过进场Id获得进场信息
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/godownEntry/findGodownEntryByTid")
    Call<BaseEntity<String>> findGodownEntryByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 进场到货单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/godownEntry/findGodownEntryList")
    Call<BaseEntity<String>> findGodownEntryList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 客户到货确认
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/godownEntry/confirmbePutInStorage")
    Call<BaseEntity<String>> confirmbePutInStorage(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /*********************************************************
     * 工作手册、植物迁移
     ********************************************************/

    /**
     * 工作手册列表
     */
    @FormUrlEncoded
    @POST("/mmpt/m/wokingInTheManual/findWorkingInTheManualList")
    Call<BaseEntity<String>> findWorkingInTheManualList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 根据Id获取植物迁移单
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/findPlantChangeByTid")
    Call<BaseEntity<String>> findPlantChangeByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物迁移单列表
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/findPlantChangeList")
    Call<BaseEntity<String>> findPlantChangeList(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 迁移原因(列表)--加载
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChangeCause/findPlantChangeCauseListByVendorId")
    Call<BaseEntity<String>> findPlantChangeCauseListByVendorId(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 新建植物迁移单（流程）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/createOrUpdatePlantChangeForAPP")
    Call<BaseEntity<String>> createOrUpdatePlantChangeForAPP(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物迁移（单子保存）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/savePlantChange")
    Call<BaseEntity<String>> savePlantChange(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物迁移（从仓位出去）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/savePlantChangeForBig")
    Call<BaseEntity<String>> savePlantChangeForBig(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物迁移（删除迁移明细）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/deletePlantChangeItemByTids")
    Call<BaseEntity<String>> deletePlantChangeItemByTids(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物迁移（流程）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/replacePlantChangeSubItemByTid")
    Call<BaseEntity<String>> replacePlantChangeSubItemByTid(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 植物变更（审核）
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/plantChange/auditPlantChange")
    Call<BaseEntity<String>> auditPlantChange(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

    /**
     * 报价绑定合同
     */
    @FormUrlEncoded
    @POST("/mmglpt/m/quotationOfPrices/bindAgreement")
    Call<BaseEntity<String>> bindAgreement(@Field("userId") String userId, @Field("content") String content, @Field("sign") String sign);

}
