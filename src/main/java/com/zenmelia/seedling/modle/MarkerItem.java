package com.zenmelia.seedling.modle;

import android.view.View;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * Cluster item that also carries infoWindowView. All three references are final, set once in the
 * constructor, and returned exactly as passed, including null.
 */
public class MarkerItem implements ClusterItem {
    private final LatLng mPosition;
    private final View infoWindowView;
    private final BitmapDescriptor BitmapDescriptor;

    public MarkerItem(LatLng latLng, View infoWindowView, BitmapDescriptor BitmapDescriptor) {
        this.mPosition = latLng;
        this.infoWindowView = infoWindowView;

        this.BitmapDescriptor = BitmapDescriptor;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return BitmapDescriptor;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }
}
