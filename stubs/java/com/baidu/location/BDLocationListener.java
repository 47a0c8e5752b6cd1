package com.baidu.location;

/**
 * Stand-in for Baidu location (com.baidu.location.BDLocationListener): receives each fix.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
