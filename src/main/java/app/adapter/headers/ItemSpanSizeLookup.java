/*
 * Makes header and footer positions of a HeaderFooterAdapter span a full grid row, while ordinary
 * items take one column.
 */
package app.adapter.headers;

import androidx.recyclerview.widget.GridLayoutManager;

public class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final HeaderFooterAdapter itemTypeChecker;
    public final GridLayoutManager layoutManager;

    public ItemSpanSizeLookup(HeaderFooterAdapter itemTypeChecker, GridLayoutManager layoutManager) {
        this.itemTypeChecker = itemTypeChecker;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // 如果是标题或者底部占满一行，否则占一列
        return itemTypeChecker.isHeaderPosition(position) || itemTypeChecker.isFooterPosition(position)
                ? layoutManager.getSpanCount() : 1;
    }
}
