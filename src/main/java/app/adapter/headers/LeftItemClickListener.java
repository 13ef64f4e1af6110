/*
 * Selects a music category in the left list, moves the highlight and tells the fragment to load
 * that category.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.MusicLeftAdapter;

import app.music.MusicCategory;
import app.music.MusicLeftItemListener;

public final class LeftItemClickListener implements View.OnClickListener {
    public final MusicLeftAdapter adapter;
    public final MusicCategory itemType;

    public LeftItemClickListener(MusicLeftAdapter adapter, MusicCategory itemType) {
        this.adapter = adapter;
        this.itemType = itemType;
    }

    @Override
    public final void onClick(View v) {
        MusicLeftAdapter adapter = this.adapter;
        MusicCategory itemType = this.itemType;
        // Clicking the category that is already selected is ignored unless isPlaying is set; in
        // playing mode every click reselects.
        if (adapter.isPlaying || adapter.selectedPosition != itemType.ordinal()) {
            // The old selection is read before it is overwritten, so both the old and the new rows
            // are redrawn.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.notifyItemChanged(itemType.ordinal());
            adapter.selectedPosition = itemType.ordinal();
            ((MusicLeftItemListener) adapter.selectListener).fragment.onUpdateMusicType(itemType);
        }
    }
}
