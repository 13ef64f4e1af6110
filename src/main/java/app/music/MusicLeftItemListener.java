/*
 * Keeps the fragment for a MusicLeftAdapter category-selection listener; no callback methods are
 * declared in this class.
 */
package app.music;

import com.hy.five.adapter.MusicLeftAdapter;
import com.hy.five.mv2.MVMusicFragment3;

public final class MusicLeftItemListener implements MusicLeftAdapter.OnCategorySelectListener
{
    public final MVMusicFragment3 fragment;
    
    public MusicLeftItemListener(final MVMusicFragment3 fragment) {
        this.fragment = fragment;
    }
}
