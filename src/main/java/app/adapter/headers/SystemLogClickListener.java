/*
 * Passes clicks on system log rows to the adapter's clickListener, with the view's tag as the
 * position. Clicks are ignored while no listener is set.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.SystemLogAdapter;

import app.listener.ItemClickListener;

public class SystemLogClickListener implements View.OnClickListener {
    public final SystemLogAdapter adapter;

    public SystemLogClickListener(SystemLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
