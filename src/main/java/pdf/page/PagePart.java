/*
 * Holds one rendered piece of a page: page and row indices, bitmap, bounds, a thumbnail flag and a
 * cache order number. equals compares only page, row and the four bound edges, so two parts that
 * differ only in bitmap, thumbnail or cacheOrder are equal.
 */
package pdf.page;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PagePart {

    public int cacheOrder;

    public int page;
    public int row;
    public Bitmap bitmap;
    public RectF bounds;
    public boolean thumbnail;

    public PagePart(int page, int row, Bitmap bitmap, RectF bounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.row = row;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also returns false for null.
        if (!(obj instanceof PagePart)) {
            return false;
        }
        PagePart other = (PagePart) obj;
        return other.row == row && other.page == page
                && other.bounds.left == bounds.left
                && other.bounds.right == bounds.right
                && other.bounds.top == bounds.top
                && other.bounds.bottom == bounds.bottom;
    }

}
