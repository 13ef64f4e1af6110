/*
 * Writes a row's new checked state into the adapter's checkedStates array at the position fixed
 * when the listener was made.
 */
package filepicker.adapter;

import android.widget.CompoundButton;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	public final FileListAdapter adapter;
	public final int position;

	public CheckedChangeListener(FileListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// position must lie within checkedStates, which setFiles reallocates to the new list size.
		adapter.checkedStates[position] = isChecked;
	}

}
