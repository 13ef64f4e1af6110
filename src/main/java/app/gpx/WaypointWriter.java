/*
 * Builds one wpt element from a TrackPoint and appends it to the parent element given at
 * construction; SegmentWriter creates one of these on each call and feeds it every point of the
 * segment. Latitude and longitude become attributes, and each telemetry value becomes its own
 * child element holding its text form, always in the same order. A time child follows only when
 * the point has a time. Element names keep their exact mixed casing, such as Velocity, GpsNum and
 * phoneheading, because name matching like TrackFile's filters compares case-sensitively.
 */
package app.gpx;

import app.gpx.model.TrackPoint;
import java.util.Locale;
import java.util.function.Consumer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class WaypointWriter implements Consumer {
    public final Document document;
    public final Element parent;

    public WaypointWriter(Document document, Element parent) {
        this.document = document;
        this.parent = parent;
    }

    @Override
    public final void accept(Object o) {
        Document document = this.document;
        Element parent = this.parent;
        TrackPoint trackPoint = (TrackPoint) o;
        Element element = document.createElement("wpt");
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, and %.7f
        // rounds to seven places, e.g. 48.1234567891 becomes "48.1234568".
        element.setAttribute("lat", String.format(Locale.ROOT, "%.7f", trackPoint.latitude));
        element.setAttribute("lon", String.format(Locale.ROOT, "%.7f", trackPoint.longitude));
        Element element2 = document.createElement("level");
        // A float is appended through Float.toString, so 12.5f gives "12.5", 0f gives "0.0" and
        // 0.0001f gives "1.0E-4". The int fields below give plain digits like "7", which
        // Integer.parseInt in TrackFile.getInt accepts, while it rejects "0.0".
        element2.setTextContent("" + trackPoint.level);
        element.appendChild(element2);
        Element element3 = document.createElement("distance");
        element3.setTextContent("" + trackPoint.distance);
        element.appendChild(element3);
        Element element4 = document.createElement("speed");
        element4.setTextContent("" + trackPoint.speed);
        element.appendChild(element4);
        Element element5 = document.createElement("Velocity");
        element5.setTextContent("" + trackPoint.velocity);
        element.appendChild(element5);
        Element element6 = document.createElement("batValue");
        element6.setTextContent("" + trackPoint.batValue);
        element.appendChild(element6);
        Element element7 = document.createElement("GpsNum");
        element7.setTextContent("" + trackPoint.gpsNum);
        element.appendChild(element7);
        Element element8 = document.createElement("GpsFine");
        element8.setTextContent("" + trackPoint.gpsFine);
        element.appendChild(element8);
        Element element9 = document.createElement("ModeGPS");
        element9.setTextContent("" + trackPoint.modeGps);
        element.appendChild(element9);
        Element element10 = document.createElement("Armed");
        element10.setTextContent("" + trackPoint.armed);
        element.appendChild(element10);
        Element element11 = document.createElement("FlyMode");
        element11.setTextContent("" + trackPoint.flyMode);
        element.appendChild(element11);
        Element element12 = document.createElement("roll");
        element12.setTextContent("" + trackPoint.roll);
        element.appendChild(element12);
        Element element13 = document.createElement("pitch");
        element13.setTextContent("" + trackPoint.pitch);
        element.appendChild(element13);
        Element element14 = document.createElement("yaw");
        element14.setTextContent("" + trackPoint.yaw);
        element.appendChild(element14);
        Element element15 = document.createElement("phoneheading");
        element15.setTextContent("" + trackPoint.phoneHeading);
        element.appendChild(element15);
        Element element16 = document.createElement("AirplaneLonHome");
        // Home coordinates are doubles written through Double.toString, so unlike lat and lon they
        // are not cut to seven decimals and can take exponent form, e.g. 0.0001 as "1.0E-4".
        element16.setTextContent("" + trackPoint.airplaneLonHome);
        element.appendChild(element16);
        Element element17 = document.createElement("AirplaneLatHome");
        element17.setTextContent("" + trackPoint.airplaneLatHome);
        element.appendChild(element17);
        Element element18 = document.createElement("InsCalib");
        element18.setTextContent("" + trackPoint.insCalib);
        element.appendChild(element18);
        Element element19 = document.createElement("MagXYCalib");
        element19.setTextContent("" + trackPoint.magXYCalib);
        element.appendChild(element19);
        Element element20 = document.createElement("MagZCalib");
        element20.setTextContent("" + trackPoint.magZCalib);
        element.appendChild(element20);
        Element element21 = document.createElement("LowBat");
        element21.setTextContent("" + trackPoint.lowBat);
        element.appendChild(element21);
        Element element22 = document.createElement("MagInterference");
        element22.setTextContent("" + trackPoint.magInterference);
        element.appendChild(element22);
        Element element23 = document.createElement("takePhoto");
        element23.setTextContent("" + trackPoint.takePhoto);
        element.appendChild(element23);
        Element element24 = document.createElement("takeVideo");
        element24.setTextContent("" + trackPoint.takeVideo);
        element.appendChild(element24);
        // A point without a time gets no time child at all rather than an empty one, and
        // TrackFile.getString reads "" for a missing field.
        if (trackPoint.time != null) {
            Element element25 = document.createElement("time");
            // Uses the pattern yyyy-MM-dd HH:mm:ss in the JVM's default time zone, with no zone
            // marker in the text.
            element25.setTextContent(TrackFile.DATE_FORMAT.format(trackPoint.time));
            element.appendChild(element25);
        }
        // The wpt is attached only after all its children are built, and each call appends at the
        // end, so points appear in the order they are passed in.
        parent.appendChild(element);
    }
}
