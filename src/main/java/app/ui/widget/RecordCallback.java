/*
 * Contract for reporting recording state changes, progress and completion.
 */
package app.ui.widget;

public interface RecordCallback {
    void onRecordingChanged(boolean isRecording);
    void onProgress(float progress);
    void onRecordFinished();
}
