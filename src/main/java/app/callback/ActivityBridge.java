package app.callback;

/**
 * What the stream receivers (the USB accessory link, the UDP video receiver) hand to the main
 * screen's presenter: the frames they receive, and the stop of a recording.
 */
public interface ActivityBridge {
    void onFrameReceived(byte[] frameData);

    void stopRecording();
}
