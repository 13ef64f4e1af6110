/*
 * Forwards a checkbox click for one row position to the adapter's item click listener, which must
 * be set before any click.
 */
package filepicker.adapter;

import android.view.View;

public class CheckBoxClickListener implements View.OnClickListener {

	public final FileListAdapter adapter;
	public final int position;

	public CheckBoxClickListener(FileListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(position);
	}

}
