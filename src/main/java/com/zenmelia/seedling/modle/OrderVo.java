/*
 * Serializable carrier for one contract record: customer, quotation, price, staff, fee and billing
 * fields, plus lists of QuotaionPositionVo, QuotationTypeVo and string maps. Nearly every value is
 * a String, including amounts, counts and dates, so any arithmetic or numeric ordering needs
 * parsing first and text checks need equals. Each field has a plain getter and setter that store
 * and return values as given, with no validation, conversion or links between fields. Only
 * isSelect, feeMethod and havePosition are primitives; everything else starts as null. toString
 * reports most fields but not all.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every field, so the lists in positionList, typeList and
 * categoryNumList, with their elements, must be serializable too; with no serialVersionUID
 * declared, the computed one changes when fields are added or removed.
 */
public class OrderVo implements Serializable {
    /**
     * Primitive, so it starts false; its accessors isSelect and setSelect give it the bean
     * property name select, and toString leaves it out.
     */
    private boolean isSelect;
    /**
     * tid is kept as a String exactly as set; nothing here checks or parses it, and null is
     * accepted.
     */
    private String tid;
    /** 客户主体名称 */
    private String customerName;
    /** 套用的报价单名称 */
    private String title;
    /** 合同金额 */
    private String finalPrice;
    /** 客户签约 折扣*/
    private String actZhekou;
    private String scopeType;
    /** 执行方案（状态）合同执行方案*/
    private String orderStatus;

    /**
     * Times such as createTime and modifyTime are plain Strings with no format check; compareTo
     * orders them character by character, which matches time order only if every value shares one
     * fixed-width layout.
     */
    private String createTime;
    private String createUser;
    /**
     * modifyDescription, modifyTime and modifyUser are independent; setting modifyTime does not
     * touch modifyUser or createTime.
     */
    private String modifyDescription;
    private String modifyTime;
    private String modifyUser;
    /**
     * status and version are Strings; test them with equals, since == compares references and can
     * be false for two equal texts.
     */
    private String status;
    private String version;

    /** 报价单的类型（套用报价单的类型），枚举类：折扣
    QuotationTypeEnum*/
    private String orderType;
    /**
     * bjId, customerStockCheckId and agreementId are stored as given; nothing here links them to
     * each other or to tid.
     */
    private String bjId;
    private String customerStockCheckId;
    private String agreementId;
    /** 业务类型（报价单的业务类型），不是枚举，也不是id类型 */
    private String businessType;
    /** 0是绿植合同，1是花草合同*/
    private String serviceType;


    /**
     * ticketId is a String stored as given; nothing here ties it to tid.
     */
    private String ticketId;
    /**
     * From muluPrice to rate, every amount and rate is a String, so arithmetic needs parsing
     * first: Double.parseDouble(null) throws NullPointerException, and no value here is derived
     * from another inside this class.
     */
    private String muluPrice;
    private String zhekou;
    private String rateBeforPrice;
    private String adjustZhekou;
    private String zhekouPrice;
    private String ratePrice;
    private String adjustPrice;
    private String rate;

    /**
     * totalCostAmount is a String here but a Double in GodownEntryItemVo, so copying between the
     * two needs an explicit conversion.
     */
    private String totalCostAmount;
    /** 第一次转化创建合同的时候（合同状态从草稿到确认），如果包含绿植固定为1，如果是花草固定为 4*/
    private String containsType;
    /** 合同状态由草稿到确认时，如果包含两种分类则绿植传1，花草传4*/
    private String containsTypes;

    /** 绿植合同店铺id，表示包含绿植的时候，哪个店铺执行该合同*/
    private String storehouseId;
    /**
     * employeeId and the staff ids below are independent Strings; setting one never clears or
     * changes another.
     */
    private String employeeId;
    /**
     * verifyStorehouseStaffId is kept apart from storehouseId; assigning it does not check it
     * against the storehouse.
     */
    private String verifyStorehouseStaffId;
    //花草养护人
    private String verifyStaffId;
    private String flowerStaffId;
    private String designerStaffId;
    private String remarks;
    /**
     * Fee and bill dates are separate Strings; nothing here checks that billFirstDt comes before
     * billLstDt or that feeStartDt matches planDtartFeeDt.
     */
    private String planDtartFeeDt;
    private String feeStartDt;
    private String feeBilledDt;
    private String billFirstDt;
    private String billLstDt;
    /**
     * billTimes is a count held as text; as Strings, "9".compareTo("10") is positive, so numeric
     * order needs Integer.parseInt first.
     */
    private String billTimes;
    /**
     * feeStatus, like orderStatus and status, is a String, so compare it with equals against the
     * exact, case-sensitive text.
     */
    private String feeStatus;

    /**
     * nextPlanSendDt is a String with no format rule here.
     */
    private String nextPlanSendDt;
    /**
     * paicheStatus and huishouStatus are Strings with no fixed set of values enforced here.
     */
    private String paicheStatus;
    private String huishouStatus;
    /**
     * planTotalPrice is stored apart from finalPrice; nothing here keeps the two equal or compares
     * them.
     */
    private String planTotalPrice;
    /**
     * attachmentFilesCount is a String, so checking it against zero needs parsing or a text test
     * such as "0".equals(attachmentFilesCount).
     */
    private String attachmentFilesCount;
    /**
     * firstComeIn accepts any text or null.
     */
    private String firstComeIn;
    /**
     * customerId and customerName are set separately; changing one leaves the other as it was.
     */
    private String customerId;
    /**
     * businessTypeName sits beside businessType with no link kept between them.
     */
    private String businessTypeName;
    /**
     * payType and settletype accept any String or null.
     */
    private String payType;
    private String settletype;
    /** 合同周期（月），由开始费用时间和结束费用时间计算而来*/
    private String billCycleValue;
    /**
     * billDay and payUpMonth, like billCycleValue, are stored as given and never recalculated from
     * the fee dates.
     */
    private String billDay;
    private String payUpMonth;
    /**
     * positionList holds QuotaionPositionVo entries and is the only list that toString prints,
     * through the list's own toString.
     */
    private List<QuotaionPositionVo> positionList;
    /** 套用报价单，赋值0；手动创建报价单，赋值1,在client端加入的*/
    private int feeMethod;
    /** 0：有位置信息,1：没有位置信息，在client端加入的*/
    private int havePosition;

    /**
     * kaipiaoDate and the fields below it down to rootOrder are not included in toString output.
     */
    private String kaipiaoDate;
    private List<QuotationTypeVo> typeList;
    private String pattern;
    /**
     * Each map in categoryNumList pairs String keys with String values; this class fixes no key
     * names.
     */
    private List<Map<String, String>> categoryNumList;
    /** 报价单最终分类 */
    private String childOrder;
    /**
     * childOrder, parentOrder and rootOrder are three independent Strings; nothing here checks
     * that they form a chain.
     */
    private String parentOrder;
    private String rootOrder;

    public String getKaipiaoDate() {
        return kaipiaoDate;
    }

    public void setKaipiaoDate(String kaipiaoDate) {
        this.kaipiaoDate = kaipiaoDate;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object's list too.
     */
    public List<QuotationTypeVo> getTypeList() {
        return typeList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits through either reference show in
     * both; null is accepted.
     */
    public void setTypeList(List<QuotationTypeVo> typeList) {
        this.typeList = typeList;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public List<Map<String, String>> getCategoryNumList() {
        return categoryNumList;
    }

    /**
     * Keeps the given list and its maps by reference; changes to an inner map after this call are
     * visible through getCategoryNumList.
     */
    public void setCategoryNumList(List<Map<String, String>> categoryNumList) {
        this.categoryNumList = categoryNumList;
    }

    public String getChildOrder() {
        return childOrder;
    }

    public void setChildOrder(String childOrder) {
        this.childOrder = childOrder;
    }

    public String getParentOrder() {
        return parentOrder;
    }

    public void setParentOrder(String parentOrder) {
        this.parentOrder = parentOrder;
    }

    public String getRootOrder() {
        return rootOrder;
    }

    public void setRootOrder(String rootOrder) {
        this.rootOrder = rootOrder;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Named setSelect, not setIsSelect, to pair with the isSelect getter as one boolean bean
     * property.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getActZhekou() {
        return actZhekou;
    }

    public void setActZhekou(String actZhekou) {
        this.actZhekou = actZhekou;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getModifyDescription() {
        return modifyDescription;
    }

    public void setModifyDescription(String modifyDescription) {
        this.modifyDescription = modifyDescription;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBjId() {
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public String getCustomerStockCheckId() {
        return customerStockCheckId;
    }

    public void setCustomerStockCheckId(String customerStockCheckId) {
        this.customerStockCheckId = customerStockCheckId;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getMuluPrice() {
        return muluPrice;
    }

    public void setMuluPrice(String muluPrice) {
        this.muluPrice = muluPrice;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public String getRateBeforPrice() {
        return rateBeforPrice;
    }

    public void setRateBeforPrice(String rateBeforPrice) {
        this.rateBeforPrice = rateBeforPrice;
    }

    public String getAdjustZhekou() {
        return adjustZhekou;
    }

    public void setAdjustZhekou(String adjustZhekou) {
        this.adjustZhekou = adjustZhekou;
    }

    public String getZhekouPrice() {
        return zhekouPrice;
    }

    public void setZhekouPrice(String zhekouPrice) {
        this.zhekouPrice = zhekouPrice;
    }

    public String getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }

    public String getAdjustPrice() {
        return adjustPrice;
    }

    public void setAdjustPrice(String adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalCostAmount() {
        return totalCostAmount;
    }

    public void setTotalCostAmount(String totalCostAmount) {
        this.totalCostAmount = totalCostAmount;
    }

    public String getContainsType() {
        return containsType;
    }

    public void setContainsType(String containsType) {
        this.containsType = containsType;
    }

    public String getContainsTypes() {
        return containsTypes;
    }

    public void setContainsTypes(String containsTypes) {
        this.containsTypes = containsTypes;
    }

    public String getStorehouseId() {
        return storehouseId;
    }

    public void setStorehouseId(String storehouseId) {
        this.storehouseId = storehouseId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getVerifyStorehouseStaffId() {
        return verifyStorehouseStaffId;
    }

    public void setVerifyStorehouseStaffId(String verifyStorehouseStaffId) {
        this.verifyStorehouseStaffId = verifyStorehouseStaffId;
    }

    public String getVerifyStaffId() {
        return verifyStaffId;
    }

    public void setVerifyStaffId(String verifyStaffId) {
        this.verifyStaffId = verifyStaffId;
    }

    public String getFlowerStaffId() {
        return flowerStaffId;
    }

    public void setFlowerStaffId(String flowerStaffId) {
        this.flowerStaffId = flowerStaffId;
    }

    public String getDesignerStaffId() {
        return designerStaffId;
    }

    public void setDesignerStaffId(String designerStaffId) {
        this.designerStaffId = designerStaffId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPlanDtartFeeDt() {
        return planDtartFeeDt;
    }

    public void setPlanDtartFeeDt(String planDtartFeeDt) {
        this.planDtartFeeDt = planDtartFeeDt;
    }

    public String getFeeStartDt() {
        return feeStartDt;
    }

    public void setFeeStartDt(String feeStartDt) {
        this.feeStartDt = feeStartDt;
    }

    public String getFeeBilledDt() {
        return feeBilledDt;
    }

    public void setFeeBilledDt(String feeBilledDt) {
        this.feeBilledDt = feeBilledDt;
    }

    public String getBillFirstDt() {
        return billFirstDt;
    }

    public void setBillFirstDt(String billFirstDt) {
        this.billFirstDt = billFirstDt;
    }

    public String getBillLstDt() {
        return billLstDt;
    }

    public void setBillLstDt(String billLstDt) {
        this.billLstDt = billLstDt;
    }

    public String getBillTimes() {
        return billTimes;
    }

    public void setBillTimes(String billTimes) {
        this.billTimes = billTimes;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getNextPlanSendDt() {
        return nextPlanSendDt;
    }

    public void setNextPlanSendDt(String nextPlanSendDt) {
        this.nextPlanSendDt = nextPlanSendDt;
    }

    public String getPaicheStatus() {
        return paicheStatus;
    }

    public void setPaicheStatus(String paicheStatus) {
        this.paicheStatus = paicheStatus;
    }

    public String getHuishouStatus() {
        return huishouStatus;
    }

    public void setHuishouStatus(String huishouStatus) {
        this.huishouStatus = huishouStatus;
    }

    public String getPlanTotalPrice() {
        return planTotalPrice;
    }

    public void setPlanTotalPrice(String planTotalPrice) {
        this.planTotalPrice = planTotalPrice;
    }

    public String getAttachmentFilesCount() {
        return attachmentFilesCount;
    }

    public void setAttachmentFilesCount(String attachmentFilesCount) {
        this.attachmentFilesCount = attachmentFilesCount;
    }

    public String getFirstComeIn() {
        return firstComeIn;
    }

    public void setFirstComeIn(String firstComeIn) {
        this.firstComeIn = firstComeIn;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSettletype() {
        return settletype;
    }

    public void setSettletype(String settletype) {
        this.settletype = settletype;
    }

    public String getBillCycleValue() {
        return billCycleValue;
    }

    public void setBillCycleValue(String billCycleValue) {
        this.billCycleValue = billCycleValue;
    }

    public String getBillDay() {
        return billDay;
    }

    public void setBillDay(String billDay) {
        this.billDay = billDay;
    }

    public String getPayUpMonth() {
        return payUpMonth;
    }

    public void setPayUpMonth(String payUpMonth) {
        this.payUpMonth = payUpMonth;
    }

    /**
     * Returns the stored list, or null if it was never set, so iterate it only after a null check.
     */
    public List<QuotaionPositionVo> getPositionList() {
        return positionList;
    }

    /**
     * Keeps the reference as passed; toString later prints whatever the list holds at the time of
     * that call.
     */
    public void setPositionList(List<QuotaionPositionVo> positionList) {
        this.positionList = positionList;
    }

    /**
     * feeMethod is an int, so a new OrderVo returns 0 here until set, the same value the field
     * comment gives for an applied quotation.
     */
    public int getFeeMethod() {
        return feeMethod;
    }

    public void setFeeMethod(int feeMethod) {
        this.feeMethod = feeMethod;
    }

    /**
     * Also defaults to 0, which the field comment maps to having position data, so an unset
     * instance reads as having positions.
     */
    public int getHavePosition() {
        return havePosition;
    }

    public void setHavePosition(int havePosition) {
        this.havePosition = havePosition;
    }

    /**
     * Builds one line from most fields, quoting each String; isSelect, feeMethod, havePosition,
     * kaipiaoDate, typeList, pattern, categoryNumList, childOrder, parentOrder and rootOrder are
     * left out.
     */
    @Override
    public String toString() {
        // A null String prints as 'null' in quotes, so a null tid and a tid set to the text null
        // give the same output, e.g. OrderVo{tid='null', customerName='A', ...}; positionList
        // prints unquoted, as positionList=null or through the list's toString.
        return "OrderVo{" +
                "tid='" + tid + '\'' +
                ", customerName='" + customerName + '\'' +
                ", finalPrice='" + finalPrice + '\'' +
                ", actZhekou='" + actZhekou + '\'' +
                ", scopeType='" + scopeType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", modifyDescription='" + modifyDescription + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", modifyUser='" + modifyUser + '\'' +
                ", status='" + status + '\'' +
                ", version='" + version + '\'' +
                ", title='" + title + '\'' +
                ", orderType='" + orderType + '\'' +
                ", bjId='" + bjId + '\'' +
                ", customerStockCheckId='" + customerStockCheckId + '\'' +
                ", agreementId='" + agreementId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", muluPrice='" + muluPrice + '\'' +
                ", zhekou='" + zhekou + '\'' +
                ", rateBeforPrice='" + rateBeforPrice + '\'' +
                ", adjustZhekou='" + adjustZhekou + '\'' +
                ", zhekouPrice='" + zhekouPrice + '\'' +
                ", ratePrice='" + ratePrice + '\'' +
                ", adjustPrice='" + adjustPrice + '\'' +
                ", rate='" + rate + '\'' +
                ", totalCostAmount='" + totalCostAmount + '\'' +
                ", containsType='" + containsType + '\'' +
                ", containsTypes='" + containsTypes + '\'' +
                ", storehouseId='" + storehouseId + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", verifyStorehouseStaffId='" + verifyStorehouseStaffId + '\'' +
                ", verifyStaffId='" + verifyStaffId + '\'' +
                ", flowerStaffId='" + flowerStaffId + '\'' +
                ", designerStaffId='" + designerStaffId + '\'' +
                ", remarks='" + remarks + '\'' +
                ", planDtartFeeDt='" + planDtartFeeDt + '\'' +
                ", feeStartDt='" + feeStartDt + '\'' +
                ", feeBilledDt='" + feeBilledDt + '\'' +
                ", billFirstDt='" + billFirstDt + '\'' +
                ", billLstDt='" + billLstDt + '\'' +
                ", billTimes='" + billTimes + '\'' +
                ", feeStatus='" + feeStatus + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", nextPlanSendDt='" + nextPlanSendDt + '\'' +
                ", paicheStatus='" + paicheStatus + '\'' +
                ", huishouStatus='" + huishouStatus + '\'' +
                ", planTotalPrice='" + planTotalPrice + '\'' +
                ", attachmentFilesCount='" + attachmentFilesCount + '\'' +
                ", firstComeIn='" + firstComeIn + '\'' +
                ", customerId='" + customerId + '\'' +
                ", businessTypeName='" + businessTypeName + '\'' +
                ", payType='" + payType + '\'' +
                ", settletype='" + settletype + '\'' +
                ", billCycleValue='" + billCycleValue + '\'' +
                ", billDay='" + billDay + '\'' +
                ", payUpMonth='" + payUpMonth + '\'' +
                ", positionList=" + positionList +
                '}';
    }
}
