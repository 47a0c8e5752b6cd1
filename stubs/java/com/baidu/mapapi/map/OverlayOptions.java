package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map (com.baidu.mapapi.map.OverlayOptions): the description of an overlay that
 * BaiduMap.addOverlay turns into one.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
