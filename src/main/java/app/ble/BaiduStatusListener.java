/*
 * Tells the map module's presenter about Baidu map movement. notifyStopped runs on each status
 * change and when a change finishes. Both start callbacks do nothing, so the presenter hears
 * nothing until the map has actually moved.
 */
package app.ble;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class BaiduStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final MainMapModule mapController;

    public BaiduStatusListener(MainMapModule mapController){
        this.mapController = mapController;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus){
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus,int n){
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus){
        this.mapController.presenter.notifyStopped();
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus){
        this.mapController.presenter.notifyStopped();
    }
}
