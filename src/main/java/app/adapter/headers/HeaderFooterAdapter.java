/*
 * Shows fixed header views before a data adapter's items and footer views after them, all in one
 * RecyclerView list. A header or footer position reports its SparseArray key as its view type, and
 * onCreateViewHolder looks that key up to wrap the stored view. Every other position, view type
 * and bind is shifted by the header count and handed to the data adapter.
 */
package app.adapter.headers;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hy.five.adapter.MusicManagerAdapter2;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys double as view types, so they must differ from the data adapter's types; SparseArray
     * keeps keys sorted, so index order is ascending key order, not insertion order.
     */
    public SparseArray<View> headerViews, footerViews;//HeaderView View,FooterView View
    public MusicManagerAdapter2 musicAdapter; //普通的数据的adapter

    public HeaderFooterAdapter(MusicManagerAdapter2 musicAdapter) {
        this.musicAdapter = musicAdapter;

        headerViews = new SparseArray<>();
        footerViews = new SparseArray<>();
    }

    /**
     * 判断当前的position 是否在Footer
     */
    public final boolean isFooterPosition(int position) {
        int headerSize = headerViews.size();
        // Example: 2 headers, 5 items and 1 footer give 8 rows; rows 0-1 are headers, rows 2-6 are
        // items (row 3 is item 1), and row 7 is footer index 0.
        return position >= headerSize + musicAdapter.getItemCount();
    }


    public final boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    @Override
    public int getItemCount() {
        return musicAdapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - headerViews.size() - musicAdapter.getItemCount());
        }

        return musicAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        // The cast requires every holder the data adapter creates to be an MVMusicHolder.
        musicAdapter.onBindViewHolder((MusicManagerAdapter2.MVMusicHolder) holder, position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.indexOfKey(viewType) >= 0) {
            View view = headerViews.get(viewType);

            return new ItemViewHolder(this, view);
        }

        if (footerViews.indexOfKey(viewType) >= 0) {
            View view = footerViews.get(viewType);
            return new ItemViewHolder(this, view);
        }

        return musicAdapter.onCreateViewHolder(parent, viewType);
    }

}
