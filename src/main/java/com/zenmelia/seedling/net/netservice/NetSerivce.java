package com.zenmelia.seedling.net.netservice;

import android.content.Context;

import com.zenmelia.seedling.datarepository.DataRespositoty;
import com.zenmelia.seedling.modle.BaseEntity;
import com.zenmelia.seedling.modle.PhotoObj;
import com.zenmelia.seedling.modle.UpImageResult;
import com.zenmelia.seedling.modle.VoiceObj;
import com.zenmelia.seedling.net.netmodle.BaseTask.ResponseListener;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;

/**
 * 所有请求网络的路口方
 * 
 * 
 */

public class NetSerivce {

	@SuppressWarnings("unused")
	private static String TAG = NetSerivce.class.getSimpleName();

	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Assigned once in the constructor and never replaced. Every method below forwards to it, so
	 * this class adds no argument checks, retries or threading of its own.
	 */
	private DataRespositoty mRespositoty;

	/**
	 * The given context is kept for the life of this object and also used to build the repository.
	 * An Activity passed here stays reachable for as long as this service is referenced.
	 */
	public NetSerivce(Context context) {
		mContext = context;
		// The repository is built from the same context that most methods below pass again per
		// call, so both sides normally see one context.
		mRespositoty = new DataRespositoty(mContext);
	}

	/**
	 * 登录
	 * 
	 * @param loginName
	 *            名称
	 * @param password
	 *            密码
	 * @param listen
	 *            回调
	 * @param what
	 *            网络请求的what用来区分
	 */
	public void login(String loginName, String password, int what, ResponseListener listen) {
		// This is the pattern for every void method here: the stored context goes first, the
		// arguments follow in the same order, and the result reaches the caller only through
		// listen, tagged with what.
		mRespositoty.login(mContext, loginName, password, what, listen);

	}

	/**
	 * 查询待办事项
	 * 
	 * @param customerId
	 * @param what
	 * @param listen
	 */
	public void findOrderinfoNum(long customerId, int what, ResponseListener listen) {
		mRespositoty.findOrderinfoNum(mContext, customerId, what, listen);
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param phonenumber
	 * @param type
	 * @param secret
	 * @param appkey
	 * @param timestamp
	 */
	public void sendMessage(String phonenumber, String type, String secret, String appkey, String timestamp, int what, ResponseListener listen) {
		// secret, appkey and timestamp are sent exactly as the caller gives them. Nothing here
		// derives, formats or checks them.
		mRespositoty.sendMessage(mContext, phonenumber, type, secret, appkey, timestamp, what, listen);
	}

	/**
	 * 注册用户
	 * 
	 * @param userName
	 * @param password
	 * @param checkCode
	 */
	public void register(String userName, String password, String checkCode, String type, int what, ResponseListener listen) {
		// type is forwarded between checkCode and what, although the parameter list above does not
		// mention it.
		mRespositoty.register(mContext, userName, password, checkCode, type, what, listen);
	}

	/**
	 * 更新手机号
	 * 
	 * @param userId
	 * @param mobile
	 *            新手机号
	 * @param checkCode
	 *            验证码
	 * 
	 */
	public void updatePhone(String userId, String mobile, String checkCode, int what, ResponseListener listen) {

		mRespositoty.updatePhone(mContext, userId, mobile, checkCode, what, listen);
	}

	/**
	 * 客户列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */
	public void findCustomerList(int nextPage, int what, ResponseListener listen) {

		mRespositoty.findCustomerList(mContext, nextPage, what, listen);
	}

	/**
	 * 获取最近的客户列表
	 * 
	 * @param employeeId
	 * @param lat
	 * @param lng
	 * @param what
	 * @param listen
	 * 
	 */
	public void findCustomerListForLoction(String employeeId, String lat, String lng, int what, ResponseListener listen) {

		// lat and lng are Strings here, while findSignInAndNotSignout takes doubles. The caller
		// formats the coordinates before this call.
		mRespositoty.findCustomerListForLoction(mContext, employeeId, lat, lng, what, listen);
	}

	/**
	 * 根据是否签到状态 获取客户列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */
	public void findCustomerNEStatusPage2(int nextPage, String employeeId, int what,
			ResponseListener listen) {

		// No page size is sent from this overload. The overload below passes one explicitly.
		mRespositoty.findCustomerNEStatusPage2(mContext, nextPage, employeeId, what, listen);
	}

	/**
	 * Same request as above with an explicit pageSize placed before employeeId. Both page values
	 * are ints.
	 */
	public void findCustomerNEStatusPage2(int nextPage, int pageSize, String employeeId,
			int what, ResponseListener listen) {
		mRespositoty.findCustomerNEStatusPage2(mContext, nextPage, pageSize, employeeId, what, listen);
	}

	/**
	 * Fetches page 0 with a page size of 10000 in one request, so up to 10000 rows come back at
	 * once. A caller that needs more has to page with the overload above.
	 */
	public void findCustomerNEStatusPage3(String employeeId, int what, ResponseListener listen) {
		mRespositoty.findCustomerNEStatusPage2(mContext, 0, 10000, employeeId, what, listen);
		
	}

	/**
	 * 商品列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */
	public void findPtGoodsList(int nextPage, String categoryId, String vendorId, int what,
			ResponseListener listen) {

		mRespositoty.findPtGoodsList(mContext, nextPage, categoryId, vendorId, what, listen);
	}

	/**
	 * 根据是否签到状态 获取客户列表（移动端）
	 */
	public void findCustomerNEStatusPage(String employeeId, int what,
			ResponseListener listen, String employeeName, String state) {

		// Always requests page 0, because this method has no paging parameter. employeeName and
		// state follow listen, in this order, in both signatures.
		mRespositoty.findCustomerNEStatusPage(mContext, 0, employeeId, what, listen, employeeName,
				state);
	}

	/**
	 * 获取维护列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */
	public void findConserveList(int nextPage, String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findConserveList(mContext, nextPage, time, employeeId, what, listen);
	}

	/**
	 * 获取维护信息（移动端）
	 */
	public void findConserveListByEmployee(int nextPage, String time, String employeeId,
			String startTime, String endTime, int what, ResponseListener listen) {

		// time and the startTime/endTime range are forwarded side by side. None of them is derived
		// from another here.
		mRespositoty.findConserveListByEmployee(mContext, nextPage, time, employeeId, startTime, endTime, what, listen);

	}

	/**
	 * 获取维护列表 对于一个任务
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * 
	 */
	public void findConserveListForHome(String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findConserveListForHome(mContext, time, employeeId, what, listen);
	}

	/**
	 * 获取地图维护列表
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * 
	 */
	public void findConserveListFormap(String time, String employeeId, int what,
			ResponseListener listen) {

		// Map variant of findConserveListForHome. It takes the same three values and goes to its
		// own repository call.
		mRespositoty.findConserveListFormap(mContext, time, employeeId, what, listen);
	}

	/**
	 * 获取地图维护列表(移动端领导)
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * @param employeeName
	 * 
	 */
	public void findConserveListFormapByLeader(String time, String employeeId, int what,
			ResponseListener listen, String employeeName) {

		// Leader variant of findConserveListFormap. employeeName is added after listen, not before
		// what.
		mRespositoty.findConserveListFormapByLeader(mContext, time, employeeId, what, listen, employeeName);
	}

	/**
	 * 获取地图销售列表(移动端 )
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * 
	 */
	public void findConserveListFormapToSale(String time, String employeeId, int what,
			ResponseListener listen) {

		// Sale map list with the same shape as findConserveListFormap.
		mRespositoty.findConserveListFormapToSale(mContext, time, employeeId, what, listen);
	}

	/**
	 * 获取地图销售列表(移动端 领导)
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * @param employeeName
	 * 
	 */
	public void findConserveListFormapToSaleByLeader(String time, String employeeId, int what,
			ResponseListener listen, String employeeName) {

		// Leader variant with employeeName placed after listen, matching the other *ByLeader
		// methods.
		mRespositoty.findConserveListFormapToSaleByLeader(mContext, time, employeeId, what, listen, employeeName);
	}

	/**
	 * 获取地图考察列表(移动端)
	 */
	public void findConserveListFormapToInspection(String time, String employeeId, int what,
			ResponseListener listen) {

		// Inspection map list with the same shape as the conserve and sale map lists above.
		mRespositoty.findConserveListFormapToInspection(mContext, time, employeeId, what, listen);
	}

	/**
	 * 获取地图考察列表(移动端 领导)
	 * 
	 * @param employeeName
	 * @param what
	 * @param listen
	 */
	public void findConserveListFormapToInspectionByLeader(String time, String employeeId, int what,
			ResponseListener listen, String employeeName) {

		// employeeName trails listen here, as in every *ByLeader method.
		mRespositoty.findConserveListFormapToInspectionByLeader(mContext, time, employeeId, what, listen, employeeName);
	}

	/**
	 * 获取回访列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */

	public void findVisitdetailList(int nextPage, String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findVisitdetailList(mContext, nextPage, time, employeeId, what, listen);
	}

	/**
	 * 获取回访信息（移动端）
	 */
	public void findVisitdetailListByEmployee(int nextPage, String time, String employeeId,
			String startTime, String endTime, int what, ResponseListener listen) {

		// Like findVisitdetailList, plus a startTime/endTime pair that is forwarded as given.
		mRespositoty.findVisitdetailListByEmployee(mContext, nextPage, time, employeeId, startTime, endTime, what, listen);

	}

	/**
	 * 获取回访列表对于一个任务
	 * 
	 * @param time
	 * @param employeeId
	 * @param what
	 * @param listen
	 * 
	 */

	public void findVisitdetailListForHome(String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findVisitdetailListForHome(mContext, time, employeeId, what, listen);
	}

	/**
	 * 获取快速签到列表 (今日任务 默认连续签到未完成的)
	 * 
	 * @param customerId
	 * @param employeeId
	 * @param what
	 * @param listen
	 * 
	 */
	public void findQuickSignTask(long customerId, String employeeId, int what,
			ResponseListener listen) {

		// customerId is a long while employeeId is a String, so these two cannot be swapped
		// without a compile error.
		mRespositoty.findQuickSignTask(mContext, customerId, employeeId, what, listen);
	}

	/**
	 * Takes the same arguments as findQuickSignTask but is routed to a separate repository call.
	 */
	public void findQuickSignTask2(long customerId, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findQuickSignTask2(mContext, customerId, employeeId, what, listen);
	}




	/**
	 * 删除客户信息
	 * 
	 * @param tid
	 * @param userId
	 * @param what
	 * @param listen
	 * 
	 */

	public void deteleCustomerById(long tid, String userId, int what, ResponseListener listen) {

		mRespositoty.deteleCustomerById(mContext, tid, userId, what, listen);
	}

	/**
	 * 图片上传
	 * 
	 * @param path
	 * @param what
	 * @param listen
	 * 
	 */
	public void photoUpload(String path, int what, ResponseListener listen) {

		// This upload takes a file path and reports through the listener. The photo*Upload methods
		// below take raw bytes and return a Response instead.
		mRespositoty.photoUpload(mContext, path, what, listen);
	}

	/**
	 * 保存客户
	 * 
	 * @param name
	 * @param cellNumber
	 * @param address
	 * @param photourl
	 * @param contactperson
	 * @param telephone
	 * @param floor
	 * @param longitude
	 * @param latitude
	 * @param employeeId
	 * @param vendorId
	 * @param ownername
	 * @param state
	 * @param what
	 * @param listen
	 */
	public void saveCustomer(String name, String cellNumber, String address, String photourl,
			String contactperson, String telephone, String floor, String longitude,
			String latitude, String employeeId, String vendorId, String ownername, int state,
			int what, ResponseListener listen) {

		// Fourteen values are forwarded by position. longitude, latitude, employeeId, vendorId and
		// ownername are adjacent Strings, so swapping two of them at a call site still compiles.
		mRespositoty.saveCustomer(mContext, name, cellNumber, address, photourl, contactperson,
				telephone, floor, longitude, latitude, employeeId, vendorId, ownername, state,
				what, listen);

	}

	/**
	 * 更新客户
	 * 
	 * @param name
	 * @param cellNumber
	 * @param address
	 * @param photourl
	 * @param contactperson
	 * @param telephone
	 * @param floor
	 * @param longitude
	 * @param latitude
	 * @param employeeId
	 * @param vendorId
	 * @param ownername
	 * @param state
	 * @param what
	 * @param listen
	 */
	public void updateCustomer(long tid, String name, String cellNumber, String address,
			String photourl, String contactperson, String telephone, String floor,
			String longitude, String latitude, String employeeId, String vendorId,
			String ownername, int state, int isBonsai, int what, ResponseListener listen) {

		// Same as saveCustomer, with tid first and isBonsai placed right after state. Neither tid
		// nor isBonsai is listed in the parameter list above.
		mRespositoty.updateCustomer(mContext, tid, name, cellNumber, address, photourl,
				contactperson, telephone, floor, longitude, latitude, employeeId, vendorId,
				ownername, state, isBonsai, what, listen);

	}

	/**
	 * 根据客户Id 获取客户（通过id获取，方便修改客户信息）
	 * 
	 * @param modelId
	 * @param what
	 * @param listen
	 */
	public void findCustomerById(long modelId, int what, ResponseListener listen) {

		mRespositoty.findCustomerById(mContext, modelId, what, listen);

	}

	/**
	 * 重置密码
	 * 
	 * @param what
	 * @param userId
	 * @param newPassword
	 */
	public void updatePassword(String userId, String oldPassword, String newPassword,
			String loginId, String ismi, int what, ResponseListener listen) {

		mRespositoty.updatePassword(mContext, userId, oldPassword, newPassword, what, listen);

	}

	/**
	 * 修改头像
	 * 
	 * @param photourl
	 * @param what
	 * @param listen
	 */
	public void updateHeadPhoto(String userId, String photourl, int what, ResponseListener listen) {

		mRespositoty.updateHeadPhoto(mContext, userId, photourl, what, listen);

	}

	/**
	 * 完善园林公司资料
	 * 
	 * @param userId
	 * @param name
	 * @param address
	 * @param managerName
	 * @param licenseUrl
	 * @param logoUrl
	 * @param phone
	 * @param what
	 * @param listen
	 * @param creditCode
	 */
	public void saveVendor(String userId, String name, String address, String managerName,
			String licenseUrl, String logoUrl, String phone, int what, ResponseListener listen,
			String creditCode) {

		// creditCode is the last argument, after listen, in both this signature and the repository
		// call.
		mRespositoty.saveVendor(mContext, userId, name, address, managerName, licenseUrl, logoUrl, phone,

		what, listen, creditCode);

	}

	/**
	 * 保存状态 审核
	 * 
	 * @param authUserId
	 *            审核人userId
	 * @param vendorId
	 *            园林公司id
	 * @param authStauts
	 *            审核状态，0为非审核状态，1为通过，2为拒绝
	 * @param remark
	 *            备注,审核意见
	 * @param what
	 * @param listen
	 */
	public void authVendor(String authUserId, String vendorId, String authStauts, String remark,
			int what, ResponseListener listen) {

		// Forwarded to the repository's authorVendor. authStauts stays a String, so the 0/1/2
		// codes described above are passed as text.
		mRespositoty.authorVendor(mContext, authUserId, vendorId, authStauts, remark, what, listen);

	}

	/**
	 * 根据ID获取 MODEL
	 * 
	 * @param modelId
	 * @param what
	 * @param listen
	 */
	public void findVendorById(String modelId, int what, ResponseListener listen) {

		mRespositoty.findVendorById(mContext, modelId, what, listen);

	}


	/**
	 * 保存团队工作 团队任务
	 * 
	 * @param customerId
	 * @param what
	 * @param listen
	 */
	public void saveTeamWork(String title, int workType, String author, String employeeIds,
			String customerId, String time, String remark, String imageurl, String voiceurl,
			String videourl, String attachurl, int what, ResponseListener listen) {

		// customerId sits between employeeIds and time here. FeedbacksaveTeamWork moves it to
		// after attachurl.
		mRespositoty.saveTeamWork(mContext, title, workType, author, employeeIds, customerId, time,
				remark, imageurl, voiceurl, videourl, attachurl, what, listen);
	}

	/**
	 * Same as saveTeamWork with reportAuthor placed right after author. Routed to the repository's
	 * ReportsaveTeamWork.
	 */
	public void ReportsaveTeamWork(String title, int workType, String author, String reportAuthor,
			String employeeIds,
			String customerId, String time, String remark, String imageurl, String voiceurl,
			String videourl, String attachurl, int what, ResponseListener listen) {

		mRespositoty.ReportsaveTeamWork(mContext, title, workType, author, reportAuthor,
				employeeIds, customerId, time,
				remark, imageurl, voiceurl, videourl, attachurl, what, listen);
	}

	/**
	 * 总经理保存团队任务
	 * 
	 * @param customerId
	 * @param time
	 * @param employeeIds
	 * @param title
	 * @param remark
	 * @param workType
	 * @param author
	 * @param imageurl
	 * @param voiceurl
	 * @param videourl
	 * @param attachurl
	 * @param what
	 * @param listen
	 */
	public void FeedbacksaveTeamWork(String title, int workType, String author,
			String employeeIds, String time,
			String remark, String imageurl, String voiceurl,
			String videourl, String attachurl, String customerId, int what,
			ResponseListener listen) {
		// customerId comes after attachurl here, not after employeeIds as in saveTeamWork. All
		// neighbouring values are Strings, so a mix-up still compiles.
		mRespositoty.FeedbacksaveTeamWork(mContext, title, workType, author, employeeIds, time, remark, imageurl, voiceurl, videourl, attachurl, customerId, what, listen);
	}

	/**
	 * 团队工作列表
	 * 
	 * @param nextPage
	 * @param pageSize
	 * @param title
	 * @param employeeId
	 * @param workType
	 * @param what
	 * @param listen
	 */
	public void findTeamWorkListById(String nextPage, String pageSize, String title,
			String employeeId, String workType, int what, ResponseListener listen) {

		// The paging values are Strings here rather than ints, and they go through unconverted.
		mRespositoty.findTeamWorkListById(mContext, nextPage, pageSize,

		title, employeeId, workType, what, listen);
	}

	/**
	 * 即时点检记录
	 * 
	 * @param nextPage
	 * @param pageSize
	 * @param title
	 * @param employeeId
	 * @param workType
	 * @param what
	 * @param listen
	 */
	public void findReportTeamWorkListById(String nextPage, String pageSize, String title,
			String employeeId, String workType, int what, ResponseListener listen) {

		// Same five String filters as findTeamWorkListById, routed to the report list.
		mRespositoty.findReportTeamWorkListById(mContext, nextPage, pageSize,

		title, employeeId, workType, what, listen);
	}

	/**
	 * 关键收益指标任务
	 * 
	 * @param nextPage
	 * @param pageSize
	 * @param title
	 * @param employeeId
	 * @param workType
	 * @param what
	 * @param listen
	 */
	public void findFeedbackTeamWorkListById(String nextPage, String pageSize, String title,
			String employeeId, String workType, int what, ResponseListener listen) {

		// Same five String filters as findTeamWorkListById, routed to the feedback list.
		mRespositoty.findFeedbackTeamWorkListById(mContext, nextPage, pageSize,

		title, employeeId, workType, what, listen);
	}

	/**
	 * 根据查询员工列表
	 * 
	 * @param nextPage
	 * @param pageSize
	 * @param status
	 * @param VendorId
	 * @param what
	 * @param listen
	 */
	public void findEmployeeList(long nextPage, long pageSize, long status, long VendorId,
			int what, ResponseListener listen) {

		// All four numeric arguments are longs and sit next to each other, so the compiler cannot
		// catch a wrong order.
		mRespositoty.findEmployeeList(mContext, nextPage, pageSize, status, VendorId, what, listen);
	}

	/**
	 * 根据查询员工列表
	 * 
	 * @param nextPage
	 * @param pageSize
	 * @param status
	 * @param VendorId
	 * @param employeeId
	 * @param what
	 * @param listen
	 */
	public void findEmployeeList2(long nextPage, long pageSize, long status, long VendorId,
			long employeeId,
			int what, ResponseListener listen) {

		// Adds employeeId after VendorId and is otherwise the same as findEmployeeList. Five
		// adjacent longs share the same order risk.
		mRespositoty.findEmployeeList2(mContext, nextPage, pageSize, status, VendorId, employeeId, what, listen);
	}

	/**
	 * 查询最近的公告 滚动 列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 */
	public void findRollNoticeList(long nextPage, int what,
			ResponseListener listen) {
		mRespositoty.findRollNoticeList(mContext, nextPage, what, listen);
	}

	/**
	 * Returns the Retrofit Response instead of calling a listener. An HTTP error status does not
	 * throw: it comes back with isSuccessful() false and a null body, so check isSuccessful()
	 * before reading body(). IOException covers transport failures. The caller receives the
	 * finished exchange as the return value, so call this off the main thread.
	 */
	public Response<BaseEntity<UpImageResult>> photoSignUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoSignUpload(bytes, fileName);

	}
	/**
	 * Same Response and IOException contract as photoSignUpload, routed to photoSignUploadForTemp.
	 */
	public Response<BaseEntity<UpImageResult>> photoSignUploadForTemp(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoSignUploadForTemp(bytes, fileName);

	}

	/**
	 * Same Response and IOException contract as photoSignUpload, for the inspection sign photo.
	 */
	public Response<BaseEntity<UpImageResult>> photoSignUploadForInspection(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoSignUploadForInspection(bytes, fileName);

	}

	/**
	 * Same Response and IOException contract as photoSignUpload, for the sale sign photo.
	 */
	public Response<BaseEntity<UpImageResult>> photoSignForSaleUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoSignForSaleUpload(bytes, fileName);

	}


	/**
	 * 客户维护签到
	 * 
	 * @param tid
	 * @param employeeId
	 * @param signPhotourl
	 * @param signRemark
	 * @param signlon
	 * @param signlat
	 * @param what
	 * @param listen
	 * @param conserveTypeIds
	 *            维养类型
	 * @param loginId
	 * @param ismi
	 * @param signType
	 */

	public void sign(long tid, String employeeId, String signPhotourl, String signRemark,
			String signlon, String signlat, int what, ResponseListener listen,
			String conserveTypeIds, int loginId, String ismi, String signType) {
		// sign carries conserveTypeIds, loginId, ismi and signType after listen. The temp, sale
		// and inspection variants below take fewer trailing values.
		mRespositoty.sign(mContext, tid, employeeId, signPhotourl, signRemark, signlon, signlat, what, listen, conserveTypeIds, loginId, ismi, signType);

	}


	/**
	 * Like sign without loginId and ismi. conserveTypeIds and signType still follow listen.
	 */
	public void signForTemp(long tid, String employeeId, String signPhotourl,
			String signRemark, String signlon, String signlat, int what,
			ResponseListener listen, String conserveTypeIds, String signType) {
		mRespositoty.signForTemp(mContext, tid, employeeId, signPhotourl, signRemark, signlon, signlat, what, listen, conserveTypeIds, signType);
	}

	/**
	 * Sign-out for the temp flow. It still takes employeeId, unlike the sale, curing and
	 * inspection sign-outs.
	 */
	public void signOutForTemp(long tid, String employeeId, String signPhotourl,
			String signRemark, String signlon, String signlat, int what,
			ResponseListener listen, String signoutType) {
		mRespositoty.signOutForTemp(mContext, tid, employeeId, signPhotourl, signRemark, signlon, signlat, what, listen, signoutType);

	}

	/**
	 * 销售签到
	 * 
	 * @param tid
	 * @param employeeId
	 * @param signPhotourl
	 * @param signRemark
	 * @param signlon
	 * @param signlat
	 * @param what
	 * @param listen
	 * @param signType
	 */

	public void signForSaleVo(long tid, String employeeId, String signPhotourl, String signRemark,
			String signlon, String signlat, int what, ResponseListener listen,
			String signType) {
		// Forwarded to the repository's signForSale.
		mRespositoty.signForSale(mContext, tid, employeeId, signPhotourl, signRemark, signlon, signlat, what, listen, signType);

	}

	/**
	 * No employeeId here. The sign-out is identified by tid alone, and signType comes last.
	 */
	public void signOutForSaleVo(long tid, String signPhotourl, String signoutRemark,
			String signlon, String signlat, int what, ResponseListener listen,
			String signType
	) {
		mRespositoty.signOutForSaleVo(mContext, tid, signPhotourl, signoutRemark, signlon, signlat, what, listen, signType);

	}

	/**
	 * Same shape as signOutForSaleVo, with signoutType last.
	 */
	public void signOutForCuring(long tid, String signPhotourl, String signoutRemark,
			String signlon, String signlat, int what, ResponseListener listen,
			String signoutType
	) {
		mRespositoty.signOutForCuring(mContext, tid, signPhotourl, signoutRemark, signlon, signlat, what, listen, signoutType);

	}

	/**
	 * 客户考察签到
	 * 
	 * @param tid
	 * @param employeeId
	 * @param signPhotourl
	 * @param signRemark
	 * @param signlon
	 * @param signlat
	 * @param what
	 * @param listen
	 * @param signType
	 */

	public void signForInspection(long tid, String employeeId, String signPhotourl,
			String signRemark, String signlon, String signlat, int what,
			ResponseListener listen, String signType) {
		mRespositoty.signForInspection(mContext, tid, employeeId, signPhotourl, signRemark, signlon, signlat, what, listen, signType);

	}

	/**
	 * Same shape as signOutForSaleVo, routed to the inspection sign-out.
	 */
	public void signOutForInspection(long tid, String signPhotourl, String signoutRemark,
			String signlon,
			String signlat, int what, ResponseListener listen, String signoutType
	) {
		mRespositoty.signOutForInspection(mContext, tid, signPhotourl, signoutRemark, signlon, signlat, what, listen, signoutType);

	}

	/**
	 * 忘记密码
	 * 
	 * @param userName
	 * @param checkCode
	 * @param newPassword
	 * @param checkType
	 * @param what
	 * @param listen
	 */
	public void forgetPassword(String userName, String checkCode, String newPassword, String checkType,
			int what, ResponseListener listen) {
		mRespositoty.forgetPassword(mContext, userName, checkCode, newPassword, checkType, what, listen);

	}

	public void findbyUserId(String userid, int what, ResponseListener listen) {
		mRespositoty.findbyUserId(mContext, userid, what, listen);

	}

	/**
	 * Same Response and IOException contract as photoSignUpload.
	 */
	public Response<BaseEntity<UpImageResult>> photoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoTeamWorkUpload(bytes, fileName);

	}

	/**
	 * Same Response and IOException contract as photoSignUpload, for the report team work.
	 */
	public Response<BaseEntity<UpImageResult>> reportPhotoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.reportPhotoTeamWorkUpload(bytes, fileName);

	}

	/**
	 * Same Response and IOException contract as photoSignUpload, for the feedback team work.
	 */
	public Response<BaseEntity<UpImageResult>> feedbackphotoTeamWorkUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.feedbackphotoTeamWorkUpload(bytes, fileName);

	}

	/**
	 * 根据团队任务Id获取最新model
	 * 
	 * @param modelId
	 * @param what
	 * @param listen
	 */
	public void findTeamworkById(String modelId, int what, ResponseListener listen) {

		mRespositoty.findTeamworkById(mContext, modelId, what, listen);

	}

	/**
	 * 即时点检
	 * 
	 * @param modelId
	 * @param what
	 * @param listen
	 */
	public void reportfindTeamworkById(String modelId, int what, ResponseListener listen) {

		mRespositoty.reportfindTeamworkById(mContext, modelId, what, listen);

	}

	/**
	 * 关键收益指标
	 * 
	 * @param modelId
	 * @param what
	 * @param listen
	 */
	public void feedbackfindTeamworkById(String modelId, int what, ResponseListener listen) {

		mRespositoty.feedbackfindTeamworkById(mContext, modelId, what, listen);

	}

	/**
	 * 考察类型
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * @param loginId
	 * @param ismi
	 * 
	 */
	public void findInspectionTypeList(int nextPage, int what, int vendorId, int loginId,
			String ismi, ResponseListener listen) {

		// what is forwarded second, before vendorId. This matches the repository's order, not the
		// what-before-listen order used by most methods here.
		mRespositoty.findInspectionTypeList(mContext, nextPage, what, vendorId, loginId, ismi, listen);
	}

	/**
	 * 更新团队任务
	 * 
	 * @param title
	 * @param workType
	 * @param author
	 * @param employeeIds
	 * @param customerId
	 * @param time
	 * @param remark
	 * @param tid
	 * @param userid
	 * @param what
	 * @param listen
	 */
	public void updateTeamWork(String title, int workType, String author, String employeeIds,
			String customerId, String time, String remark, String tid, String userid,
			String imageurl, String voiceurl, String videourl, String attachurl, int what,
			ResponseListener listen) {

		// tid and userid come after remark and before the media urls. All of them are Strings, so
		// their order is not type-checked.
		mRespositoty.updateTeamWork(mContext, title, workType, author, employeeIds, customerId, time, remark,
				tid, userid, imageurl, voiceurl, videourl, attachurl, what, listen);

	}

	/**
	 * Adds reportAuthor right after author and otherwise matches updateTeamWork.
	 */
	public void reportUpdateTeamWork(String title, int workType, String author,
			String reportAuthor, String employeeIds,
			String customerId, String time, String remark, String tid, String userid,
			String imageurl, String voiceurl, String videourl, String attachurl, int what,
			ResponseListener listen) {

		mRespositoty.reportUpdateTeamWork(mContext, title, workType, author, reportAuthor, employeeIds, customerId, time, remark,
				tid, userid, imageurl, voiceurl, videourl, attachurl, what, listen);

	}

	/**
	 * This variant has no customerId. The remaining values keep the order of updateTeamWork.
	 */
	public void feedbackUpdateTeamWork(String title, int workType, String author,
			String employeeIds, String time,
			String remark, String tid, String userid,
			String imageurl, String voiceurl, String videourl, String attachurl, int what,
			ResponseListener listen) {

		mRespositoty.feedbackUpdateTeamWork(mContext, title, workType, author, employeeIds, time, remark,
				tid, userid, imageurl, voiceurl, videourl, attachurl, what, listen);

	}

	/**
	 * 保存 即时点检 聊天列表
	 * 
	 * @param teamworkId
	 * @param speakId
	 * @param receiveId
	 * @param content
	 * @param userId
	 * @param employeeIds
	 * @param imageurl
	 * @param voiceurl
	 * @param what
	 * @param listen
	 */
	public void feedbackChatList(long teamworkId, long speakId, String receiveId, String content,
			String userId,
			String employeeIds, String imageurl, String voiceurl, int what, ResponseListener listen) {

		// speakId is a long and receiveId a String. All nine values go to the repository in the
		// same order.
		mRespositoty.feedbackChatList(mContext, teamworkId, speakId, receiveId, content, userId, employeeIds,

		imageurl, voiceurl, what, listen);
	}

	/**
	 * Same arguments as feedbackChatList, routed to the team work chat.
	 */
	public void teamworkChatList(long teamworkId, long speakId, String receiveId, String content,
			String userId,
			String employeeIds, String imageurl, String voiceurl, int what, ResponseListener listen) {

		mRespositoty.teamworkChatList(mContext, teamworkId, speakId, receiveId, content, userId, employeeIds,

		imageurl, voiceurl, what, listen);
	}

	/**
	 * Same arguments as feedbackChatList, routed to the report chat.
	 */
	public void reportChatList(long teamworkId, long speakId, String receiveId, String content,
			String userId,
			String employeeIds, String imageurl, String voiceurl, int what, ResponseListener listen) {

		mRespositoty.reportChatList(mContext, teamworkId, speakId, receiveId, content, userId, employeeIds,

		imageurl, voiceurl, what, listen);
	}

	public void saveVisitdetailItem(long tid, String itemJson, String remark, int what,
			ResponseListener listen) {

		// itemJson is forwarded as a String as-is. It is neither parsed nor checked here.
		mRespositoty.saveVisitdetailItem(mContext, tid, itemJson, remark, what, listen);
	}

	/**
	 * Same Response and IOException contract as photoSignUpload, for visit detail photos.
	 */
	public Response<BaseEntity<UpImageResult>> photoVisitdetailUpload(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.photoVisitdetailUpload(bytes, fileName);

	}


	/**
	 * 销售列表
	 * 
	 * @param nextPage
	 * @param what
	 * @param listen
	 * 
	 */
	public void findSaleList(int nextPage, String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findSaleList(mContext, nextPage, time, employeeId, what, listen);
	}

	/**
	 * 获取销售列表 (移动端)
	 */

	public void findSaleList3(int nextPage, String employeeId,
			String startTime, String endTime, int loginId, String ismi, int what, ResponseListener listen) {

		// In the *3 list calls, loginId and ismi sit between endTime and what.
		mRespositoty.findSaleList3(mContext, nextPage, employeeId, startTime, endTime, loginId, ismi, what, listen);
	}


	/**
	 * 获取移动端回访列表
	 */
	public void findVisitdetailList3(int nextPage, String employeeId,
			String startTime, String endTime, int loginId, String ismi, int what, ResponseListener listen) {
		// Same argument order as findSaleList3.
		mRespositoty.findVisitdetailList3(mContext, nextPage, employeeId, startTime, endTime, loginId, ismi, what, listen);
	}

	/**
	 * 获取移动端维养列表
	 * 
	 * @param nextPage
	 * @param employeeId
	 * @param startTime
	 * @param endTime
	 * @param loginId
	 * @param ismi
	 * @param what
	 * @param listen
	 */
	public void findConserveList3(int nextPage, String employeeId,
			String startTime, String endTime, int loginId, String ismi, int what, ResponseListener listen) {
		// Same argument order as findSaleList3.
		mRespositoty.findConserveList3(mContext, nextPage, employeeId, startTime, endTime, loginId, ismi, what, listen);
	}

	/**
	 * 获取某一个员工的销售列表
	 */
	public void findSaleListByEmployee(int nextPage, String time,
			String employeeId, String startTime, String endTime, int what, ResponseListener listen) {
		// Like findSaleList, plus a startTime/endTime pair forwarded as given.
		mRespositoty.findSaleListByEmployee(mContext, nextPage, time, employeeId, startTime, endTime, what, listen);
	}

	/**
	 * 获取销售列表 (首页调用)
	 * 
	 * @param time
	 *            当前时间
	 * @param employeeId
	 *            当前employeeId
	 * @param vendorId
	 * @param what
	 * @param listen
	 */
	public void findSaleForHead(String time, String employeeId, String vendorId, int what,
			ResponseListener listen) {

		mRespositoty.findSaleForHead(mContext, time, employeeId, vendorId, what, listen);
	}

	/**
	 * 获取销售列表 (首页调用)
	 * 
	 * @param time
	 *            当前时间
	 * @param employeeId
	 *            当前employeeId
	 * @param what
	 * @param listen
	 */
	public void findSaleListForHome(String time, String employeeId, int what,
			ResponseListener listen) {

		mRespositoty.findSaleListForHome(mContext, time, employeeId, what, listen);
	}

	/**
	 * 新增并督办销售任务
	 * 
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
	 * @param listen
	 */
	public void insertSale(String companyName, String contactname, String contactphone,
			String specifictime, String address, String longitude, String latitude,
			String employeeId, String vendorId, String remark, String customerId, ResponseListener listen) {

		// No what value is passed, so only the listener identifies this request. latitude and the
		// following Strings are positional.
		mRespositoty.insertSale(mContext, companyName, contactname, contactphone, specifictime, address, longitude,

		latitude, employeeId, vendorId, remark, customerId, listen);
	}

	/**
	 * 更新销售列表 状态
	 * 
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
	 * @param listen
	 */
	public void updataSale(long tid, String companyName, String contactname, String contactphone,
			String specifictime, String address, String longitude, String latitude,
			String employeeId, String vendorId, String remark, String customerId, ResponseListener listen) {

		// Overload without isTermination. The one below adds it just before listen.
		mRespositoty.updataSale(mContext, tid, companyName, contactname, contactphone, specifictime, address, longitude, latitude, employeeId, vendorId, remark, customerId, listen);
	}
	
	/**
	 * isTermination is the only int, so the overloads cannot be confused at a call site.
	 */
	public void updataSale(long tid, String companyName, String contactname, String contactphone,
			String specifictime, String address, String longitude, String latitude,
			String employeeId, String vendorId, String remark, String customerId,int isTermination, ResponseListener listen) {
		
		mRespositoty.updataSale(mContext, tid, companyName, contactname, contactphone, specifictime, address, longitude, latitude, employeeId, vendorId, remark, customerId,isTermination, listen);
	}

	/**
	 * Goes to findSaleById in the repository. findSaleById2 below takes the same id and reaches a
	 * separate call.
	 */
	public void findSaleById(long modelId, int what, ResponseListener listen) {

		mRespositoty.findSaleById(mContext, modelId, what, listen);

	}

	/**
	 * Same argument as findSaleById, routed to findSaleById2.
	 */
	public void findSaleById2(long modelId, int what, ResponseListener listen) {

		mRespositoty.findSaleById2(mContext, modelId, what, listen);

	}

	/**
	 * 根据维护id 获取维护MODEL
	 * 
	 * @param context
	 * @param modelId
	 * @param loginId
	 * @param ismi
	 * @param what
	 * @param listen
	 */
	public void findConserveById(Context context, long modelId, int loginId, String ismi,
			int what, ResponseListener listen) {
		mRespositoty.findConserveById(mContext, modelId, loginId, ismi, what, listen);
	}

	/**
	 * 更新执行状态
	 * 
	 * @param modelId
	 * @param execStatus
	 * @param what
	 * @param listen
	 */
	public void feedbackExecStatus(long modelId, int execStatus, int what,
			ResponseListener listen) {
		mRespositoty.feedbackExecStatus(mContext, modelId, execStatus, what, listen);

	}

	/**
	 * Report counterpart of feedbackExecStatus, with the same three values.
	 */
	public void reportExecStatus(long modelId, int execStatus, int what,
			ResponseListener listen) {
		mRespositoty.reportExecStatus(mContext, modelId, execStatus, what, listen);

	}

	/**
	 * Plants counterpart of feedbackExecStatus, with the same three values.
	 */
	public void PlantsupdateExecStatusById(long modelId, int execStatus, int what,
			ResponseListener listen) {
		mRespositoty.PlantsupdateExecStatusById(mContext, modelId, execStatus, what, listen);

	}


	/**
	 * 更新团队任务状态
	 * 
	 * @param modelId
	 * @param execStatus
	 * @param what
	 * @param listen
	 */
	public void teamworkExecStatus(long modelId, int execStatus, int what,
			ResponseListener listen) {
		// Team work counterpart of the execStatus setters above. Each record type has its own
		// setter.
		mRespositoty.teamworkExecStatus(mContext, modelId, execStatus, what, listen);
	}

	/**
	 * 根据model的id 更新提交状态
	 * 
	 * @param context
	 * @param modelId
	 * @param isCommit
	 * @param loginId
	 * @param ismi
	 * @param what
	 * @param listen
	 */
	public void updateIsCommitById(Context context, int modelId, int isCommit, int loginId,
			String ismi, int what, ResponseListener listen) {
		// This one forwards the context argument, not the stored mContext. The IsReport, IsBack
		// and Plants variants below do the same.
		mRespositoty.updateIsCommitById(context, modelId, isCommit, loginId, ismi, what, listen);
	}

	/**
	 * Same arguments as updateIsCommitById, routed to the report record.
	 */
	public void updateIsCommitByIdIsReport(Context context, int modelId, int isCommit, int loginId,
			String ismi, int what, ResponseListener listen) {
		mRespositoty.updateIsCommitByIdIsReport(context, modelId, isCommit, loginId, ismi, what, listen);
	}

	/**
	 * Same arguments as updateIsCommitById, routed to the back record.
	 */
	public void updateIsCommitByIdIsBack(Context context, int modelId, int isCommit, int loginId,
			String ismi, int what, ResponseListener listen) {
		mRespositoty.updateIsCommitByIdIsBack(context, modelId, isCommit, loginId, ismi, what, listen);
	}

	/**
	 * Same arguments as updateIsCommitById, routed to the plants record.
	 */
	public void PlantsupdateIsCommitById(Context context, int modelId, int isCommit, int loginId,
			String ismi, int what, ResponseListener listen) {
		mRespositoty.PlantsupdateIsCommitById(context, modelId, isCommit, loginId, ismi, what, listen);
	}

	/**
	 * 获取员工通知栏数据
	 * 
	 * @param userId
	 *            当前用户id
	 * @param readStatus
	 * @param nextPage
	 * @param pageSize
	 * @param what
	 * @param listen
	 */
	public void noticeList(String userId, String readStatus,
			int nextPage, int pageSize,
			int what, ResponseListener listen) {
		// readStatus is a String here and pageSize is chosen by the caller.
		mRespositoty.noticeList(mContext, userId, readStatus,

		nextPage, pageSize, what, listen);
	}

	/**
	 * 日程
	 * 
	 * @param employeeId
	 * @param time
	 * @param what
	 * @param listen
	 */
	public void findForcalendar(String employeeId, String time,
			int what, ResponseListener listen) {
		mRespositoty.findForcalendar(mContext, employeeId, time, what, listen);
	}


	/**
	 * 销售日程
	 * 
	 * @param employeeId
	 * @param time
	 * @param what
	 * @param listen
	 */
	public void findForcalendarForSale(String employeeId, String time,
			int what, ResponseListener listen) {
		mRespositoty.findForcalendarForSale(mContext, employeeId, time, what, listen);
	}

	/**
	 * 考察日程
	 * 
	 * @param employeeId
	 * @param time
	 * @param what
	 * @param listen
	 */
	public void findForcalendarForInspection(String employeeId, String time,
			int what, ResponseListener listen) {
		mRespositoty.findForcalendarForInspection(mContext, employeeId, time, what, listen);
	}


	/**
	 * 新增 保修单
	 * 
	 * @param title
	 * @param custmerId
	 * @param employeeId
	 * @param desc
	 * @param price
	 * @param userId
	 * @param what
	 * @param listen
	 */
	public void saveMaintenance(String title, String custmerId,
			String employeeId, String desc,

			long price, String userId, int what, ResponseListener listen) {
		// price is a long and is passed without conversion. Any unit is up to the caller.
		mRespositoty.saveMaintenance(mContext, title, custmerId, employeeId, desc, price, userId, what, listen);
	}


	/**
	 * 供应商 待发出的通知数量
	 * 
	 * @param userId
	 * @param readStatus
	 * @param what
	 * @param listen
	 */
	public void noticeReadCountForSupplier(String userId, int readStatus,
			int what, ResponseListener listen) {
		mRespositoty.noticeReadCountForSupplier(mContext, userId, readStatus, what, listen);
	}

	/**
	 * 供应商待领取(服务分配)
	 * 
	 * @param userId
	 * @param readStatus
	 * @param page
	 * @param what
	 * @param listen
	 */
	public void findNoticeForSupplier(String userId, int readStatus,
			int nextPage, int page, int what, ResponseListener listen) {

		// Sends readStatus. The overload below leaves it out.
		mRespositoty.findNoticeForSupplier(mContext, userId, readStatus, nextPage, page, what,

		listen);
	}

	/**
	 * Same request without readStatus. It differs from the overload above only by one int, so the
	 * argument count decides which one runs.
	 */
	public void findNoticeForSupplier(String userId, int nextPage, int page,
			int what, ResponseListener listen) {

		mRespositoty.findNoticeForSupplier(mContext, userId, nextPage,

		page, what, listen);
	}

	/**
	 * 种植分配
	 * 
	 * @param userId
	 * @param readStatus
	 * @param what
	 * @param listen
	 */
	public void noticeReadCount(String userId, int readStatus,
			int what, ResponseListener listen) {
		mRespositoty.noticeReadCount(mContext, userId, readStatus, what, listen);
	}

	/**
	 * 种植分配(通知)
	 * 
	 * @param userId
	 * @param readStatus
	 * @param page
	 * @param what
	 * @param listen
	 */
	public void findNotice(String userId, int readStatus,
			int nextPage, int page, int what, ResponseListener listen) {

		// Sends readStatus. The overload below leaves it out.
		mRespositoty.findNotice(mContext, userId, readStatus, nextPage, page,

		what, listen);
	}

	/**
	 * Same request without readStatus. Four ints against five decides the overload.
	 */
	public void findNotice(String userId, int nextPage, int page, int what,
			ResponseListener listen) {

		mRespositoty.findNotice(mContext, userId, nextPage, page, what,

		listen);
	}

	/**
	 * 更新通知已读
	 * 
	 * @param userId
	 * @param noticeId
	 * @param what
	 * @param listen
	 */
	public void readNotice(String userId, int noticeId,
			int what, ResponseListener listen) {
		mRespositoty.readNotice(mContext, userId, noticeId, what, listen);

	}

	/**
	 * 更新通知已读
	 * 
	 * @param userId
	 * @param noticeId
	 * @param what
	 * @param listen
	 */
	public void readVendorNotice(String userId, int noticeId,
			int what, ResponseListener listen) {
		mRespositoty.readVendorNotice(mContext, userId, noticeId, what, listen);
	}

	/**
	 * 服务分配
	 * 
	 * @param userId
	 * @param readStatus
	 * @param page
	 * @param what
	 * @param listen
	 */
	public void findNoticeForSupplierList(String userId, String readStatus,
			int nextPage, int page, int what,
			ResponseListener listen) {

		// readStatus is a String here, unlike the int in findNoticeForSupplier.
		mRespositoty.findNoticeForSupplierList(mContext, userId, readStatus, nextPage, page, what,
		listen);
	}


	/**
	 * File-based uploads return VoiceObj as the body. They follow the same Response and
	 * IOException contract as the byte-array uploads: check isSuccessful() before body().
	 */
	public Response<BaseEntity<VoiceObj>> attachmentUpload(File file, String fileName) throws IOException {
		return mRespositoty.attachmentUpload(file, fileName);

	}

	/**
	 * Same contract as attachmentUpload, for audio.
	 */
	public Response<BaseEntity<VoiceObj>> uploadAudio(File file, String fileName) throws IOException {
		return mRespositoty.uploadAudio(file, fileName);
	}

	/**
	 * Same contract as attachmentUpload, for video.
	 */
	public Response<BaseEntity<VoiceObj>> Uploadvideo(File file, String fileName) throws IOException {
		return mRespositoty.Uploadvideo(file, fileName);
	}

	/**
	 * Same contract as attachmentUpload, for feedback audio.
	 */
	public Response<BaseEntity<VoiceObj>> feedbackUploadAudio(File file, String fileName) throws IOException {
		return mRespositoty.feedbackUploadAudio(file, fileName);
	}

	/**
	 * Same contract as attachmentUpload, for feedback video.
	 */
	public Response<BaseEntity<VoiceObj>> feedbackUploadVideo(File file, String fileName) throws IOException {
		return mRespositoty.feedbackUploadVideo(file, fileName);
	}

	/**
	 * Same contract as attachmentUpload, for report audio.
	 */
	public Response<BaseEntity<VoiceObj>> reportUploadAudio(File file, String fileName) throws IOException {
		return mRespositoty.reportUploadAudio(file, fileName);
	}

	/**
	 * Same contract as attachmentUpload, for report video.
	 */
	public Response<BaseEntity<VoiceObj>> reportUploadVideo(File file, String fileName) throws IOException {
		return mRespositoty.reportUploadVideo(file, fileName);
	}


	/**
	 * Returns PhotoObj rather than UpImageResult. Otherwise it has the same contract as
	 * photoSignUpload.
	 */
	public Response<BaseEntity<PhotoObj>> uploadHeadImageForCustomer(byte[] bytes, String fileName) throws IOException {
		return mRespositoty.uploadHeadImageForCustomer(bytes, fileName);
	}

	public void checkCode(Context context, String userName, String checkCode,
			String checkType, int what,
			ResponseListener responseListener) {
		// The context argument is forwarded here, not mContext.
		mRespositoty.checkCode(context, userName, checkCode, checkType, what, responseListener);
	}

	public void findConsumablesList(Context context, int nextPage, int pageSize,
			String name, String vendorId, int todo, ResponseListener listener) {
		mRespositoty.findConsumablesList(context, nextPage, pageSize, name, vendorId, todo, listener);

	}

	public void findEquipmentList(Context context, int nextPage, int pageSize, String name, String vendorId, int todo,
			ResponseListener listener) {
		mRespositoty.findEquipmentList(context, nextPage, pageSize, name, vendorId, todo, listener);

	}

	public void saveEquipmentAllot(Context context, String equipmentId, String employeeId, long customerId, int number,
			int todo, ResponseListener listener) {
		// equipmentId is a String here but an int in revokeEquipment. customerId is a long.
		mRespositoty.saveEquipmentAllot(context, equipmentId, employeeId, customerId, number, todo, listener);

	}

	public void saveConsumablesAllot(Context context, String consumablesId, String employeeId, long customerId, int number,
			int todo, ResponseListener listener) {
		// consumablesId is a String here but an int in deleteConsumablesAllot.
		mRespositoty.saveConsumablesAllot(context, consumablesId, employeeId, customerId, number, todo, listener);

	}

	public void findEquipmentAllotList(Context context, int nextPage, int pageSize, long customerId, int todo,
			ResponseListener listener) {
		mRespositoty.findEquipmentAllotList(context, nextPage, pageSize, customerId, todo, listener);

	}

	public void findConsumablesAllotList(Context context, int nextPage, int pageSize, long customerId, int todo,
			ResponseListener listener) {
		mRespositoty.findConsumablesAllotList(context, nextPage, pageSize, customerId, todo, listener);
	}

	/**
	 * .删除消耗品分配
	 * 
	 * @param context
	 * @param consumablesId
	 * @param employeeId
	 * @param todo
	 * @param listener
	 */
	public void deleteConsumablesAllot(Context context, int consumablesId, String employeeId, int todo,
			ResponseListener listener) {
		mRespositoty.deleteConsumablesAllot(context, consumablesId, employeeId, todo, listener);

	}

	/**
	 * 撤销设备
	 * 
	 * @param context
	 * @param equipmentId
	 * @param employeeId
	 * @param revokeCount
	 * @param todo
	 * @param listener
	 */
	public void revokeEquipment(Context context, int equipmentId, String employeeId, int revokeCount, int todo,
			ResponseListener listener) {
		mRespositoty.revokeEquipment(context, equipmentId, employeeId, revokeCount, todo, listener);

	}

	/**
	 * 获取快速签到及客户列表
	 * 
	 * @param context
	 * @param nextPage
	 * @param pageSize
	 * @param customerId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void findQuickSignInAndCustomerList(Context context, int nextPage, int pageSize, String customerId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		// customerId is a String here, while the allot calls above take a long.
		mRespositoty.findQuickSignInAndCustomerList(context, nextPage, pageSize, customerId, loginId, ismi, todo,
				listener);

	}

	/**
	 * 更新销售备注
	 * 
	 * @param context
	 * @param resultmark
	 * @param tid
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void addSaleRemark(Context context, String resultmark, int tid, int loginId,
			String ismi, int todo,
			ResponseListener listener) {
		// tid is an int here, while the sign calls take a long tid.
		mRespositoty.addSaleRemark(context, resultmark, tid, loginId, ismi, todo, listener);

	}

	/**
	 * 更新维护备注
	 * 
	 * @param context
	 * @param finishRemark
	 * @param tid
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void addConserveRemark(Context context, String finishRemark, int tid, int loginId,
			String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.addConserveRemark(context, finishRemark, tid, loginId, ismi, todo, listener);
	}

	/**
	 * .更新快速签到备注
	 * 
	 * @param context
	 * @param signoutRemark
	 * @param tid
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void addQuickSignInRemark(Context context, String signoutRemark, int tid, int loginId,
			String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.addQuickSignInRemark(context, signoutRemark, tid, loginId, ismi, todo, listener);

	}

	/**
	 * 保存回访专用
	 * 
	 * @param customerId
	 * @param employeeId
	 * @param itemJson
	 * @param ismi
	 * @param remark
	 * @param todo
	 * @param vendorId
	 * @param listen
	 * @param goodPhotourl
	 * @param grade
	 */
	public void saveQuickVisitdetail(int customerId, int employeeId, String itemJson,
			String ismi, String remark, int todo, String vendorId,

			ResponseListener listen, String goodPhotourl, String grade) {

		// customerId and employeeId are ints here. goodPhotourl and grade follow listen.
		mRespositoty.saveQuickVisitdetail(mContext, customerId, employeeId, itemJson, ismi, remark, todo, vendorId, listen, goodPhotourl, grade);
	}

	/**
	 * 日排班
	 * 
	 * @param context
	 * @param employeeId
	 * @param custmerId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void reportTableAttendancePage(Context context, int employeeId, int custmerId,
			String timeBegin, String timeEnd, int todo,
			ResponseListener listener) {
		mRespositoty.reportTableAttendancePage(context, employeeId, custmerId, timeBegin, timeEnd, todo,
				listener);

	}

	/**
	 * 日 总结
	 * 
	 * @param context
	 * @param employeeId
	 * @param custmerId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void reportTableSummaryPage(Context context, int employeeId, int custmerId, String timeBegin,
			String timeEnd, int todo,
			ResponseListener listener) {
		mRespositoty.reportTableSummaryPage(context, employeeId, custmerId, timeBegin, timeEnd, todo, listener);
	}

	/**
	 * 
	 * @param context
	 *            报表
	 * @param employeeId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void reportTableVisitPage(Context context, int employeeId, String timeBegin, String timeEnd,
			int todo,
			ResponseListener listener) {

		mRespositoty.reportTableVisitPage(context, employeeId, timeBegin, timeEnd, todo, listener);

	}



	/**
	 * 客户回访报表(第二版)
	 * 
	 * @param context
	 * @param employeeId
	 * @param year
	 * @param quarter
	 * @param todo
	 * @param listener
	 */
	public void reportTableVisitPage2(Context context, int employeeId, String year, String quarter, int todo,
			ResponseListener listener) {

		// year and quarter take the place of the timeBegin/timeEnd range used by
		// reportTableVisitPage. Both are Strings.
		mRespositoty.reportTableVisitPage2(context, employeeId, year, quarter, todo, listener);

	}

	/**
	 *获取维护类型
	 * 
	 * @param context
	 * @param vendorId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void findConserveTypeList(Context context, int vendorId, int loginId, String ismi,
			int todo, ResponseListener listener) {
		mRespositoty.findConserveTypeList(context, vendorId, loginId, ismi, todo, listener);

	}



	public void findByMaxVendorId(Context context, int todo,
			ResponseListener listener, String ismi) {
		// ismi comes last, after listener.
		mRespositoty.findByMaxVendorId(context, todo, listener, ismi);

	}

	/**
	 * lat and lng are doubles here, not Strings as in findCustomerListForLoction. ismi comes after
	 * listener.
	 */
	public void findSignInAndNotSignout(Context context, int employeeId,
			double lat, double lng,

			int loginId, int todo, ResponseListener listener,

			String ismi

	) {

		mRespositoty.findSignInAndNotSignout(context, employeeId, lat, lng, loginId, todo, listener, ismi);

	}

	public void findEmployeeIsMe(Context context, int vendorId,
			int employeeId, int loginId,
			int todo, String ismi,
			ResponseListener listener) {

		mRespositoty.findEmployeeIsMe(context, vendorId, employeeId, loginId, todo, ismi, listener);

	}

	public void getBusinessByType(Context context, int vendorId,
			int type, int loginId,
			int todo, String ismi,
			ResponseListener listener) {

		mRespositoty.getBusinessByType(context, vendorId, type, loginId, todo, ismi, listener);


	}


	/**
	 * 获取发布回访列表ByEmployeeID
	 * 
	 * @param nextPage
	 * @param employeeId
	 * @param todo
	 * @param listener
	 */
	public void findVisitList(int nextPage, int employeeId, int todo,
			ResponseListener listener) {
		mRespositoty.findVisitList(mContext, nextPage, employeeId, todo, listener);
	}

	/**
	 * 获取回访详情
	 * 
	 * @param visitId
	 * @param loginId
	 * @param ismi
	 */
	public void findVisitDetailItemsList(Context context, int visitId, int loginId, String ismi, int todo,
			ResponseListener listener) {


		mRespositoty.findVisitDetailItemsList(context, visitId, loginId, ismi, todo, listener);
	}

	/**
	 * 获取区域
	 * 
	 * @param context
	 * @param employeeId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 * 
	 */
	public void getArea(Context context, int employeeId, int loginId, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.getArea(context, employeeId, loginId, ismi, todo, listener);
	}

	/**
	 * 保存维护及签到信息
	 * 
	 * @param context
	 * @param name
	 * @param time
	 * @param remark
	 * @param customerId
	 * @param employeeId
	 * @param vendorId
	 * @param userId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 * 
	 */
	public void saveConserve(Context context, String name, String time, String remark, int customerId, int employeeId,
			int vendorId, int userId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		// Most ids are ints here, unlike the String ids of the older save methods.
		mRespositoty.saveConserve(context, name, time, remark, customerId, employeeId, vendorId, userId, loginId, ismi, todo,
				listener);
	}

	/**
	 * 更新维护签到及任务
	 * 
	 * @param context
	 * @param name
	 * @param time
	 * @param remark
	 * @param customerId
	 * @param employeeId
	 * @param tid
	 * @param userId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void updateConserve(Context context, String name, String time, String remark, int customerId, int employeeId, int tid,
			int userId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		// Overload without isTermination. The next overload inserts it after employeeId, inside a
		// run of ints, so adding one int at a call site shifts every value after it.
		mRespositoty.updateConserve(context, name, time, remark, customerId, employeeId, tid, userId, loginId, ismi, todo, listener);

	}

	public void updateConserve(Context context, String name, String time, String remark, int customerId, int employeeId,
			int isTermination, int tid,
			int userId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.updateConserve(context, name, time, remark, customerId, employeeId, isTermination, tid, userId, loginId, ismi, todo, listener);

	}


	/**
	 * 保存回访及签到
	 * 
	 * @param context
	 * @param name
	 * @param time
	 * @param remark
	 * @param customerId
	 * @param employeeId
	 * @param vendorId
	 * @param userId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void saveVisitdetail(Context context, String name, String time, String remark, int customerId, int employeeId, int vendorId, int userId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.saveVisitdetail(context, name, time, remark, customerId, employeeId, vendorId, userId, loginId, ismi, todo,
				listener);

	}

	/**
	 * 更新回访
	 * 
	 * @param name
	 * @param time
	 * @param remark
	 * @param customerId
	 * @param vendorId
	 * @param employeeId
	 * @param tid
	 * @param userId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void updateVisitdetail(Context context, String name, String time, String remark, int customerId, int vendorId, int employeeId, int tid,
			int userId,
			int loginId, String ismi, int todo,
			ResponseListener listener) {
		// The signature takes vendorId before employeeId, but the repository call receives
		// employeeId before vendorId. Callers must follow the signature order shown here.
		mRespositoty.updateVisitdetail(context, name, time, remark, customerId, employeeId, vendorId, tid, userId, loginId, ismi, todo,
				listener);

	}

	/**
	 * Same vendorId/employeeId reordering as above. isTermination comes after loginId here, not
	 * after employeeId as in updateConserve.
	 */
	public void updateVisitdetail(Context context, String name, String time, String remark, int customerId, int vendorId, int employeeId, int tid,
			int userId,
			int loginId, int isTermination, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.updateVisitdetail(context, name, time, remark, customerId, employeeId, vendorId, tid, userId, loginId, isTermination, ismi, todo,
				listener);

	}

	/**
	 * findVisitDetailItemsById
	 * 
	 * @param context
	 *            根据回访明细ID获取模型
	 * 
	 * @param tid
	 *            回访Id
	 * @param loginId
	 * @param ismi
	 * @param todo
	 *            todo
	 * @param listener
	 *            listener
	 */
	public void findVisitDetailItemsById(Context context, int tid, int loginId, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.findVisitDetailItemsById(context, tid, loginId, ismi, todo, listener);
	}

	/**
	 * 供应分配 保存
	 * 
	 * @param title
	 * @param author
	 * @param employeeIds
	 * @param time
	 * @param remark
	 * @param imageurl
	 * @param voiceurl
	 * @param videourl
	 * @param customerId
	 * @param reportAuthor
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void saveReplaceInfo(String title, String author, String employeeIds, String time,
			String remark,
			String imageurl, String voiceurl,
			String videourl,
			String customerId, int reportAuthor, int loginId, String ismi, int todo,
			ResponseListener listener) {

		// reportAuthor is an int while author is a String. customerId comes after videourl.
		mRespositoty.saveReplaceInfo(mContext, title, author, employeeIds, time, remark, imageurl, voiceurl, videourl, customerId, reportAuthor, loginId, ismi,
				todo, listener);
	}

	/**
	 * 服务分配 列表
	 * 
	 * @param nextPage
	 * @param employeeId
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void findReplace(int nextPage, int employeeId, int loginId, String ismi, int todo,
			ResponseListener listener) {

		mRespositoty.findReplace(mContext, nextPage, employeeId, loginId, ismi, todo, listener);
	}

	/**
	 * 日工作报表-考勤
	 * 
	 * @param context
	 * @param nextPage
	 * @param employeeId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void ReportWorkDayAttendance(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo,
			ResponseListener listener) {
		mRespositoty.ReportWorkDayAttendance(mContext, nextPage, employeeId, timeBegin, timeEnd, todo, listener);

	}

	/**
	 * 日工作报表---临时 所有请求
	 * 
	 * @param context
	 * @param nextPage
	 * @param employeeId
	 * @param customerId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void ReportWorkDayRemark(Context context, int nextPage,
			int employeeId, String customerId, String timeBegin, String timeEnd,
			int todo, ResponseListener listener) {
		mRespositoty.ReportWorkDayRemark(mContext, nextPage, employeeId, customerId, timeBegin, timeEnd, todo, listener);
	}

	/**
	 * Same report as above without customerId. The String customerId in the other overload keeps
	 * the two apart at compile time.
	 */
	public void ReportWorkDayRemark(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo,
			ResponseListener listener) {

		mRespositoty.ReportWorkDayRemark(mContext, nextPage, employeeId, timeBegin, timeEnd, todo, listener);
	}

	/**
	 * 员工日工作量汇总表
	 * 
	 * @param context
	 * @param nextPage
	 * @param employeeId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void ReportEmployeeDuringAttendance(Context context,
			int nextPage, String employeeId,
			String timeBegin, String timeEnd,
			int todo, ResponseListener listener) {
		// employeeId is a String here, while the neighbouring report calls take an int.
		mRespositoty.ReportEmployeeDuringAttendance(mContext, nextPage, employeeId, timeBegin, timeEnd, todo, listener);

	}

	/**
	 * 不合格报表
	 * 
	 * @param context
	 * @param nextPage
	 * @param employeeId
	 * @param timeBegin
	 * @param timeEnd
	 * @param todo
	 * @param listener
	 */
	public void ReportUnqualifiedAttendance(Context context, int nextPage, int employeeId, String timeBegin, String timeEnd, int todo,
			ResponseListener listener) {
		mRespositoty.ReportUnqualifiedAttendance(mContext, nextPage, employeeId, timeBegin, timeEnd, todo, listener);

	}

	/**
	 * 根据发布回访的ID 获取回访明细列表
	 * 
	 * @param nextPage
	 * @param tids
	 *            发布回访的ID
	 * 
	 */
	public void reportFindVisitDetailList(int nextPage, String tids, int todo,
			ResponseListener listen) {

		mRespositoty.reportFindVisitDetailList(mContext, tids, todo, listen);
	}

	/**
	 * 回访回复次数统计
	 * 
	 */
	public void reportFindVisitDetailList2(int nextPage, String tids, int todo,
			ResponseListener listen) {

		mRespositoty.reportFindVisitDetailList2(mContext, tids, todo, listen);
	}

	public void findbyUserId(Context context, int userId, int loginId, String ismi, int todo,
			ResponseListener listener) {
		mRespositoty.findbyUserId(context, userId, loginId, ismi, todo, listener);

	}


	/**
	 * 获取报价单列表
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener responseListener
	 * 
	 */
	public void findQuotationOfPricesList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findQuotationOfPricesList(context, userId, content, sign, todo, listener);

	}

	/**
	 * 获取基础资料
	 * 
	 * @param context
	 * @param type
	 * @param loginId
	 * @param ismi
	 * @param todo
	 * @param listener
	 */
	public void getCofigBusinessByType(Context context, int type, int loginId, int todo, String ismi,
			ResponseListener listener) {
		mRespositoty.getCofigBusinessByType(context, type, loginId, todo, ismi, listener);

	}

	public void findPriceDiscountByVendorId(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findPriceDiscountByVendorId(context, userId, content, sign, todo, listener);
	}

	public void findInvoiceInfoByVendorId(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findInvoiceInfoByVendorId(context, userId, content, sign, todo, listener);
	}

	public void findGoodsCategoryParent(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findGoodsCategoryParent(context, userId, content, sign, todo, listener);
	}


	public void findGoodsCategoryByParentId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findGoodsCategoryByParentId(context, userId, content, sign, todo, listener);
	}


	public void findVendorPrestoreBonsaiByFilter(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findVendorPrestoreBonsaiByFilter(context, userId, content, sign, todo, listener);
	}

	public void findGoodsByPrestoreBonsaiId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findGoodsByPrestoreBonsaiId(context, userId, content, sign, todo, listener);
	}

	public void findGoodsByFilter(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findGoodsByFilter(context, userId, content, sign, todo, listener);
	}

	public void findBasinByVendorId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findBasinByVendorId(context, userId, content, sign, todo, listener);
	}

	public void findCustomerFloorByCustomerId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerFloorByCustomerId(context, userId, content, sign, todo, listener);

	}

	public void saveCustomerFloor(Context context, String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveCustomerFloor(context, userId, content, sign, todo, listener);

	}

	public void findCustomerpositionBycustomerId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerpositionBycustomerId(context, userId, content, sign, todo, listener);
	}

	public void saveCustomerPosition(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveCustomerPosition(context, userId, content, sign, todo, listener);

	}

	public void saveQuotationOfPrices(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveQuotationOfPrices(context, userId, content, sign, todo, listener);

	}

	public void goodsJoinCart(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.goodsJoinCart(context, userId, content, sign, todo, listener);

	}

	public void findQuotationOfPricesByTid(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findQuotationOfPricesByTid(context, userId, content, sign, todo, listener);

	}

	public void findAgreementList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findAgreementList(context, userId, content, sign, todo, listener);
	}

	public void saveAgreement(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.saveAgreement(context, userId, content, sign, todo, listener);
	}

	public void findOrderList(Context context, String userId, String content, String sign, int todo,

			ResponseListener listener) {

		mRespositoty.findOrderList(context, userId, content, sign, todo, listener);
	}

	public void findAgreementByTid(Context context, String userId, String content, String sign, int todo,

			ResponseListener listener) {
		mRespositoty.findAgreementByTid(context, userId, content, sign, todo, listener);
	}

	public void findOrderByTid(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findOrderByTid(context, userId, content, sign, todo, listener);
	}

	public void findPlantChangeList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeList(context, userId, content, sign, todo, listener);
	}

	public void findCustomerEvaluateList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerEvaluateList(context, userId, content, sign, todo, listener);

	}

	public void commitCustomerEvaluate(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.commitCustomerEvaluate(context, userId, content, sign, todo, listener);
	}

	public void findSaleRecordList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findSaleRecordList(context, userId, content, sign, todo, listener);
	}

	public void findVisitRecordList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findVisitRecordList(context, userId, content, sign, todo, listener);

	}

	public void findAllVisitRecordList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findAllVisitRecordList(context, userId, content, sign, todo, listener);
	}

	public void findConserveRecordList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findConserveRecordList(context, userId, content, sign, todo, listener);
	}

	public void saveOpinion(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveOpinion(context, userId, content, sign, todo, listener);

	}

	public void savePlantChange(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.savePlantChange(context, userId, content, sign, todo, listener);
	}

	public void findCustmerstorehouseByCustomerId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustmerstorehouseByCustomerId(context, userId, content, sign, todo, listener);

	}

	public void confirmReceipt(Context context, String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.confirmReceipt(context, userId, content, sign, todo, listener);

	}

	public void findPlantChangeByTid(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findPlantChangeByTid(context, userId, content, sign, todo, listener);

	}

	public void commitQuotationOfPrices(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.commitQuotationOfPrices(context, userId, content, sign, todo, listener);
	}

	public void updateOrder(Context context, String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.updateOrder(context, userId, content, sign, todo, listener);

	}

	public void findWorkingInTheManualList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findWorkingInTheManualList(context, userId, content, sign, todo, listener);
	}

	public void findPlantIntroductionList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantIntroductionList(context, userId, content, sign, todo, listener);

	}

	public void findPlantIntroductionByTid(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantIntroductionByTid(context, userId, content, sign, todo, listener);
	}

	public void findQuotationOfPricesSubItemByTid(Context context, String userId, String content, String sign,
			int todo, ResponseListener listener) {
		mRespositoty.findQuotationOfPricesSubItemByTid(context, userId, content, sign, todo, listener);

	}

	public void findAgreementByCustIdAndType(Context context, String userId, String content, String sign,
			int todo, ResponseListener listener) {
		mRespositoty.findAgreementByCustIdAndType(context, userId, content, sign, todo, listener);

	}

	public void bindAgreement(Context context, String userId, String content, String sign,
			int todo, ResponseListener listener) {
		mRespositoty.bindAgreement(context, userId, content, sign, todo, listener);

	}

	public void findPlantChangeCauseListByVendorId(Context context, String userId, String content, String sign,
			int todo, ResponseListener listener) {
		mRespositoty.findPlantChangeCauseListByVendorId(context, userId, content, sign, todo, listener);

	}

	public void findAgreementByBjId(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findAgreementByBjId(context, userId, content, sign, todo, listener);

	}

	public void findHouseItemByHouseId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findHouseItemByHouseId(context, userId, content, sign, todo, listener);

	}

	public void findOrderSubItemByTid(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findOrderSubItemByTid(context, userId, content, sign, todo, listener);

	}

	/**
	 * 作废
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 * 
	 */
	public void cancellations(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.cancellations(context, userId, content, sign, todo, listener);

	}

	public void addOrderPosition(Context context, String userId,
			String content, String sign,

			int todo,
			ResponseListener listener) {
		mRespositoty.addOrderPosition(context, userId, content, sign, todo, listener);

	}

	/**
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findGodownEntryList(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findGodownEntryList(context, userId, content, sign, todo, listener);

	}

	public void findGodownEntryByTid(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findGodownEntryByTid(context, userId, content, sign, todo, listener);

	}

	public void confirmbePutInStorage(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.confirmbePutInStorage(context, userId, content, sign, todo, listener);

	}

	public void combineOrder(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.combineOrder(context, userId, content, sign, todo, listener);

	}

	/**
	 * 根据订单Id 查询订单 拆分
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void splitOrderByTid(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.splitOrderByTid(context, userId, content, sign, todo, listener);

	}

	public void saveQuotationOfPricesForSmall(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveQuotationOfPricesForSmall(context, userId, content, sign, todo, listener);
	}

	public void renewAgreementForAPP(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.renewAgreementForAPP(context, userId, content, sign, todo, listener);

	}

	/**
	 * 获取仓库
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findHouseGoodsByCustomerId(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findHouseGoodsByCustomerId(context, userId, content, sign, todo, listener);

	}

	public void addSubItem(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.addSubItem(context, userId, content, sign, todo, listener);

	}

	public void findHouseItemByHouseId2(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		// Same arguments as findHouseItemByHouseId, routed to a separate repository call.
		mRespositoty.findHouseItemByHouseId2(context, userId, content, sign, todo, listener);

	}

	public void savePlantChangeForBig(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.savePlantChangeForBig(context, userId, content, sign, todo, listener);

	}

	public void findCustomerBySearch(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerBySearch(context, userId, content, sign, todo, listener);
	}

	public void findReceivedOrderByTid(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findReceivedOrderByTid(context, userId, content, sign, todo, listener);
	}

	// -----获取请假流程

	public void getProcessList(Context context, int nextPage, String userno, int selectStus, int todo,
			ResponseListener listener) {
		// nextPage, userno and selectStus are typed parameters here rather than being packed into
		// content.
		mRespositoty.getProcessList(context, nextPage, userno, selectStus, todo, listener);

	}

	// ----获取收款信息

	public void findReceiptReportPage(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findReceiptReportPage(context, userId, content, sign, todo, listener);
	}


	/**
	 * 收款金额详情列表
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findReceiptReportDetail(Context context, String userId, String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findReceiptReportDetail(context, userId, content, sign, todo, listener);

	}

	/**
	 * 重新植物变更
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findPlantChangeOnCustomerNEStatusPage(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findPlantChangeOnCustomerNEStatusPage(context, userId, content, sign, todo, listener);
	}

	public void findPlantChangeOnConserveNEStatusPage(
			Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeOnConserveNEStatusPage(context, userId, content, sign, todo, listener);

	}

	public void findPlantChangeOnVendorNEStatusPage(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeOnVendorNEStatusPage(context, userId, content, sign, todo, listener);
	}

	public void findPlantChangeRateNEStatusPage(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeRateNEStatusPage(context, userId, content, sign, todo, listener);
	}

	public void getEmployeeAll(Context context, String vendorId, String employeeId,
			String loginId, String ismi,
			int todo, ResponseListener listener) {
		// Every id here is a String, including loginId, which is an int elsewhere.
		mRespositoty.getEmployeeAll(context, vendorId, employeeId, loginId, ismi, todo, listener);
	}

	public void findBusinessConditionList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findBusinessConditionList(context, userId, content, sign, todo, listener);
	}

	/**
	 * 占比
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 * 
	 */
	public void findPlantChangeRateForKanBan(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeRateForKanBan(context, userId, content, sign, todo, listener);
	}

	/**
	 * .新增供应商
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findPlantChangeOnVendorForKanBan(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeOnVendorForKanBan(context, userId, content, sign, todo, listener);
	}

	/**
	 * .新增经销商客户数 echarts数据
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findPlantChangeOnCustomerForKanBan(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findPlantChangeOnCustomerForKanBan(context, userId, content, sign, todo, listener);
	}

	/**
	 * 维护数量 echarts
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findPlantChangeOnConserveForKanBan(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findPlantChangeOnConserveForKanBan(context, userId, content, sign, todo, listener);
	}

	// ----------报表

	public void findReportAttendance(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findReportAttendance(context, userId, content, sign, todo, listener);
	}

	/**
	 * 客户分布情况
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findCustomerAnalyze(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerAnalyze(context, userId, content, sign, todo, listener);
	}

	public void findCustomerPayVisitStatistics(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerPayVisitStatistics(context, userId, content, sign, todo, listener);
	}

	public void findUserByCode(Context context, String code, int todo,
			ResponseListener listener) {
		mRespositoty.findUserByCode(context, code, todo, listener);

	}

	public void binDingWx(Context context, String code,
			String userName, String pwd, int todo,
			ResponseListener listener) {
		// pwd is forwarded as given, together with code and userName.
		mRespositoty.binDingWx(context, code, userName, pwd, todo, listener);
	}

	// ---------请假流程

	public void Processliable(Context context, String taskId,
			String processInstanceId, String text,
			String stus,
			int todo, ResponseListener listener) {

		// taskId, processInstanceId, text and stus are all Strings, so their order is not
		// type-checked.
		mRespositoty.Processliable(context, taskId, processInstanceId, text, stus, todo, listener);
	}

	public void deleteQuotationOfPricesSubItemById(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.deleteQuotationOfPricesSubItemById(context, userId, content, sign, todo, listener);
	}

	/**
	 * 删除报价单项目
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void deleteQuotationOfPricesItemById(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.deleteQuotationOfPricesItemById(context, userId, content, sign, todo, listener);
	}

	public void findHomePageByEmployeeId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findHomePageByEmployeeId(context, userId, content, sign, todo, listener);
	}

	/**
	 * 删除报价
	 */
	public void deleteQuotationOfPricesById(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.deleteQuotationOfPricesById(context, userId, content, sign, todo, listener);
	}

	/**
	 * 获取来源广告
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 * 
	 */
	public void findEnableAdvertisement(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findEnableAdvertisement(context, userId, content, sign, todo, listener);

	}

	public void findOrderByAgreementId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findOrderByAgreementId(context, userId, content, sign, todo, listener);

	}

	public void findQuotationOfPricesByAgreementId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findQuotationOfPricesByAgreementId(context, userId, content, sign, todo, listener);
	}

	public void findTicketOpeningByAgreementId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findTicketOpeningByAgreementId(context, userId, content, sign, todo, listener);
	}

	public void findReceivablesByAgreementId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findReceivablesByAgreementId(context, userId, content, sign, todo, listener);
	}

	public void findReceiptByAgreementId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findReceiptByAgreementId(context, userId, content, sign, todo, listener);
	}

	public void findStorehouseItemByAgreementId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findStorehouseItemByAgreementId(context, userId, content, sign, todo, listener);
	}

	public void findCategoryNumByStorehouseId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCategoryNumByStorehouseId(context, userId, content, sign, todo, listener);
	}

	/**
	 * .获取购物车
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findCartPositionByCustomerIdForAPP(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findCartPositionByCustomerIdForAPP(context, userId, content, sign, todo, listener);
	}

	/**
	 * .删除购物车
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void deleteCartGoodsByItemId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.deleteCartGoodsByItemId(context, userId, content, sign, todo, listener);

	}

	/**
	 * .更新购物车
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void goodsJoinCartForAPP(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.goodsJoinCartForAPP(context, userId, content, sign, todo, listener);

	}

	/**
	 * 购物车下单
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void saveQuotationOfPricesForAPPCart(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.saveQuotationOfPricesForAPPCart(context, userId, content, sign, todo, listener);

	}

	/**
	 * 收货
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void confirmReceiptForType(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.confirmReceiptForType(context, userId, content, sign, todo, listener);
	}

	public void createOrUpdatePlantChangeForAPP(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.createOrUpdatePlantChangeForAPP(context, userId, content, sign, todo, listener);

	}

	public void renewAgreementForType(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.renewAgreementForType(context, userId, content, sign, todo, listener);
	}

	// ----小程序

	public void findCategoryPriceList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCategoryPriceList(context, userId, content, sign, todo, listener);
	}

	public void commitTypeQuotationOfPrices(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.commitTypeQuotationOfPrices(context, userId, content, sign, todo, listener);
	}

	public void findCustomerGoodsNumByStorehouseId(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findCustomerGoodsNumByStorehouseId(context, userId, content, sign, todo, listener);
	}

	public void auditPlantChange(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.auditPlantChange(context, userId, content, sign, todo, listener);
	}

	public void findSaleListByEmployee2(int nextPage,
			String time, String employeeId, String startTime, String endTime, int what,

			ResponseListener listen) {
		// Same arguments as findSaleListByEmployee, routed to findSaleListByEmployee2.
		mRespositoty.findSaleListByEmployee2(mContext, nextPage, time, employeeId, startTime, endTime, what, listen);

	}

	public void signForAll(Context context, String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		// Unlike the typed sign methods above, all sign-in data travels in the String arguments.
		mRespositoty.signForAll(context, userId, content, sign, todo, listener);
	}

	public void signoutForAll(Context context, String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		// Sign-out counterpart of signForAll, with the same String-only shape.
		mRespositoty.signoutForAll(context, userId, content, sign, todo, listener);
	}

	public void findCustomerPlantsAndAccounts(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findCustomerPlantsAndAccounts(context, userId, content, sign, todo, listener);
	}

	/**
	 * 上报当前位置和电量
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void saveEmployeeTrack(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		// This class does not read location or battery itself. The caller supplies them in the
		// String arguments.
		mRespositoty.saveEmployeeTrack(context, userId, content, sign, todo, listener);
	}

	public void findPlantIntroductionBySearchCondition(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.findPlantIntroductionBySearchCondition(context, userId, content, sign, todo, listener);

	}

	public void findHouseGoodsByCustomerIdForType(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findHouseGoodsByCustomerIdForType(context, userId, content, sign, todo, listener);

	}

	public void findHouseTypeByHouseId(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findHouseTypeByHouseId(context, userId, content, sign, todo, listener);

	}

	/**
	 * 周工作汇总详情列表
	 * 
	 * @param context
	 * @param userId
	 * @param content
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findWeekWorkSummaryList(Context context, String userId,
			String content, String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findWeekWorkSummaryList(context, userId, content, sign, todo, listener);
	}

	public void findWeekWorkSummaryDetail(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findWeekWorkSummaryDetail(context, userId, content, sign, todo, listener);
	}

	/**
	 * 功能列表
	 * 
	 * @param context
	 * @param sign
	 * @param todo
	 * @param listener
	 */
	public void findFunctionIntroductionList(Context context,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.findFunctionIntroductionList(context, sign, todo, listener);
	}

	public void deletePlantChangeItemByTids(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {

		mRespositoty.deletePlantChangeItemByTids(context, userId, content, sign, todo, listener);
	}

	public void replacePlantChangeSubItemByTid(Context context,
			String userId, String content,
			String sign, int todo,
			ResponseListener listener) {
		mRespositoty.replacePlantChangeSubItemByTid(context, userId, content, sign, todo, listener);
	}
}
