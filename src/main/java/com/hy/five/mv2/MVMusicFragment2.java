/*
 * Fragment subclass that adds no members to BaseFragment.
 */
package com.hy.five.mv2;

import app.fragment.BaseFragment;

public class MVMusicFragment2 extends BaseFragment {
}
