/*
 * Timer task driving CheckDelayFragment's countdown. Each tick decrements countdownSeconds on the
 * timer thread and posts the UI update to the fragment's handler.
 */
package app.folder.ui;

import com.hy.five.R;
import com.hy.five.fragment.CheckDelayFragment;

import java.util.TimerTask;

import app.util.StringUtils;

public class CountdownTask extends TimerTask {
    public final CheckDelayFragment fragment;

    public CountdownTask(CheckDelayFragment mFragment) {
        this.fragment = mFragment;
    }

    @Override
    public void run() {
        fragment.countdownSeconds--;
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Update the UI with the new countdown value
                StringUtils.appendTo(new StringBuilder(), fragment.countdownSeconds, "s", fragment.submitTv);

                // Starting from 3, the fourth tick makes the value -1. The button text, background
                // and enabled state are then restored, and countdownTask is cancelled and cleared.
                if (fragment.countdownSeconds < 0) {
                    fragment.submitTv.setText(R.string.delay_start);
                    fragment.submitTv.setBackgroundResource(R.drawable.bt_connect);
                    fragment.submitTv.setEnabled(true);
                    fragment.countdownTask.cancel();
                    fragment.countdownTask = null;
                }
            }
        });
    }
}
