/*
 * Keeps a single map engine on screen and draws the device's own position, an accuracy circle, a
 * target flag, flight zones and user-picked route waypoints on it. The engine starts as AMap and
 * switches once, to Google or else Baidu, when a fix falls outside the China region. Fixes enter
 * through setLocation, updateFlyLocation and setTargetLocation, which convert GPS coordinates to
 * AMap coordinates inside that region, and refreshMarkers then redraws whichever engine isAmapMode
 * and the non-null map fields select. changeMapSize swaps sizes between mapContainer and
 * miniContainer to toggle a large and a small map. amap and amapUiSettings get no value in this
 * class, so AMap-mode calls depend on them being set on the public fields beforehand.
 */
package app.ble;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;

import com.hy.five.R;
import app.common.LocationState;
import app.common.SessionState;
import app.common.TaskExecutor;
import app.core.FlySafeProto.ZoneSet;
import app.core.FlySafeProto.Zone;
import app.core.FlySafeProto.ZoneShape;
import app.core.FlySafeProto.ZonePoint;
import app.gl.frame.WayPoint;
import app.main.presenter.MainPresenter;
import app.main.view.MainView;
import app.map.overlay.RouteOverlay;
import app.util.AppUtils;
import app.util2.CoordTransform;
import app.util2.DistanceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Google OnMapReadyCallback, so getMapAsync(this) delivers the Google map back to
 * onMapReady. Acts as the AMap RouteSearch listener, and of its callbacks only the drive result
 * does any work.
 */
public class MainMapModule implements LocationState.LocationListener2, OnMapReadyCallback, RouteSearch.OnRouteSearchListener {
    private static final String TAG = "MainMapModule";

    public MainPresenter presenter;
    public Context context;

    /**
     * Created in the constructor and never removed. When another engine takes over, it is paused
     * and set to GONE, not detached.
     */
    public TextureMapView textureMapView;//高德地图
    /**
     * A non-null value marks Baidu mode. setLocation, refreshMarkers and startOrStopBlink test
     * this field, not baiduMap, to choose Baidu over Google.
     */
    public MapView baiduMapView;
    /**
     * Stays null until onMapReady runs, so every Google drawing path checks it before use.
     */
    public GoogleMap googleMap;
    public com.google.android.gms.maps.MapView googleMapView;

    // 百度地图相关
    public BaiduMap baiduMap;
    public com.baidu.mapapi.map.UiSettings baiduUiSettings;
    /**
     * The list size at the moment of a tap is the index passed to getRouteIconRes, so markers are
     * numbered in the order they were tapped.
     */
    public ArrayList<com.baidu.mapapi.map.Marker> baiduMarkers = new ArrayList<>();
    /**
     * Holds one dotted segment per waypoint: the first runs from the aircraft position, and each
     * later one runs from the previous marker.
     */
    public List<com.baidu.mapapi.map.Polyline> baiduPolylines = new ArrayList<>();
    public com.baidu.mapapi.map.Marker baiduSelfMarker;
    public com.baidu.mapapi.map.Marker baiduTargetMarker;
    public com.baidu.mapapi.map.Circle baiduAccuracyCircle;

    //谷歌地图相关
    public com.google.android.gms.maps.UiSettings googleUiSettings;
    public ArrayList<com.google.android.gms.maps.model.Marker> googleMarkers = new ArrayList<>();
    public List<com.google.android.gms.maps.model.Polyline> googlePolylines = new ArrayList<>();
    public com.google.android.gms.maps.model.Marker googleSelfMarker;
    public com.google.android.gms.maps.model.Marker googleTargetMarker;
    public com.google.android.gms.maps.model.Circle googleAccuracyCircle;

    public ConstraintLayout mapContainer;
    public ConstraintLayout miniContainer;
    public ConstraintLayout toolbarContainer;

    //高德地图
    public AMap amap;
    public UiSettings amapUiSettings;
    /**
     * In this class these two lists are only cleared, in clearAll.
     */
    public ArrayList<Marker> amapMarkers = new ArrayList<>();

    public List<Polyline> amapPolylines = new ArrayList<>();
    public Marker amapSelfMarker;
    public Marker amapTargetMarker;
    public Circle amapAccuracyCircle;
    // 最大航点数量（约束）
    public int maxPoints = 32;
    /**
     * Starts true and is set to false in setLocation at the engine switch. Nothing in this class
     * sets it back to true.
     */
    public boolean isAmapMode = true;// 是否是高德地图模式
    /**
     * Callers flip this before calling changeMapSize, so by the time bringContainersToFront reads
     * it, it already holds the new mode.
     */
    public boolean isMapEnlarged = true;// 主地图是否为大地图模式
    public boolean isPickingRoute = false;

    public RouteSearch routeSearch;
    /**
     * Holds the first path of the most recent successful drive search.
     */
    public DrivePath drivePath;
    /**
     * Measured in metres. It sets the radius of every accuracy circle, and it is the farthest a
     * Baidu route tap may be from gpsLat/gpsLng before the tap is rejected.
     */
    public int accuracyRadius = 800;

    // 地图容器尺寸与边距
    public int mapWidth, mapHeight, mapLeftMargin, mapBottomMargin;
    public int secondaryWidth, secondaryHeight;

    /**
     * Filled in parallel with baiduMarkers by handleBaiduMapClick. clearAll empties it, and a
     * non-empty list stops setLocation from calling refreshMarkers.
     */
    public List<WayPoint> routePoints = new ArrayList<>();
    public ConstraintLayout.LayoutParams mapLayoutParams;
    public ConstraintLayout.LayoutParams secondaryMapLayoutParams;

    /**
     * Only ever posted to mapContainer as a Runnable in clearAll.
     */
    public Thread routeThread;
    public static final int strokeColor = Color.argb(255, 255, 0, 0);//用来标记zone
    /**
     * Integer division makes the alpha 255 / 10 = 25, so zones are filled with a faint red while
     * keeping the opaque red outline from strokeColor.
     */
    public static final int fillColor = Color.argb(255 / 10, 255, 0, 0);

    public LocationState locationHelper;
    /**
     * Aircraft position in map coordinates, written only by updateFlyLocation. It is read by
     * getScreenLocation and by the first dotted segment of a Baidu route.
     */
    public double flyLat, flyLng;
    /**
     * Device fix as drawn on the map: converted to AMap coordinates inside the China region, and
     * unchanged outside it.
     */
    public double gpsLat, gpsLng;
    public double rawLat, rawLng; // 保存原始GPS坐标
    public double targetLat, targetLng;
    /**
     * Written only when updateFlyLocation is called with isFocus false.
     */
    public double savedLat, savedLng; // 保存用户主动设置的位置


    /**
     * Builds the AMap view and attaches it, but does not call any of its lifecycle methods or
     * assign amap. Those must come from outside before AMap drawing works.
     */
    public MainMapModule(MainPresenter presenter, Context context, ConstraintLayout mapContainer, ConstraintLayout toolbarContainer, ConstraintLayout miniContainer) {
        this.presenter = presenter;
        this.context = context;
        this.mapContainer = mapContainer;
        this.miniContainer = miniContainer;
        this.toolbarContainer = toolbarContainer;

        textureMapView = new TextureMapView(context);
        mapContainer.addView(textureMapView);

        // addView puts the new map view on top of the container's children, so the radar button
        // has to be raised again afterwards. The engine switch in setLocation does the same.
        bringRadarButtonToFront();

        // These are the containers' own LayoutParams objects. changeMapSize edits them in place
        // and reapplies them with setLayoutParams.
        mapLayoutParams = (ConstraintLayout.LayoutParams) mapContainer.getLayoutParams();
        secondaryMapLayoutParams = (ConstraintLayout.LayoutParams) miniContainer.getLayoutParams();
        // 定位
        locationHelper = LocationState.getInstance(context);

        // 初始显示大地图
        isMapEnlarged = true;
    }

    // 百度地图点击事件处理
    public static void handleBaiduMapClick(MainMapModule module, com.baidu.mapapi.model.LatLng latLng) {
        // A tap on the large map only shrinks it, and the one-second guard drops repeat taps. A
        // tap on the small map adds a waypoint, but only while route picking is on.
        if (module.isMapEnlarged) {
            // 大地图模式，点击可以最小化地图
            if (!AppUtils.isWithinOneSecond()) {
                // This branch requires isMapEnlarged to be true, so isLarge is always false here
                // and the call shrinks the map.
                boolean isLarge = !module.isMapEnlarged;
                module.isMapEnlarged = isLarge;
                module.changeMapSize(isLarge);
            }
        } else {
            // 小地图模式，可以进行路线规划
            if (module.isPickingRoute) {
                // 检查是否已达到最大点数，不能再继续添加
                if (module.routePoints.size() == module.maxPoints) {
                    module.isPickingRoute = false;
                    ((MainView) module.presenter.view).resetUi();
                } else {
                    module.presenter.notifyStopped();
                    // Distance in metres from the device fix to the tapped point. With the default
                    // radius of 800, a tap 650 m away is added, while one 900 m away only shows
                    // the out-of-range toast.
                    double distance = DistanceUtils.distanceMeters(module.gpsLat, module.gpsLng, latLng.latitude, latLng.longitude);
                    if (distance <= module.accuracyRadius) {
                        // 添加标记点
                        com.baidu.mapapi.map.Marker marker = (com.baidu.mapapi.map.Marker) module.baiduMap.addOverlay(
                                new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.fromResource(module.getRouteIconRes(module.baiduMarkers.size())))
                        );
                        // The marker is added before the size check below, so size() > 1 means
                        // there is a previous marker at index size() - 2.
                        module.baiduMarkers.add(marker);

                        // 如果有前一个点，则绘制虚线连接
                        if (module.baiduMarkers.size() > 1) {
                            com.baidu.mapapi.map.Polyline polyline = module.drawBaiduDottedLine(
                                    module.baiduMarkers.get(module.baiduMarkers.size() - 2).getPosition(),
                                    latLng
                            );
                            module.baiduPolylines.add(polyline);
                        } else {
                            // 第一个点，从飞行器当前位置画虚线
                            com.baidu.mapapi.map.Polyline polyline = module.drawBaiduDottedLine(
                                    new com.baidu.mapapi.model.LatLng(module.flyLat, module.flyLng),
                                    latLng
                            );
                            module.baiduPolylines.add(polyline);
                        }

                        // Each waypoint gets action 0, speed 5 and param 0. The tapped Baidu
                        // coordinates are stored as the map reports them, with no conversion.
                        int chosenAction = 0;
                        short speed = (short) 5;
                        int param = 0;
                        WayPoint waypoint = new WayPoint(latLng.latitude, latLng.longitude, chosenAction, speed, param);
                        module.routePoints.add(waypoint);
                    } else {
                        AppUtils.showToastRes(module.context, R.string.msg_out_of_accuary);
                    }
                }
            }
        }
    }

    // 百度地图中绘制虚线
    public com.baidu.mapapi.map.Polyline drawBaiduDottedLine(com.baidu.mapapi.model.LatLng start, com.baidu.mapapi.model.LatLng end) {
        // Draws a two-point dotted overlay and returns it so the caller can keep it in
        // baiduPolylines. It requires baiduMap to be non-null.
        List<com.baidu.mapapi.model.LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        return (com.baidu.mapapi.map.Polyline) baiduMap.addOverlay(
                new com.baidu.mapapi.map.PolylineOptions()
                        .points(points)
                        .width(13)
                        .color(0xC815A8FC)
                        .dottedLine(true)
        );
    }

    /**
     * 百度地图移动到指定位置
     *
     * @param latLng 目标位置
     */
    public void showBaiduLocation(com.baidu.mapapi.model.LatLng latLng) {
        // Does nothing before the Baidu map exists. It recentres without changing the zoom and
        // creates the self marker on first use.
        if (baiduMap != null) {
            // 移动地图到指定位置
            com.baidu.mapapi.map.MapStatusUpdate update = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(update);

            // 更新自身位置标记
            if (baiduSelfMarker == null) {
                // 使用自定义图标
                baiduSelfMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(
                        new com.baidu.mapapi.map.MarkerOptions()
                                .position(latLng)
                                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.self_flag))
                );
            } else {
                baiduSelfMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 切换小地图
     *
     * @param hasMove true 主地图切换为小地图（不可拖拽）;false 主地图切换为大地图
     */
    public void changeMapSize(boolean hasMove) {
        // The argument is the new isMapEnlarged value. For example, if the large map is 1000x600
        // and the mini is 300x200, false gives miniContainer the 1000x600 size and margins and
        // gives mapContainer 300x200 with zero margins, and true restores 1000x600 and 300x200.
        Log.d(TAG, "changeMapSize miniFlag:" + hasMove);
        // Scrolling is enabled only while the map is small, where route taps are taken, and
        // disabled while it is large.
        setMapHasMove(!hasMove);

        ((MainView) this.presenter.view).setMiniMode(hasMove);

        if (hasMove) {
            mapLayoutParams.width = mapWidth;
            mapLayoutParams.height = mapHeight;
            mapLayoutParams.leftMargin = mapLeftMargin;
            mapLayoutParams.bottomMargin = mapBottomMargin;
            mapContainer.setLayoutParams(mapLayoutParams);

            // When the large map is restored in portrait orientation, its container is hidden.
            if (((MainView) this.presenter.view).isPortrait()) {
                mapContainer.setVisibility(View.GONE);
            }

            secondaryMapLayoutParams.width = secondaryWidth;
            secondaryMapLayoutParams.height = secondaryHeight;
            secondaryMapLayoutParams.leftMargin = 0;
            secondaryMapLayoutParams.bottomMargin = 0;
            miniContainer.setLayoutParams(secondaryMapLayoutParams);
            // Going back to the large map always ends route picking, including the view's picking
            // UI.
            setPickingRoute(false);
        } else {
            // The snapshot is taken only while a stored width or height is zero, so later shrinks
            // reuse the first captured sizes and never re-read the already swapped params.
            if (mapWidth == 0 || mapHeight == 0) {
                mapWidth = mapLayoutParams.width;
                mapHeight = mapLayoutParams.height;
                mapLeftMargin = mapLayoutParams.leftMargin;
                mapBottomMargin = mapLayoutParams.bottomMargin;

                secondaryWidth = secondaryMapLayoutParams.width;
                secondaryHeight = secondaryMapLayoutParams.height;
            }
            secondaryMapLayoutParams.width = mapWidth;
            secondaryMapLayoutParams.height = mapHeight;
            secondaryMapLayoutParams.leftMargin = mapLeftMargin;
            secondaryMapLayoutParams.bottomMargin = mapBottomMargin;
            miniContainer.setLayoutParams(secondaryMapLayoutParams);

            mapLayoutParams.width = secondaryWidth;
            mapLayoutParams.height = secondaryHeight;
            mapLayoutParams.leftMargin = 0;
            mapLayoutParams.bottomMargin = 0;
            mapContainer.setLayoutParams(mapLayoutParams);
        }
        // 将两个容器提到前面，确保可见性
        boolean isFocusBigMap = isMapEnlarged;
        bringContainersToFront(isFocusBigMap);
    }

    public void setPickingRoute(boolean pickingRoute) {
        // Keeps the flag and the view's picking UI in step. changeMapSize relies on this when it
        // turns picking off.
        isPickingRoute = pickingRoute;
        ((MainView) this.presenter.view).setPickingRouteUi(pickingRoute);
    }

    /**
     * Draws every shape of the pending ZoneSet from the SessionState singleton, and does nothing
     * if there is none. Circles get a stroke width of 5 and polygons a width of 1. Drawing goes to
     * amap only, so zones appear only in AMap mode.
     */
    public class ZoneDrawTask implements Runnable {
        @Override
        public void run() {
            ZoneSet fr = SessionState.getInstance().pending;
            if (fr != null) {
                final List<Zone> zonesList = fr.zones_;
                Log.i(TAG, "ZonesList " + zonesList.size());
                for (int i = 0; i < zonesList.size(); i++) {
                    Zone z = zonesList.get(i);
                    List<ZoneShape> shapesList = z.subAreas_;
                    for (int j = 0; j < shapesList.size(); j++) {
                        ZoneShape s = shapesList.get(j);
                        // Any shape type other than Circle is drawn as a polygon from its points
                        // list.
                        if (s.getShape() == ZoneShape.ZoneShapeType.Circle) {
                            amap.addCircle(new CircleOptions()
                                    .center(new LatLng(s.latitude_, s.longitude_))
                                    .radius(s.radius_)
                                    .fillColor(fillColor)
                                    .strokeColor(strokeColor)
                                    .strokeWidth(5));

                        } else {
                            // 多边形区域
                            PolygonOptions polygonOptions = new PolygonOptions();
                            for (ZonePoint point : s.points_) {
                                polygonOptions.add(new LatLng(point.latitude_, point.longitude_));
                            }
                            polygonOptions.strokeWidth(1.0f).strokeColor(strokeColor).fillColor(fillColor);
                            amap.addPolygon(polygonOptions);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets all map content in a fixed order. Overlays are cleared first, and the cached self
     * markers and circles are nulled, so that refreshMarkers adds fresh ones instead of updating
     * removed objects. Zones are then redrawn from the posted task.
     */
    public void clearAll() {
        // 清除路径点
        routePoints.clear();

        // 清除高德地图
        amap.clear();
        // amapTargetMarker is left set here. refreshMarkers checks isRemoved() on it and adds a
        // new marker when it has been removed.
        amapSelfMarker = null;

        // 清除各地图的航点标记和连线
        amapMarkers.clear();
        amapPolylines.clear();

        baiduMarkers.clear();
        baiduPolylines.clear();

        googleMarkers.clear();
        googlePolylines.clear();

        if (googleMap != null) {
            googleMap.clear();
            googleSelfMarker = null;
        }

        if (baiduMap != null) {
            baiduMap.clear();
            baiduSelfMarker = null;
        }

        // 百度地图圆形
        if (baiduAccuracyCircle != null) {
            baiduAccuracyCircle = null;
        }
        
        // 高德地图圆形
        if (amapAccuracyCircle != null) {
            amapAccuracyCircle = null;
        }
        
        // 谷歌地图圆形
        if (googleAccuracyCircle != null) {
            googleAccuracyCircle = null;
        }

        // 重新刷新标记
        refreshMarkers();

        // 更新状态
        presenter.notifyStopped();

        // 加载zone
        routeThread = new Thread(new ZoneDrawTask());
        // run() executes on the main thread through the container's message queue. The Thread
        // object is only used as a Runnable and is never started itself.
        mapContainer.post(routeThread);

    }

    /* 绘制虚线 */
    public Polyline drawAmapLine(LatLng start, LatLng end) {
        // Returns the dotted AMap segment with width 20 and requires amap to be non-null.
        return amap.addPolyline((new com.amap.api.maps.model.PolylineOptions())
                .add(start).add(end)
                .width(20.f)
                .color(Color.argb(200, 21, 168, 252))//一定得加透明度，不然虚线会中间有一条线把间隔颜色覆盖
                .setDottedLine(true));
    }

    /* 绘制连线 */
    public com.google.android.gms.maps.model.Polyline drawGoogleLine(com.google.android.gms.maps.model.LatLng start, com.google.android.gms.maps.model.LatLng end) {
        // The Google version is drawn solid, with the same width and colour as the AMap line, and
        // it requires googleMap to be non-null.
        return googleMap.addPolyline(
                new com.google.android.gms.maps.model.PolylineOptions()
                        .add(start).add(end)
                        .width(20f)
                        .color(Color.argb(200, 21, 168, 252)));
    }

    // 谷歌地图移动相机的方法
    public void moveGoogleCamera(com.google.android.gms.maps.model.LatLng latLng) {
        // Jumps straight to zoom 19 without animation, unlike moveAmapCamera, and does nothing
        // until onMapReady has set googleMap.
        if (googleMap != null) {
            // 直接移动相机到目标位置
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19.0f));

            // 更新自身位置 marker
            if (googleSelfMarker == null) {
                // 使用自定义图标
                googleSelfMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                        .position(latLng)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(context.getResources(), R.drawable.self_flag))));
            } else {
                googleSelfMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Projects the aircraft position into pixels on the active map. In AMap mode amap must be
     * non-null. Otherwise Google is tried before Baidu, and null comes back if neither has a
     * projection.
     */
    public Point getScreenLocation() {
        if (isAmapMode) {
            return amap.getProjection().toScreenLocation(new LatLng(flyLat, flyLng));
        } else if (googleMap != null && googleMap.getProjection() != null) {
            return googleMap.getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(flyLat, flyLng));
        } else if (baiduMap != null && baiduMap.getProjection() != null) {
            return baiduMap.getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(flyLat, flyLng));
        }
        return null;
    }

    /**
     * 设置位置 此方法的经纬度原始是gps
     *
     * @param altitude
     * @param latitude
     * @param longitude
     */
    public void setLocation(double altitude, double latitude, double longitude) {
        // The raw fix is stored before any branch, so rawLat/rawLng keep the unconverted values
        // even when the engine switch returns early.
        this.rawLat = latitude;
        this.rawLng = longitude;
        // Inside the China region the fix is converted to AMap coordinates and the current map
        // stays. Outside it, while AMap is still active, the map switches once and for good: to
        // Google when Play services initialize, otherwise to Baidu.
        if (CoordTransform.isInMainlandChina(latitude, longitude)) {
            // Converts from GPS to AMap's coordinate system. gpsLat/gpsLng then hold values that
            // the AMap overlays can use directly.
            CoordinateConverter converter = new CoordinateConverter(this.context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            gpsLat = desLatLng.latitude;
            gpsLng = desLatLng.longitude;
        } else {
            gpsLat = latitude;
            gpsLng = longitude;
            if (isAmapMode) {
                // 聚焦模式
                boolean bFocus = true;
                Log.e(TAG, "changeToGoogleMapView");
                // The engine is chosen from the initializer's result code: SUCCESS builds a Google
                // view, and any other code falls through to Baidu.
                int resultCode = MapsInitializer.initialize(context);
                if (resultCode == ConnectionResult.SUCCESS) {
                    // 创建新的 MapView
                    float zoomLevel = this.textureMapView.getMap().getCameraPosition().zoom;
                    double currentLat = gpsLat;  // 暂时使用 gpsLat 作为当前位置
                    double currentLng = gpsLng;
                    // AMap is paused and hidden, not destroyed. isAmapMode turns false before any
                    // later call, so all further drawing targets the new engine.
                    this.textureMapView.onPause();
                    isAmapMode = false;
                    GoogleMapOptions options = new GoogleMapOptions()
                            .camera(new CameraPosition(
                                    new com.google.android.gms.maps.model.LatLng(currentLat, currentLng),
                                    zoomLevel,
                                    0,
                                    0));
                    googleMapView = new com.google.android.gms.maps.MapView(context, options);
                    googleMapView.setVisibility(View.VISIBLE);
                    // The Google MapView is created outside an Activity, so its lifecycle calls
                    // have to be made by hand for it to render.
                    googleMapView.onCreate(null);
                    googleMapView.onResume();
                    mapContainer.addView(googleMapView);
                    bringRadarButtonToFront();
                    this.textureMapView.setVisibility(View.GONE);
                    bringContainersToFront(isMapEnlarged);
                    // A focus call stores flyLat/flyLng back unchanged and notifies the presenter,
                    // without converting them a second time.
                    updateFlyLocation(flyLat, flyLng, bFocus);
                    // googleMap is still null at this point, so this call draws nothing. The
                    // Google overlays appear when onMapReady calls refreshMarkers.
                    refreshMarkers();
                    // 请求获取地图
                    googleMapView.getMapAsync(this);
                } else {
                    // 创建百度地图视图
                    float zoomLevel = this.textureMapView.getMap().getCameraPosition().zoom;
                    double currentLat = gpsLat;
                    double currentLng = gpsLng;
                    this.textureMapView.onPause();
                    isAmapMode = false;
                    // 创建百度地图配置
                    BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
                    // Compass, rotation, overlook tilt, zoom buttons and the scale bar are all
                    // turned off before the view is built.
                    baiduMapOptions.compassEnabled(false);
                    baiduMapOptions.rotateGesturesEnabled(false);
                    baiduMapOptions.overlookingGesturesEnabled(false);
                    baiduMapOptions.zoomControlsEnabled(false);
                    baiduMapOptions.scaleControlEnabled(false);
                    baiduMapView = new MapView(this.context, baiduMapOptions);
                    baiduMapView.setVisibility(View.VISIBLE);
                    baiduMap = baiduMapView.getMap();

                    // 设置地图中心
                    com.baidu.mapapi.map.MapStatusUpdate center = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(
                            new com.baidu.mapapi.model.LatLng(currentLat, currentLng)
                    );
                    // The centre and the zoom are applied as two separate status updates, with the
                    // centre first.
                    baiduMap.setMapStatus(center);

                    // 设置缩放级别
                    com.baidu.mapapi.map.MapStatus.Builder builder = new com.baidu.mapapi.map.MapStatus.Builder();
                    builder.zoom(zoomLevel);
                    baiduMap.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(builder.build()));
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
                    // 刷新标记
                    refreshMarkers();
                    // 初始化百度地图UI设置
                    baiduUiSettings = baiduMap.getUiSettings();
                    //添加点击事件监听器
                    baiduMap.setOnMapClickListener(new BaiduClickListener(this));
                    //百度地图状态监听器
                    baiduMap.setOnMapStatusChangeListener(new BaiduStatusListener(this));
                    mapContainer.addView(baiduMapView);
                    bringRadarButtonToFront();
                    this.textureMapView.setVisibility(View.GONE);
                    bringContainersToFront(isMapEnlarged);
                    updateFlyLocation(flyLat, flyLng, bFocus);
                    refreshMarkers();
                }
                // The switch consumes this fix. The camera move and the refresh below run from the
                // next setLocation call.
                return;
            }
        }
        // 移动到定位位置
        if (isMapEnlarged) {
            if (isAmapMode) {
                moveAmapCamera(new LatLng(gpsLat, gpsLng));
            } else {
                // A non-null baiduMapView means the switch chose Baidu. Otherwise Google is
                // active.
                if (baiduMapView != null) {
                    // 百度地图
                    this.showBaiduLocation(new com.baidu.mapapi.model.LatLng(gpsLat, gpsLng));
                } else {
                    // 谷歌地图
                    moveGoogleCamera(new com.google.android.gms.maps.model.LatLng(gpsLat, gpsLng));
                }
            }
        }

        // Markers are refreshed from here only when no route is being picked or held. The
        // camera-move helpers above already moved the self marker.
        if (!isPickingRoute && routePoints.size() == 0) {
            refreshMarkers();
        }
    }

    /**
     * 将radarBtn放到前面显示
     */
    public final void bringRadarButtonToFront() {
        // Looks for the button inside mapContainer and does nothing if it is not found.
        ImageView radarBtn = mapContainer.findViewById(R.id.radarBtn);
        Log.i(TAG, "radarBtnToTop " + radarBtn);
        if (radarBtn != null) {
            radarBtn.bringToFront();
        }
    }

    /**
     * 更新飞行器位置（地图重新定位中心后设置）
     *
     * @param latitude
     * @param longitude
     * @param isFocus
     */
    public void updateFlyLocation(double latitude, double longitude, boolean isFocus) {
        // 保存用户主动设置的位置
        if (!isFocus) {
            // Only non-focus calls count as a user-set position and are saved.
            savedLat = latitude;
            savedLng = longitude;
        }
        
        // A focus call stores the coordinates as given, even inside China. setLocation relies on
        // this when it passes the already converted flyLat/flyLng, so they are not converted
        // twice.
        if (isFocus || !CoordTransform.isInMainlandChina(latitude, longitude)) {
            // 聚焦模式或不在中国，直接使用原始坐标
            flyLat = latitude;
            flyLng = longitude;
        } else {
            // 在中国，GPS坐标转换为高德坐标
            CoordinateConverter converter = new CoordinateConverter(this.context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            flyLat = desLatLng.latitude;
            flyLng = desLatLng.longitude;
        }

        // This method does not redraw anything. The new flyLat/flyLng take effect through
        // getScreenLocation and the next route tap.
        Log.i("refreshFlyLatLng", "refreshFlyLatLng " + latitude + "," + longitude + "; " + flyLat + "," + flyLng);
        // 更新状态
        presenter.notifyStopped();
    }

    /**
     * 刷新地图
     */
    public void refreshMarkers() {
        // Only one of the two top-level branches runs. In the non-AMap branch, the Google and
        // Baidu blocks are tested separately, and each runs only when its own map object exists.
        if (isAmapMode) {
            //目标标志(比较特殊，有消息才有)
            if (Math.abs(targetLat) > 1 || Math.abs(targetLng) > 1) {
                LatLng targetPoint = new LatLng(targetLat, targetLng);
                // The isRemoved() check covers a marker wiped by amap.clear(), which still leaves
                // the field non-null.
                if (amapTargetMarker == null || amapTargetMarker.isRemoved()) {
                    amapTargetMarker = amap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                            .position(targetPoint)
                            .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(context.getResources(), R.drawable.target_flag))));
                } else {
                    amapTargetMarker.setPosition(targetPoint);
                }
            } else {
                if (amapTargetMarker != null) {
                    amapTargetMarker.destroy();
                    amapTargetMarker = null;
                }
            }
            //自己位置标志(比较特殊，一直都有)
            LatLng myLocation = new LatLng(gpsLat, gpsLng);
            if (amapSelfMarker == null || amapSelfMarker.isRemoved()) {
                amapSelfMarker = amap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .position(new LatLng(gpsLat, gpsLng))
                        .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(context.getResources(), R.drawable.self_flag))));
            } else {
                amapSelfMarker.setPosition(myLocation);
            }

            // 范围圆圈
            if (amapAccuracyCircle == null) {
                amapAccuracyCircle = amap.addCircle(new CircleOptions()
                        .center(myLocation)
                        .radius(accuracyRadius)
                        .fillColor(Color.argb(50, 236, 236, 236))          // 设置圆形的填充颜色
                        .strokeColor(Color.argb(50, 40, 40, 40))         // 设置圆形的边框颜色
                        .strokeWidth(15));                                      // 设置圆形的边框粗细
            } else {
                // 都更新
                amapAccuracyCircle.setCenter(myLocation);
                amapAccuracyCircle.setRadius(accuracyRadius);
            }
        } else {
            //谷歌模式
            if (googleMap != null) {
                //目标标志(比较特殊，有消息才有)
                if (Math.abs(targetLat) > 1 || Math.abs(targetLng) > 1) {
                    com.google.android.gms.maps.model.LatLng targetPoint = new com.google.android.gms.maps.model.LatLng(targetLat, targetLng);
                    if (googleTargetMarker == null) {
                        googleTargetMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                .position(targetPoint)
                                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(context.getResources(), R.drawable.target_flag))));
                    } else {
                        googleTargetMarker.setPosition(targetPoint);
                    }
                } else {
                    if (googleTargetMarker != null) {
                        googleTargetMarker.remove();
                        googleTargetMarker = null;
                    }
                }
                //自己位置标志(比较特殊，一直都有)
                com.google.android.gms.maps.model.LatLng myLocation = new com.google.android.gms.maps.model.LatLng(gpsLat, gpsLng);
                if (googleSelfMarker == null) {
                    googleSelfMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                            .position(new com.google.android.gms.maps.model.LatLng(gpsLat, gpsLng))
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(context.getResources(), R.drawable.self_flag))));
                } else {
                    googleSelfMarker.setPosition(myLocation);
                }
                // 范围园
                if (googleAccuracyCircle == null) {
                    googleAccuracyCircle = googleMap.addCircle(new com.google.android.gms.maps.model.CircleOptions()
                            .center(myLocation)
                            .radius(accuracyRadius)
                            .fillColor(Color.argb(50, 236, 236, 236))
                            .strokeColor(Color.argb(50, 40, 40, 40))
                            .strokeWidth(15));
                } else {
                    // 都更新
                    googleAccuracyCircle.setCenter(myLocation);
                    googleAccuracyCircle.setRadius(accuracyRadius);
                }
            }
            //百度模式
            if (baiduMapView != null) {
                //目标标志(比较特殊，有消息才有)
                if (Math.abs(targetLat) > 1 || Math.abs(targetLng) > 1) {
                    com.baidu.mapapi.model.LatLng targetPoint = new com.baidu.mapapi.model.LatLng(targetLat, targetLng);
                    if (baiduTargetMarker == null) {
                        baiduTargetMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(
                                new com.baidu.mapapi.map.MarkerOptions()
                                        .position(targetPoint)
                                        .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.target_flag))
                        );
                    } else {
                        baiduTargetMarker.setPosition(targetPoint);
                    }
                } else {
                    if (baiduTargetMarker != null) {
                        baiduTargetMarker.remove();
                        baiduTargetMarker = null;
                    }
                }
                //自己位置标志(比较特殊，一直都有)
                com.baidu.mapapi.model.LatLng myLocation = new com.baidu.mapapi.model.LatLng(gpsLat, gpsLng);
                if (baiduSelfMarker == null) {
                    baiduSelfMarker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(
                            new com.baidu.mapapi.map.MarkerOptions()
                                    .position(myLocation)
                                    .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.self_flag))
                    );
                } else {
                    baiduSelfMarker.setPosition(myLocation);
                }
                // 范围圆圈
                if (baiduAccuracyCircle == null) {
                    baiduAccuracyCircle = (com.baidu.mapapi.map.Circle) baiduMap.addOverlay(new com.baidu.mapapi.map.CircleOptions()
                            .center(myLocation)
                            .radius(accuracyRadius)
                            .fillColor(Color.argb(50, 236, 236, 236))
                            .stroke(new com.baidu.mapapi.map.Stroke(15, 50<<24 | 40<<16 | 40<<8 | 40)));
                } else {
                    // 都更新
                    baiduAccuracyCircle.setCenter(myLocation);
                    baiduAccuracyCircle.setRadius(accuracyRadius);
                }
            }
        }
    }

    /**
     * Bus, ride and walk results are ignored, and only drive results are drawn.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // On success, takes the first path, which also becomes drivePath, and wraps it in a
        // RouteOverlay on amap. It then removes the overlay's markers and lines and redraws the
        // route as one polyline through every step point. Other result codes leave the map and
        // drivePath unchanged.
        Log.i("MAP", "onDriveRouteSearched code:" + rCode);
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {

            List<DrivePath> paths = result.getPaths();
            DrivePath path = paths.get(0);
            this.drivePath = path;

            RouteOverlay routeOverlay = new RouteOverlay(this.context, amap, path, result.getStartPos(),
                    result.getTargetPos(), null);

            //隐藏所有的marker
            try {
                // Hiding the markers first keeps them off screen even if the removal loop below
                // fails.
                if (routeOverlay.markers != null && routeOverlay.markers.size() > 0) {
                    List<Marker> markers = routeOverlay.markers;
                    for (int i = 0; i < markers.size(); i++) {
                        Marker m = markers.get(i);
                        m.setVisible(false);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // With traffic mode off, the plain-polyline branch below is the one taken, even when
            // the steps carry TMC data.
            routeOverlay.trafficMode = false;

            //删除所有的marker和路线
            try {
                // Each removal block sits in its own try, so a failure is only printed and the
                // rebuild below still runs.
                for (Marker marker : routeOverlay.markers) {
                    marker.remove();
                }
                List<Polyline> polylineList = routeOverlay.polylines;
                for (Polyline polyline : polylineList) {
                    polyline.remove();
                }

                if (routeOverlay.trafficMarkers != null && routeOverlay.trafficMarkers.size() > 0) {
                    for (int i = 0; i < routeOverlay.trafficMarkers.size(); ++i) {
                        Marker trafficMarker = routeOverlay.trafficMarkers.get(i);
                        trafficMarker.remove();
                    }

                    routeOverlay.trafficMarkers.clear();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // A new options object is made with the overlay's own route colour and line width, so
            // no points remain from any earlier use.
            routeOverlay.polylineOptions = null;
            routeOverlay.polylineOptions = new com.amap.api.maps.model.PolylineOptions();
            routeOverlay.polylineOptions = routeOverlay.polylineOptions.color(routeOverlay.getRouteColor()).width(routeOverlay.lineWidth);

            try {
                // The rebuild needs a map, a non-zero line width and a path. Without all three,
                // nothing is drawn and the route stays removed.
                if (routeOverlay.map != null && routeOverlay.lineWidth != 0.0F && routeOverlay.drivePath != null) {
                    // 清空之前的路线点
                    routeOverlay.routeLatLngs = new ArrayList();
                    routeOverlay.tmcList = new ArrayList();
                    // 获取路线段落
                    List<DriveStep> driveSteps = routeOverlay.drivePath.getSteps();
                    
                    // 遍历所有路段
                    for (int z = 0; z < driveSteps.size(); ++z) {
                        DriveStep driveStep = driveSteps.get(z);
                        List<LatLonPoint> subPolylineList = driveStep.getPolyline();
                        List<TMC> tMCs = driveStep.getTMCs();
                        routeOverlay.tmcList.addAll(tMCs);

                        // 遍历这一段的所有点
                        for (int y = 0; y < subPolylineList.size(); ++y) {
                            LatLonPoint latLonPoint = subPolylineList.get(y);
                            // 添加到地图路线options
                            routeOverlay.polylineOptions.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                            // 添加到飞行点列表
                            routeOverlay.routeLatLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        }
                    }

                    // 根据是否开启交通模式选择绘制方式
                    if (routeOverlay.trafficMode && routeOverlay.tmcList.size() > 0) {
                        routeOverlay.drawTraffic(routeOverlay.tmcList);
                        if (routeOverlay.trafficPolylineOptions != null) {
                            Polyline trafficPolyLine = routeOverlay.map.addPolyline(routeOverlay.trafficPolylineOptions);
                            if (trafficPolyLine != null) {
                                routeOverlay.polylines.add(trafficPolyLine);
                            }
                        }
                    } else if (routeOverlay.polylineOptions != null) {
                        // 绘制普通路线
                        Polyline polyline = routeOverlay.map.addPolyline(routeOverlay.polylineOptions);
                        if (polyline != null) {
                            routeOverlay.polylines.add(polyline);
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // By this time isAmapMode is false, so refreshMarkers takes the Google branch and creates
        // the markers and circle that were skipped while googleMap was null.
        Log.d(TAG, "onMapReady");
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // 刷新地图
        refreshMarkers();

        // Settings are captured here, which lets later setMapHasMove calls reach Google gestures.
        googleUiSettings = this.googleMap.getUiSettings();
        // 隐藏指南针按钮
        googleUiSettings.setCompassEnabled(false);

        //添加点击事件监听器
        this.googleMap.setOnMapClickListener(new GoogleClickListener(this));
        //谷歌地图相机移动监听器
        this.googleMap.setOnCameraMoveListener(new GoogleCameraListener(this));
        //谷歌地图marker的点击监听
        this.googleMap.setOnMarkerClickListener(new EmptyGoogleMarkerListener(this));
        // The AMap view is hidden a second time here, besides the hiding done during the switch.
        textureMapView.setVisibility(View.GONE);
    }

    /**
     * 确保两个容器都在合适的层级显示
     */
    public void bringContainersToFront(boolean isFocusBigMap) {
        // The map container is raised after the toolbar, so it ends up above the toolbar, and the
        // view then updates its layout.
        if (isFocusBigMap) {
            toolbarContainer.bringToFront();
            mapContainer.bringToFront();
        } else {
            toolbarContainer.bringToFront();
            miniContainer.bringToFront();
        }
        ((MainView) this.presenter.view).updateLayout();
    }

    /**
     * Kept in a field so a later stop call can cancel the running AMap animation.
     */
    public AlphaAnimation blinkAnimation;

    /**
     * 在地图上以固定的频率进行渐现和渐隐的动画效果，从而吸引玩家的注意力
     *
     * @param isOn true 开始闪烁，false 停止闪烁
     */
    public void startOrStopBlink(boolean isOn) {
        // A start call fades the target from opaque to invisible over 1000 ms and restarts,
        // repeating 1000 times, about 17 minutes of blinking. A stop call cancels the animation
        // and restores full opacity. Nothing happens if there is no target marker.
        if (isAmapMode) {
            if (amapTargetMarker != null) {
                if (isOn) {
                    // 创建闪烁动画
                    blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
                    // 设置动画持续时间
                    blinkAnimation.setDuration(1000);
                    // 设置动画的重复模式为从头开始
                    blinkAnimation.setRepeatMode(Animation.RESTART);
                    //RESTART代表从头做动画，REVERSE代表倒过来做动画
                    // 设置重复次数
                    blinkAnimation.setRepeatCount(1000);
                    amapTargetMarker.setAnimation(blinkAnimation);
                    amapTargetMarker.startAnimation();
                } else {
                    // The animation is cancelled only if it has actually started. Alpha is
                    // restored in every case, so the flag is not left half faded.
                    if (blinkAnimation != null && blinkAnimation.glAnimation != null) {
                        blinkAnimation.glAnimation.cancel();
                    }
                    amapTargetMarker.setAlpha(1.0f);// 设置Marker的透明度为完全不透明
                }
            }
        } else {
            // Outside AMap mode only the Baidu target blinks. The Google target marker is left
            // untouched.
            if (baiduMapView != null && baiduTargetMarker != null) {
                if (isOn) {
                    // 创建百度地图闪烁动画
                    com.baidu.mapapi.animation.AlphaAnimation baiduAnimation =
                            new com.baidu.mapapi.animation.AlphaAnimation(1.0f, 0.0f);
                    baiduAnimation.setDuration(1000);
                    baiduAnimation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);
                    baiduAnimation.setRepeatCount(1000);
                    baiduTargetMarker.setAnimation(baiduAnimation);
                    baiduTargetMarker.startAnimation();
                } else {
                    baiduTargetMarker.cancelAnimation();
                    // 设置完全不透明
                    baiduTargetMarker.setAlpha(1.0f);
                }
            }
        }
    }

    public void moveAmapCamera(LatLng latLng) {
        // Animates over 500 ms to zoom 19 with tilt and bearing 0. It requires amap to be
        // non-null.
        CameraUpdate cameraUpdate = com.amap.api.maps.CameraUpdateFactory.newCameraPosition(
                new com.amap.api.maps.model.CameraPosition(latLng, 19f, 0, 0)
        );
        amap.animateCamera(cameraUpdate, 500, null);

        // 更新自身位置 marker
        if (amapSelfMarker == null || amapSelfMarker.isRemoved()) {
            amapSelfMarker = amap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .position(latLng)
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.self_flag))));
        } else {
            amapSelfMarker.setPosition(latLng);
        }
    }

    /**
     * 地图是否允许交互
     */
    public void setMapHasMove(boolean hasMove) {
        // Only scrolling follows the argument, while tilt and rotation are always disabled. In
        // AMap mode amapUiSettings must be non-null. The Baidu call switches every gesture,
        // including zoom, on or off together.
        Log.i(TAG, "setMapHasMove hasMove:" + hasMove);
        if (isAmapMode) {
            amapUiSettings.setScrollGesturesEnabled(hasMove);
            amapUiSettings.setTiltGesturesEnabled(false);
            amapUiSettings.setRotateGesturesEnabled(false);
        } else {
            if (googleUiSettings != null) {
                googleUiSettings.setRotateGesturesEnabled(false);//禁止旋转
                googleUiSettings.setTiltGesturesEnabled(false);//禁止倾斜
                googleUiSettings.setScrollGesturesEnabled(hasMove);//是否允许滚动
            }
            
            // 百度地图手势交互
            if (baiduUiSettings != null) {
                baiduUiSettings.setAllGesturesEnabled(hasMove);
            }
        }
    }

    /**
     * 在选择地图点时，设置地图上的最大点数
     */
    public void setMaxPoints(int maxPointCount) {
        // The value is not checked. handleBaiduMapClick stops adding points once
        // routePoints.size() equals it.
        maxPoints = maxPointCount;
    }


    /**
     * 缩小主地图
     */
    public void shrinkMap() {
        // Runs only while the map is large and outside the one-second guard, so isLarge is always
        // false here. It passes true to setMapEnlargedUi, the opposite of the new isMapEnlarged.
        if (isMapEnlarged && !AppUtils.isWithinOneSecond()) { // 大地图模式
            boolean isLarge = !isMapEnlarged;

            isMapEnlarged = isLarge;
            changeMapSize(isLarge);
            ((MainView) this.presenter.view).setMapEnlargedUi(true);
        }
    }

    /**
     * 放大主地图
     */
    public void expandMap() {
        // The mirror of shrinkMap: it runs only while the map is small, so isLarge is true, and
        // setMapEnlargedUi receives false.
        if (!isMapEnlarged && !AppUtils.isWithinOneSecond()) { // 小地图模式，点击小地图可以切换为大地图
            boolean isLarge = !isMapEnlarged;

            isMapEnlarged = isLarge;
            changeMapSize(isLarge); // 切换为大地图模式
            ((MainView) this.presenter.view).setMapEnlargedUi(false);
        }
    }

    public void setTargetLocation(double latitude, double longitude) {
        // Uses the same China-region conversion as setLocation, so the target flag lines up with
        // the self marker. Outside the region the coordinates are stored unchanged.
        if (CoordTransform.isInMainlandChina(latitude, longitude)) {
            CoordinateConverter converter = new CoordinateConverter(this.context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            targetLat = desLatLng.latitude;
            targetLng = desLatLng.longitude;
        } else {
            targetLat = latitude;
            targetLng = longitude;
        }
        // The redraw shows the target only if one coordinate exceeds 1 in magnitude, as
        // refreshMarkers checks.
        refreshMarkers();
    }

    /**
     * Maps a zero-based marker index to its numbered drawable, with index 0 giving route_marker_1.
     * Indexes 0 to 49 each have a case.
     */
    public final int getRouteIconRes(int routeIndex) {
        final int id;
        switch (routeIndex) {
            case 0:
               id = R.drawable.route_marker_1;
                break;
            case 1:
               id = R.drawable.route_marker_2;
                break;
            case 2:
               id = R.drawable.route_marker_3;
                break;
            case 3:
               id = R.drawable.route_marker_4;
                break;
            case 4:
               id = R.drawable.route_marker_5;
                break;
            case 5:
               id = R.drawable.route_marker_6;
                break;
            case 6:
               id = R.drawable.route_marker_7;
                break;
            case 7:
               id = R.drawable.route_marker_8;
                break;
            case 8:
               id = R.drawable.route_marker_9;
                break;
            case 9:
               id = R.drawable.route_marker_10;
                break;
            case 10:
               id = R.drawable.route_marker_11;
                break;
            case 11:
               id = R.drawable.route_marker_12;
                break;
            case 12:
               id = R.drawable.route_marker_13;
                break;
            case 13:
               id = R.drawable.route_marker_14;
                break;
            case 14:
               id = R.drawable.route_marker_15;
                break;
            case 15:
               id = R.drawable.route_marker_16;
                break;
            case 16:
               id = R.drawable.route_marker_17;
                break;
            case 17:
               id = R.drawable.route_marker_18;
                break;
            case 18:
               id = R.drawable.route_marker_19;
                break;
            case 19:
               id = R.drawable.route_marker_20;
                break;
            case 20:
               id = R.drawable.route_marker_21;
                break;
            case 21:
               id = R.drawable.route_marker_22;
                break;
            case 22:
               id = R.drawable.route_marker_23;
                break;
            case 23:
               id = R.drawable.route_marker_24;
                break;
            case 24:
               id = R.drawable.route_marker_25;
                break;
            case 25:
               id = R.drawable.route_marker_26;
                break;
            case 26:
               id = R.drawable.route_marker_27;
                break;
            case 27:
               id = R.drawable.route_marker_28;
                break;
            case 28:
               id = R.drawable.route_marker_29;
                break;
            case 29:
               id = R.drawable.route_marker_30;
                break;
            case 30:
               id = R.drawable.route_marker_31;
                break;
            case 31:
               id = R.drawable.route_marker_32;
                break;
            case 32:
               id = R.drawable.route_marker_33;
                break;
            case 33:
               id = R.drawable.route_marker_34;
                break;
            case 34:
               id = R.drawable.route_marker_35;
                break;
            case 35:
               id = R.drawable.route_marker_36;
                break;
            case 36:
               id = R.drawable.route_marker_37;
                break;
            case 37:
               id = R.drawable.route_marker_38;
                break;
            case 38:
               id = R.drawable.route_marker_39;
                break;
            case 39:
               id = R.drawable.route_marker_41;
                break;
            case 40:
               id = R.drawable.route_marker_42;
                break;
            case 41:
               id = R.drawable.route_marker_43;
                break;
            case 42:
               id = R.drawable.route_marker_44;
                break;
            case 43:
               id = R.drawable.route_marker_45;
                break;
            case 44:
               id = R.drawable.route_marker_46;
                break;
            case 45:
               id = R.drawable.route_marker_47;
                break;
            case 46:
               id = R.drawable.route_marker_48;
                break;
            case 47:
               id = R.drawable.route_marker_49;
                break;
            case 48:
               id = R.drawable.route_marker_50;
                break;
            case 49:
               id = R.drawable.route_marker_51;
                break;
            // Any index outside 0 to 49, including a negative one, returns -1.
            default:
               id = -1;
        }
        return id;
    }
}
