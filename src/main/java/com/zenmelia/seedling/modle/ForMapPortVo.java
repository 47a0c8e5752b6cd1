/*
 * Serializable holder for a sign-in point and a sign-out point, each a latitude and longitude
 * pair, plus two int flags, all read and written through plain getters and setters with no checks.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class ForMapPortVo implements Serializable {
	private double signlat;// 签到地址纬度
	private double signlon;// 签到分支经度
	/**
	 * Both flags start at 0; unset coordinates read as 0.0, which is also a valid position, so a
	 * zero coordinate alone does not show that nothing was set.
	 */
	private int signin=0;// 是否签到成功
	private int signout=0;// 是否签出成功
	private double signoutlat;// 签出分支纬度
	private double signoutlon;// 签出分支经度

	public double getSignlat() {
		return signlat;
	}

	public void setSignlat(double signlat) {
		this.signlat = signlat;
	}

	public double getSignlon() {
		return signlon;
	}

	public void setSignlon(double signlon) {
		this.signlon = signlon;
	}

	public double getSignoutlat() {
		return signoutlat;
	}

	public void setSignoutlat(double signoutlat) {
		this.signoutlat = signoutlat;
	}

	public double getSignoutlon() {
		return signoutlon;
	}

	public void setSignoutlon(double signoutlon) {
		this.signoutlon = signoutlon;
	}

	public int getSignin() {
		return signin;
	}

	public void setSignin(int signin) {
		this.signin = signin;
	}

	public int getSignout() {
		return signout;
	}

	public void setSignout(int signout) {
		this.signout = signout;
	}

}
