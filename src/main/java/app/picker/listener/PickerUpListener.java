/*
 * Moves the file picker one folder up. It lists the parent directory with the activity's filter
 * settings, resets the selection state and the confirm button, scrolls to the top and shows the
 * new path.
 */
package app.picker.listener;

import com.hy.five.R;
import com.hy.five.ui.select.MyLFilePickerActivity;

import app.util.AppUtils;

/*  onClick(View v) → navigate to parent folder in file picker   */
public class PickerUpListener
        implements android.view.View.OnClickListener {

    /* ---------- host Activity ---------- */
    public final MyLFilePickerActivity        activity;

    /* ---------- ctor ---------- */
    public PickerUpListener(MyLFilePickerActivity activity) {
        this.activity = activity;
    }

    /* ---------- event ---------- */
    @Override
    public void onClick(android.view.View v) {
        // 使用 File 获取当前目录的父目录
        java.io.File currentDir = new java.io.File(activity.currentPath);
        String parentDir = currentDir.getParent();
        // getParent() returns null at the file system root, e.g. for "/", so the click then does
        // nothing.
        if (parentDir == null) return;                      // 已到根目录

        activity.currentPath = parentDir;
        // currentPath must be updated first because the listing is built from it.
        activity.files = AppUtils.listFilesFiltered(
                activity.currentPath,
                activity.filter,
                activity.params.filterFlag,
                activity.params.filterLimit);
        activity.adapter.setFiles(activity.files);
        activity.adapter.selectAll(false);
        activity.selectAll = false;
        activity.updateSelectAllTitle();
        activity.confirmButton.setText(activity.getString(R.string.choose));
        // 滚动到列表顶部
        activity.recyclerView.scrollToPosition(0);
        // 刷新路径显示
        String currentPath = activity.currentPath;
        activity.pathText.setText(currentPath);
        // 清空已选路径，并重置确认按钮文字
        activity.selectedPaths.clear();
        // Selected paths are cleared, and this final button text replaces the plain choose text
        // set above, using confirmText when it is configured.
        if (activity.params.confirmText != null) {
            activity.confirmButton.setText(activity.params.confirmText);
        } else {
            activity.confirmButton.setText(R.string.choose);
        }
    }
}
