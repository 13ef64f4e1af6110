/*
 * Handles a tap on a whole row: for a regular file it flips the row's checkbox, then in every case
 * it reports the position to the adapter's item click listener.
 */
package filepicker.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

public class FileItemClickListener implements View.OnClickListener {

	public final FileListAdapter.FileViewHolder holder;
	public final FileListAdapter adapter;
	public final int position;
	public final File file;

	public FileItemClickListener(FileListAdapter adapter, File file,
			FileListAdapter.FileViewHolder holder, int position) {
		this.adapter = adapter;
		this.file = file;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Folders skip the toggle; for files, flipping fires the row's CheckedChangeListener,
		// which records the new state in checkedStates.
		if (file.isFile()) {
			CheckBox cb = holder.checkBox;
			cb.setChecked(!cb.isChecked());
		}
		adapter.itemClickListener.onItemClick(position);
	}

}
