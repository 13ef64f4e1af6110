/*
 * Tests the flight record list. Rows are written straight into fly_table of the FlyDbHelper
 * database, then the list is opened the way the personal centre opens it. openFromCentre picks the
 * portrait or landscape class from HyApplication.instance.portrait and polls the main looper until
 * the adapter is set. It then measures and lays out the RecyclerView at 1000 by 1000, so that
 * getChildAt returns bound rows. Flights must therefore be saved before the list is opened. The
 * tests check rows, the totals shown above them, grouping by day in portrait, deletion, launching
 * playback, and reading a database left at version 2.
 */
package com.hy.five.ui.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.HyApplication;
import com.hy.five.R;
import com.hy.five.ui.center.CenterActivity;

import app.fly.db.FlyDbHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flight records, reached from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class FlyRecorderActivityTest {

    /**
     * The application context that the database helper and the files directory are taken from.
     */
    Context app;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A flight as the flight state saves it on landing. */
    void saveFlight(String date, String place, int minutes, float distance, float altitude, float speed, String gpx) {
        // Each call opens the writable database and closes it again after its single insert.
        SQLiteDatabase db = FlyDbHelper.getInstance(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("f_date", date);
        values.put("f_start_time", "10:00:00");
        values.put("f_location", place);
        // The minutes are stored as text, so 3 becomes "3"; one test later overwrites this column
        // with "12:30".
        values.put("f_time", "" + minutes);
        values.put("f_distance", distance);
        values.put("f_altitude", altitude);
        values.put("f_speed", speed);
        // Every saved flight has 2 photos and 1 video, so two flights give photo and video totals
        // of 4 and 2.
        values.put("f_photo", 2);
        values.put("f_video", 1);
        values.put("f_app_id", -1);
        values.put("f_gpx", gpx);
        db.insert("fly_table", null, values);
        db.close();
    }

    /** The centre's flight record entry, and the list it opens once loaded (by day in portrait). */
    FlyRecorderActivity openFromCentre() throws InterruptedException {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.flyRecord_tv).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // The expected class depends on the portrait flag, and the started intent must name the
        // same class.
        Class<? extends FlyRecorderActivity> screen = HyApplication.instance.portrait ? FlyRecorderPortActivity.class : FlyRecorderActivity.class;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        FlyRecorderActivity list = Robolectric.buildActivity(screen, next).setup().get();
        // Polls for up to 40 rounds of 25 ms, about one second, and stops early once the adapter
        // is set. The loop does not fail by itself; a later use of the adapter would.
        for (int i = 0; i < 40 && list.adapter == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates and binds its rows only during layout, so without measure and
        // layout the tests' getChildAt calls would return null.
        list.flyRecorderRv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.flyRecorderRv.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void theFlightsAreListedWithTheirPlacesAndTotalsAndOneOpensItsTrack() throws Exception {
        // The empty file gives the flights a real path, which the replay intent is expected to
        // carry unchanged.
        File track = new File(app.getFilesDir(), "track.gpx");
        track.createNewFile();
        saveFlight("2026-05-01", "Nanshan, Shenzhen", 3, 100f, 30f, 5f, track.getPath());
        saveFlight("2026-05-02", "Futian, Shenzhen", 4, 101f, 31f, 6f, track.getPath());
        FlyRecorderActivity list = openFromCentre();
        // Worked totals for the two flights: 3 + 4 = 7min, 100 + 101 = 201.0m of distance, a
        // maximum altitude of 31.0m, a top speed of 6.0m/s, 2 + 2 photos and 1 + 1 videos.
        assertEquals(2, list.adapter.getItemCount());
        // the newest first
        View row = list.flyRecorderRv.getChildAt(0);
        assertEquals("Futian, Shenzhen", ((TextView) row.findViewById(R.id.item_tv_location)).getText().toString());
        assertEquals("2026-05-02", ((TextView) row.findViewById(R.id.item_tv_data)).getText().toString());
        assertEquals("2", list.tvLocationCount.getText().toString());
        assertEquals("7min", list.tvTimeCount.getText().toString());
        assertEquals("201.0m", list.tvDistanceCount.getText().toString());
        assertEquals("31.0m", list.tvAltitudeMax.getText().toString());
        assertEquals("6.0m/s", list.tvSpeedMax.getText().toString());
        assertEquals("4", list.tvPhotoCount.getText().toString());
        assertEquals("2", list.tvVideoCount.getText().toString());
        // Clicking the newest row starts the playback screen with that flight's gpx path as the
        // "path" extra.
        row.performClick();
        Intent replay = shadowOf(list).getNextStartedActivity();
        assertEquals(FlyRecorderPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(track.getPath(), replay.getStringExtra("path"));
    }

    @Test
    public void theFlightsOfTheSecondDatabaseVersionAreStillListedAfterTheUpdate() throws Exception {
        // the record table before the start time and the app id were added
        File file = app.getDatabasePath("flyInfo.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This schema has no f_start_time or f_app_id column; the rows that saveFlight writes do
        // include both.
        old.execSQL("create table fly_table(id integer primary key autoincrement,f_network_id int,f_date data,f_gpx varchar(256),f_location varchar(30),f_time time,f_distance real,f_altitude real,f_speed real,f_photo int,f_video int)");
        ContentValues values = new ContentValues();
        values.put("f_date", "2024-05-01");
        values.put("f_location", "Shenzhen");
        values.put("f_time", "12");
        old.insert("fly_table", null, values);
        // Version 2 is stored so that FlyDbHelper finds an older database when the list opens it,
        // and the one old row must still be listed afterwards.
        old.setVersion(2);
        old.close();
        FlyRecorderActivity list = openFromCentre();
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void flightTimesKeptAsMinutesAndSecondsCountTheirMinutes() throws Exception {
        // a flight of an older version, its time kept as minutes:seconds, on the day of a newer one
        saveFlight("2026-05-01", "Nanshan, Shenzhen", 3, 100f, 30f, 5f, "");
        SQLiteDatabase db = FlyDbHelper.getInstance(app).getWritableDatabase();
        // The update has no where clause, but at this point the table holds only the first flight.
        db.execSQL("update fly_table set f_time = ?", new Object[]{"12:30"});
        db.close();
        saveFlight("2026-05-01", "Futian, Shenzhen", 4, 101f, 31f, 6f, "");
        saveFlight("2026-05-02", "Luohu, Shenzhen", 5, 102f, 32f, 7f, "");
        // in portrait the flights of a day are joined
        HyApplication.instance.setPortrait(true);
        FlyRecorderActivity days = openFromCentre();
        // The three flights fall on two days, so the portrait list shows two entries.
        assertEquals(2, days.adapter.getItemCount());
        // Worked total: "12:30" counts as 12 minutes, plus 4 and 5, which gives 21.
        assertEquals(21, days.totalMinutes);
        // the older day's details count its two flights
        days.flyRecorderRv.getChildAt(1).findViewById(R.id.go_img).performClick();
        assertEquals("2", days.tvLocationCount.getText().toString());
        // The flag is cleared before reopening so that the landscape list is used for deletion.
        HyApplication.instance.setPortrait(false);
        // one flight deleted, the totals count those left
        FlyRecorderActivity list = openFromCentre();
        assertEquals("21min", list.tvTimeCount.getText().toString());
        // Row 0 is the newest flight, at 5 minutes; after it is deleted the total is 12 + 4 =
        // 16min.
        list.flyRecorderRv.getChildAt(0).findViewById(R.id.item_iv_select).performClick();
        list.ivDelete.performClick();
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("16min", list.tvTimeCount.getText().toString());
    }

    @Test
    public void withoutFlightsTheListIsEmptyAndTheTotalsNought() throws Exception {
        FlyRecorderActivity list = openFromCentre();
        assertEquals(0, list.adapter.getItemCount());
        // Even after layout, an empty adapter leaves the RecyclerView without children.
        assertEquals(0, list.flyRecorderRv.getChildCount());
        assertEquals("0", list.tvLocationCount.getText().toString());
        assertEquals("0min", list.tvTimeCount.getText().toString());
        assertEquals("0.0m", list.tvDistanceCount.getText().toString());
        assertEquals("0", list.tvPhotoCount.getText().toString());
    }
}
