/*
 * Carries one customer's receivables row for a report: identity, amounts, month-end date, contract
 * kind and arrears state, plus a list of float values. It holds no logic. Each field is plain and
 * paired with a getter and setter, and toString gives a one-line text of most of the fields.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;
import java.util.List;

public class AccountReceivableReportVo implements Serializable {

    private String customerId;
    private String customerName;
    /**
     * This amount is kept as text, unlike the three double amounts below, so a caller must parse
     * it before doing arithmetic with them.
     */
    private String yingShouAmount;// 应收金额 初期
    private String billdt;// billdt 月末日期
    /**
     * The code is stored as text, so a check must compare strings: the text "1" matches and the
     * number 1 does not.
     */
    private String accountsType;// 1=单价合同，2=包件合同
    private String receiveStatus;// 欠款状态
    /**
     * These primitive doubles start at 0.0, so an amount that was never set can't be told apart
     * from a real zero.
     */
    private double initialPayment;// 月初金额
    private double interimPayment;// 月中金额
    private double finalPayment; // 月末金额
    /**
     * toString leaves this list out. The getter hands back the same list the setter stored, so an
     * edit made through either side shows in this object.
     */
    private List<Float> floats;

    public List<Float> getFloats() {
        return floats;
    }

    public void setFloats(List<Float> floats) {
        this.floats = floats;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getYingShouAmount() {
        return yingShouAmount;
    }

    public void setYingShouAmount(String yingShouAmount) {
        this.yingShouAmount = yingShouAmount;
    }

    public String getBilldt() {
        return billdt;
    }

    public void setBilldt(String billdt) {
        this.billdt = billdt;
    }

    public String getAccountsType() {
        return accountsType;
    }

    public void setAccountsType(String accountsType) {
        this.accountsType = accountsType;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public double getInitialPayment() {
        return initialPayment;
    }

    public void setInitialPayment(double initialPayment) {
        this.initialPayment = initialPayment;
    }

    public double getInterimPayment() {
        return interimPayment;
    }

    public void setInterimPayment(double interimPayment) {
        this.interimPayment = interimPayment;
    }

    public double getFinalPayment() {
        return finalPayment;
    }

    public void setFinalPayment(double finalPayment) {
        this.finalPayment = finalPayment;
    }

    @Override
    public String toString() {
        // The doubles are printed inside quotes like the strings, so initialPayment 1200.5 shows
        // as initialPayment='1200.5'. A null string shows as 'null'.
        return "AccountReceivableReportVo{" +
                "customerId='" + customerId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", initialPayment='" + initialPayment + '\'' +
                ", interimPayment='" + interimPayment + '\'' +
                ", finalPayment='" + finalPayment + '\'' +
                ", yingShouAmount='" + yingShouAmount + '\'' +
                ", billdt='" + billdt + '\'' +
                ", accountsType='" + accountsType + '\'' +
                ", receiveStatus='" + receiveStatus + '\'' +
                '}';
    }
}
