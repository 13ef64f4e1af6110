/*
 * Ties LoadMoreListener to one fragment, which the base class reaches by casting this.
 */
package app.music;

import com.hy.five.mv2.MVMusicFragment3;

public class MVLoadMoreListener extends LoadMoreListener
{
    public final MVMusicFragment3 fragment;
    
    public MVLoadMoreListener(final MVMusicFragment3 fragment) {
        this.fragment = fragment;
    }
}
