package app.core.base.link.map;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.TextureMapView;

/**
 * The map of the home screen's session: created with the home screen, so that the map engine is
 * up before the main screen shows its map; the home screen drives its life cycle.
 */
public class MapManager {
    public static MapManager instance;
    public static TextureMapView mapView;

    public final int mapType;
    public final Handler handler;

    public MapManager(Context context, int mapType, Handler handler) {
        this.mapType = mapType;
        this.handler = handler;
        mapView = new TextureMapView(context);
        mapView.onCreate(null);
    }

    public static synchronized MapManager getInstance(Context context, int mapType, Handler handler) {
        if (instance == null) {
            instance = new MapManager(context, mapType, handler);
        }
        return instance;
    }
}
