/*
 * Adds a second per-position action callback alongside item clicks, each receiving the view and
 * position.
 */
package app.ui.widget;

import android.view.View;

import app.listener.ItemClickListener;

public interface ItemActionListener extends ItemClickListener {

    void onItemAction(View view, int pos);

    @Override
    void onItemClick(View view, int pos);

}
