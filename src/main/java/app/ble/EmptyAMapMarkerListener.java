/*
 * Returning true marks each click as handled, so AMap's default marker behaviour does not run.
 */
package app.ble;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

// 空标记监听器 - 高德地图
public class EmptyAMapMarkerListener implements AMap.OnMarkerClickListener {
    public EmptyAMapMarkerListener(MainMapModule MainMapModule){

    }
    @Override
    public boolean onMarkerClick(Marker marker){
        return true; // 拦截所有标记点击
    }
}
