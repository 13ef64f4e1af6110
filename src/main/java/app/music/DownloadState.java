/*
 * Download phases: MusicDownloadCallback sets NO on cancel, ING on finish and END on file.
 */
package app.music;

public enum DownloadState
{
    DOWNLOAD_NO, 
    DOWNLOAD_WAIT, 
    DOWNLOAD_CANCEL, 
    DOWNLOAD_ING, 
    DOWNLOAD_END;
}
