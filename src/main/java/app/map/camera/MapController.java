/*
 * Holds state for three map engines and keeps two positions: a marker position drawn with the flee
 * icon, and a fly position whose screen pixel is posted to a Handler. When isAmapMode is true,
 * only AMap objects are used; otherwise Google and Baidu objects are used wherever they are set.
 * onMapReady attaches the Google map, hides the AMap view and registers the camera listener.
 * updateFlyLocation and the three camera listeners call notifyScreenPosition, which projects the
 * fly position to a Point and posts it under the message code the caller gave. In AMap mode, amap
 * and amapUiSettings must be set before refreshMarkers, notifyScreenPosition or setMapMovable run,
 * because they are used without null checks.
 */
package app.map.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.hy.five.R;

import app.util2.CoordTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制地图操作、标记和屏幕位置更新。
 */
public class MapController implements OnMapReadyCallback {

    public Context context;
    public ConstraintLayout container;
    /**
     * When null, notifyScreenPosition computes and sends nothing.
     */
    public Handler handler;

    public AMap amap;
    public TextureMapView amapView;
    public UiSettings amapUiSettings;

    /**
     * Written by callers and read only by refreshMarkers; no coordinate conversion is applied to
     * it here.
     */
    public double markerLatitude;
    public double markerLongitude;
    /**
     * Fly position after updateFlyLocation's conversion; notifyScreenPosition reads it for
     * whichever engine is active.
     */
    public double flyLatitude;
    public double flyLongitude;

    public List<Polyline> amapRealLocList = new ArrayList<>();

    public List<com.baidu.mapapi.map.Polyline> baiduRealLocList = new ArrayList<>();

    public com.google.android.gms.maps.GoogleMap googleMap;
    public com.google.android.gms.maps.MapView googleMapView;
    public List<com.google.android.gms.maps.model.Polyline> googleRealLocList = new ArrayList<>();
    public com.google.android.gms.maps.UiSettings googleUiSettings;

    public BaiduMap baiduMap;
    public MapView baiduMapView;
    public com.baidu.mapapi.map.UiSettings baiduUiSettings;

    /**
     * Each marker is null until refreshMarkers first adds it, and is set back to null when
     * refreshMarkers removes it.
     */
    public Marker amapMarker;
    public com.baidu.mapapi.map.Marker baiduMarker;
    public com.google.android.gms.maps.model.Marker googleMarker;

    /**
     * Chooses between AMap (true) and the Google/Baidu pair (false) in refreshMarkers,
     * notifyScreenPosition and setMapMovable; onMapReady does not change it.
     */
    public boolean isAmapMode = true;
    /**
     * Used as the what code of every Message that notifyScreenPosition posts.
     */
    public int message;

    /**
     * 构造函数，初始化地图控制器并绑定视图容器。
     *
     * @param context   上下文环境
     * @param container 地图所在的容器视图
     * @param handler   接收屏幕位置消息的Handler
     * @param message   消息标识符
     */
    public MapController(Context context, ConstraintLayout container, Handler handler, int message) {
        this.context = context;
        this.container = container;
        this.handler = handler;
        this.message = message;

        // 初始化高德地图视图
        amapView = new TextureMapView(context);
        // The AMap view is added right away, so it stays visible until onMapReady sets it to GONE.
        container.addView(amapView);
    }

    /**
     * 更新飞行位置的纬度和经度，并进行坐标转换（如果需要）。
     *
     * @param lat    纬度
     * @param lng    经度
     * @param isGoogleMap 为true时不做坐标转换
     */
    public void updateFlyLocation(double lat, double lng, boolean isGoogleMap) {
        // Conversion runs only for a non-Google map and only inside mainland China as judged by
        // CoordTransform. For example, (39.9, 116.4) with isGoogleMap false goes through AMap's
        // GPS converter, while the same point with isGoogleMap true is stored unchanged.
        if (!isGoogleMap && CoordTransform.isInMainlandChina(lat, lng)) {
            // 位置在中国大陆范围内时，将GPS坐标转换为地图坐标
            CoordinateConverter converter = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(lat, lng));
            LatLng convertedLatLng = converter.convert();
            flyLatitude = convertedLatLng.latitude;
            flyLongitude = convertedLatLng.longitude;
        } else {
            flyLatitude = lat;
            flyLongitude = lng;
        }
        Log.i("refreshFlyLatLng", "refreshFlyLatLng " + lat + "," + lng + "; " + flyLatitude + "," + flyLongitude);
        // Posting right after the update lets the receiver see the new position without waiting
        // for a camera event.
        notifyScreenPosition();
    }

    /**
     * 刷新地图上的标记点，根据当前地图模式更新相应的标记。
     */
    public void refreshMarkers() {
        if (isAmapMode) {
            // A position counts as set only when latitude or longitude is above 1 in size. For example,
            // (0, 0) removes the marker, while (0.5, 116.4) shows it.
            if (Math.abs(markerLatitude) > 1 || Math.abs(markerLongitude) > 1) {
                LatLng latLng = new LatLng(markerLatitude, markerLongitude);
                // isRemoved() catches a marker removed elsewhere, for example by clearing the map,
                // so a new marker is added instead of moving one that no longer exists.
                if (amapMarker == null || amapMarker.isRemoved()) {
                    // The flee bitmap is decoded only when a marker is created, not when an
                    // existing marker moves.
                    amapMarker = amap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            context.getResources(), R.drawable.flee))));
                } else {
                    amapMarker.setPosition(latLng);
                }
            } else if (amapMarker != null) {
                amapMarker.destroy();
                amapMarker = null;
            }
        } else {
            // 更新Google地图标记
            if (googleMap != null) {
                if (Math.abs(markerLatitude) > 1 || Math.abs(markerLongitude) > 1) {
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(markerLatitude, markerLongitude);
                    if (googleMarker == null) {
                        googleMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latLng)
                                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                                context.getResources(), R.drawable.flee))));
                    } else {
                        googleMarker.setPosition(latLng);
                    }
                } else if (googleMarker != null) {
                    googleMarker.remove();
                    googleMarker = null;
                }
            }
            // 更新百度地图标记
            if (baiduMapView != null) {
                if (Math.abs(markerLatitude) > 1 || Math.abs(markerLongitude) > 1) {
                    com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(markerLatitude, markerLongitude);
                    // Unlike the AMap branch, this one has no isRemoved check, so after a map is
                    // cleared resetMarkers must null the reference or the stale marker would be
                    // moved.
                    if (baiduMarker == null) {
                        baiduMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                                .position(latLng)
                                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.flee)));
                    } else {
                        baiduMarker.setPosition(latLng);
                    }
                } else if (baiduMarker != null) {
                    baiduMarker.remove();
                    baiduMarker = null;
                }
            }
        }
    }

    /**
     * Forgets the Google and Baidu markers after their maps were cleared, so the next refreshMarkers
     * adds new ones instead of moving removed ones. The AMap marker is kept: refreshMarkers checks
     * isRemoved() on it.
     */
    public void resetMarkers() {
        googleMarker = null;
        baiduMarker = null;
    }

    /**
     * 通知屏幕位置变化，将最新的飞行位置对应的屏幕坐标发送给Handler。
     */
    public void notifyScreenPosition() {
        if (handler != null) {
            Point msg = null;
            // The first matching case wins: AMap in AMap mode, else Google if its projection
            // exists, else Baidu. If none applies, msg stays null and a message with a null obj is
            // still sent, so the receiver must handle null.
            if (isAmapMode) {
                msg = amap.getProjection().toScreenLocation(new LatLng(flyLatitude, flyLongitude));
            } else if (googleMap != null && googleMap.getProjection() != null) {
                msg = googleMap.getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(flyLatitude, flyLongitude));
            } else if (baiduMap != null && baiduMap.getProjection() != null) {
                msg = baiduMap.getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(flyLatitude, flyLongitude));
            }
            handler.obtainMessage(message, msg).sendToTarget();
        }
    }

    /**
     * 设置地图是否可以移动，根据当前地图模式进行设置。
     *
     * @param hasMove 是否允许地图移动
     */
    public void setMapMovable(boolean hasMove) {
        Log.i("RecorderPlayMapModule", "setMapHasMove hasMove:" + hasMove);
        // In AMap mode, tilt and rotate are always turned off and only scrolling follows hasMove.
        // Google is set the same way, while Baidu turns all gestures, including zoom, on or off
        // with hasMove.
        if (isAmapMode) {
            amapUiSettings.setScrollGesturesEnabled(hasMove);
            amapUiSettings.setTiltGesturesEnabled(false);
            amapUiSettings.setRotateGesturesEnabled(false);
        } else {
            if (googleUiSettings != null) {
                googleUiSettings.setRotateGesturesEnabled(false);
                googleUiSettings.setTiltGesturesEnabled(false);
                googleUiSettings.setScrollGesturesEnabled(hasMove);
            }
            if (baiduUiSettings != null) {
                baiduUiSettings.setAllGesturesEnabled(hasMove);
            }
        }
    }

    /**
     * Google地图加载完成后的回调方法，初始化Google地图相关设置。
     *
     * @param map 加载完成后的GoogleMap对象
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Log.d("RecorderPlayMapModule", "onMapReady");
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Runs right after the map is stored so that a marker set before the map was ready can
        // appear; in AMap mode this call updates the AMap marker instead.
        refreshMarkers();

        googleUiSettings = googleMap.getUiSettings();
        googleUiSettings.setCompassEnabled(false);
        // With this listener registered, every camera move sends the fly position's screen point
        // again.
        googleMap.setOnCameraMoveListener(new GoogleCameraMoveListener(this));

        // Only visibility changes; the AMap view stays in the container.
        amapView.setVisibility(View.GONE);  // 隐藏高德地图视图
    }
}
