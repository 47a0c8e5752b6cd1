package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map (com.baidu.mapapi.map.Overlay): something drawn on a BaiduMap.
 */
public abstract class Overlay {
    BaiduMap map;

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
