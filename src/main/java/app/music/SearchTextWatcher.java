package app.music;

import android.text.Editable;
import android.text.TextWatcher;

import com.hy.five.mv2.MVMusicFragment3;

/**
 * Watches the search field of the music library: clearing it while search results are shown goes
 * back to the category selected on the left.
 */
public class SearchTextWatcher implements TextWatcher {

    public final MVMusicFragment3 fragment;

    public SearchTextWatcher(MVMusicFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isPlaying marks search mode; onUpdateMusicType leaves it and shows the category's list.
        if (s.length() == 0 && fragment.leftAdapter.isPlaying) {
            fragment.onUpdateMusicType(MusicCategory.values()[fragment.leftAdapter.selectedPosition]);
            fragment.leftAdapter.notifyItemChanged(fragment.leftAdapter.selectedPosition);
        }
    }
}
