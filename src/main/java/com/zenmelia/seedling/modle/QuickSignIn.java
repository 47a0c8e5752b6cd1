/*
 * Holds a sign-in record with a read-only tid, customerId and the customer's coordinates as
 * doubles, ready for distance math without parsing.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 时长签到记录
 */
public class QuickSignIn implements Serializable {
    private long tid;
    private long customerId;
    private double cusLat;
    private double cusLng;

    public long getTid() {
        return tid;
    }

    public long getCustomerId() {
        return customerId;
    }

    public double getCusLat() {
        return cusLat;
    }

    public double getCusLng() {
        return cusLng;
    }
}
