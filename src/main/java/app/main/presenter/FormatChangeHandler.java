/*
 * Reacts to a camera format change by storing the value in the presenter's rotation field and
 * replacing its output buffer.
 */
package app.main.presenter;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.camera.CameraHelper;

public class FormatChangeHandler implements CameraHelper.FormatListener {
    public final MainPresenter presenter;

    public FormatChangeHandler(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFormatChange(int format) {
        Log.i("MainPresenter", "onFormatChange " + format);
        presenter.rotation = format;
        // Each call ends by allocating a new 1382400-byte direct buffer; clearing the old one only
        // resets its position and limit.
        if(presenter.outBuffer != null) {
            ((Buffer) presenter.outBuffer).clear();
        }

        // allocate a new output buffer
        presenter.outBuffer = ByteBuffer.allocateDirect(1382400);
    }
}
