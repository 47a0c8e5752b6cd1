package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Baidu's marker-clustering utility (com.baidu.mapapi.clusterutil.clustering.ClusterManager):
 * plain, without grouping: every item gets its own marker on the map, and a marker click reaches the
 * item-click listener with its item.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final Map<Marker, T> markers = new LinkedHashMap<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private PointLatLng pointLatLng;
    private Point locationPoint;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** A listener for a screen point's place; kept as given. */
    public interface PointLatLng {
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void setPointAndListener(PointLatLng point, Point locationPoint) {
        this.pointLatLng = point;
        this.locationPoint = locationPoint;
    }

    public void addItem(T item) {
        // Draws the marker at once; the library's ClusterManager only hands the item to its
        // algorithm and shows markers after cluster() is called.
        Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(item.getPosition()).icon(item.getBitmapDescriptor()));
        markers.put(marker, item);
    }

    public void addItems(Collection<T> items) {
        for (T item : items) {
            addItem(item);
        }
    }

    public void clearItems() {
        // Removes the markers at once, where the library waits for cluster().
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = markers.get(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }
}
