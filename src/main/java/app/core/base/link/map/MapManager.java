package app.core.base.link.map;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.maps.MapView;

/**
 * The map of the home screen's session: created with the home screen, so that the map engine is
 * up before the main screen shows its map; the home screen drives its life cycle.
 */
public class MapManager {
    public static MapManager instance;
    public static MapView mapView;

    public final int mapType;
    public final Handler handler;

    public MapManager(Context context, int mapType, Handler handler) {
        this.mapType = mapType;
        this.handler = handler;
        mapView = new MapView(context);
        mapView.onCreate(null);
    }

    public static synchronized MapManager getInstance(Context context, int mapType, Handler handler) {
        if (instance == null) {
            instance = new MapManager(context, mapType, handler);
        }
        return instance;
    }
}
