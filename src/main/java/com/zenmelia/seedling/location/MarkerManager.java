/*
 * Puts MarkerItem points on a Baidu map through a cluster manager and joins added batches with a
 * dotted line. The constructor hands the map's status changes and marker taps to the cluster
 * manager. addMarkers adds a batch to the clusters and has DrawPolyline connect the batch's
 * positions in list order. Tapping an item hides any open info window and shows that item's own
 * view above its pin. clearMarkers hides the window and removes every cluster item.
 */
package com.zenmelia.seedling.location;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.modle.MarkerItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager {
    private ClusterManager<MarkerItem> mClusterManager;
    private Context context;
    private DrawPolyline mDrawPoltLine;
    private BaiduMap mBaiduMap = null;
    InfoWindow mInfoWindow;

    public MarkerManager(Context context, BaiduMap baiduMap) {
        this.context = context;
        mBaiduMap = baiduMap;
        // init reads context and mBaiduMap, so both are assigned before it runs.
        init();
        mDrawPoltLine = new DrawPolyline(baiduMap);
        mBaiduMap.showMapPoi(true);
    }




    public void setPointAndListener(ClusterManager.PointLatLng point, Point locationPoint) {
        if (mClusterManager != null) {
            mClusterManager.setPointAndListener(point, locationPoint);
        }
    }

    private void init() {
        mClusterManager = new ClusterManager<MarkerItem>(context, mBaiduMap);
        // The cluster manager receives map status changes and marker taps, so the listeners set
        // below see every tap.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerItem>() {
            @Override
            public boolean onClusterClick(Cluster<MarkerItem> cluster) {
                // Tapping a whole cluster triggers no action here.
                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MarkerItem>() {
            @Override
            public boolean onClusterItemClick(MarkerItem markerItem) {
                //获取InfoWindow显示View,即InfoWindow在地图上显示的View

                if (mInfoWindow != null){
                    // Only one info window is open at a time, so the previous one is hidden before
                    // the new one is built.
                    mBaiduMap.hideInfoWindow();
                }
                //标记点的地理坐标
                LatLng mLatLng = new LatLng(markerItem.getPosition().latitude, markerItem.getPosition().longitude);
                // The window shows the item's own view. Its y offset is minus the pin icon's
                // minimum height, so it is drawn above the pin.
                View v = markerItem.getInfoWindowView();
                //定义点击后的弹出信息层
                mInfoWindow = new InfoWindow(
                        v, // 点击后显示本人详情框
                        mLatLng,
                        -ContextCompat.getDrawable(context,R.drawable.icon_gcoding).getMinimumHeight()); //位置显示在图标上方

                mBaiduMap.showInfoWindow(mInfoWindow); //显示InfoWindow
                return false;
            }
        });
    }

    /**
     * 清除所有标记点
     */
    public void clearMarkers() {
        if (mInfoWindow != null){
            mBaiduMap.hideInfoWindow();
        }
        mClusterManager.clearItems();
    }

    /**
     * 批量添加标记点
     */
    public void addMarkers(List<MarkerItem> list) {
        // A null or empty batch returns early, so no items are added and no line is drawn.
        if (null == list || list.size() == 0) {
            return;
        }

        if (null != list && list.size() > 0) {

            mClusterManager.addItems(list);
        }

        //绘制坐标点之间的连接线
        List<LatLng> tLalLngs = new ArrayList<>();
        // The line follows the list order, not any spatial order. Batches with fewer than two
        // points draw no line.
        for (MarkerItem t : list) {
            tLalLngs.add(t.getPosition());
        }
        mDrawPoltLine.drawLines(tLalLngs);
    }


    public void addMarker(MarkerItem detectionMarkerItem)
    {
        // A single added item goes into the clusters but draws no connecting line.
        if(detectionMarkerItem==null)
        {
            return;
        }
        mClusterManager.addItem(detectionMarkerItem);
    }
}
