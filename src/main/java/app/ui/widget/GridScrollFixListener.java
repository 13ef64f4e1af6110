/*
 * Snaps grid item scrollRow, which is always 0 here, to the top once a flagged scroll happens.
 * onScrolled jumps immediately on its first callback after scrolling is set, while
 * onScrollStateChanged scrolls smoothly when the list goes idle. Both clear the flag, so the
 * caller must set it before each scroll. Because onScrolled fires during movement, the idle branch
 * only acts if no scroll callback came after the flag was set.
 */
package app.ui.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridScrollFixListener extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public boolean scrolling = false;

    public GridScrollFixListener(RecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int scrollRow = 0;

        if (scrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Align the child at scrollRow with the top
            scrolling = false;
            int firstItem = layoutManager.findFirstVisibleItemPosition(); // Get first visible item index
            // The index is in range only when item 0 is the first visible item; for example,
            // firstItem 3 gives -3 and nothing happens.
            int childIndex = scrollRow - firstItem;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                int offset = recyclerView.getChildAt(childIndex).getTop(); // In pixels
                recyclerView.smoothScrollBy(0, offset);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int scrollRow = 0;
        if (scrolling) {
            // Align the child at scrollRow with the top
            scrolling = false;
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int childIndex = scrollRow - firstItem;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                // A top of -20 px scrolls by -20, pulling the item's top back to the list edge.
                int offset = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.scrollBy(0, offset);
            }
        }
    }
}
