/*
 * Passes a click on a folder-time row to the adapter's clickListener, with the view's Integer tag
 * as the row position.
 */
package app.adapter.headers;

import android.view.View;

import com.hy.five.adapter.FolderTimeAdapter;

public class FolderTimeClickListener implements View.OnClickListener {
    public final FolderTimeAdapter adapter;

    public FolderTimeClickListener(FolderTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer set during binding; a null tag fails on unboxing.
        adapter.clickListener.onItemAction(view, (Integer) view.getTag());
    }
}
