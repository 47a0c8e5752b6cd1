/*
 * Serializable set of six int counters for attendance and customer figures, each with a plain
 * getter and setter; all start at 0 and no rule ties them together.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class MEQSAttendanceVo implements Serializable {
	private int customerNum;// 客户总数
	/**
	 * No sum is enforced: normal 3, abnormal 2 and totalNum 7 can all be set at once, and negative
	 * values are accepted.
	 */
	private int normal;// 正常数量
	private int abnormal;// 异常数量
	private int totalNum;// 总数
	private int newCustomerNum;// 新开客户数
	private int makeBargainCusotmerNum;// 成交客户数

	public int getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(int customerNum) {
		this.customerNum = customerNum;
	}

	public int getNormal() {
		return normal;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public int getAbnormal() {
		return abnormal;
	}

	public void setAbnormal(int abnormal) {
		this.abnormal = abnormal;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getNewCustomerNum() {
		return newCustomerNum;
	}

	public void setNewCustomerNum(int newCustomerNum) {
		this.newCustomerNum = newCustomerNum;
	}

	public int getMakeBargainCusotmerNum() {
		return makeBargainCusotmerNum;
	}

	public void setMakeBargainCusotmerNum(int makeBargainCusotmerNum) {
		this.makeBargainCusotmerNum = makeBargainCusotmerNum;
	}

}
