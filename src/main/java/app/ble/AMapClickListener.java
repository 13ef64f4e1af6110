/*
 * Turns taps on an AMap map into route editing for the main map module. A tap on an enlarged map
 * only shrinks it. While a route is being picked, each tap within the accuracy radius of the GPS
 * fix appends a marker, a polyline and a WayPoint to the module's lists. A tap that finds the
 * route full ends picking.
 */
package app.ble;

import android.graphics.BitmapFactory;

import app.gl.frame.WayPoint;
import app.util.AppUtils;
import app.util2.DistanceUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.hy.five.R;

import app.main.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class AMapClickListener implements AMap.OnMapClickListener {
    public final MainMapModule mapController;

    public AMapClickListener(MainMapModule mapController){
        this.mapController = mapController;
    }

    @Override
    public void onMapClick(LatLng latLng){
        float distance;
        MainMapModule controller = mapController;
        // A tap made while the map is enlarged never adds a point; it only calls shrinkMap.
        if (controller.isMapEnlarged) {
            controller.shrinkMap();
        } else if (controller.isPickingRoute) {
            // The full check runs before anything is added, so the tap that finds maxPoints points
            // already stored adds nothing; it turns picking off and resets the screen.
            if (controller.routePoints.size() == controller.maxPoints) {
                controller.setPickingRoute(false);
                ((MainView) controller.presenter.view).resetUi();
                return;
            }
            controller.presenter.notifyStopped();
            // This is the distance in meters from gpsLat/gpsLng to the tap; a tap exactly at
            // accuracyRadius still counts.
            distance = (float) DistanceUtils.distanceMeters(controller.gpsLat, controller.gpsLng, latLng.latitude, latLng.longitude);
            if (distance <= controller.accuracyRadius) {
                ArrayList<Marker> arrayList2 = controller.amapMarkers;
                AMap aMap = controller.amap;
                // The icon index is the marker count before this add, so the first marker gets
                // index 0 and the second gets 1.
                arrayList2.add(aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(controller.context.getResources(), controller.getRouteIconRes(controller.amapMarkers.size()))))));
                // For example, after the first accepted tap the list holds one marker, so the line
                // starts at flyLat/flyLng; after the second it holds two, so the line runs from
                // marker 0 to the tap.
                if (controller.amapMarkers.size() > 1) {
                    List<Polyline> list3 = controller.amapPolylines;
                    ArrayList<Marker> arrayList3 = controller.amapMarkers;
                    LatLng position = arrayList3.get(arrayList3.size() - 2).getPosition();
                    list3.add(controller.drawAmapLine(position, latLng));
                } else {
                    List<Polyline> list4 = controller.amapPolylines;
                    MainMapModule controller2 = mapController;
                    list4.add(controller2.drawAmapLine(new LatLng(controller2.flyLat, controller2.flyLng), latLng));
                }

                // Each accepted tap grows routePoints, amapMarkers and amapPolylines by one each.
                mapController.routePoints.add(new WayPoint(latLng.latitude, latLng.longitude, 0, 5, 0));
            } else {
                AppUtils.showToastRes( controller.context,R.string.msg_out_of_accuary);
            }
        }
    }
}
