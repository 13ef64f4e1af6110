/*
 * Consumes every Google Maps marker click; returning true skips the default camera move and info
 * window.
 */
package app.ble;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class EmptyGoogleMarkerListener implements GoogleMap.OnMarkerClickListener {
    public EmptyGoogleMarkerListener(MainMapModule mapController){
    }

    @Override
    public boolean onMarkerClick(Marker marker){
        return true;
    }
}
