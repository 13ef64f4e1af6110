/*
 * A shared completion callback for MediaScannerConnection scans when the caller needs no result;
 * path and uri are ignored.
 */
package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final static NoOpScanListener INSTANCE = new NoOpScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Intentionally blank
    }
}
