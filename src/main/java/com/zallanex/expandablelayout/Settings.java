/*
 * Holds expand settings: default duration 300 and two scroll flags.
 */
package com.zallanex.expandablelayout;

public class Settings {
    public static final int EXPAND_DURATION = 300;
    int expandDuration = EXPAND_DURATION;
    boolean expandScrollTogether;
    boolean expandWithParentScroll;
}
