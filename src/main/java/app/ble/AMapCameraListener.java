/*
 * Forwards AMap camera movement to the map module's presenter. Both the running and the finished
 * camera change call notifyStopped, so the presenter hears of a pan or zoom while it happens and
 * again when it ends.
 */
package app.ble;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

public class AMapCameraListener implements AMap.OnCameraChangeListener {
    public final MainMapModule mapController;

    public AMapCameraListener(MainMapModule mapController){
        this.mapController = mapController;
    }

    @Override
    public void onCameraChange(CameraPosition position){
        mapController.presenter.notifyStopped();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position){
        this.mapController.presenter.notifyStopped();
    }
}
