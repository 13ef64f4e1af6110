/*
 * Gives every item half the spacing on its left and right and the full spacing above, truncated to
 * whole pixels; for example, 15f gives 7 px sides and a 15 px top, with no bottom gap.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public float spacing;

    public GridSpacingDecoration(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = (int) (spacing / 2);
        outRect.right = (int) (spacing / 2);
        outRect.top = (int) (spacing);
    }
}
