/*
 * A long press shows or hides the activity's bottom layout.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.ui.main.view.MainActivity;

public class ToggleViewLongClickListener implements View.OnLongClickListener {

    public final MainActivity activity;

    public ToggleViewLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (activity.bottomLayout != null) {
            // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE, and a visible layout
            // becomes GONE. A null layout is skipped, but the press is still consumed.
            if (activity.bottomLayout.getVisibility() != View.VISIBLE) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                activity.bottomLayout.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
