/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Web Mercator around the map's centre, at 256 pixels per world tile at zoom 0.
 */
public class Projection {
    public final BaiduMap map;

    public Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, map.status.zoom);
        double x = (worldX(latLng) - worldX(map.status.target)) * scale + map.view.getWidth() / 2.0;
        double y = (worldY(latLng) - worldY(map.status.target)) * scale + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
