/*
 * Tests playback of a flight's GPX track on the map. A three-point segment is written with
 * SegmentWriter, serialized to a file and passed to FlyRecorderPlayActivity as the "path" extra,
 * the same extra the record list sends. Between create and start the activity's map object is
 * replaced by the map of a MapCalls wrapper, so the test can read back the camera targets and the
 * polylines added. The main looper is then advanced until playback stops. The test checks the last
 * point's readings, the home marker, the path list and the final camera position.
 */
package com.hy.five.ui.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.hy.five.Hosts;
import com.hy.five.MapCalls;

import app.gpx.SegmentWriter;
import app.gpx.model.TrackPoint;
import app.gpx.model.TrackSegment;
import app.util2.CoordTransform;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A flight's GPX track played back on the map. */
@RunWith(RobolectricTestRunner.class)
public class FlyRecorderPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void theTrackIsDrawnPointByPointWithItsHomeAndReadings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // three points 11 m apart going north, written as the flight state writes its track
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element gpx = document.createElement("gpx");
        document.appendChild(gpx);
        TrackSegment segment = new TrackSegment();
        segment.appName = "five";
        segment.wifiName = "drone";
        segment.appVersion = "1.0";
        segment.client = "android";
        for (int i = 0; i < 3; i++) {
            // Latitudes are 22.54, 22.5401 and 22.5402; the last one is converted again below to
            // check the camera.
            TrackPoint point = new TrackPoint(22.54 + i * 0.0001, 114.05, null, new Date());
            // Levels are 10, 11 and 12; the height shown after playback is the last point's, so it
            // reads "12.0m".
            point.level = 10 + i;
            point.batValue = 8.1f;
            point.gpsNum = 12;
            point.airplaneLatHome = 22.54;
            point.airplaneLonHome = 114.05;
            segment.trackPoints.add(point);
        }
        // The writer appends the segment's track into the gpx element, and the identity
        // transformer below turns the document into the file.
        new SegmentWriter(gpx, document).accept(segment);
        File track = new File(app.getFilesDir(), "track.gpx");
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(track));

        Intent intent = new Intent(app, FlyRecorderPlayActivity.class).putExtra("path", track.getPath());
        // Only create runs here, so the map can be swapped before start, postCreate and resume
        // make their map calls.
        ActivityController<FlyRecorderPlayActivity> screen = Robolectric.buildActivity(FlyRecorderPlayActivity.class, intent).create();
        FlyRecorderPlayActivity play = screen.get();
        MapCalls amap = new MapCalls(play.mapModule.amap);
        play.mapModule.amap = amap.map;
        screen.start().postCreate(null).resume().visible();
        // All three written points are read back from the file.
        assertEquals(3, play.points.size());
        // a point every 333 ms, then the end (message 1)
        for (int i = 0; i < 200 && play.playing; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A last idle runs any messages still queued after playback ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.playing);
        assertEquals("12.0m", play.heightValueTv.getText().toString());
        assertEquals("12", play.gpsTv.getText().toString());
        assertEquals("8.1v", play.batTv.getText().toString());
        // the home point and the path in GCJ-02, the map following the aircraft
        double[] home = CoordTransform.wgs84ToGcj02(22.54, 114.05);
        // Compared after conversion, with a tolerance of 1E-4 degrees.
        assertEquals(home[0], play.mapModule.amapMarker.getPosition().latitude, 1E-4);
        assertEquals(2, play.mapModule.amapRealLocList.size());
        List<LatLng> camera = amap.cameraTargets();
        // The final camera target must be the converted last point, 22.54 + 2 × 0.0001.
        double[] last = CoordTransform.wgs84ToGcj02(22.5402, 114.05);
        assertEquals(last[0], camera.get(camera.size() - 1).latitude, 1E-4);
        assertTrue(amap.of("addPolyline").size() >= 1);
    }
}
