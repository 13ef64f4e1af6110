/*
 * Finishes a gallery load on the main thread. It shows the grid or an empty-folder tip, resets the
 * selection and scrolls back to the fragment's selectedPosition.
 */
package app.folder.ui;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;

import com.hy.five.R;
import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.model.GalleryInfo;

import app.ui.widget.GridScrollFixListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

/**
 * onNext ignores emitted items, and the result is read from adapter.galleryInfos on completion.
 * onError logs the error and then finishes the same way as onComplete.
 */
public class FolderLoadObserver implements Observer {
    public final FolderBaseFragment folder;

    public FolderLoadObserver(FolderBaseFragment album) {
        this.folder = album;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull Object o) {
        GalleryInfo galleryInfo = (GalleryInfo) o;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e("FolderBaseFragment", folder.viewMode + " onError", e);
        onComplete();
    }

    @Override
    public void onComplete() {
        Log.i("FolderBaseFragment", folder.viewMode + " onComplete");
        if (folder.adapter.galleryInfos.size() > 0) {
            folder.tipView.setVisibility(View.INVISIBLE);

            // reset the selection state for the loaded items
            FolderTimeAdapter adapter = folder.adapter;
            int size = adapter.galleryInfos.size();
            // Rebuilds the selection flags to match the new list size with every item cleared, so
            // indexes from the previous load cannot carry over.
            adapter.selectedPositions = new SparseBooleanArray(size);
            for (int i = 0; i < size; i++) {
                adapter.selectedPositions.put(i, false);
            }
            adapter.selectedCount = 0;

            GridScrollFixListener scrollHelper = folder.scrollHelper;
            int selectedPosition = folder.selectedPosition;
            Objects.requireNonNull(scrollHelper);
            if (selectedPosition >= 0) {
                int firstVisible = scrollHelper.layoutManager.findFirstVisibleItemPosition();
                int lastVisible = scrollHelper.layoutManager.findLastVisibleItemPosition();
                // A target at or above the first visible row is brought into view with
                // scrollToPosition, which aligns it to the top.
                if (selectedPosition <= firstVisible) {
                    scrollHelper.recyclerView.scrollToPosition(selectedPosition);
                } else if (selectedPosition <= lastVisible) {
                    // A target already on screen is scrolled up by its child's top offset, which
                    // brings it to the top edge.
                    int top = scrollHelper.recyclerView.getChildAt(selectedPosition - firstVisible).getTop();
                    scrollHelper.recyclerView.scrollBy(0, top);
                } else {
                    // target is below the screen; finish the move once scrolling settles
                    scrollHelper.recyclerView.scrollToPosition(selectedPosition);
                    scrollHelper.scrolling = true;
                }
            }
            folder.adapter.notifyDataSetChanged();
        } else {
            // With no items, the tip view stays visible and shows the empty-folder text instead of
            // the loading text.
            folder.tipView.setVisibility(View.VISIBLE);
            folder.tipView.setText(R.string.photo_tip);
        }
    }
}
