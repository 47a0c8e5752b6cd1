package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map (com.baidu.mapapi.map.MarkerOptions): a marker's place and picture.
 */
public class MarkerOptions extends OverlayOptions {
    /**
     * Only place and picture are kept, unlike the library's many other marker settings.
     */
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Marker(position, icon);
    }
}
