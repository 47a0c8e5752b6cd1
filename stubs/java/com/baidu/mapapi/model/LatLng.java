package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu map (com.baidu.mapapi.model.LatLng): a latitude/longitude pair in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
