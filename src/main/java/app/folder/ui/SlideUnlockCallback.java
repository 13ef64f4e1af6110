/*
 * Keeps a SlideUnlockFragment reference for a SlideUnlockView state-change listener, and the class
 * body only stores that fragment.
 */
package app.folder.ui;

import com.hy.five.fragment.SlideUnlockFragment;
import com.hy.five.view.SlideUnlockView;

public class SlideUnlockCallback implements SlideUnlockView.StateChangeListener {

    public final SlideUnlockFragment fragment;

    public SlideUnlockCallback(SlideUnlockFragment fragment) {
        this.fragment = fragment;
    }

}
