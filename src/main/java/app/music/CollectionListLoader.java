/*
 * Loads one page of collected music items: it queries musicmanagerinfo2 for rows flagged
 * isCollection = 1 and joins each row to its musicinfo2 and localinfo records through
 * fragment.musicDao. It then stores a list state in fragment.loadStates slot 1 and posts the
 * result to fragment.handler. The page offset comes from request.pageStart and the page size is
 * fixed at 10. The cursor is closed before any message is sent, and each run builds a new list for
 * the message object.
 */
package app.music;

import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.hy.five.mv2.MVMusicFragment3;

import java.util.ArrayList;

import app.gl.frame.LocalInfo;
import app.info.Music2AidedInfo;

import org.libsdl.app.MusicInfo2;

public final class CollectionListLoader implements Runnable {
    public final MVMusicFragment3 fragment;
    public final Music2AidedInfo request;
    
    public CollectionListLoader(final MVMusicFragment3 fragment, final Music2AidedInfo request) {
        this.fragment = fragment;
        this.request = request;
    }
    
    @Override
    public final void run() {
        final MVMusicFragment3 fragment = this.fragment;
        final Music2AidedInfo request = this.request;
        final ListState showList = ListState.SHOW_LIST;
        final ListState showMaxList = ListState.SHOW_MAX_LIST;
        // one page of 10 rows starting at pageStart
        final Cursor rawQuery = fragment.musicDao.getReadableDatabase().rawQuery("SELECT * FROM musicmanagerinfo2 WHERE isCollection= 1 limit ?,?", new String[] { String.valueOf(request.pageStart), "10" });
        final ArrayList<MusicItemInfo> list = new ArrayList<>();
        while (rawQuery.moveToNext()) {
            final int id = rawQuery.getInt(rawQuery.getColumnIndex("id"));
            final int localId = rawQuery.getInt(rawQuery.getColumnIndex("localId"));
            final String typeArray = rawQuery.getString(rawQuery.getColumnIndex("musicTypeArray"));
            final int musicId = rawQuery.getInt(rawQuery.getColumnIndex("musicId"));
            boolean isCollection = false;
            if (rawQuery.getInt(rawQuery.getColumnIndex("isCollection")) == 1) {
                isCollection = true;
            }
            final MusicItemInfo item = new MusicItemInfo();
            item.isCollection = isCollection;
            // item.localId receives the manager row key (id) and item.localId2 the localinfo key,
            // the same mapping MusicDatabaseHelper uses.
            item.localId = id;
            item.musicId = musicId;
            item.localId2 = localId;
            item.parseItemTypes(typeArray);
            final MusicInfo2 searchMusicInfoById = fragment.musicDao.findMusicInfo((long)musicId);
            // Both lookups return null when no row matches, so a collected item whose localId is 0
            // or -1 ends up with no localInfo.
            final LocalInfo searchLocalInfoById = fragment.musicDao.findLocalInfo((long)localId);
            item.musicInfo = searchMusicInfoById;
            item.localInfo = searchLocalInfoById;
            list.add(item);
            Log.i(MusicDatabaseHelper.TAG, "getCollectionList :" + item.toString());
        }
        rawQuery.close();
        Log.d(MVMusicFragment3.TAG, "MSG_MUSIC_COLLECTION_MORE_FAIL:" + list.size() + " " + request.toString());
        if (list.size() > 0) {
            // Example: pageStart 0 with 3 rows sends 5 with SHOW_LIST, and pageStart 20 with 10
            // rows also sends 5. pageStart 20 with 4 rows sends 6 with SHOW_MAX_LIST.
            if (request.pageStart == 0 || 10 == list.size()) {
                // Slot 1 matches ITEM_MY_COLLECTION's position in MusicCategory, which is the
                // index LoadMoreListener uses for the selected category.
                fragment.loadStates.set(1, showList);
                final Handler handler = fragment.handler;
                handler.sendMessage(handler.obtainMessage(5, (Object)list));
            }
            else {
                fragment.loadStates.set(1, showMaxList);
                final Handler handler2 = fragment.handler;
                handler2.sendMessage(handler2.obtainMessage(6, (Object)list));
            }
        }
        else if (request.pageStart == 0) {
            fragment.loadStates.set(1, showList);
            final Handler handler3 = fragment.handler;
            handler3.sendMessage(handler3.obtainMessage(4));
        }
        else {
            fragment.loadStates.set(1, showMaxList);
            final Handler handler4 = fragment.handler;
            handler4.sendMessage(handler4.obtainMessage(7));
        }
    }
}
