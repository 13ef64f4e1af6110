/*
 * Downloads one file through the FTP manager to local storage and registers it with the gallery,
 * on whatever thread runs it. When saveToGallery is true it uses storage path 1 and registers an
 * image; when false it uses path 0 and registers a video. downloadHandler gets an empty message 2
 * after success and after any exception, so the activity always learns the save ended.
 */
package folder;

import app.file.FtpManager;
import app.util2.StorageManager;
import com.hy.five.ui.folder.ImagePagerActivity;
import app.util.AppUtils;

public class ImagePagerSaveRunnable implements Runnable {

    public final ImagePagerActivity activity;
    public final boolean saveToGallery;
    public final String path;
    public final String fileName;

    public ImagePagerSaveRunnable(ImagePagerActivity activity, boolean saveToGallery, String path, String fileName) {
        this.activity = activity;
        this.saveToGallery = saveToGallery;
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        FtpManager ftpManager = FtpManager.getInstance(activity);
        try {
            if (saveToGallery) {
                String savePath = StorageManager.getInstance(activity).getSdPath(1);
                ftpManager.download(0, path, fileName, savePath, activity.downloadHandler, 3);
                // The gallery path is savePath, "/" and fileName joined; for example, "dir" and
                // "a.jpg" give "dir/a.jpg".
                AppUtils.addImageToGallery(activity.getApplicationContext(), savePath + "/" + fileName);
            } else {
                String savePath = StorageManager.getInstance(activity).getSdPath(0);
                ftpManager.download(0, path, fileName, savePath, activity.downloadHandler, 3);
                AppUtils.addVideoToGallery(activity.getApplicationContext(), savePath + "/" + fileName);
            }

            activity.downloadHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            activity.downloadHandler.sendEmptyMessage(2);
        }
    }
}
