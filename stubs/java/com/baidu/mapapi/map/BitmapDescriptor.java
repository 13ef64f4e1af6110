/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
