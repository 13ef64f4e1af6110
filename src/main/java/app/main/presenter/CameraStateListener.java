package app.main.presenter;

/**
 * Receives the phone camera's orientation (as FormatChangeHandler does) and its frames, which are
 * aligned and queued for rendering beside the drone video.
 */
public class CameraStateListener extends FormatChangeHandler {

    public CameraStateListener(MainPresenter presenter) {
        super(presenter);
    }

    public void onFrame(byte[] frame) {
        MainPresenter.pushFrame(presenter, frame);
    }
}
