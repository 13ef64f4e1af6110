/*
 * Fills the folder fragment's adapter with gallery entries and date headers on an RxJava
 * subscription. It has the fragment load remote files and scan two local folders for the current
 * viewMode. It then sorts the adapter's own galleryInfos list in place with the fragment's
 * comparator, records view types, and copies the results into the modeThree lists. It completes
 * without emitting any item, so subscribers learn only that loading finished.
 */
package app.folder.ui;

import android.util.Log;

import app.common.AppPreferences;
import app.util2.StorageManager;
import app.util2.TimeUtils;

import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.model.GalleryInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;

public class GalleryLoader implements ObservableOnSubscribe<GalleryInfo> {

    public final FolderBaseFragment fragment;

    public GalleryLoader(FolderBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<GalleryInfo> emitter) throws Exception {
        FolderBaseFragment fragment = this.fragment;
        // Remote files are loaded only when the device is connected, the camera's wifiMode is not
        // 2 and the SD card status preference is set; local folders are always scanned.
        if (fragment.viewMode == 1) {
            if (fragment.connection.isConnected() && fragment.cameraInfo.wifiMode != 2) {
                if (AppPreferences.getInstance(fragment.getContext()).isSdcardStatus()) {
                    fragment.loadRemoteFiles(true);
                }
            }
            fragment.scanLocalFolder(StorageManager.getSdPath(1));
            fragment.scanLocalFolder(StorageManager.getPhotoOrVideoPath(1));
        } else if (fragment.viewMode == 0) {
            if (fragment.connection.isConnected() && fragment.cameraInfo.wifiMode != 2) {
                if (AppPreferences.getInstance(fragment.getContext()).isSdcardStatus()) {
                    fragment.loadRemoteFiles(false);
                }
            }
            fragment.scanLocalFolder(StorageManager.getSdPath(0));
            fragment.scanLocalFolder(StorageManager.getPhotoOrVideoPath(0));
        }
        // A viewMode other than 0 or 1 loads nothing, but the sort and header pass still run on
        // whatever the list already holds.
        Log.i("FolderBaseFragment", fragment.viewMode + " searchFilesByType end");
        final ArrayList<GalleryInfo> galleryInfoList = fragment.adapter.galleryInfos;
        Log.i("FolderBaseFragment", fragment.viewMode + " galleryInfoList size " + galleryInfoList.size());
        Collections.sort(galleryInfoList, fragment.loader);
        Log.i("FolderBaseFragment", fragment.viewMode + " Collections end");
        int pos = 0;
        int origin = 0;
        // Each info whose formatted date is new adds a type-2 entry at origin before its type-0
        // entry at pos. For dates A, A, B the calls are addItem(0,2), addItem(0,0), addItem(1,0),
        // addItem(1,2), addItem(2,0).
        for (GalleryInfo info : galleryInfoList) {
            String dateText = TimeUtils.formatDate(info.lastModified);
            if (!fragment.adapter.headerTexts.contains(dateText)) {
                fragment.adapter.headerTexts.add(dateText);
                fragment.adapter.addItem(origin, 2);
                origin++;
            }
            fragment.adapter.addItem(pos, 0);
            pos++;
        }
        Log.i("FolderBaseFragment", fragment.viewMode + " addViewType end");
        // The type-1 entry goes in at index 0 only after every header and item has been added,
        // once per subscription.
        fragment.adapter.addItem(0, 1);
        fragment.adapter.modeThreeItems.addAll(fragment.adapter.viewTypeInfos);
        fragment.adapter.modeThreeLabels.addAll(fragment.adapter.headerTexts);
        fragment.adapter.modeThreeInfos.addAll(galleryInfoList);
        emitter.onComplete();
    }
}
