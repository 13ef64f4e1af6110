package com.hy.five.ui.main.view;

import com.hy.five.fragment.DetectionFragment;

/**
 * Listener of the main screen's check dialog; the dialog clears activity.detectionFragment when
 * it is closed.
 */
public class MainActivityListener implements DetectionFragment.Listener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
