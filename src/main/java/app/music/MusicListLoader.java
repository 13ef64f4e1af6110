/*
 * Loads one page of downloaded items. It reads up to 10 musicmanagerinfo2 rows that have a local
 * file key (localId > 0), starting at request.pageStart, and loads each row's track and file
 * records. It then drops items whose file is missing, sets loadStates slot 0 and posts the page to
 * fragment.handler. The result messages are 9, 16, 8 and 17, chosen in the same way as
 * CollectionListLoader's 5, 6, 4 and 7.
 */
package app.music;

import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.hy.five.mv2.MVMusicFragment3;

import java.util.ArrayList;
import java.util.Iterator;

import app.gl.frame.LocalInfo;
import app.info.Music2AidedInfo;

import org.libsdl.app.MusicInfo2;

public final class MusicListLoader implements Runnable {
    public final MVMusicFragment3 fragment;
    public final Music2AidedInfo request;
    
    public MusicListLoader(final MVMusicFragment3 fragment, final Music2AidedInfo request) {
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
        final Cursor rawQuery = fragment.musicDao.getReadableDatabase().rawQuery("SELECT * FROM musicmanagerinfo2 WHERE localId > 0 limit ?,?", new String[] { String.valueOf(request.pageStart), "10" });
        final ArrayList<MusicItemInfo> list = new ArrayList<>();
        // Counts rows read from the cursor, before any are dropped for missing files.
        int rowCount = 0;
        while (rawQuery.moveToNext()) {
            rowCount++;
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
            // localId receives the manager key and localId2 the localinfo key, as
            // MusicDatabaseHelper expects.
            item.localId = id;
            item.parseItemTypes(typeArray);
            item.musicId = musicId;
            item.localId2 = localId;
            final MusicInfo2 searchMusicInfoById = fragment.musicDao.findMusicInfo((long)musicId);
            final LocalInfo searchLocalInfoById = fragment.musicDao.findLocalInfo((long)localId);
            item.musicInfo = searchMusicInfoById;
            item.localInfo = searchLocalInfoById;
            list.add(item);
            Log.w(MusicDatabaseHelper.TAG, "getDownloadList id:" + id + " increaseItem:" + item.toString());
        }
        rawQuery.close();
        // Items failing hasLocalFile are removed from the list. When they have localInfo, they are
        // also detached in the database, so later pages of this query skip their rows.
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final MusicItemInfo musicItemInfo = (MusicItemInfo)iterator.next();
            if (!musicItemInfo.hasLocalFile()) {
                // When localInfo is set, the row's localId becomes 0 and it stops matching. The
                // next request's offset, which is the count of items shown, then still lines up
                // with the rows that match.
                fragment.musicDao.removeFromLocal(musicItemInfo);
                iterator.remove();
            }
        }
        if (list.size() > 0) {
            // The first page always counts as SHOW_LIST. A later page counts as not the end
            // when the query read a full 10 rows, even if some were dropped afterwards.
            if (request.pageStart == 0 || 10 == rowCount) {
                // Example: pageStart 10 with 10 rows read and 2 files missing leaves 8 items and
                // still sends 9 with SHOW_LIST. With only 4 rows read, it sends 16 with
                // SHOW_MAX_LIST.
                fragment.loadStates.set(0, showList);
                final Handler handler = fragment.handler;
                handler.sendMessage(handler.obtainMessage(9, (Object)list));
                return;
            }
            fragment.loadStates.set(0, showMaxList);
            final Handler handler2 = fragment.handler;
            handler2.sendMessage(handler2.obtainMessage(16, (Object)list));
        }
        else if (request.pageStart == 0) {
            fragment.loadStates.set(0, showList);
            final Handler handler3 = fragment.handler;
            handler3.sendMessage(handler3.obtainMessage(8));
        }
        else {
            fragment.loadStates.set(0, showMaxList);
            final Handler handler4 = fragment.handler;
            handler4.sendMessage(handler4.obtainMessage(17));
        }
    }
}
