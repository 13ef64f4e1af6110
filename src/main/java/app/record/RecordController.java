package app.record;

/**
 * State of the MV editor's recording: pending is set when the encode thread starts a recording and
 * cleared by the encoder once it writes the first frame.
 */
public class RecordController {
    public static boolean pending;
}
