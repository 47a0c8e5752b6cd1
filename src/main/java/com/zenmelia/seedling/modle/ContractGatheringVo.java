/*
 * Carries one contract payment entry: when it was received, its flow number, the bank, and the
 * received and receivable amounts, all held as strings behind plain accessors.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ContractGatheringVo implements Serializable {
    private String receiveDT;//收款时间
    private String flowNumber;//流水单号 String
    private String customerBankName;//银行
    /**
     * Both amounts are strings even though the trailing comments mark them as Double, so any
     * arithmetic must parse them first and handle null or non-numeric text.
     */
    private String receiveAmount;//真实已收款项 Double
    private String  yingShouAmount;//应收款项 Double


    public String getYingShouAmount() {
        return yingShouAmount;
    }

    public void setYingShouAmount(String yingShouAmount) {
        this.yingShouAmount = yingShouAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public String getCustomerBankName() {
        return customerBankName;
    }

    public void setCustomerBankName(String customerBankName) {
        this.customerBankName = customerBankName;
    }

    public String getReceiveDT() {
        return receiveDT;
    }

    public void setReceiveDT(String receiveDT) {
        this.receiveDT = receiveDT;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }
}
