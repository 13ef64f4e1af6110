/*
 * Copies one TrackSegment into an existing element. Its four string fields become attributes on
 * that element, and each track point, in list order, is appended beneath it as a wpt child through
 * WaypointWriter.
 */
package app.gpx;

import app.gpx.model.TrackSegment;
import java.util.function.Consumer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class SegmentWriter implements Consumer {
    public final Element element;
    public final Document document;

    public SegmentWriter(Element element, Document document) {
        this.element = element;
        this.document = document;
    }

    @Override
    public final void accept(Object obj) {
        Element element2 = element;
        Document document2 = document;
        TrackSegment trackSegment = (TrackSegment) obj;
        // setAttribute replaces rather than adds, so a second segment written into the same
        // element overwrites these values.
        element2.setAttribute("appname", trackSegment.appName);
        element2.setAttribute("wifiname", trackSegment.wifiName);
        element2.setAttribute("appversion", trackSegment.appVersion);
        element2.setAttribute("client", trackSegment.client);
        trackSegment.trackPoints.forEach(new WaypointWriter(document2, element2));
    }
}
