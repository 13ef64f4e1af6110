/*
 * Marks the tapped adapter item as the one being loaded and hands its position to the activity's
 * LoadThread.
 */
package folder;

import android.view.View;

import app.listener.ItemClickListener;
import app.gl.frame.MVModelInfo;
import com.hy.five.adapter.MVModelAdapter;
import com.hy.five.ui.folder.CreateAddActivity;

public class AdapterSelectListener implements ItemClickListener {
    public final CreateAddActivity activity;

    public AdapterSelectListener(CreateAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        MVModelAdapter adapter = activity.modelAdapter;
        // Tapping the position that is already selected does nothing, so no reload is queued.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            // Any item still in loadLocalState 1 is reset to 0 and redrawn, leaving only the new
            // position in state 1.
            for (MVModelInfo item : adapter.items) {
                if (item.loadLocalState == 1) {
                    item.loadLocalState = 0;
                    adapter.notifyItemChanged(adapter.items.indexOf(item));
                }
            }
            adapter.items.get(position).loadLocalState = 1;
            adapter.notifyItemChanged(position);

            CreateAddActivity.LoadThread loadThread = activity.loadThread;
            // Clearing before put drops positions not yet taken, so the load thread only gets the
            // latest choice.
            loadThread.queue.clear();
            try {
                loadThread.queue.put(position);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
