/*
 * Carries one service contract between layers: customer and invoice identity, term dates, manager
 * and approver ids, settlement, payment-deadline and penalty rules, money totals and balances, and
 * nested quotation-position, warehouse and invoice data. It holds no logic and checks nothing:
 * each setter stores its argument as given, and each getter returns the stored value or reference.
 * Numeric fields use boxed types, so any of them is null until set. Dates stay as text in whatever
 * format the caller used. toString prints a chosen subset of the fields.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 服务合同
 */
public class AgreementVo implements Serializable {


    /**
     * customerId : 客户ID
     * title : 合同名称
     * beginDt : 合同开始日期
     * endDt : 合同到期日期
     * employeeId : 客户经理ID
     * zhuguanEmployeeId : 主管ID
     * payType : 付款方式：1=先款后货，2:货到付款
     * settletype : 结算日期规则：1=固定日期结算，2:滚动周期结算
     * billCycleValue : settletype=2时：填写多少周期数（自然月）
     * billDay : settletype=1时：填写日期（每月 n 号），单数月日期相同，双数月可以填写为月底最后一天
     * payUpUnit : 截止付款规则：单位类别（1=年），2=月，3=日
     * payUpMonth : 截止付款规则：具体数（按类型填写）
     * kaipiaoDate : 开票日期（每月的 n 号）
     * penaltyType : 违约罚规则（类别）：1=一天，2=月，3=年，4=固定比例
     * penaltyTimes : 违约罚规则（个数）：
     * defaultPenalty : 默认罚金
     * agreementType : 合同性质（1=单口合同，2=包件合同，3=单口工程）
     * remarks : 备注
     */

    private Long customerId;
    /**
     * The name is a text copy kept beside customerId. Nothing keeps the two matched, so a caller
     * that changes one must update the other.
     */
    private String customerName;
    private String quotationName;
    private String dutyParagraph;
    private String invoiceTitle;
    private String invoiceType;
    private String title;
    /**
     * The start and end dates are plain strings. No format is checked here, and neither is the
     * rule that beginDt comes before endDt, so any comparison needs parsing by the caller.
     */
    private String beginDt;
    private String endDt;
    private String agreementCode;
    private Long employeeId;
    private Long zhuguanEmployeeId;
    /**
     * The boxed Integer codes start as null. Unboxing an unset one, as in int t = getPayType(),
     * throws NullPointerException, so read them as Integer or check for null first.
     */
    private Integer payType;
    /**
     * The block above ties billCycleValue to settletype 2 and billDay to settletype 1. Each setter
     * stores its value alone, so a caller that switches settletype must also fill or clear the
     * matching field.
     */
    private Integer settletype;
    private Integer billCycleValue;
    /**
     * There is no range check, so any Integer is kept, including 0, negatives, or 31 in a short
     * month.
     */
    private Integer billDay;
    /**
     * The count is held in payUpMonth and its unit in this field. The two are set independently,
     * so unit 3 with payUpMonth 15 is stored as is, despite the month in that field's name.
     */
    private Integer payUpUnit;
    private Integer payUpMonth;
    /**
     * The day of the month is an Integer with no 1 to 31 check, so 0 or 40 is kept as given.
     */
    private Integer kaipiaoDate;// 每月的N号
    private Integer penaltyType;
    /**
     * This count is read with penaltyType per the block above. Both are stored independently, and
     * either may be null.
     */
    private Integer penaltyTimes;
    /**
     * A Float keeps about seven significant digits, so an amount such as 12345678.91 comes back as
     * 12345679.0. The same holds for every Float amount in this class.
     */
    private Float defaultPenalty;
    private Integer agreementType;
    private String remarks;
    /**
     * The approver ids are plain Long values. Nothing here checks them against employeeId or
     * zhuguanEmployeeId.
     */
    private Long verifyEmployeeId;
    private Long verifyCeoEmployeeId;
    /**
     * No values for this code are listed in this class. Read it as an Integer, since it is null
     * until set.
     */
    private Integer agreementStatus;
    private String custBankName;
    /**
     * The account number is kept as text, so leading zeros survive. It also appears in full in
     * toString output.
     */
    private String custBankAccount;

    /**
     * amountOfMonth : 合同金额
     * billFirstDt : 起始账期
     * billPreDt : 结束账期
     * confirmingBillAmount : 待确认金额
     * huishouStatus : 回收状态
     * performanceBond : 履约保证金
     * photourl : 用户头像
     * totalBillAmount : 合同总账单
     * totalYingkaipiaoAmount : 应开票额
     * zuihouAmountOfMonth : 最后一个账单金额
     */
    private Float amountOfMonth;
    /**
     * The billing-period bounds and fee dates are text like the term dates. Nothing here relates
     * them to beginDt or endDt.
     */
    private String billFirstDt;
    private String billPreDt;
    private String feeLstDt;
    /**
     * The count is stored as given and is not derived here from the dates or from billCycleValue.
     */
    private Integer settleTimes;
    private String feeMaxDt;
    private Integer huishouStatus;
    /**
     * The count is held apart from accessory, and nothing keeps the two in step.
     */
    private Integer attachmentFilesCount;

    /**
     * The ratio is a bare Float. This class does not fix whether 0.05 or 5 stands for five
     * percent.
     */
    private Float waibaozujinbili;// ：外包保证金比例
    /**
     * The totals below are stored, not computed. None is summed from or checked against another,
     * so a caller that changes one must update any related figure itself.
     */
    private Float totalBillAmount;// ：合同总账单，
    private Float totalBillDaoqiAmount;// ，账单到期金额
    private Float totalShoukuanAmount;// ：：收款金额，
    private Float totalKaipiaoAmount;// ，开票金额
    private Float totalYingkaipiaoAmount;// ：应收开票额，
    private Float totalDikouAmount;// ，抵扣金额
    /**
     * This is an Integer code kept among the amounts. Like the other boxed codes, it is null until
     * set.
     */
    private Integer allDikou;// ：所有抵扣
    private Integer businessType;// ：业务类型 1 未询价 2 已询价 3 补充协议
    /**
     * Its listed codes match those of agreementType, but the two fields are set separately and
     * nothing keeps them equal.
     */
    private Integer serviceType;// ：业务类型 1 单口 2 包件 3 单口工程
    private Long supplierId;// 补充协议 ，供应商id
    /**
     * This is a plain Long id. Nothing ties it to invoiceInfo, which holds a separate object.
     */
    private Long ticketId;// ,发票id
    private Float planTotalPrice; // 计划总价
    private Integer tichengDone; // 提成
    private Float totalAmount;// ,合同总价
    /**
     * It is held as a String, unlike the Long ids, and toString prints it without quotes.
     */
    private String linkBjId; //合同报价单id

    private Float totalXhengbenAmount;// 协价
    private Float zuihouAmountOfMonth;

    /**
     * The amount is stored as given and is not derived here from waibaozujinbili and totalAmount.
     */
    private Float performanceBond;
    private Float confirmingBillAmount;
    private Float dangQianYingKaiPiaoYue;
    private Float dangQianYuQiQianKuan;
    private Float dangQianQianKuan;

    private String pattern;// 合同时应该传入信息，可为空
    /**
     * adjustZhekou and adjustPrice are strings, so any numeric use needs parsing. The caller must
     * also handle a blank or null value.
     */
    private String adjustZhekou;// 单件一口合同变更价使用 折扣
    private String adjustPrice;// 供应商合同询价 单位
    /**
     * The value is compared as text. "0" and "1" are the values listed, and nothing rejects
     * others.
     */
    private String ismi;//0：询价合同，1：内部合同

    /**
     * The getter returns this same list, not a copy, so adding to the list after a get changes
     * this contract's data.
     */
    private List<QuotaionPositionVo> housePositionList; // 报价单关联岗位查询返回
    /**
     * The state is held as text, so a status check compares strings such as "2", not numbers.
     */
    private String tid;// 接口含义 '审批状态，0=未审批，1=审批中，2=已通过，3：被驳回，4=重新审批', （仓库需要使用）


    /**
     * These accessors sit above the field they use. JavaBeans tools match accessors to properties
     * by name, not by their position in the file.
     */
    public List<WarehouseInfoVo> getGoodsNumList() {
        return goodsNumList;
    }

    public void setGoodsNumList(List<WarehouseInfoVo> goodsNumList) {
        this.goodsNumList = goodsNumList;
    }

    /**
     * Java serialization of a contract also writes this list, housePositionList and invoiceInfo,
     * so their element types must be serializable too.
     */
    private List<WarehouseInfoVo> goodsNumList;//物品单位

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getAdjustZhekou() {
        return adjustZhekou;
    }

    public void setAdjustZhekou(String adjustZhekou) {
        this.adjustZhekou = adjustZhekou;
    }

    public String getAdjustPrice() {
        return adjustPrice;
    }

    public void setAdjustPrice(String adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public List<QuotaionPositionVo> getHousePositionList() {
        return housePositionList;
    }

    public InvoiceVo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceVo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * Unlike every other field, this one is public, so code can read or replace it without the
     * accessors. toString also leaves it out.
     */
    public InvoiceVo invoiceInfo;

    public void setHousePositionList(List<QuotaionPositionVo> housePositionList) {
        this.housePositionList = housePositionList;
    }

    public String getIsmi() {
        return ismi;
    }

    public void setIsmi(String ismi) {
        this.ismi = ismi;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLastFukuan() {
        return lastFukuan;
    }

    public void setLastFukuan(String lastFukuan) {
        this.lastFukuan = lastFukuan;
    }

    /**
     * The amount is stored as text like adjustPrice, and toString leaves it out.
     */
    private String lastFukuan; //尾款


    public String getAgreementCode() {
        return agreementCode;
    }

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
    }

    private String photourl;// 头像
    private String accessory;// 附件url

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getQuotationName() {
        return quotationName;
    }

    public void setQuotationName(String quotationName) {
        this.quotationName = quotationName;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginDt() {
        return beginDt;
    }

    public void setBeginDt(String beginDt) {
        this.beginDt = beginDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getZhuguanEmployeeId() {
        return zhuguanEmployeeId;
    }

    public void setZhuguanEmployeeId(Long zhuguanEmployeeId) {
        this.zhuguanEmployeeId = zhuguanEmployeeId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getSettletype() {
        return settletype;
    }

    public void setSettletype(Integer settletype) {
        this.settletype = settletype;
    }

    public Integer getBillCycleValue() {
        return billCycleValue;
    }

    public void setBillCycleValue(Integer billCycleValue) {
        this.billCycleValue = billCycleValue;
    }

    public Integer getBillDay() {
        return billDay;
    }

    public void setBillDay(Integer billDay) {
        this.billDay = billDay;
    }

    public Integer getPayUpUnit() {
        return payUpUnit;
    }

    public void setPayUpUnit(Integer payUpUnit) {
        this.payUpUnit = payUpUnit;
    }

    public Integer getPayUpMonth() {
        return payUpMonth;
    }

    public void setPayUpMonth(Integer payUpMonth) {
        this.payUpMonth = payUpMonth;
    }

    public Integer getKaipiaoDate() {
        return kaipiaoDate;
    }

    public void setKaipiaoDate(Integer kaipiaoDate) {
        this.kaipiaoDate = kaipiaoDate;
    }

    public Integer getPenaltyType() {
        return penaltyType;
    }

    public void setPenaltyType(Integer penaltyType) {
        this.penaltyType = penaltyType;
    }

    public Integer getPenaltyTimes() {
        return penaltyTimes;
    }

    public void setPenaltyTimes(Integer penaltyTimes) {
        this.penaltyTimes = penaltyTimes;
    }

    public Float getDefaultPenalty() {
        return defaultPenalty;
    }

    public void setDefaultPenalty(Float defaultPenalty) {
        this.defaultPenalty = defaultPenalty;
    }

    public Integer getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(Integer agreementType) {
        this.agreementType = agreementType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getVerifyEmployeeId() {
        return verifyEmployeeId;
    }

    public void setVerifyEmployeeId(Long verifyEmployeeId) {
        this.verifyEmployeeId = verifyEmployeeId;
    }

    public Long getVerifyCeoEmployeeId() {
        return verifyCeoEmployeeId;
    }

    public void setVerifyCeoEmployeeId(Long verifyCeoEmployeeId) {
        this.verifyCeoEmployeeId = verifyCeoEmployeeId;
    }

    public Integer getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(Integer agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public String getCustBankName() {
        return custBankName;
    }

    public void setCustBankName(String custBankName) {
        this.custBankName = custBankName;
    }

    public String getCustBankAccount() {
        return custBankAccount;
    }

    public void setCustBankAccount(String custBankAccount) {
        this.custBankAccount = custBankAccount;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }


    @Override
    public String toString() {
        // Fields print in this method's own order. It leaves out customerName, quotationName,
        // dutyParagraph, agreementCode, pattern, adjustZhekou, adjustPrice, ismi,
        // housePositionList, tid, goodsNumList, invoiceInfo and lastFukuan, so printing never
        // walks into the nested lists. Unset values print as null. For example, a contract with
        // only customerId 7 set prints AgreementVo{customerId=7, title='null', beginDt='null', and
        // so on.
        return "AgreementVo{" +
                "customerId=" + customerId +
                ", title='" + title + '\'' +
                ", beginDt='" + beginDt + '\'' +
                ", endDt='" + endDt + '\'' +
                ", employeeId=" + employeeId +
                ", zhuguanEmployeeId=" + zhuguanEmployeeId +
                ", payType=" + payType +
                ", settletype=" + settletype +
                ", billCycleValue=" + billCycleValue +
                ", billDay=" + billDay +
                ", payUpUnit=" + payUpUnit +
                ", payUpMonth=" + payUpMonth +
                ", kaipiaoDate=" + kaipiaoDate +
                ", penaltyType=" + penaltyType +
                ", penaltyTimes=" + penaltyTimes +
                ", defaultPenalty=" + defaultPenalty +
                ", agreementType=" + agreementType +
                ", remarks='" + remarks + '\'' +
                ", verifyEmployeeId=" + verifyEmployeeId +
                ", verifyCeoEmployeeId=" + verifyCeoEmployeeId +
                ", agreementStatus=" + agreementStatus +
                ", custBankName='" + custBankName + '\'' +
                ", custBankAccount='" + custBankAccount + '\'' +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", amountOfMonth=" + amountOfMonth +
                ", zuihouAmountOfMonth=" + zuihouAmountOfMonth +
                ", billFirstDt='" + billFirstDt + '\'' +
                ", billPreDt='" + billPreDt + '\'' +
                ", feeLstDt='" + feeLstDt + '\'' +
                ", settleTimes=" + settleTimes +
                ", feeMaxDt='" + feeMaxDt + '\'' +
                ", huishouStatus=" + huishouStatus +
                ", attachmentFilesCount=" + attachmentFilesCount +
                ", waibaozujinbili=" + waibaozujinbili +
                ", totalBillAmount=" + totalBillAmount +
                ", totalBillDaoqiAmount=" + totalBillDaoqiAmount +
                ", totalShoukuanAmount=" + totalShoukuanAmount +
                ", totalKaipiaoAmount=" + totalKaipiaoAmount +
                ", totalYingkaipiaoAmount=" + totalYingkaipiaoAmount +
                ", totalDikouAmount=" + totalDikouAmount +
                ", allDikou=" + allDikou +
                ", businessType=" + businessType +
                ", serviceType=" + serviceType +
                ", supplierId=" + supplierId +
                ", ticketId=" + ticketId +
                ", planTotalPrice=" + planTotalPrice +
                ", tichengDone=" + tichengDone +
                ", totalAmount=" + totalAmount +
                ", linkBjId=" + linkBjId +
                ", totalXhengbenAmount=" + totalXhengbenAmount +
                ", performanceBond=" + performanceBond +
                ", confirmingBillAmount=" + confirmingBillAmount +
                ", dangQianYingKaiPiaoYue=" + dangQianYingKaiPiaoYue +
                ", dangQianYuQiQianKuan=" + dangQianYuQiQianKuan +
                ", dangQianQianKuan=" + dangQianQianKuan +
                ", photourl='" + photourl + '\'' +
                ", accessory='" + accessory + '\'' +
                '}';
    }

    /**
     * amountOfMonth and zuihouAmountOfMonth are separate figures. Nothing derives one from the
     * other or from totalAmount.
     */
    public Float getAmountOfMonth() {
        return amountOfMonth;
    }

    public void setAmountOfMonth(Float amountOfMonth) {
        this.amountOfMonth = amountOfMonth;
    }

    public Float getZuihouAmountOfMonth() {
        return zuihouAmountOfMonth;
    }

    public void setZuihouAmountOfMonth(Float zuihouAmountOfMonth) {
        this.zuihouAmountOfMonth = zuihouAmountOfMonth;
    }

    public String getBillFirstDt() {
        return billFirstDt;
    }

    public void setBillFirstDt(String billFirstDt) {
        this.billFirstDt = billFirstDt;
    }

    public String getBillPreDt() {
        return billPreDt;
    }

    public void setBillPreDt(String billPreDt) {
        this.billPreDt = billPreDt;
    }

    public String getFeeLstDt() {
        return feeLstDt;
    }

    public void setFeeLstDt(String feeLstDt) {
        this.feeLstDt = feeLstDt;
    }

    public Integer getSettleTimes() {
        return settleTimes;
    }

    public void setSettleTimes(Integer settleTimes) {
        this.settleTimes = settleTimes;
    }

    public String getFeeMaxDt() {
        return feeMaxDt;
    }

    public void setFeeMaxDt(String feeMaxDt) {
        this.feeMaxDt = feeMaxDt;
    }

    public Integer getHuishouStatus() {
        return huishouStatus;
    }

    public void setHuishouStatus(Integer huishouStatus) {
        this.huishouStatus = huishouStatus;
    }

    public Integer getAttachmentFilesCount() {
        return attachmentFilesCount;
    }

    public void setAttachmentFilesCount(Integer attachmentFilesCount) {
        this.attachmentFilesCount = attachmentFilesCount;
    }

    public Float getWaibaozujinbili() {
        return waibaozujinbili;
    }

    public void setWaibaozujinbili(Float waibaozujinbili) {
        this.waibaozujinbili = waibaozujinbili;
    }

    public Float getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setTotalBillAmount(Float totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public Float getTotalBillDaoqiAmount() {
        return totalBillDaoqiAmount;
    }

    public void setTotalBillDaoqiAmount(Float totalBillDaoqiAmount) {
        this.totalBillDaoqiAmount = totalBillDaoqiAmount;
    }

    public Float getTotalShoukuanAmount() {
        return totalShoukuanAmount;
    }

    public void setTotalShoukuanAmount(Float totalShoukuanAmount) {
        this.totalShoukuanAmount = totalShoukuanAmount;
    }

    public Float getTotalKaipiaoAmount() {
        return totalKaipiaoAmount;
    }

    public void setTotalKaipiaoAmount(Float totalKaipiaoAmount) {
        this.totalKaipiaoAmount = totalKaipiaoAmount;
    }

    public Float getTotalYingkaipiaoAmount() {
        return totalYingkaipiaoAmount;
    }

    public void setTotalYingkaipiaoAmount(Float totalYingkaipiaoAmount) {
        this.totalYingkaipiaoAmount = totalYingkaipiaoAmount;
    }

    public Float getTotalDikouAmount() {
        return totalDikouAmount;
    }

    public void setTotalDikouAmount(Float totalDikouAmount) {
        this.totalDikouAmount = totalDikouAmount;
    }

    public Integer getAllDikou() {
        return allDikou;
    }

    public void setAllDikou(Integer allDikou) {
        this.allDikou = allDikou;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Float getPlanTotalPrice() {
        return planTotalPrice;
    }

    public void setPlanTotalPrice(Float planTotalPrice) {
        this.planTotalPrice = planTotalPrice;
    }

    /**
     * The value is an Integer, so a caller testing it as a done flag must handle null as well as
     * its numeric values.
     */
    public Integer getTichengDone() {
        return tichengDone;
    }

    public void setTichengDone(Integer tichengDone) {
        this.tichengDone = tichengDone;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLinkBjId() {
        return linkBjId;
    }

    public void setLinkBjId(String linkBjId) {
        this.linkBjId = linkBjId;
    }

    public Float getTotalXhengbenAmount() {
        return totalXhengbenAmount;
    }

    public void setTotalXhengbenAmount(Float totalXhengbenAmount) {
        this.totalXhengbenAmount = totalXhengbenAmount;
    }

    public Float getPerformanceBond() {
        return performanceBond;
    }

    public void setPerformanceBond(Float performanceBond) {
        this.performanceBond = performanceBond;
    }

    public Float getConfirmingBillAmount() {
        return confirmingBillAmount;
    }

    public void setConfirmingBillAmount(Float confirmingBillAmount) {
        this.confirmingBillAmount = confirmingBillAmount;
    }

    /**
     * The three dangQian figures are stored as given. None is recomputed from the totals when
     * those setters run.
     */
    public Float getDangQianYingKaiPiaoYue() {
        return dangQianYingKaiPiaoYue;
    }

    public void setDangQianYingKaiPiaoYue(Float dangQianYingKaiPiaoYue) {
        this.dangQianYingKaiPiaoYue = dangQianYingKaiPiaoYue;
    }

    public Float getDangQianYuQiQianKuan() {
        return dangQianYuQiQianKuan;
    }

    public void setDangQianYuQiQianKuan(Float dangQianYuQiQianKuan) {
        this.dangQianYuQiQianKuan = dangQianYuQiQianKuan;
    }

    public Float getDangQianQianKuan() {
        return dangQianQianKuan;
    }

    public void setDangQianQianKuan(Float dangQianQianKuan) {
        this.dangQianQianKuan = dangQianQianKuan;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getAccessory() {
        return accessory;
    }

    /**
     * This stores a single string. Nothing here updates attachmentFilesCount to match.
     */
    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }
}
