package app.util2;

/**
 * Great-circle distance between two points.
 */
public class DistanceUtils {

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /**
     * Haversine distance in metres between (lat1, lng1) and (lat2, lng2), all in degrees.
     */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
