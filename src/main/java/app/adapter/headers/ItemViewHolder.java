/*
 * Minimal view holder for HeaderFooterAdapter rows; the adapter argument is not kept.
 */
package app.adapter.headers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
    }
}
