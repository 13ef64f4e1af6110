/*
 * Holds a Context, an AMap and lists for markers and polylines, and gives the route line color.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay2 {

    public Context context;
    public AMap map;

    public List<Marker> markers = new ArrayList<Marker>();
    public List<Polyline> polylines = new ArrayList<Polyline>();

    public RouteOverlay2(Context context) {
        this.context = context;
    }


    public int getRouteColor() {
        // parseColor turns the six-digit hex string into an opaque ARGB int.
        return Color.parseColor("#537edc");
    }
}
