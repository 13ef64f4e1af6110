/*
 * Holds one segment's metadata strings, which SegmentWriter writes as attributes, and its points
 * in order. The strings stay null until set.
 */
package app.gpx.model;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {

    public String appName;
    public String wifiName;
    public String appVersion;
    public String client;

    public List<TrackPoint> trackPoints = new ArrayList<>();

    @Override
    public String toString() {
        // Prints only the metadata, not the track points.
        return "TrackSegment{" +
                "appname='" + appName + '\'' +
                ", wifiname='" + wifiName + '\'' +
                ", appversion='" + appVersion + '\'' +
                ", client='" + client + '\'' +
                '}';
    }
}
