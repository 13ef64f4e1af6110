package app.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on AMap: the path found by RouteSearch with its start, target and pass points.
 * MainMapModule builds the line itself from the path's steps; with trafficMode on, drawTraffic
 * colours the line by the traffic state of each stretch.
 */
public class RouteOverlay extends RouteOverlay2 {

    public DrivePath drivePath;

    public boolean trafficMode = true;
    public float lineWidth = 25f;
    public List<Marker> trafficMarkers = new ArrayList<>();
    public PolylineOptions polylineOptions;
    public PolylineOptions trafficPolylineOptions;
    public List<LatLng> routeLatLngs;
    public List<TMC> tmcList;

    /**
     * The start, target and pass points are those of the search; the line is drawn from the
     * path's steps, which run through them, so only the path is kept.
     */
    public RouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                        LatLonPoint target, List<LatLonPoint> throughPoints) {
        super(context);
        this.map = aMap;
        this.drivePath = path;
    }

    /**
     * One line through every stretch's points, each point coloured by its stretch's state. The
     * search reports the state in Chinese: clear, slow, jammed, badly jammed; anything else
     * (unknown) keeps the route colour.
     */
    public void drawTraffic(List<TMC> tmcs) {
        trafficPolylineOptions = new PolylineOptions().width(lineWidth);
        List<Integer> colors = new ArrayList<>();
        for (TMC tmc : tmcs) {
            String status = tmc.getStatus();
            int color = getRouteColor();
            if ("畅通".equals(status)) {
                color = Color.GREEN;
            } else if ("缓行".equals(status)) {
                color = Color.YELLOW;
            } else if ("拥堵".equals(status)) {
                color = Color.RED;
            } else if ("严重拥堵".equals(status)) {
                color = Color.parseColor("#990033");
            }
            for (LatLonPoint point : tmc.getPolyline()) {
                trafficPolylineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
                colors.add(color);
            }
        }
        trafficPolylineOptions.colorValues(colors);
    }
}
