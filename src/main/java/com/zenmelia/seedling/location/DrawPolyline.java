package com.zenmelia.seedling.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrawPolyline {


    private BaiduMap mBaiduMap;

    private Polyline mPolyline;
    private List<LatLng> mPoints = new ArrayList<>();

    public DrawPolyline(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;

    }


    /**
     * Fewer than two points cannot form a line, so nothing is drawn. mPoints holds only the latest
     * batch, so each call draws its points as a line of their own.
     */
    public void drawLines(List<LatLng> tempLatlngs) {

        if (tempLatlngs == null || tempLatlngs.size() < 2) {
            return;
        }

        mPoints = new ArrayList<>(tempLatlngs);

        //绘制虚线

        OverlayOptions ooPolyline = new PolylineOptions().width(5)
                .color(0xAAFF0000).points(mPoints).dottedLine(true);

        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
    }


}
