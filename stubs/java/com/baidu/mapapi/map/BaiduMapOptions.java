/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public boolean compassEnabled = true, rotateGesturesEnabled = true, overlookingGesturesEnabled = true,
            zoomControlsEnabled = true, scaleControlEnabled = true;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControlEnabled = enabled;
        return this;
    }
}
