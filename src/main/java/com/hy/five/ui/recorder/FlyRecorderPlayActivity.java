/*
 * Replays a recorded flight track. onCreate parses a GPX file, named by the "path" intent extra,
 * into a list of TrackPoint objects. A background thread started in onResume walks that list and
 * posts one message per point to uiHandler, at an interval set by playSpeed. On the main thread,
 * the handler fills the telemetry views, moves the home marker, extends the dotted flight trail
 * and recenters whichever Amap, Baidu or Google map MapController currently shows, leaving Amap
 * once a point falls outside mainland China. pointIndex and playing are shared between the play
 * thread and the UI; the thread parks on playLock when playback stops, and the play button wakes
 * it.
 */
package com.hy.five.ui.recorder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.hy.five.R;
import com.hy.five.ui.BaseActivity;

import app.util.StringUtils;
import app.util.AppUtils;
import app.map.camera.AmapCameraListener;
import app.map.camera.BaiduMapStatusListener;
import app.map.camera.MapController;
import app.util2.CoordTransform;
import app.util2.TimeUtils;
import app.gpx.TrackFile;
import app.gpx.model.TrackPoint;
import app.gpx.model.TrackSegment;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Playback position and state live in plain fields, not in a saved bundle, so a recreated activity
 * parses the file again and starts from the first point; only the map views save state in
 * onSaveInstanceState.
 */
public class FlyRecorderPlayActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.play_iv)
    public ImageView playIv;
    @BindView(R.id.time_iv)
    public TextView timeIv;
    @BindView(R.id.height_tv)
    public TextView heightTv;
    @BindView(R.id.height_value_tv)
    public TextView heightValueTv;
    @BindView(R.id.distance_tv)
    public TextView distanceTv;
    @BindView(R.id.distance_value_tv)
    public TextView distanceValueTv;
    @BindView(R.id.h_speed_tv)
    public TextView hSpeedTv;
    @BindView(R.id.h_speed_value_tv)
    public TextView hSpeedValueTv;
    @BindView(R.id.v_speed_tv)
    public TextView vSpeedTv;
    @BindView(R.id.v_speed_value_tv)
    public TextView vSpeedValueTv;
    @BindView(R.id.top_layout)
    public ConstraintLayout topLayout;
    @BindView(R.id.bottom_layout)
    public ConstraintLayout bottomLayout;
    @BindView(R.id.drone_iv)
    public ImageView droneIv;
    @BindView(R.id.model_iv)
    public ImageView modelIv;
    @BindView(R.id.model_tv)
    public TextView modelTv;
    @BindView(R.id.gps_iv)
    public ImageView gpsIv;
    @BindView(R.id.gps_tv)
    public TextView gpsTv;
    @BindView(R.id.bat_iv)
    public ImageView batIv;
    @BindView(R.id.bat_tv)
    public TextView batTv;

    /**
     * Shows the current playback multiplier as text, from x1 to x4.
     */
    @BindView(R.id.multiple_iv)
    public TextView multipleIv;
    @BindView(R.id.map_layout)
    public ConstraintLayout mapLayout;
    /**
     * Receives a percentage from 0 to 100 computed from pointIndex in message 2.
     */
    @BindView(R.id.progress)
    public RoundCornerProgressBar progress;


    /**
     * Portrait and landscape use the same layout resource.
     */
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_recorder_play;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_recorder_play;
    }

    /**
     * The play button starts and pauses playback, and once the track has ended it also rewinds to
     * the first point.
     */
    @OnClick({R.id.back_img, R.id.play_iv,R.id.multiple_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.play_iv: {
                //快速点击过滤
                if (AppUtils.isWithinOneSecond()) return;

                //当前飞行结束
                if (pointIndex >= points.size() - 1) {
                    // Reaching the last index counts as finished, so with 10 points an index of 9
                    // or 10 rewinds to 0; an empty list also takes this path because size - 1 is
                    // -1. Each map and the three trail lists are cleared so the replay redraws the
                    // trail from nothing, and refreshMarkers and resetMarkers run after the clear.
                    pointIndex = 0;
                    mapModule.amap.clear();
                    mapModule.amapRealLocList.clear();
                    mapModule.baiduRealLocList.clear();
                    mapModule.googleRealLocList.clear();
                    if (mapModule.googleMap != null) {
                        mapModule.googleMap.clear();
                    }
                    if (mapModule.baiduMap != null) {
                        mapModule.baiduMap.clear();
                    }
                    mapModule.refreshMarkers();
                    mapModule.resetMarkers();
                }
                // Pausing needs no wake-up: after its current sleep the play thread sees playing
                // is false and parks on playLock by itself.
                playing = !playing;
                playIv.setSelected(playing);
                playIv.setImageResource(playing ? R.mipmap.btn_player_stop : R.mipmap.btn_player_start);

                if (playing) {
                    // Object.notify must be called while holding the monitor; it releases the play
                    // thread from its wait loop, which rechecks playing before going on.
                    synchronized (playLock) {
                        playLock.notify();
                    }
                }
                break;
            }
            case  R.id.multiple_iv: {
                // Cycles 1, 2, 3, 4 and back to 1; the play thread divides its 333 ms step by this
                // value.
                playSpeed++;
                if(playSpeed>4){
                    playSpeed=1;
                }
                multipleIv.setText(StringUtils.prefixOf("x").append(playSpeed).toString());
                break;
            }
        }
    }

    /**
     * Holds the map views, markers and per-provider trail lists; it is created in onCreate, and
     * every later lifecycle callback dereferences it.
     */
    public MapController mapModule;
    public String filePath;
    /**
     * Set in onCreate, either to the points of the first segment or, when parsing throws one of
     * the caught exceptions, to an empty list.
     */
    public List<TrackPoint> points;
    /**
     * Index of the next point to play; the play thread advances it and the play button on the UI
     * thread rewinds it.
     */
    public int pointIndex = 0;
    /**
     * Starts true so playback begins as soon as the first onResume starts the thread; it is
     * volatile because the UI thread writes it while the play thread reads it in its wait loop.
     */
    public volatile boolean playing = true;
    /**
     * Monitor the play thread waits on while paused or finished, and that the play button
     * notifies.
     */
    public Object playLock = new Object();
    public int playSpeed=1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * cases run on the main thread. Message 1 means playback reached the end, 2 shows the point at
     * index arg1, and 3 places the drone icon at the screen Point carried in obj.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    playIv.setSelected(playing);
                    // The play thread has already cleared playing, so the next tap sets it again
                    // and takes the rewind branch in onClick.
                    playIv.setImageResource(R.mipmap.btn_player_start);
                    break;
                case 2: {

                    // Uses the live pointIndex rather than arg1; for example, index 50 of 200
                    // points gives 25.
                    progress.setProgress(100f * pointIndex / points.size());

                    // arg1 fixes which point this message shows; currentPoint keeps it so message
                    // 3 can rotate the icon by its yaw.
                    TrackPoint point = points.get(msg.arg1);
                    currentPoint = point;

                    //飞行器模式
                    switch (point.flyMode) {
                        // default falls through to case 0, so any mode other than 1 to 4 shows the
                        // same label as 0.
                        default:
                        case 0:
                            modelTv.setText("手动操作");
                            break;
                        case 1:
                            modelTv.setText("返航");
                            break;
                        case 2:
                            modelTv.setText("跟随");
                            break;
                        case 3:
                            modelTv.setText("环绕");
                            break;
                        case 4:
                            modelTv.setText("航点");
                            break;
                    }

                    //卫星数
                    StringUtils.appendTo(new StringBuilder(), point.gpsNum, "", gpsTv);

                    // Only a gpsFine of exactly 1 gets the normal icon; every other value shows
                    // the unavailable one.
                    if (point.gpsFine == 1) {
                        gpsIv.setImageResource(R.mipmap.jy_img_gps_normal);
                    } else {
                        gpsIv.setImageResource(R.mipmap.jy_img_gps_unable);
                    }

                    //电压
                    String bat = point.batValue + "v";
                    // Any positive lowBat appends the localized low-battery text in parentheses
                    // and turns the icon red; for example, 11.1 with lowBat 1 becomes 11.1v
                    // followed by that text in brackets.
                    if (point.lowBat > 0) {
                        bat = StringUtils.concatToBuilder(bat, "(")
                                .append(getResources().getString(R.string.lb_bat_low))
                                .append(")").toString();
                        batIv.setImageResource(R.mipmap.bat_red);
                    } else {
                        batIv.setImageResource(R.mipmap.bat_green);
                    }
                    batTv.setText(bat);

                    //时间
                    timeIv.setText(TimeUtils.timestampFormat.format(point.time));

                    //伸缩部分
                    StringUtils.appendFloatTo(new StringBuilder(), point.level, "m", heightValueTv);
                    StringUtils.appendFloatTo(new StringBuilder(), point.distance, "m", distanceValueTv);
                    StringUtils.appendFloatTo(new StringBuilder(), point.speed, "m/s", hSpeedValueTv);
                    StringUtils.appendFloatTo(new StringBuilder(), point.velocity, "m/s", vSpeedValueTv);

                    MapController map = mapModule;

                    //更新返航点
                    double homeLat = point.airplaneLatHome;
                    double homeLon = point.airplaneLonHome;
                    // The negated comparisons skip the update unless both home coordinates are at
                    // least 1 in magnitude, so 0,0 and anything within one degree of the equator
                    // or prime meridian count as no home fix yet. NaN passes, since every
                    // comparison with NaN is false.
                    if (!(Math.abs(homeLat) < 1.0) && !(Math.abs(homeLon) < 1.0)) {
                        // Inside mainland China the raw GPS home is converted with the Amap
                        // converter before it becomes the marker position; elsewhere it is used
                        // unchanged, and refreshMarkers runs after both fields are set.
                        if (CoordTransform.isInMainlandChina(homeLat, homeLon)) {
                            CoordinateConverter converter = new CoordinateConverter(map.context);
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new LatLng(homeLat, homeLon));
                            LatLng converted = converter.convert();
                            map.markerLatitude = converted.latitude;
                            map.markerLongitude = converted.longitude;
                        } else {
                            map.markerLatitude = homeLat;
                            map.markerLongitude = homeLon;
                        }
                        map.refreshMarkers();
                    }

                    //飞行轨迹
                    double flyLat = point.latitude;
                    double flyLon = point.longitude;
                    // Same one-degree guard as for home; lastLat and lastLon keep the previous
                    // trail end, already in map coordinates, before the new fix replaces it.
                    if (!(Math.abs(flyLat) < 1.0) && !(Math.abs(flyLon) < 1.0)) {
                        double lastLat = map.flyLatitude;
                        double lastLon = map.flyLongitude;
                        map.flyLatitude = flyLat;
                        map.flyLongitude = flyLon;
                        // Outside mainland China the fix stays in raw GPS coordinates; inside, the
                        // else branch converts it into Amap coordinates.
                        if (!CoordTransform.isInMainlandChina(flyLat, flyLon)) {
                            map.flyLatitude = flyLat;
                            map.flyLongitude = flyLon;
                            // Only the first such point shown while Amap is active swaps the
                            // provider; after that isAmapMode is false and this block is skipped.
                            if (map.isAmapMode) {
                                //高德地图不可用的区域，优先切换到谷歌地图，否则切换到百度地图
                                Log.e("RecorderPlayMapModule", "changeToGoogleMapView");
                                // MapsInitializer.initialize returns 0 when Google Play services
                                // is available, so Google is tried first; the Baidu path below
                                // runs only for any other result. Either way the new map opens at
                                // the current Amap zoom, centered on the fly position.
                                if (MapsInitializer.initialize(map.context) == 0) {
                                    float zoom = map.amapView.getMap().getCameraPosition().zoom;
                                    double lat = map.flyLatitude;
                                    double lon = map.flyLongitude;
                                    map.amapView.onPause();
                                    map.isAmapMode = false;
                                    map.googleMapView = new MapView(map.context,
                                            new GoogleMapOptions()
                                                    .camera(new CameraPosition(new com.google.android.gms.maps.model.LatLng(lat,
                                                            lon), zoom, 0.0F, 0.0F)));
                                    map.googleMapView.setVisibility(View.VISIBLE);
                                    // A standalone MapView needs onCreate and onResume forwarded
                                    // to it before it draws; null means there is no saved state.
                                    map.googleMapView.onCreate(null);
                                    map.googleMapView.onResume();
                                    map.container.addView(map.googleMapView);
                                    map.amapView.setVisibility(View.GONE);
                                    map.updateFlyLocation(map.flyLatitude, map.flyLongitude, true);
                                    map.refreshMarkers();
                                    // getMapAsync hands the GoogleMap to mapModule later, so
                                    // googleMap can still be null for the next points, which is
                                    // why the camera move below checks it.
                                    map.googleMapView.getMapAsync(map);
                                    map.setMapMovable(true);
                                    // Returning skips drawing a trail segment for this point, but
                                    // flyLatitude and flyLongitude were already updated, so the
                                    // next segment starts here.
                                    return;
                                }
                                float zoom = map.amapView.getMap().getCameraPosition().zoom;
                                double lat = map.flyLatitude;
                                double lon = map.flyLongitude;
                                map.amapView.onPause();
                                map.isAmapMode = false;
                                // The Baidu view is built with the compass, rotation, overlooking,
                                // zoom controls and scale turned off, then receives the fly
                                // position, the Amap zoom and a status listener bound to
                                // mapModule.
                                BaiduMapOptions options = new BaiduMapOptions();
                                options.compassEnabled(false);
                                options.rotateGesturesEnabled(false);
                                options.overlookingGesturesEnabled(false);
                                options.zoomControlsEnabled(false);
                                options.scaleControlEnabled(false);
                                map.baiduMapView = new com.baidu.mapapi.map.MapView(map.context, options);
                                map.baiduMapView.setVisibility(View.VISIBLE);
                                map.baiduMap = map.baiduMapView.getMap();
                                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(lat,
                                        lon));
                                map.baiduMap.setMapStatus(update);
                                MapStatus.Builder builder = new MapStatus.Builder();
                                builder.zoom(zoom);
                                map.baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                map.baiduMap.setMapType(1);
                                map.refreshMarkers();
                                map.baiduUiSettings = map.baiduMap.getUiSettings();
                                map.baiduMap.setOnMapStatusChangeListener(new BaiduMapStatusListener(map));
                                map.container.addView(map.baiduMapView);
                                map.amapView.setVisibility(View.GONE);
                                map.updateFlyLocation(map.flyLatitude, map.flyLongitude, true);
                                map.refreshMarkers();
                                map.setMapMovable(true);
                                return;
                            }
                        } else {
                            // Inside mainland China the GPS fix is converted into Amap coordinates
                            // before being stored as the fly position, so lastLat and lastLon hold
                            // converted values on the next point.
                            CoordinateConverter converter = new CoordinateConverter(map.context);
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new LatLng(flyLat, flyLon));
                            LatLng converted = converter.convert();
                            map.flyLatitude = converted.latitude;
                            map.flyLongitude = converted.longitude;
                        }
                        // The trail goes to whichever provider is active: Amap while isAmapMode is
                        // set, otherwise Baidu if its view exists, otherwise Google.
                        if (map.isAmapMode) {
                            LatLng current = new LatLng(map.flyLatitude, map.flyLongitude);
                            // A segment is added only when the previous position passed the
                            // one-degree check, so the first valid point draws no line. Each
                            // segment is kept in the provider's list, which the rewind in onClick
                            // clears.
                            if (Math.abs(lastLat) > 1.0 && Math.abs(lastLon) > 1.0) {
                                List<Polyline> polylines = map.amapRealLocList;
                                LatLng last = new LatLng(lastLat, lastLon);
                                polylines.add(map.amap.addPolyline(new PolylineOptions().add(last).add(current).width(20.0F)
                                        .color(Color.argb(200, 21, 168, 252)).setDottedLine(true)));
                            }
                            // The camera follows every point at zoom 19 with a 500 ms animation.
                            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new com.amap.api.maps.model.CameraPosition(current,
                                    19.0F, 0.0F, 0.0F));
                            map.amap.animateCamera(update, 500L, null);
                        } else if (map.baiduMapView != null) {
                            com.baidu.mapapi.model.LatLng current = new com.baidu.mapapi.model.LatLng(map.flyLatitude, map.flyLongitude);
                            if (Math.abs(lastLat) > 1.0 && Math.abs(lastLon) > 1.0) {
                                List<com.baidu.mapapi.map.Polyline> polylines = map.baiduRealLocList;
                                com.baidu.mapapi.model.LatLng last = new com.baidu.mapapi.model.LatLng(lastLat, lastLon);
                                List<com.baidu.mapapi.model.LatLng> linePoints = new ArrayList<>();
                                linePoints.add(last);
                                linePoints.add(current);
                                // addOverlay returns the general overlay type, hence the cast to a
                                // Baidu Polyline.
                                polylines.add((com.baidu.mapapi.map.Polyline) map.baiduMap.addOverlay(new com.baidu.mapapi.map.PolylineOptions()
                                        .points(linePoints).width(13).color(-938104580).dottedLine(true)));
                            }
                            if (map.baiduMap != null) {
                                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(current);
                                map.baiduMap.setMapStatus(update);
                            }
                        } else {
                            com.google.android.gms.maps.model.LatLng current = new com.google.android.gms.maps.model.LatLng(map.flyLatitude,
                                    map.flyLongitude);
                            if (Math.abs(lastLat) > 1.0 && Math.abs(lastLon) > 1.0) {
                                List<com.google.android.gms.maps.model.Polyline> polylines = map.googleRealLocList;
                                com.google.android.gms.maps.model.LatLng last = new com.google.android.gms.maps.model.LatLng(lastLat,
                                        lastLon);
                                polylines.add(map.googleMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()
                                        .add(last).add(current).width(20.0F).color(Color.argb(200, 21, 168, 252))));
                            }
                            if (map.googleMap != null) {
                                // moveCamera jumps straight to the point at zoom 19, without the
                                // animation used for Amap.
                                map.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(current, 19.0F));
                            }
                        }
                    }
                    break;
                }
                case 3:
                    // currentPoint must already be set by an earlier message 2, because its yaw
                    // drives the rotation below.
                    Point screenLoc = (Point) msg.obj;
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) droneIv.getLayoutParams();
                    lp.topMargin = screenLoc.y - droneIv.getHeight() / 2;//减去高度的一半使图标居中
                    lp.leftMargin = screenLoc.x - droneIv.getWidth() / 2;//减去宽度的一半使图标居中
                    droneIv.setLayoutParams(lp);
                    droneIv.setRotation(currentPoint.yaw);//旋转
                    droneIv.bringToFront();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The track file path comes from the launching intent's "path" extra.
        filePath = getIntent().getStringExtra("path");

        TrackFile reader = new TrackFile(filePath);
        List<TrackSegment> segments = new ArrayList<>();
        try {
            // Every gpx element is read into one shared segment: its attributes overwrite those of
            // earlier gpx elements while its waypoints are appended, so two gpx roots yield one
            // combined point list.
            NodeList gpxNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(reader.file)
                    .getElementsByTagName("gpx");
            TrackSegment segment = new TrackSegment();
            for (int i = 0; i < gpxNodes.getLength(); i++) {
                Element gpx = (Element) gpxNodes.item(i);
                String appName = gpx.getAttribute("appname");
                String wifiName = gpx.getAttribute("wifiname");
                String appVersion = gpx.getAttribute("appversion");
                String client = gpx.getAttribute("client");
                segment.appName = appName;
                segment.appVersion = appVersion;
                segment.wifiName = wifiName;
                segment.client = client;
                NodeList childNodes = gpx.getChildNodes();
                // Only direct children named wpt become points; all other child nodes are skipped.
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node node = childNodes.item(j);
                    if (!node.getNodeName().equals("wpt")) {
                        continue;
                    }
                    Element wpt = (Element) node;
                    // Position comes from the lat and lon attributes, while every other field is a
                    // child element looked up by name through the reader.
                    double lat = Double.parseDouble(wpt.getAttribute("lat"));
                    double lon = Double.parseDouble(wpt.getAttribute("lon"));
                    List<Node> fields = TrackFile.toNodeList(wpt.getChildNodes());
                    String time = reader.getString(fields, "time");
                    float level = reader.getFloat(fields, "level");
                    float distance = reader.getFloat(fields, "distance");
                    float speed = reader.getFloat(fields, "speed");
                    float velocity = reader.getFloat(fields, "Velocity");
                    float batValue = reader.getFloat(fields, "batValue");
                    int gpsNum = reader.getInt(fields, "GpsNum");
                    int gpsFine = reader.getInt(fields, "GpsFine");
                    int modeGps = reader.getInt(fields, "ModeGPS");
                    int armed = reader.getInt(fields, "Armed");
                    int flyMode = reader.getInt(fields, "FlyMode");
                    float roll = reader.getFloat(fields, "roll");
                    float pitch = reader.getFloat(fields, "pitch");
                    float yaw = reader.getFloat(fields, "yaw");
                    int phoneHeading = reader.getInt(fields, "phoneheading");
                    double airplaneLonHome = reader.getDouble(fields, "AirplaneLonHome");
                    double airplaneLatHome = reader.getDouble(fields, "AirplaneLatHome");
                    int insCalib = reader.getInt(fields, "InsCalib");
                    int magXYCalib = reader.getInt(fields, "MagXYCalib");
                    int magZCalib = reader.getInt(fields, "MagZCalib");
                    int lowBat = reader.getInt(fields, "LowBat");
                    int magInterference = reader.getInt(fields, "MagInterference");
                    int takePhoto = reader.getInt(fields, "takePhoto");
                    int takeVideo = reader.getInt(fields, "takeVideo");
                    Date date = null;
                    try {
                        // A time that fails to parse leaves date null, and the point is still
                        // kept.
                        date = TrackFile.DATE_FORMAT.parse(time);
                    } catch (ParseException e) {
                        //时间格式错误时留空
                    }
                    TrackPoint trackPoint = new TrackPoint(lat, lon, null, date);
                    trackPoint.level = level;
                    trackPoint.distance = distance;
                    trackPoint.speed = speed;
                    trackPoint.velocity = velocity;
                    trackPoint.batValue = batValue;
                    trackPoint.gpsNum = gpsNum;
                    trackPoint.gpsFine = gpsFine;
                    trackPoint.modeGps = modeGps;
                    trackPoint.armed = armed;
                    trackPoint.flyMode = flyMode;
                    trackPoint.roll = roll;
                    trackPoint.pitch = pitch;
                    trackPoint.yaw = yaw;
                    trackPoint.phoneHeading = phoneHeading;
                    trackPoint.airplaneLonHome = airplaneLonHome;
                    trackPoint.airplaneLatHome = airplaneLatHome;
                    trackPoint.insCalib = insCalib;
                    trackPoint.magXYCalib = magXYCalib;
                    trackPoint.magZCalib = magZCalib;
                    trackPoint.lowBat = lowBat;
                    trackPoint.magInterference = magInterference;
                    trackPoint.takePhoto = takePhoto;
                    trackPoint.takeVideo = takeVideo;
                    segment.trackPoints.add(trackPoint);
                }
            }
            // Added even when no gpx element or waypoint was found, so points ends up as an empty
            // list rather than null.
            segments.add(segment);
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
            // After a read or parse failure the play thread finds nothing to play, so it marks
            // playback finished on its first pass.
            points = new ArrayList<>();
        }
        // segments is empty only when one of the caught exceptions was thrown, in which case
        // points was already set above.
        if (segments.size() > 0) {
            points = segments.get(0).trackPoints;
        }

        //初始化地图
        mapModule = new MapController(this, mapLayout, uiHandler, 3);
        // amapView receives the activity's saved state through onCreate before its map is fetched
        // below.
        mapModule.amapView.onCreate(savedInstanceState);
        Log.i("RecorderPlayMapModule", "initAMap aMap:" + mapModule.amap);
        // Map type, UI settings and the camera listener are applied only when MapController has
        // not already obtained the Amap map.
        if (mapModule.amap == null) {
            mapModule.amap = mapModule.amapView.getMap();
            mapModule.amap.setMapType(1);
            mapModule.amapUiSettings = mapModule.amap.getUiSettings();
            mapModule.amapUiSettings.setZoomControlsEnabled(false);
            mapModule.amapUiSettings.setLogoBottomMargin(-100);
            mapModule.amap.setOnCameraChangeListener(new AmapCameraListener(mapModule));
        }
        mapModule.setMapMovable(true);
    }

    @Override
    public void onDestroy() {
        // Overlays on each map are cleared before its view is destroyed. Baidu and Google views
        // exist only after a provider switch, hence the null checks, and a failure in the Google
        // calls is only printed.
        super.onDestroy();
        Log.i("RecorderPlayMapModule", "onDestroy");
        mapModule.amap.clear();
        if (mapModule.googleMap != null) {
            mapModule.googleMap.clear();
        }
        if (mapModule.baiduMap != null) {
            mapModule.baiduMap.clear();
        }
        mapModule.amapView.onDestroy();
        if (mapModule.baiduMapView != null) {
            mapModule.baiduMapView.onDestroy();
        }
        if (mapModule.googleMapView != null) {
            try {
                mapModule.googleMapView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("RecorderPlayMapModule", "onResume");
        mapModule.amapView.onResume();
        if (mapModule.baiduMapView != null) {
            mapModule.baiduMapView.onResume();
        }
        if (mapModule.googleMapView != null) {
            try {
                mapModule.googleMapView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new thread starts on every resume and continues from the current pointIndex. After a
        // pause, playing is still false, so it shows the current point once, advances, and then
        // parks until the play button is pressed.
        playThread = new Thread(playRunnable);
        playThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("RecorderPlayMapModule", "onPause");
        mapModule.amapView.onPause();
        if (mapModule.baiduMapView != null) {
            mapModule.baiduMapView.onPause();
        }
        if (mapModule.googleMapView != null) {
            try {
                mapModule.googleMapView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // playing is cleared before the interrupt so that a thread woken from its wait stays
        // stopped. The interrupt ends the run loop through the exception thrown by wait or through
        // the interrupted check at the loop head.
        playing = false;
        playThread.interrupt();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("RecorderPlayMapModule", "onSaveInstanceState");
        // Only the map views keep state across recreation; playback state is rebuilt in onCreate.
        mapModule.amapView.onSaveInstanceState(outState);
        if (mapModule.baiduMapView != null) {
            mapModule.baiduMapView.onSaveInstanceState(outState);
        }
        if (mapModule.googleMapView != null) {
            try {
                mapModule.googleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Thread playThread;

    /**
     * Each step posts the current index, sleeps, then advances; past the end it clears playing and
     * posts message 1. After each step it blocks on playLock for as long as playing is false.
     */
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Thread.interrupted clears the flag as it tests it, and the re-interrupt in the sleep
            // catch is what lets this check see an interrupt that arrived during sleep.
            while (!Thread.interrupted()) {
                try {
                    if (pointIndex < points.size()) {
                        // the point goes with its message: the index moves on while it waits
                        uiHandler.obtainMessage(2, pointIndex, 0).sendToTarget();
                        try {
                            // Integer division gives 333, 166, 111 or 83 ms per point for speeds 1
                            // to 4.
                            Thread.sleep(333/playSpeed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            //保留中断标记，使线程随后退出
                            Thread.currentThread().interrupt();
                        }
                        // The index advances even after an interrupted sleep; the loop then exits
                        // at its next check.
                        pointIndex++;
                    } else {
                        // Reached when pointIndex equals points.size(); the rewind check in
                        // onClick covers this value.
                        playing = false;
                        uiHandler.sendEmptyMessage(1);
                    }
                    //等待播放状态重置
                    synchronized (playLock) {
                        // The loop rechecks playing after each wake-up, so a spurious wake-up, or
                        // a notify that comes after playing was cleared again, does not resume
                        // playback.
                        while (!playing) {
                            playLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during wait ends this thread for good; onResume creates a
                    // replacement.
                    break;
                }
            }
        }
    };

    /**
     * Point last shown by message 2, read by message 3 for the icon's yaw; it is null until the
     * first point is displayed.
     */
    public TrackPoint currentPoint;

}
