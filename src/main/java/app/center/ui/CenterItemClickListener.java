/*
 * Opens the url of the tapped mall item in whatever app handles ACTION_VIEW for it. The position
 * indexes centerActivity.mallItems directly, so it must be within that list's bounds.
 */
package app.center.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hy.five.ui.center.CenterActivity;

import app.listener.ItemClickListener;

public class CenterItemClickListener implements ItemClickListener {

    public final CenterActivity centerActivity;

    public CenterItemClickListener(CenterActivity centerActivity) {
        this.centerActivity = centerActivity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Uri uri = Uri.parse(centerActivity.mallItems.get(position).url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        centerActivity.startActivity(intent);
    }
}
