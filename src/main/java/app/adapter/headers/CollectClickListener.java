/*
 * Toggles the collected flag of one music row, saves it to the musicmanagerinfo2 table, then
 * mirrors the change into the fragment's lists. The fragment is reached by casting the adapter's
 * actionListener to MusicFragmentRef, so the adapter must be hosted that way. An unsaved item is
 * inserted first, the row is updated, and the resulting id is copied back onto the item. Which
 * lists are edited and which refresh is sent depends on the left adapter's isPlaying flag and
 * selectedPosition. Category lists are indexed by MusicCategory ordinal.
 */
package app.adapter.headers;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import com.hy.five.adapter.MusicLeftAdapter;
import com.hy.five.adapter.MusicManagerAdapter2;
import com.hy.five.mv2.MVMusicFragment3;

import app.music.MusicAdapterHost;
import app.music.MusicCategory;
import app.music.MusicDatabaseHelper;
import app.music.MusicFragmentRef;
import app.music.MusicItemInfo;

import java.util.Iterator;

public final class CollectClickListener implements View.OnClickListener {
    /**
     * Adapter whose musicList and actionListener the click works on; position is the row index
     * captured when the listener was bound.
     */
    public final MusicManagerAdapter2 adapter;
    public final int position;

    public CollectClickListener(MusicManagerAdapter2 adapter, int finalPosition) {
        this.adapter = adapter;
        this.position = finalPosition;
    }

    @Override
    public final void onClick(View v) {
        MusicManagerAdapter2 adapter = this.adapter;
        int position = this.position;
        MusicAdapterHost host = adapter.actionListener;
        MusicItemInfo item = adapter.musicList.get(position);
        MusicFragmentRef ref = (MusicFragmentRef) host;
        // The flag is flipped before anything is stored, so the database write and every list
        // update below see the new value.
        item.isCollection ^= true;
        MusicDatabaseHelper dbHelper = ref.fragment.musicDao;
        long id = item.localId;
        Log.i(MusicDatabaseHelper.TAG, "updateCollectItem init:" + item.toString());
        // A localId of 0 marks an item with no stored row; saveItem inserts it, and the id it
        // returns becomes the key for the update below.
        if (id == 0L) {
            id = dbHelper.saveItem(item);
        }
        ContentValues values = new ContentValues();
        // Stored as 1 or 0 rather than as a boolean.
        values.put("isCollection", Integer.valueOf(item.isCollection ? 1 : 0));
        dbHelper.getWritableDatabase().update("musicmanagerinfo2", values, "id = ?", new String[]{String.valueOf(id)});
        // Narrowed to int because localId and the copies' localId fields are int.
        int newId = (int) id;
        // Only an unsaved item takes the new id, so an id that already exists is never
        // overwritten.
        if (item.localId == 0) {
            item.localId = newId;
        }
        MVMusicFragment3 fragment = ref.fragment;
        MusicLeftAdapter leftAdapter = fragment.leftAdapter;
        // list 1 holds the collected items
        if (leftAdapter.isPlaying) {
            fragment.rightAdapter.notifyItemChanged(position);
            if (!item.isCollection) {
                Iterator<MusicItemInfo> iterator = ref.fragment.musicLists.get(1).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getMusicId() == item.getMusicId()) {
                        iterator.remove();
                        break;
                    }
                }
                // Category lists hold separate objects for the same track, matched by music id;
                // every match is updated, not just the first.
                for (MusicCategory category : item.musicItemTypes) {
                    int ordinal = category.ordinal();
                    for (int index = 0; index < ref.fragment.musicLists.get(ordinal).size(); index++) {
                        if (ref.fragment.musicLists.get(ordinal).get(index).getMusicId() == item.getMusicId()) {
                            ref.fragment.musicLists.get(ordinal).get(index).isCollection = false;
                        }
                    }
                }
                return;
            }
            // Appended without a duplicate check, so list 1 gets a second entry if the item is
            // already there.
            ref.fragment.musicLists.get(1).add(item);
            for (MusicCategory category : item.musicItemTypes) {
                int ordinal = category.ordinal();
                for (int index = 0; index < ref.fragment.musicLists.get(ordinal).size(); index++) {
                    if (ref.fragment.musicLists.get(ordinal).get(index).getMusicId() == item.getMusicId()) {
                        ref.fragment.musicLists.get(ordinal).get(index).isCollection = true;
                    }
                }
            }
        } else {
            // Selection 1 shows the collected list itself, so the clicked row is removed from it
            // rather than redrawn.
            int selected = leftAdapter.selectedPosition;
            if (selected == 1) {
                Iterator<MusicItemInfo> iterator = fragment.musicLists.get(1).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getMusicId() != item.getMusicId()) {
                        continue;
                    }
                    // The full refresh is requested before the removal, within the same click, so
                    // the adapter rebinds after the list shrinks.
                    ref.fragment.rightAdapter.notifyDataSetChanged();
                    iterator.remove();
                    // When the last collected entry goes, message 4 is sent to the fragment's
                    // handler.
                    if (ref.fragment.musicLists.get(1).size() == 0) {
                        ref.fragment.handler.sendEmptyMessage(4);
                    }
                    break;
                }
                for (MusicCategory category : item.musicItemTypes) {
                    int ordinal = category.ordinal();
                    // Copies in the item's categories take the new flag. Any copy without a stored
                    // id also takes newId, so it refers to the row just written.
                    for (MusicItemInfo other : ref.fragment.musicLists.get(ordinal)) {
                        if (other.getMusicId() == item.getMusicId()) {
                            other.isCollection = item.isCollection;
                            if (other.localId == 0) {
                                other.localId = newId;
                            }
                        }
                    }
                }
                return;
            }
            // Selection 0 syncs the category copies first, then adds the item to list 1 or removes
            // it from list 1.
            if (selected == 0) {
                fragment.rightAdapter.notifyItemChanged(position);
                for (MusicCategory category : item.musicItemTypes) {
                    int ordinal = category.ordinal();
                    for (MusicItemInfo other : ref.fragment.musicLists.get(ordinal)) {
                        if (other.getMusicId() == item.getMusicId()) {
                            other.isCollection = item.isCollection;
                            if (other.localId == 0) {
                                other.localId = newId;
                            }
                        }
                    }
                }
                if (!item.isCollection) {
                    Iterator<MusicItemInfo> iterator = ref.fragment.musicLists.get(1).iterator();
                    // The do-while walks list 1 until an entry's music id matches the item. If it
                    // runs out of entries first, the method returns with nothing removed.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                    } while (iterator.next().getMusicId() != item.getMusicId());
                    ref.fragment.rightAdapter.notifyDataSetChanged();
                    iterator.remove();
                    return;
                }
                ref.fragment.musicLists.get(1).add(item);
            } else {
                fragment.rightAdapter.notifyItemChanged(position);
                if (!item.isCollection) {
                    Iterator<MusicItemInfo> iterator = ref.fragment.musicLists.get(1).iterator();
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                    } while (iterator.next().getMusicId() != item.getMusicId());
                    iterator.remove();
                    return;
                }
                ref.fragment.musicLists.get(1).add(item);
            }
        }
    }
}
