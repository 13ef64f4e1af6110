/*
 * Uploads labelled photos from the HY/cache folder on external storage in the background. onCreate
 * creates the folder, connects a NetWorkManager to the main-thread handler and starts
 * upLoadThread. The thread scans the folder every 10 seconds and uploads matching images one at a
 * time. After each upload it waits on inUpLoad, which handleMessage clears when NetWorkManager
 * reports back, and upLoadResult then decides whether the file is deleted or the pass stops. The
 * volatile flags are the only link between the worker and the handler.
 */
package com.hy.five.network;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;

public class NetWorkService extends Service {

    private final String TAG = "NetWorkService";
    /**
     * Cleared by onDestroy, or after more than MAX successful uploads; the worker exits once it
     * sees false.
     */
    private volatile boolean onLive = true;
    private File pathFile;
    private NetWorkManager netWorkManager;
    private String path = Environment.getExternalStorageDirectory().getPath() + "/HY/cache";
    private volatile boolean inUpLoad = false;
    private volatile boolean upLoadResult = false;
    private final int MSG_UPLOAD_SUEECSS = 1;
    private final int MSG_UPLOAD_FAIL = 2;

    private final int MAX = 100;

    /**
     * Counts uploads answered with HTTP 200; once it passes MAX, that is at 101, the thread stops
     * for good.
     */
    private volatile int count = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPLOAD_SUEECSS:
                    Log.i(TAG, "MSG_UPLOAD_SUEECSS " + msg.obj);

                    // obj is the boxed status code sent by NetWorkManager; only 200 counts as
                    // success.
                    if ((int) msg.obj == 200) {
                        upLoadResult = true;
                        count++;
                    } else {
                        upLoadResult = false;
                    }
                    break;
                case MSG_UPLOAD_FAIL:
                    Log.i(TAG, "MSG_UPLOAD_FAIL " + msg.obj);
                    upLoadResult = false;
                    break;
                default:
                    break;
            }
            // Cleared for every message, so the worker's polling loop resumes whatever the result
            // was.
            inUpLoad = false;
        }
    };

    public Thread upLoadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (onLive) {
                Log.i(TAG, "onLive");
                if (pathFile != null && pathFile.exists()) {
                    File[] photoFiles = pathFile.listFiles();
                    // Walks the listing from the last entry to the first.
                    for (int i = photoFiles.length - 1; i >= 0; i--) {
                        if (count > MAX) {
                            onLive = false;
                            break;
                        }
                        String name = photoFiles[i].getName();
                        if (!name.contains(".jpg") && !name.contains(".jpeg")) {
                            continue;
                        }
                        inUpLoad = true;
                        Log.i(TAG, "upload " + photoFiles[i].getName());
                        // The name is read by position: char 0 is sight and char 2 is gesture, so
                        // "3_7_x.jpg" gives sight 3 and gesture 7. A name whose digits do not
                        // parse is deleted rather than retried.
                        String strGesture = photoFiles[i].getName().substring(2, 3);
                        String strSight = photoFiles[i].getName().substring(0, 1);

                        int gesture;
                        int sight;
                        try {
                            gesture = Integer.parseInt(strGesture);
                            sight = Integer.parseInt(strSight);
                        } catch (Exception e) {
                            e.printStackTrace();
                            photoFiles[i].delete();
                            continue;
                        }
                        Log.i(TAG, "upload sight:" + sight + "; gesture:" + gesture);

                        // Gestures 7, 8 and 9 are sent as 10087, 10088 and 10091; any other value
                        // is sent as parsed.
                        if (gesture == 7) {
                            gesture = 10087;
                        } else if (gesture == 8) {
                            gesture = 10088;
                        } else if (gesture == 9) {
                            gesture = 10091;
                        }

                        netWorkManager.uploadFile(sight, gesture, photoFiles[i], MSG_UPLOAD_SUEECSS, MSG_UPLOAD_FAIL);
                        // Polls every 500 ms until handleMessage clears inUpLoad or the service
                        // stops.
                        while (onLive && inUpLoad) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!onLive) {
                            break;
                        }

                        if (upLoadResult) {
                            photoFiles[i].delete();
                        } else {
                            // A failed upload keeps its file and ends this pass; the file is
                            // retried after the 10-second sleep.
                            break;
                        }
                    }
                }

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void init() {
        pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdir();
        }

        netWorkManager = new NetWorkManager();
        netWorkManager.setHandler(handler);

        upLoadThread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker notices this after its current sleep or poll, which can take up to about 10
        // seconds.
        onLive = false;
    }
}
