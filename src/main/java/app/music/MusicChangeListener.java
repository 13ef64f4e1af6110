/*
 * Callback that is given the item which became the current playing item.
 */
package app.music;

public interface MusicChangeListener {
    void onMusicChanged(MusicItemInfo newCurrPlayItem);
}
