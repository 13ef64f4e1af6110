/*
 * Carries one download request: a fixed numeric code plus either a URL or a TransferTask listener,
 * depending on which constructor is used; the other field stays null until something assigns it.
 */
package app.download;

import app.listener.TransferTask;

public class DownloadInfo {
  public final int what;
  public TransferTask downloadListener;
  public String url;

  public DownloadInfo(int what) {
    this.what = what;
  }

  @Override
  public String toString() {
    return "MusicDownloadInfo{" +
        "what=" + what +
        ", downloadListener=" + downloadListener +
        ", url='" + url + '\'' +
        '}';
  }

  public DownloadInfo(int what, String url) {
    this.what = what;
    this.url = url;
  }

  public DownloadInfo(int what, TransferTask task) {
    this.what = what;
    downloadListener = task;
  }
}
