/*
 * Stores flight records in the SQLite table fly_table of database flyInfo.db at schema version 4,
 * through one lazily created shared helper. queryAll reads every row newest-first into FlyRecord
 * objects, and updateNetwork writes the network and app ids of one row. Both lock on the class,
 * act on the static instance rather than on this, and close the database when done, so getInstance
 * must have run before they do anything. onCreate builds the version-4 table and onUpgrade brings
 * older versions up to it.
 */
package app.fly.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FlyDbHelper extends SQLiteOpenHelper {
    /**
     * The factory argument is ignored; null is passed on, so the default cursor factory is used.
     */
    public FlyDbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, null, version);
    }

    public static FlyDbHelper instance;

    /**
     * The first call creates the helper with the fixed name and version 4, and later calls return
     * that object and ignore their context. Raising the 4 is what makes installed databases run
     * onUpgrade.
     */
    public static FlyDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new FlyDbHelper(context, "flyInfo.db", null, 4);

        return instance;
    }

    public List<FlyRecord> queryAll() {
        Log.i("FlyDBHelper", "create DB sql queryData:");
        try {
            // Locking on the class keeps this read and updateNetwork from running at once, since
            // both open and then close the same database.
            synchronized (FlyDbHelper.class) {
                if (instance != null) {
                    List<FlyRecord> result = new ArrayList<>();
                    SQLiteDatabase db = instance.getReadableDatabase();
                    Cursor cursor = null;
                    try {
                    // Rows are sorted by id descending, so the record with the highest
                    // autoincrement id comes first.
                    cursor = db.query("fly_table", new String[]{"id", "f_network_id", "f_app_id", "f_gpx",
                                    "f_date", "f_start_time", "f_location",
                                    "f_time", "f_distance", "f_altitude", "f_speed",
                                    "f_photo", "f_video"}, null, null,
                            null, null, "id desc");
                    while (cursor.moveToNext()) {
                        FlyRecord record = new FlyRecord();
                        // Each field is read by column name, so the order of the projection above
                        // does not matter.
                        record.id = cursor.getInt(cursor.getColumnIndex("id"));
                        record.networkId = cursor.getInt(cursor.getColumnIndex("f_network_id"));
                        record.appId = cursor.getInt(cursor.getColumnIndex("f_app_id"));
                        record.gpxPath = cursor.getString(cursor.getColumnIndex("f_gpx"));
                        record.date = cursor.getString(cursor.getColumnIndex("f_date"));
                        record.startTime = cursor.getString(cursor.getColumnIndex("f_start_time"));
                        record.location = cursor.getString(cursor.getColumnIndex("f_location"));
                        record.duration = cursor.getString(cursor.getColumnIndex("f_time"));
                        record.distance = cursor.getFloat(cursor.getColumnIndex("f_distance"));
                        record.altitude = cursor.getFloat(cursor.getColumnIndex("f_altitude"));
                        record.speed = cursor.getFloat(cursor.getColumnIndex("f_speed"));
                        record.photoCount = cursor.getInt(cursor.getColumnIndex("f_photo"));
                        record.videoCount = cursor.getInt(cursor.getColumnIndex("f_video"));
                        Log.i("FlyDBHelper", record.toString());
                        result.add(record);
                    }
                    } finally {
                        // The cursor and database are closed even when reading fails; the
                        // exception then reaches the outer catch, which logs it and returns null.
                        if (cursor != null)
                            cursor.close();
                        db.close();
                    }
                    // An empty table gives an empty list; null comes back only on an exception or
                    // when no instance exists.
                    return result;
                }
            }
        } catch (Exception e) {
            Log.e("FlyDBHelper", "create DB sql queryData:" + e.toString());
        }
        return null;
    }

    /**
     * Updates only the row whose id matches; an unknown id changes nothing. Exceptions from the
     * update are not caught here.
     */
    public void updateNetwork(int id, int networkId, int appId) {
        synchronized (FlyDbHelper.class) {
            if (instance == null)
                return;
            SQLiteDatabase db = instance.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("f_network_id", networkId);
            contentValues.put("f_app_id", appId);
            db.update("fly_table", contentValues, "id=?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table fly_table(id integer primary key autoincrement,f_network_id int,f_date data,f_app_id int,f_gpx varchar(256),f_start_time data,f_location varchar(30),f_time time,f_distance real,f_altitude real,f_speed real,f_photo int,f_video int)";
        Log.i("FlyDBHelper", "create DB sql:" + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;
        Log.i("FlyDBHelper", "create DB sql:" + oldVersion + " " + newVersion + " ");
        // Cases 2 and 3 fall through on purpose: from version 2 both ALTERs run (f_start_time,
        // then f_app_id), and from 3 only f_app_id is added.
        if (newVersion > oldVersion) {
            switch (oldVersion) {
                case 2:
                    sql = "alter table fly_table add column f_start_time data";
                    db.execSQL(sql);
                case 3:
                    sql = "alter table fly_table add column f_app_id int";
                    db.execSQL(sql);
                    break;
                // Version 1 is migrated by copying: rename the old table, create the new one, copy
                // the shared columns, drop the old. SQLiteOpenHelper runs onUpgrade inside its own
                // transaction, so a failure part-way also undoes the rename.
                case 1:
                    Log.d("FlyDBHelper", "create DB sql queryData:beginTransaction");
                    sql = "alter table fly_table rename to fly_table_4";
                    db.execSQL(sql);
                    sql = "create table fly_table(id integer primary key autoincrement,f_network_id int,f_gpx varchar(256),f_app_id int,f_date data,f_start_time data,f_location varchar(30),f_time time,f_distance real,f_altitude real,f_speed real,f_photo int,f_video int)";
                    db.execSQL(sql);
                    // Ids are copied across so existing records keep them; f_network_id, f_gpx,
                    // f_app_id and f_start_time are not in the old table and stay null in copied
                    // rows.
                    sql = "insert into fly_table(id   ,f_date ,f_location  ,f_time ,f_distance  ,f_altitude  ,f_speed  ,f_photo  ,f_video) select id   ,f_date ,f_location  ,f_time ,f_distance  ,f_altitude  ,f_speed  ,f_photo  ,f_video from fly_table_4";
                    db.execSQL(sql);
                    sql = "drop table fly_table_4";
                    db.execSQL(sql);
                    Log.w("FlyDBHelper", "create DB sql queryData:endTransaction");
                    break;

                // Any other old version leaves the schema as it is.
                default:

                    break;
            }
        }
    }
}
