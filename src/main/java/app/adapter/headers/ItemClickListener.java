/*
 * Toggles playback from a music row. Clicking a different row makes it the playing row and loads
 * its source. Clicking the playing row pauses playback and clears the selection.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.MusicManagerAdapter2;

import app.music.MusicItemInfo;

import app.util.StringUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final MusicManagerAdapter2 adapter;
    public final int position;
    public final MusicItemInfo item;

    public ItemClickListener(MusicManagerAdapter2 adapter, int finalPosition, MusicItemInfo item) {
        this.adapter = adapter;
        this.position = finalPosition;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MusicManagerAdapter2 adapter = this.adapter;
        int position = this.position;
        MusicItemInfo item = this.item;
        // A playingPosition of -1 means no row is playing.
        int playingPosition = adapter.playingPosition;
        if (playingPosition != position) {
            adapter.playingPosition = position;
            // The previous row is redrawn only when there was one, to clear its playing look.
            if (playingPosition != -1) {
                adapter.notifyItemChanged(playingPosition);
            }
            String localPath = item.getLocalPath();
            // The local file is used when its path is set and the file exists; otherwise the remote
            // path is played.
            if (localPath != null && StringUtils.fileExists(localPath)) {
                adapter.musicManager.setSource(localPath);
            } else {
                adapter.musicManager.setSource(item.musicInfo.getConcatFilePath());
            }
        } else {
            adapter.playingPosition = -1;
            adapter.musicManager.pause();
        }
        // The clicked row is redrawn in both cases. For example, with row 2 playing, a click on
        // row 5 redraws rows 2 and 5; a second click on row 5 sets -1 and pauses.
        adapter.notifyItemChanged(position);
    }
}
