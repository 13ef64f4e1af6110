/*
 * Forwards each Google camera move to MapController.notifyScreenPosition, which sends the fly
 * position's screen point again; MapController.onMapReady registers this listener.
 */
package app.map.camera;

import com.google.android.gms.maps.GoogleMap;

/**
 * 监听Google地图摄像头的移动事件，并通知控制器。
 */
public class GoogleCameraMoveListener implements GoogleMap.OnCameraMoveListener {

    public final MapController controller;

    public GoogleCameraMoveListener(MapController controller) {
        this.controller = controller;
    }

    @Override
    public void onCameraMove() {
        // 当地图摄像头位置发生移动时，通知控制器
        controller.notifyScreenPosition();
    }
}
