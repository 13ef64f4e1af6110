/*
 * Holds a track's segments in order, starting as an empty mutable list.
 */
package app.gpx.model;

import java.util.ArrayList;
import java.util.List;

public class Track {
    public List<TrackSegment> segments = new ArrayList<>();
}
