/*
 * Confirms the file picker's selection on click, unless files must be chosen and none is selected,
 * in which case it shows a short toast instead.
 */
package app.picker.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hy.five.R;
import com.hy.five.ui.select.MyLFilePickerActivity;

/**
 * ConfirmClickListener — confirms the current selection of the file picker.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final MyLFilePickerActivity activity;
    public ConfirmClickListener(MyLFilePickerActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Ensure selection is valid before confirming
        if (activity.params.fileMode && activity.selectedPaths.size() < 1) {
            // A custom empty-selection message wins; null or empty falls back to the bundled
            // string.
            String alert = activity.params.noSelectionText;
            if (TextUtils.isEmpty(alert)) {
                Toast.makeText(activity, R.string.select_file_albemarl, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, alert, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when fileMode is off or at least one path is selected.
            MyLFilePickerActivity.confirmSelection(activity);
        }
    }
}
