/*
 * Keeps the app's music records in an SQLite file with three tables. musicinfo2 holds track
 * metadata, localinfo holds downloaded files, and musicmanagerinfo2 links one of each by key along
 * with a collection flag and a type string. On a MusicItemInfo, localId is the manager row key,
 * localId2 the localinfo key and musicId the musicinfo2 key. saveItem creates or relinks rows, the
 * find methods turn rows back into objects, removeFromLocal detaches a file and updateCollection
 * rewrites the type string. A manager localId of 0 or -1 means no local file, which the downloads
 * query (localId > 0) relies on.
 */
package app.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Objects;

import app.gl.frame.LocalInfo;
import app.util.StringUtils;

import org.libsdl.app.MusicInfo2;

public class MusicDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Class name, also used as the log tag by the list loaders.
     */
    public static final String TAG;
    public static MusicDatabaseHelper instance;
    public Context context;
    
    static {
        TAG = MusicDatabaseHelper.class.getName();
    }
    
    public MusicDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory cursorFactory, final int version) {
        super(context, name, null, version);
        this.context = context;
    }
    
    /**
     * Lazily creates one shared helper on Music2.db with schema version 2. The double null check
     * inside the class lock keeps concurrent first calls from building two helpers, and later
     * calls ignore their context argument.
     */
    public static MusicDatabaseHelper getInstance(final Context context) {
        if (MusicDatabaseHelper.instance == null) {
            synchronized (MusicDatabaseHelper.class) {
                if (MusicDatabaseHelper.instance == null) {
                    MusicDatabaseHelper.instance = new MusicDatabaseHelper(context, "Music2.db", null, 2);
                }
            }
        }
        return MusicDatabaseHelper.instance;
    }
    
    /**
     * Saves an item and returns its manager row key. With localId set, the existing manager row
     * gets a new localinfo row, and -1 is returned if that manager row is missing. With localId 0,
     * new rows are inserted for the local file and the track when present, plus a new manager row.
     */
    public int saveItem(final MusicItemInfo musicItemInfo) {
        // This branch dereferences localInfo, so callers must set it before saving an item that
        // already has a manager row.
        if (musicItemInfo.localId != 0) {
            final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM musicmanagerinfo2 WHERE id= ?", new String[] { String.valueOf(musicItemInfo.localId) });
            if (rawQuery.moveToNext()) {
                // Closed before the writes, since the row is only needed to confirm the key
                // exists.
                rawQuery.close();
                final ContentValues managerValues = new ContentValues();
                final ContentValues localValues = new ContentValues();
                localValues.put("aacType", musicItemInfo.localInfo.aacType);
                localValues.put("fileName", musicItemInfo.localInfo.fileName);
                localValues.put("name", musicItemInfo.localInfo.name);
                localValues.put("path", musicItemInfo.localInfo.path);
                Objects.requireNonNull(musicItemInfo.localInfo);
                localValues.put("thumbPath", (String)null);
                localValues.put("time", musicItemInfo.localInfo.time);
                final long insert = this.getWritableDatabase().insert("localinfo", (String)null, localValues);
                // The new localinfo key goes onto both the item and its localInfo, because
                // removeFromLocal later deletes by localInfo.localId.
                musicItemInfo.localId2 = (int)insert;
                musicItemInfo.localInfo.localId = (int)insert;
                managerValues.put("localId", insert);
                // Only the localId column changes; isCollection and musicTypeArray keep their
                // stored values.
                final int update = this.getWritableDatabase().update("musicmanagerinfo2", managerValues, "id = ?", new String[] { String.valueOf(musicItemInfo.localId) });
                Log.d(MusicDatabaseHelper.TAG, "increaseItem updateId:" + update + " increaseItem:" + musicItemInfo.toString());
                return musicItemInfo.localId;
            }
            rawQuery.close();
            return -1;
        }
        else {
            final ContentValues managerValues = new ContentValues();
            final ContentValues musicValues = new ContentValues();
            final ContentValues localValues = new ContentValues();
            long musicRowId = -1L;
            long localRowId;
            if (musicItemInfo.localInfo != null) {
                localValues.put("aacType", musicItemInfo.localInfo.aacType);
                localValues.put("fileName", musicItemInfo.localInfo.fileName);
                localValues.put("name", musicItemInfo.localInfo.name);
                Objects.requireNonNull(musicItemInfo.localInfo);
                localValues.put("thumbPath", (String)null);
                localValues.put("path", musicItemInfo.localInfo.path);
                localValues.put("time", musicItemInfo.localInfo.time);
                final long insert = this.getWritableDatabase().insert("localinfo", (String)null, localValues);
                musicItemInfo.localId2 = (int)insert;
                musicItemInfo.localInfo.localId = (int)insert;
                localRowId = insert;
            }
            else {
                // With no file, -1 is stored as the manager's localId, which keeps the row out of
                // the localId > 0 downloads query.
                localRowId = -1L;
            }
            if (musicItemInfo.musicInfo != null) {
                // Reuses an existing musicinfo2 row with the same track id instead of inserting a
                // duplicate. Example: if track 123 is stored under musicId 7, musicRowId becomes 7
                // and nothing is inserted.
                final int musicId = this.findMusicId(musicItemInfo.musicInfo);
                if (musicId > 0) {
                    musicRowId = musicId;
                }
                else {
                    musicValues.put("album", musicItemInfo.musicInfo.getAlbum());
                    musicValues.put("author", musicItemInfo.musicInfo.getAuthor());
                    musicValues.put("duration", musicItemInfo.musicInfo.getDuration());
                    musicValues.put("filePath", musicItemInfo.musicInfo.getFilePath());
                    musicValues.put("id", musicItemInfo.musicInfo.getId());
                    musicValues.put("musicName", musicItemInfo.musicInfo.getMusicName());
                    musicValues.put("thumbPath", musicItemInfo.musicInfo.getThumbPath());
                    musicRowId = this.getWritableDatabase().insert("musicinfo2", (String)null, musicValues);
                }
                musicItemInfo.musicId = (int)musicRowId;
            }
            managerValues.put("isCollection", (int)(musicItemInfo.isCollection ? 1 : 0));
            managerValues.put("localId", localRowId);
            managerValues.put("musicId", musicRowId);
            managerValues.put("musicTypeArray", musicItemInfo.getItemTypeString());
            // insert returns the new row key, or -1 on failure.
            final long managerRowId = this.getWritableDatabase().insert("musicmanagerinfo2", (String)null, managerValues);
            // Storing the new key means a second saveItem on the same item takes the relink branch
            // rather than inserting another manager row.
            musicItemInfo.localId = (int)managerRowId;
            Log.d(MusicDatabaseHelper.TAG, "increaseItem id:" + managerRowId + " increaseItem:" + musicItemInfo.toString());
            return musicItemInfo.localId;
        }
    }
    
    /**
     * Returns the first manager row for this track, whatever its isCollection value, with its
     * localinfo loaded and the caller's MusicInfo2 attached. Returns null when the track has no
     * musicinfo2 row or no manager row.
     */
    public MusicItemInfo findCollectedItem(final MusicInfo2 musicInfo) {
        final int musicId = this.findMusicId(musicInfo);
        StringUtils.logValue("searchCollectADownloadItem searchItem musicId:", musicId, MusicDatabaseHelper.TAG);
        if (musicId == -1) {
            return null;
        }
        MusicItemInfo musicItemInfo = null;
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM musicmanagerinfo2 WHERE musicId= ?", new String[] { String.valueOf(musicId) });
        Log.d(MusicDatabaseHelper.TAG, "searchCollectADownloadItem" + " cursor.getCount:" + rawQuery.getCount());
        if (rawQuery.moveToNext()) {
            musicItemInfo = new MusicItemInfo();
            musicItemInfo.localId = rawQuery.getInt(rawQuery.getColumnIndex("id"));
            musicItemInfo.isCollection = rawQuery.getInt(rawQuery.getColumnIndex("isCollection")) == 1;
            musicItemInfo.localId2 = rawQuery.getInt(rawQuery.getColumnIndex("localId"));
            // Null when localId2 is 0 or -1, since no localinfo key has those values.
            musicItemInfo.localInfo = this.findLocalInfo((long)musicItemInfo.localId2);
            musicItemInfo.musicInfo = musicInfo;
            musicItemInfo.parseItemTypes(rawQuery.getString(rawQuery.getColumnIndex("musicTypeArray")));
            musicItemInfo.musicId = musicId;
            Log.d(MusicDatabaseHelper.TAG, "searchCollectADownloadItem :" + musicItemInfo.toString());
        }
        rawQuery.close();
        return musicItemInfo;
    }
    
    /**
     * Maps a track's own id to its musicinfo2 primary key (musicId), or returns -1 when the track
     * isn't stored. The cursor is closed on both paths.
     */
    public int findMusicId(final MusicInfo2 musicInfo) {
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM musicinfo2 WHERE id= ?", new String[] { String.valueOf(musicInfo.getId()) });
        System.out.println("searchItem cursor:" + rawQuery.getCount());
        if (rawQuery.moveToNext()) {
            final int musicId = rawQuery.getInt(rawQuery.getColumnIndex("musicId"));
            rawQuery.close();
            return musicId;
        }
        rawQuery.close();
        return -1;
    }
    
    /**
     * Detaches the item's file: its localinfo row is deleted and the manager row's localId is set
     * to 0. The row then leaves the downloads list while its collection flag and types remain.
     * Items without localInfo are left unchanged.
     */
    public void removeFromLocal(final MusicItemInfo musicItemInfo) {
        if (musicItemInfo.localInfo == null) {
            return;
        }
        // Deletes by the localinfo key, whereas the update below matches the manager key in
        // item.localId.
        this.getWritableDatabase().delete("localinfo", "localId = ?", new String[] { String.valueOf(musicItemInfo.localInfo.localId) });
        final ContentValues contentValues = new ContentValues();
        contentValues.put("localId", 0);
        this.getWritableDatabase().update("musicmanagerinfo2", contentValues, "id = ?", new String[] { String.valueOf(musicItemInfo.localId) });
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // musicmanagerinfo2.musicId and localId hold keys of the other two tables. No foreign keys
        // are declared, so saveItem and removeFromLocal keep them consistent.
        sqLiteDatabase.execSQL("create table musicmanagerinfo2 (id integer primary key autoincrement, isCollection integer, musicId integer, musicTypeArray text, localId integer)");
        sqLiteDatabase.execSQL("create table localinfo (localId integer primary key autoincrement, path text, time integer, name text, fileName text, aacType integer,thumbPath integer)");
        sqLiteDatabase.execSQL("create table musicinfo2 (musicId integer primary key autoincrement, id integer,musicName text,author text, album text, thumbPath text,filePath text,duration integer)");
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }
    
    /**
     * Builds a LocalInfo from the localinfo row with this key, or returns null when none exists;
     * thumbPath is not read back.
     */
    public LocalInfo findLocalInfo(final long localId) {
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM localinfo WHERE localId= ?", new String[] { String.valueOf(localId) });
        Object result = null;
        if (rawQuery.moveToNext()) {
            result = new LocalInfo();
            ((LocalInfo)result).aacType = rawQuery.getInt(rawQuery.getColumnIndex("aacType"));
            ((LocalInfo)result).fileName = rawQuery.getString(rawQuery.getColumnIndex("fileName"));
            ((LocalInfo)result).name = rawQuery.getString(rawQuery.getColumnIndex("name"));
            ((LocalInfo)result).path = rawQuery.getString(rawQuery.getColumnIndex("path"));
            ((LocalInfo)result).time = rawQuery.getInt(rawQuery.getColumnIndex("time"));
            ((LocalInfo)result).localId = (int)localId;
        }
        rawQuery.close();
        return (LocalInfo)result;
    }
    
    /**
     * Looks up by the local primary key, not by the track id used in findMusicId, and returns null
     * when no row matches.
     */
    public MusicInfo2 findMusicInfo(final long musicId) {
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM musicinfo2 WHERE musicId= ?", new String[] { String.valueOf(musicId) });
        Object result = null;
        if (rawQuery.moveToNext()) {
            result = new MusicInfo2();
            ((MusicInfo2)result).setAlbum(rawQuery.getString(rawQuery.getColumnIndex("album")));
            ((MusicInfo2)result).setAuthor(rawQuery.getString(rawQuery.getColumnIndex("author")));
            ((MusicInfo2)result).setDuration(rawQuery.getInt(rawQuery.getColumnIndex("duration")));
            ((MusicInfo2)result).setFilePath(rawQuery.getString(rawQuery.getColumnIndex("filePath")));
            ((MusicInfo2)result).setId(rawQuery.getInt(rawQuery.getColumnIndex("id")));
            ((MusicInfo2)result).setMusicName(rawQuery.getString(rawQuery.getColumnIndex("musicName")));
            ((MusicInfo2)result).setThumbPath(rawQuery.getString(rawQuery.getColumnIndex("thumbPath")));
        }
        rawQuery.close();
        return (MusicInfo2)result;
    }
    
    /**
     * Rewrites an item's type string, first inserting the item through saveItem when it has no
     * manager row yet. Only musicTypeArray is updated, so isCollection keeps the value saveItem
     * wrote. If that insert fails, saveItem returns -1, the update matches no row and -1 is
     * returned.
     */
    public int updateCollection(final MusicItemInfo musicItemInfo) {
        long localId = musicItemInfo.localId;
        Log.i(MusicDatabaseHelper.TAG, "updateCollectItem init:" + musicItemInfo.toString());
        if (localId == 0L) {
            localId = this.saveItem(musicItemInfo);
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("musicTypeArray", musicItemInfo.getItemTypeString());
        this.getWritableDatabase().update("musicmanagerinfo2", contentValues, "id = ?", new String[] { String.valueOf(localId) });
        return (int)localId;
    }
}
