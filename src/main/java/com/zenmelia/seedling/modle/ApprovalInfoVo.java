/*
 * Bundles one approval task for display: workflow identifiers and state strings, approver and user
 * names, the customer name, an ApprovalDetailVo, and a QuotaionVo, PlantChangeVo or AgreementVo
 * record. Nothing here chooses among those three records. Each is null until set, and a caller
 * reads whichever one suits the task.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 审批信息
 */
public class ApprovalInfoVo implements Serializable {
    private String acitivitiStus;// UserTask 代办
    private String taskId;// 任务id
    /**
     * The field name itself starts with get, so JavaBeans tools expose a property named
     * getProcessInstanceId through getGetProcessInstanceId and setGetProcessInstanceId. Renaming
     * the field or these accessors changes the key that mappers read and write.
     */
    private String getProcessInstanceId;// 获取进程实例id
    private String state;
    private String approver;
    private String tiems;

    /**
     * ‘审批编号，1=自己，2=上级，3=总经理’
     */
    private String stateover;
    private String quname;

    /**
     * 用户名字
     */
    private String visname;
    /**
     * The nested records are stored by reference. Changing one after it is set changes what this
     * object holds.
     */
    private QuotaionVo quotationOfPrices;
    private PlantChangeVo plantChange;
    private AgreementVo agreement;
    private ApprovalDetailVo approvalDetailVo;
    private String customerName;// 客户名字

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public ApprovalDetailVo getApprovalDetailVo() {
        return approvalDetailVo;
    }

    public void setApprovalDetailVo(ApprovalDetailVo approvalDetailVo) {
        this.approvalDetailVo = approvalDetailVo;
    }

    public String getAcitivitiStus() {
        return acitivitiStus;
    }

    public void setAcitivitiStus(String acitivitiStus) {
        this.acitivitiStus = acitivitiStus;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getGetProcessInstanceId() {
        return getProcessInstanceId;
    }

    public void setGetProcessInstanceId(String getProcessInstanceId) {
        this.getProcessInstanceId = getProcessInstanceId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getTiems() {
        return tiems;
    }

    public void setTiems(String tiems) {
        this.tiems = tiems;
    }

    public String getStateover() {
        return stateover;
    }

    public void setStateover(String stateover) {
        this.stateover = stateover;
    }

    public String getQuname() {
        return quname;
    }

    public void setQuname(String quname) {
        this.quname = quname;
    }

    public String getVisname() {
        return visname;
    }

    public void setVisname(String visname) {
        this.visname = visname;
    }

    public QuotaionVo getQuotationOfPrices() {
        return quotationOfPrices;
    }

    public void setQuotationOfPrices(QuotaionVo quotationOfPrices) {
        this.quotationOfPrices = quotationOfPrices;
    }


    public PlantChangeVo getPlantChange() {
        return plantChange;
    }

    public void setPlantChange(PlantChangeVo plantChange) {
        this.plantChange = plantChange;
    }

    public AgreementVo getAgreement() {
        return agreement;
    }

    public void setAgreement(AgreementVo agreement) {
        this.agreement = agreement;
    }

    @Override
    public String toString() {
        // It nests each record's own toString, including the whole AgreementVo output, so one line
        // can be very long. customerName is not included.
        return "ApprovalInfoVo{" +
                "acitivitiStus='" + acitivitiStus + '\'' +
                ", taskId='" + taskId + '\'' +
                ", getProcessInstanceId='" + getProcessInstanceId + '\'' +
                ", state='" + state + '\'' +
                ", approver='" + approver + '\'' +
                ", tiems='" + tiems + '\'' +
                ", stateover='" + stateover + '\'' +
                ", quname='" + quname + '\'' +
                ", visname='" + visname + '\'' +
                ", quotationOfPrices=" + quotationOfPrices +
                ", plantChange=" + plantChange +
                ", agreement=" + agreement +
                ", approvalDetailVo=" + approvalDetailVo +
                '}';
    }
}
