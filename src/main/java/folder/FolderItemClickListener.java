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
        // activity.currentEffect. position must be a valid index into effectInfos.
        activity.mediaHolder.decodeThread.effects.set(VideoDecodeThread.count, activity.effectAdapter.effectInfos.get(position));
        activity.mediaHolder.decodeThread.applyEffect(activity.currentEffect);
    }

}
