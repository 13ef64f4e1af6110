/*
 * Turns taps on a Google map into route editing for the main map module, in the same way as the
 * AMap listener but with Google markers and polylines. A tap on an enlarged map toggles its size
 * instead, unless AppUtils.isWithinOneSecond() returns true. While a route is picked, taps within
 * the accuracy radius of the GPS fix add a marker, a line and a WayPoint, and a tap that finds the
 * route full ends picking.
 */
package app.ble;

import android.graphics.BitmapFactory;

import app.gl.frame.WayPoint;
import app.util.AppUtils;
import app.util2.DistanceUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.hy.five.R;

import app.main.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class GoogleClickListener implements GoogleMap.OnMapClickListener {
    public final MainMapModule mapController;

    public GoogleClickListener(MainMapModule mapController){
        this.mapController = mapController;
    }

    @Override
    public void onMapClick(LatLng latLng){
        float distance;
        MainMapModule controller = mapController;
        if (controller.isMapEnlarged) {
            // isMapEnlarged is flipped before changeMapSize, so the method gets the new state: an
            // enlarged map is passed false.
            if (!AppUtils.isWithinOneSecond()) {
                controller = this.mapController;
                controller.isMapEnlarged = !controller.isMapEnlarged;
                controller.changeMapSize(controller.isMapEnlarged);
            }
        } else if (controller.isPickingRoute) {
            // This check runs before anything is added, so the tap that finds maxPoints points
            // stored adds nothing; it turns picking off and resets the screen.
            if (controller.routePoints.size() == controller.maxPoints) {
                controller.setPickingRoute(false);
                ((MainView) controller.presenter.view).resetUi();
                return;
            }
            controller.presenter.notifyStopped();
            // This is the distance in meters from gpsLat/gpsLng to the tap; a tap exactly at
            // accuracyRadius is accepted.
            distance = (float) DistanceUtils.distanceMeters(controller.gpsLat, controller.gpsLng, latLng.latitude, latLng.longitude);
            if (distance <= controller.accuracyRadius) {
                ArrayList<Marker> arrayList2 = controller.googleMarkers;
                GoogleMap googleMap = controller.googleMap;
                // The icon index is the marker count before this add: 0 for the first marker, 1
                // for the second.
                arrayList2.add(googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(controller.context.getResources(), controller.getRouteIconRes(controller.googleMarkers.size()))))));
                // For example, the first accepted tap leaves one marker, so its line starts at
                // flyLat/flyLng; the second leaves two, so the line runs from marker 0 to the tap.
                if (controller.googleMarkers.size() > 1) {
                    List<Polyline> list3 = controller.googlePolylines;
                    ArrayList<Marker> arrayList3 = controller.googleMarkers;
                    LatLng position = arrayList3.get(arrayList3.size() - 2).getPosition();
                    list3.add(controller.drawGoogleLine(position, latLng));
                } else {
                    List<Polyline> list4 = controller.googlePolylines;
                    MainMapModule controller2 = this.mapController;
                    list4.add(controller2.drawGoogleLine(new LatLng(controller2.flyLat, controller2.flyLng), latLng));
                }
                // Each accepted tap grows routePoints, googleMarkers and googlePolylines by one
                // each.
                mapController.routePoints.add(new WayPoint(latLng.latitude, latLng.longitude, 0, 5, 0));
            } else {
                // A tap beyond accuracyRadius adds nothing and only shows the out-of-range
                // message.
                AppUtils.showToastRes(controller.context, R.string.msg_out_of_accuary);
            }
        }
    }
}
