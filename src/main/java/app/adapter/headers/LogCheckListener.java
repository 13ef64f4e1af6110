/*
 * Copies a log row's checkbox state into the matching entry of adapter.items, using the view's tag
 * as the index.
 */
package app.adapter.headers;

import android.view.View;
import android.widget.CheckBox;

import com.hy.five.adapter.LogAdapter;

public class LogCheckListener implements View.OnClickListener {
    public final LogAdapter adapter;

    public LogCheckListener(LogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener must be attached to the CheckBox itself, since the clicked view is cast to
        // it.
        CheckBox checkBox = (CheckBox) view;
        int position = (int) view.getTag();
        adapter.items.get(position).checked = checkBox.isChecked();
    }
}
