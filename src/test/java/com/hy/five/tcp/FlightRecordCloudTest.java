/*
 * Stores one flight row in the local fly_table with app id -1 and sets the app id preference to 7.
 * It then starts TcpManager and expects that start to upload the row. The test polls the table
 * until the row carries a networkId, then searches the cloud through the app's Retrofit
 * FlightRecordService. Finally it checks that the parsed reply shows that id together with the
 * stored values.
 */
package com.hy.five.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.hy.five.Hosts;
import com.hy.five.network.FlightRecordService;
import com.hy.five.network.RetrofitManager;

import app.bridge.handler.FlightInsertInfoHandler;
import app.common.AppPreferences;
import app.fly.db.FlyDbHelper;
import app.fly.db.FlyRecord;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored flight goes up when the device service starts, and the cloud finds it again. */
@RunWith(RobolectricTestRunner.class)
public class FlightRecordCloudTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void aStoredFlightIsUploadedOnceAndFoundBySearch() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the id is in place before the service starts and reads
        // it.
        AppPreferences.prefs.edit().putInt("KEY_APP_ID", 7).commit();
        // a flight as FlightStateManager saves it, before the app had an id
        FlyDbHelper db = FlyDbHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase writable = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("f_date", "2026-05-01");
        values.put("f_distance", 120.5f);
        values.put("f_altitude", 30f);
        values.put("f_speed", 8f);
        values.put("f_photo", 2);
        values.put("f_video", 1);
        // -1 marks a flight saved before the app had an id; after the upload the row reads appId
        // 7.
        values.put("f_app_id", -1);
        writable.insert("fly_table", null, values);
        writable.close();

        Robolectric.buildService(TcpManager.class).create();
        FlyRecord record = null;
        // Polls up to 50 times, 100 ms apart, which is about five seconds, until the first row
        // exists and has a non-zero networkId; zero means the row has not been uploaded yet.
        for (int i = 0; i < 50 && (record == null || record.networkId == 0); i++) {
            Thread.sleep(100);
            record = db.queryAll().get(0);
        }
        assertTrue(record.networkId > 0);
        assertEquals(7, record.appId);

        JSONObject params = new JSONObject().put("appId", 7).put("size", 10).put("start", 1);
        // The request is an envelope of id, sign and ver around a params object that asks for page
        // start 1, size 10, for app 7.
        String body = new JSONObject().put("id", "12345678").put("sign", "s").put("ver", "2.0").put("params", params).toString();
        String reply = RetrofitManager.getInstance().getRetrofit().create(FlightRecordService.class)
                .search(RequestBody.create(MediaType.parse("text/plain"), body)).execute().body().string();
        // The handler's result is the text form of a FlightInsertInfo, so the checks below match
        // on that text and print the whole string when they fail.
        String found = (String) FlightInsertInfoHandler.INSTANCE.parse(reply);
        assertTrue(found, found.startsWith("FlightInsertInfo{id=" + record.networkId + ", flyTime='2026-05-01', maxDistance=120.5,"));
        assertTrue(found, found.contains("photoCount=2, recordCount=1, gpx='null', appId=7}"));
    }
}
