package folder;

import android.view.View;

import app.listener.ItemClickListener;
import app.media.codec.VideoDecodeThread;
import com.hy.five.ui.folder.CreateAddActivity;

public class FolderItemClickListener implements ItemClickListener {
    public final CreateAddActivity activity;

    public FolderItemClickListener(CreateAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stores the tapped effect in slot VideoDecodeThread.count, then applies
        // activity.stateHolder. position must be a valid index into effectInfos.
        activity.server.decodeThread.effects.set(VideoDecodeThread.count, activity.speedAdapter.effectInfos.get(position));
        activity.server.decodeThread.applyEffect(activity.stateHolder);
    }

}
