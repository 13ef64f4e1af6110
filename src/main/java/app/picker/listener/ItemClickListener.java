package app.picker.listener;

import android.widget.Toast;

import com.hy.five.R;
import com.hy.five.ui.select.MyLFilePickerActivity;

import filepicker.adapter.FileListAdapter;

/**
 * ItemClickListener — handles clicks on entries of the file picker list.
 */
public class ItemClickListener implements FileListAdapter.OnFileClickListener {
    public final MyLFilePickerActivity activity;
    public ItemClickListener(MyLFilePickerActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(int position) {
                // Called when a file or directory is clicked
                if (activity.params.multiMode) {
                    // Multi-select enabled
                    if (activity.files.get(position).isDirectory()) {
                        // Directory: navigate into it
                        MyLFilePickerActivity.enterDirectory(activity, position);
                        // Entering a directory clears the select-all state and the count on the
                        // confirm button.
                        activity.adapter.selectAll(false);
                        activity.selectAll = false;
                        activity.updateSelectAllTitle();
                        activity.confirmButton.setText(activity.getString(R.string.choose));
                    } else {
                        // File: toggle selection
                        if (activity.selectedPaths.contains(activity.files.get(position).getAbsolutePath())) {
                            activity.selectedPaths.remove(activity.files.get(position).getAbsolutePath());
                        } else {
                            activity.selectedPaths.add(activity.files.get(position).getAbsolutePath());
                        }
                        // Update confirm button text to include the number of selected items
                        if (activity.params.confirmText != null) {
                            activity.confirmButton.setText(activity.params.confirmText + "( " + activity.selectedPaths.size() + " )");
                        } else {
                            activity.confirmButton.setText(activity.getString(R.string.choose) + "( " + activity.selectedPaths.size() + " )");
                        }
                        // enforce max selection in multi mode
                        if (activity.params.maxCount > 0) {
                            int size = activity.selectedPaths.size();
                            if (size > activity.params.maxCount) {
                                // exceed limit: warn the user
                                Toast.makeText(activity, R.string.select_max_number, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                } else {
                    // Single-select mode
                    if (activity.files.get(position).isDirectory()) {
                        // Directory: enter it
                        MyLFilePickerActivity.enterDirectory(activity, position);
                    } else {
                        // If user is allowed to choose files, select this file and confirm immediately
                        if (activity.params.fileMode) {
                            activity.selectedPaths.add(activity.files.get(position).getAbsolutePath());
                            MyLFilePickerActivity.confirmSelection(activity);
                        } else {
                            Toast.makeText(activity, R.string.single_select_file, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
}
