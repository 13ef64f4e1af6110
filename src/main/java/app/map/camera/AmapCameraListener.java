/*
 * Forwards AMap camera events to MapController.notifyScreenPosition, so the fly position's screen
 * point is sent again while the camera moves and once more when the move ends.
 */
package app.map.camera;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * 监听高德地图摄像头位置的变化，并通知控制器。
 */
public class AmapCameraListener implements AMap.OnCameraChangeListener {

    public final MapController controller;

    public AmapCameraListener(MapController controller) {
        this.controller = controller;
    }

    /**
     * The CameraPosition argument is ignored; the controller reads the projection itself.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // 当地图的摄像头位置发生变化时，通知控制器
        controller.notifyScreenPosition();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 当地图的摄像头位置变化完成时，通知控制器
        controller.notifyScreenPosition();
    }
}
