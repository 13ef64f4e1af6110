/*
 * Sends Baidu map taps to MainMapModule.handleBaiduMapClick. A tap on a point of interest is
 * handled as a plain tap at that POI's position, so both callbacks share one handler.
 */
package app.ble;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

public class BaiduClickListener implements BaiduMap.OnMapClickListener {
    public final MainMapModule mapController;

    public BaiduClickListener(MainMapModule mapController){
        this.mapController = mapController;
    }

    @Override
    public void onMapClick(LatLng latLng){
        MainMapModule.handleBaiduMapClick(mapController, latLng);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi){
        MainMapModule.handleBaiduMapClick(mapController, mapPoi.getPosition());
    }
}
