/*
 * The presenter's notifyStopped runs on every Google map camera move, so a pan or zoom reaches the
 * presenter while it is still under way.
 */
package app.ble;

import com.google.android.gms.maps.GoogleMap;

// 谷歌地图相机移动监听器
public class GoogleCameraListener implements GoogleMap.OnCameraMoveListener {
    // 保存主控制器的引用
    public final MainMapModule mapController;

    public GoogleCameraListener(MainMapModule mapController){
        this.mapController = mapController;
    }
    @Override
    public void onCameraMove(){
        this.mapController.presenter.notifyStopped();
    }
}
