/*
 * Handles the download or play button on a music row. When a local file exists, the item is sent
 * to every registered MusicChangeListener and the fragment is dismissed. Otherwise the download
 * state ordinal decides what happens: ordinal 0 queues a download, 1 or 3 cancel one, and any
 * other ordinal does nothing. Queuing marks the item and its list copies as waiting, redraws the
 * row, and hands the service binder a callback that knows the target path and the row.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.MusicManagerAdapter2;
import com.hy.five.mv2.MVMusicFragment3;

import app.download.DownloadInfo;
import app.music.DownloadState;
import app.music.MusicCategory;
import app.music.MusicDownloadCallback;
import app.music.MusicFragmentRef;
import app.music.MusicItemInfo;
import app.music.MusicListenerHolder;
import app.util2.StorageManager;

public final class DownloadClickListener implements View.OnClickListener {
    public final MusicManagerAdapter2 adapter;
    public final MusicItemInfo item;
    public final int position;

    public DownloadClickListener(MusicManagerAdapter2 adapter, MusicItemInfo item, int finalPosition) {
        this.adapter = adapter;
        this.item = item;
        this.position = finalPosition;
    }

    @Override
    public final void onClick(View v) {
        MusicManagerAdapter2 adapter = this.adapter;
        MusicItemInfo item = this.item;
        int position = this.position;
        // hasLocalFile also checks that the file still exists, so a deleted file falls through to
        // the download branch.
        boolean hasLocalFile = item.hasLocalFile();
        if (hasLocalFile) {
            MusicFragmentRef ref = (MusicFragmentRef) adapter.actionListener;
            MusicListenerHolder holder = ref.fragment.musicHolder;
            for (int i = 0; i < holder.listeners.size(); i++) {
                holder.listeners.get(i).onMusicChanged(item);
            }
            ref.fragment.dismiss();
        } else {
            int ordinal = item.downloadState.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 3) {
                    ((MusicFragmentRef) adapter.actionListener).fragment.musicBinder.cancelDownload(item.getMusicFilePath());
                }
            } else {
                MusicFragmentRef ref = (MusicFragmentRef) adapter.actionListener;
                DownloadState waitState = DownloadState.DOWNLOAD_WAIT;
                item.downloadState = waitState;
                MVMusicFragment3 fragment = ref.fragment;
                if (fragment.leftAdapter.selectedPosition == 1) {
                    // In the collected list, the row position indexes list 1 directly.
                    fragment.musicLists.get(1).get(position).downloadState = waitState;
                } else {
                    // Elsewhere, only the first copy with the same music id in each of the item's
                    // category lists is marked waiting.
                    for (MusicCategory category : item.musicItemTypes) {
                        int categoryIndex = category.ordinal();
                        for (int index = 0; index < ref.fragment.musicLists.get(categoryIndex).size(); index++) {
                            if (ref.fragment.musicLists.get(categoryIndex).get(index).getMusicId() == item.getMusicId()) {
                                ref.fragment.musicLists.get(categoryIndex).get(index).downloadState = waitState;
                                break;
                            }
                        }
                    }
                }
                ref.fragment.rightAdapter.notifyItemChanged(position);
                // Target file name is the duration in whole seconds, an underscore, the name and
                // ".aac", appended directly to getMusicPath(). For example, 215000 ms and "Song"
                // give "215_Song.aac".
                String path = StorageManager.getInstance(ref.fragment.getActivity()).getMusicPath()
                        + item.musicInfo.getDuration() / 1000L + "_" + item.getMusicName() + ".aac";
                MVMusicFragment3 hostFragment = ref.fragment;
                // The callback gets the row position twice, plus the category selected at click
                // time, so it can find the row when the download reports back.
                MusicDownloadCallback callback = new MusicDownloadCallback(ref, position, item, path,
                        hostFragment.leftAdapter.selectedPosition, position);
                DownloadInfo downloadInfo = new DownloadInfo(0, callback);
                hostFragment.musicBinder.addDownload(downloadInfo);
            }
        }
    }
}
