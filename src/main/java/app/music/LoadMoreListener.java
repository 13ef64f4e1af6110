/*
 * Starts the next page load when the list comes to rest with its last item fully visible after a
 * downward scroll. onScrolled records the scroll direction and onScrollStateChanged checks it. It
 * then switches the adapter and the category's loadStates entry to LOADING_MORD_LIST and asks the
 * fragment for the next 10 items of the selected category.
 */
package app.music;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hy.five.adapter.MusicManagerAdapter2;

import app.info.Music2AidedInfo;

// 加载更多的监听类 <br>
// 监听滑动到列表底部却是上滑时的加载更多请求
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener
{
    /**
     * Rewritten on every scroll step, so it reflects only the direction of the most recent step.
     */
    public boolean isScrollingDown = false;
    
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The list must use a LinearLayoutManager, and the fragment is reached through
        // MVLoadMoreListener, so every instance must be one.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // newState 0 is SCROLL_STATE_IDLE. Example: with 25 items, the last fully visible position
        // must be 24.
        if (newState == 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && this.isScrollingDown) {
            final ListState loadingMore = ListState.LOADING_MORD_LIST;
            final MusicManagerAdapter2 rightAdapter = ((MVLoadMoreListener)this).fragment.rightAdapter;
            final int ordinal = rightAdapter.loadState.ordinal();
            // Only ordinals 1 and 4 are switched to loading. In any other adapter state no
            // request is sent.
            if (ordinal == 1 || ordinal == 4) {
                rightAdapter.loadState = loadingMore;
            }
            else {
                return;
            }
            ((MVLoadMoreListener)this).fragment.rightAdapter.notifyDataSetChanged();
            ((MVLoadMoreListener)this).fragment.loadStates.set(((MVLoadMoreListener)this).fragment.leftAdapter.selectedPosition, loadingMore);
            // The offset is the number of items already loaded for the selected category, so each
            // request continues right after them.
            final Music2AidedInfo music2AidedInfo = new Music2AidedInfo(10, ((MVLoadMoreListener)this).fragment.musicLists.get(((MVLoadMoreListener)this).fragment.leftAdapter.selectedPosition).size());
            // Positions 0 and 1 (downloads and collection) go to loadMusicList. Higher positions
            // go to requestMusicByType, or to searchMusic while leftAdapter.isPlaying is set.
            if (((MVLoadMoreListener)this).fragment.leftAdapter.selectedPosition > 1) {
                if (!((MVLoadMoreListener)this).fragment.leftAdapter.isPlaying) {
                    ((MVLoadMoreListener)this).fragment.requestMusicByType(MusicCategory.values()[((MVLoadMoreListener)this).fragment.leftAdapter.selectedPosition], music2AidedInfo);
                }
                else {
                    // list 25 holds the FIND_SEARCH_MUSIC results
                    ((MVLoadMoreListener)this).fragment.searchMusic(new Music2AidedInfo(10, ((MVLoadMoreListener)this).fragment.musicLists.get(25).size()));
                }
            }
            else {
                ((MVLoadMoreListener)this).fragment.loadMusicList(MusicCategory.values()[((MVLoadMoreListener)this).fragment.leftAdapter.selectedPosition], music2AidedInfo);
            }
        }
    }
    
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.isScrollingDown = (dy > 0);
    }
}
