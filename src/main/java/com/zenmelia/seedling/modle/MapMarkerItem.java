/*
 * Immutable ClusterItem for Baidu map clustering: the constructor fixes the position and icon, and
 * the getters return them as given, null included.
 */
package com.zenmelia.seedling.modle;

import android.view.View;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public class MapMarkerItem implements ClusterItem {
    private final LatLng mPosition;
    /**
     * Inside this class the expression BitmapDescriptor names this field, while in type position
     * it names the imported class.
     */
    private final BitmapDescriptor BitmapDescriptor;

    public MapMarkerItem(LatLng latLng, View infoWindowView, BitmapDescriptor BitmapDescriptor) {
        this.mPosition = latLng;

        this.BitmapDescriptor = BitmapDescriptor;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return this.BitmapDescriptor;
    }

}
