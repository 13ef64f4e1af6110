package com.hy.five.mv2;

import android.view.View;

import app.fragment.BaseFragment;

/**
 * The class is not abstract and declares no onClick, so onClick must be inherited from
 * BaseFragment.
 */
public class MVMusicLibrary extends BaseFragment implements View.OnClickListener {
}
