package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's marker-clustering utility (com.baidu.mapapi.clusterutil.clustering.ClusterItem):
 * a point to put on the map, with its marker picture.
 */
public interface ClusterItem {
    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
