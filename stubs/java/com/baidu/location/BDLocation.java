package com.baidu.location;

/**
 * Stand-in for Baidu location (com.baidu.location.BDLocation): one fix, with where it came from
 * (TypeGpsLocation or TypeNetWorkLocation).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    /**
     * Holds only type and coordinates; Baidu's BDLocation also gives radius and address.
     */
    private int locType;
    private double latitude;
    private double longitude;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
