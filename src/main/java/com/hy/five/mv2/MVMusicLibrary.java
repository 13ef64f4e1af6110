package com.hy.five.mv2;

import android.view.View;

import app.fragment.BaseFragment;

/**
 * The music library page of the MV editor. It has no views of its own, so a click does nothing.
 */
public class MVMusicLibrary extends BaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
