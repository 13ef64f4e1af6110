/*
 * Closes the file picker activity when the attached view is clicked, with no result handling of
 * its own.
 */
package app.picker.listener;

import android.view.View;

import com.hy.five.ui.select.MyLFilePickerActivity;

/**
 * FinishClickListener — closes the file picker.
 */
public class FinishClickListener implements View.OnClickListener {
    public final MyLFilePickerActivity activity;
    public FinishClickListener(MyLFilePickerActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
