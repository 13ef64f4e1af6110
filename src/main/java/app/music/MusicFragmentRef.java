/*
 * Holds the fragment so MusicDownloadCallback can reach its handler, musicDao and lists.
 */
package app.music;

import com.hy.five.mv2.MVMusicFragment3;

public class MusicFragmentRef implements MusicAdapterHost
{
    public final MVMusicFragment3 fragment;
    
    public MusicFragmentRef(final MVMusicFragment3 fragment) {
        this.fragment = fragment;
    }
}
