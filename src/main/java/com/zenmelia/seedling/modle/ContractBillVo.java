/*
 * One bill line of a contract, with three int-coded fields whose codes are not spelled out here
 * and an amount kept as a String. Because the amount is text, summing bills means parsing it,
 * which fails on null or non-numeric values.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 合同账单
 */
public class ContractBillVo implements Serializable {
    private String createTime;
    private int accountsType;
    private int receiveStatus;
    /**
     * An int, not a boolean; when the source leaves it unset it reads as 0.
     */
    private int isBegining;
    private String yingShouAmount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAccountsType() {
        return accountsType;
    }

    public void setAccountsType(int accountsType) {
        this.accountsType = accountsType;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getIsBegining() {
        return isBegining;
    }

    public void setIsBegining(int isBegining) {
        this.isBegining = isBegining;
    }

    public String getYingShouAmount() {
        return yingShouAmount;
    }

    public void setYingShouAmount(String yingShouAmount) {
        this.yingShouAmount = yingShouAmount;
    }
}
