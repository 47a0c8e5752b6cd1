package com.baidu.location;

/**
 * Stand-in for Baidu location (com.baidu.location.LocationClientOption): whether GPS is used besides
 * the network, and the time in milliseconds between fixes.
 */
public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
