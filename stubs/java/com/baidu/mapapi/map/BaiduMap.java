/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served: a map renderer that
 * cannot be had here. It keeps the state the app sets (centre, zoom, overlays) and draws no map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public final MapView view;
    public final List<Overlay> overlays = new ArrayList<>();
    public final UiSettings uiSettings = new UiSettings();
    public MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    public int mapType = MAP_TYPE_NORMAL;
    public OnMapClickListener clickListener;
    public OnMapStatusChangeListener statusListener;

    public BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Applies the update and tells the status listener, as a finished change.
     */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void clear() {
        overlays.clear();
    }

    public Projection getProjection() {
        return new Projection(this);
    }
}
