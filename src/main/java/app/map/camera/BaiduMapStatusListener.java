/*
 * Forwards Baidu map status events to MapController.notifyScreenPosition, both during and after a
 * status change, so the fly position's screen point follows panning and zooming.
 */
package app.map.camera;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 监听百度地图状态的变化，并通知控制器。
 */
public class BaiduMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    public final MapController controller;

    public BaiduMapStatusListener(MapController controller) {
        this.controller = controller;
    }

    /**
     * Both start callbacks send nothing, so the first update reaches the controller only from
     * onMapStatusChange.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // 当地图状态开始变化时的回调
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        // 当地图状态开始变化时的回调，带有变化类型参数
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // 当地图状态发生变化时，通知控制器
        controller.notifyScreenPosition();
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // 当地图状态变化完成时，通知控制器
        controller.notifyScreenPosition();
    }
}
