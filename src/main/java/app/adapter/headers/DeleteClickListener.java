/*
 * Deletes a downloaded track. It removes the track's entry from list 0, deletes its file and local
 * record, and clears its localInfo. It then refreshes the view according to the left adapter's
 * state, and finally resets the download state to DOWNLOAD_NO.
 */
package app.adapter.headers;

import android.util.Log;
import android.view.View;

import com.hy.five.adapter.MusicLeftAdapter;
import com.hy.five.adapter.MusicManagerAdapter2;
import com.hy.five.mv2.MVMusicFragment3;

import app.gl.frame.AacFileInfo;
import app.music.DownloadState;
import app.music.MusicCategory;
import app.music.MusicFragmentRef;
import app.music.MusicItemInfo;
import app.util2.StorageManager;

import java.io.File;
import java.util.Iterator;

public final class DeleteClickListener implements View.OnClickListener {
    public final MusicManagerAdapter2 adapter;
    public final MusicItemInfo item;
    public final int position;

    public DeleteClickListener(MusicManagerAdapter2 adapter, int finalPosition, MusicItemInfo item) {
        this.adapter = adapter;
        this.position = finalPosition;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MusicManagerAdapter2 adapter = this.adapter;
        int position = this.position;
        MusicItemInfo item = this.item;
        MusicFragmentRef ref = (MusicFragmentRef) adapter.actionListener;
        Log.i("MVMusicFragment", "onDelete:" + item.localInfo);
        Iterator<MusicItemInfo> iterator = ref.fragment.musicLists.get(0).iterator();
        // Counts the entries passed before the match and is only logged. When nothing matches, it
        // ends equal to the list size.
        int deletedIndex = 0;
        while (iterator.hasNext()) {
            MusicItemInfo next = iterator.next();
            Log.d("MVMusicFragment", "onDelete Iterator:" + next.localInfo);
            AacFileInfo nextLocal;
            AacFileInfo itemLocal;
            // Entries with music id -1 have no remote id and are matched by localInfo.localId. If
            // either localInfo is null, the music-id comparison is used instead.
            if (next.getMusicId() == -1L && (nextLocal = next.localInfo) != null && (itemLocal = item.localInfo) != null) {
                if (nextLocal.localId == itemLocal.localId) {
                    iterator.remove();
                    break;
                }
            } else if (next.getMusicId() == item.getMusicId()) {
                iterator.remove();
                break;
            }
            deletedIndex++;
        }
        Log.i("MVMusicFragment", "onDelete:" + deletedIndex);
        // The file on disk is deleted before the stored record is removed.
        StorageManager.deleteRecursive(new File(item.getLocalPath()));
        ref.fragment.musicDao.removeFromLocal(item);
        // With localInfo cleared, getLocalPath returns null, so hasLocalFile reports false for
        // this item afterwards.
        item.localInfo = null;
        // The collected copy in list 1 is replaced by this item, so both show the cleared local
        // state.
        if (item.isCollection) {
            for (int index = 0; index < ref.fragment.musicLists.get(1).size(); index++) {
                if (ref.fragment.musicLists.get(1).get(index).getMusicId() == item.getMusicId()) {
                    ref.fragment.musicLists.get(1).set(index, item);
                    break;
                }
            }
        }
        MVMusicFragment3 fragment = ref.fragment;
        MusicLeftAdapter leftAdapter = fragment.leftAdapter;
        // In playing mode every category copy with the same music id is replaced by this item, and
        // only the clicked row is redrawn.
        if (leftAdapter.isPlaying) {
            for (MusicCategory category : item.musicItemTypes) {
                int ordinal = category.ordinal();
                for (int index = 0; index < ref.fragment.musicLists.get(ordinal).size(); index++) {
                    if (ref.fragment.musicLists.get(ordinal).get(index).getMusicId() == item.getMusicId()) {
                        ref.fragment.musicLists.get(ordinal).set(index, item);
                    }
                }
            }
            ref.fragment.rightAdapter.notifyItemChanged(position);
        } else if (leftAdapter.selectedPosition == 0) {
            if (fragment.musicLists.get(0).size() == 0) {
                // An emptied download list shows the no-download hint (layout state 1).
                ref.fragment.showLayoutState(1);
            }
            ref.fragment.rightAdapter.notifyDataSetChanged();
        } else {
            fragment.rightAdapter.notifyItemChanged(position);
        }
        item.downloadState = DownloadState.DOWNLOAD_NO;
    }
}
