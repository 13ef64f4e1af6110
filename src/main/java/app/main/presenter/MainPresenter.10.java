package app.main.presenter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.mv2.MVMusicFragment3;
import com.hy.five.tcp.TcpManager;
import com.umeng.analytics.MobclickAgent;

import app.music.MusicListenerHolder;
import app.music.MusicChangeListener;
import app.util2.StorageManager;
import app.gl.frame.CameraInfo;
import app.gl.frame.CameraStyleInfo;
import app.gl.frame.ConfigManager;
import app.util.AppUtils;
import app.file.FtpManager;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.socket.SocketClient;
import app.main.view.MainView;
import app.ble.MainMapModule;
import app.ble.BleModule;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.SoundEffectPlayer;
import app.device.settings.DeviceManager;
import app.audio.AudioRecordTask;
import app.folder.ui.ActionDialogFragment;
import app.callback.ActivityBridge;
import app.callback.ModeMarker;
import app.callback.EventMarker;
import app.base.BasePresenter;
import outline.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

public class MainPresenter extends BasePresenter<MainView> implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {

    public DeviceConnection deviceHandle;
    public SDLMain sdlMain = null;
    public int lastState = 0;
    public boolean isPaused = false;
    public boolean isPaused2 = false;
    public boolean isTracking = false;
    public boolean hasShownDialog = false;
    public int pageState;
    public boolean isFavorite = false;
    public boolean finished = false;
    public TakePhotoThread photoThread;
    public AppPreferences settings;
    public int lastAngle = 0;
    public boolean isDepthVisible = false;
    public int cameraMode2;
    public DeviceManager cameraHolder;
    public CameraInfo currentMedia;

    public boolean controlRequested = false;
    public boolean isFormatting = false;
    public boolean isCalibrated = false;
    public boolean isConnected = false;
    public CameraStyleInfo frameSizeValue = new CameraStyleInfo(0, 0, 0);
    public int mediaCodecWidth;
    public SoundEffectPlayer helper;
    public String currentPath2, currentPath;
    public int heading;
    public int mapZoom;
    public String bssid = "";
    public View previewView;
    public BleModule model;
    public MainMapModule mapPresenter;
    public MusicListenerHolder flightState;
    public int dataSource;
    public int batteryLevel;
    public AudioRecordTask lightControl;
    public float azimuthOffset;
    public long connectTime;
    public float bearing;
    public float longitude;
    public float lastDegrees;
    public LocationState batteryStatus;
    public MVMusicFragment3 musicFragment;
    public MVFrameAdapter frameAdapter;
    public ActionDialogFragment dialog;


    /**
     * The checks run in priority order. State 3 when calibrated comes before the connection check.
     * State 0 covers being disconnected or having no usable queue entry. State 1 covers a count
     * above 300 or hasPermission(). State 2 covers everything else.
     */
    public final void updateTakePhotoState() {
        if (isCalibrated) {
            view.setPhotoState(3);

            view.setPhotoTip(context.getString(2131821124));
            refreshPlayIcon();
        } else if (!deviceHandle.isConnected()) {
            view.setPhotoState(0);

            view.setPhotoTip("");
            view.setPhotoIcon(2131231759);
        } else if ((getCameraController().getQueueSize() == 1 && !getCameraController().isValid())
                || getCameraController().getQueueSize() <= 0) {
            // An empty queue, or one whose single entry is invalid, is treated like being
            // disconnected.
            view.setPhotoState(0);

            view.setPhotoTip("");
            view.setPhotoIcon(2131231759);
        } else if (getCameraController().getCount() > 300) {
            // Exactly 300 falls through to the permission check.
            view.setPhotoState(1);

            view.setPhotoIcon(2131231129);
            view.setPhotoTip(context.getString(2131821510));
        } else if (getCameraController().hasPermission()) {
            view.setPhotoState(1);

            view.setPhotoTip(context.getString(2131821164));
            view.setPhotoIcon(2131231019);
        } else {
            view.setPhotoState(2);

            // The stabilization tip takes precedence over the cameraMode2 tip.
            if (settings.getStabilitation() > 0) {
                view.setPhotoTip(context.getString(2131820860));
            } else if (cameraMode2 == 1) {
                view.setPhotoTip(context.getString(2131820827));
            } else {
                view.setPhotoTip("");
            }
            refreshPlayIcon();
        }
    }

    /**
     * A user click always stops via changeRecordState(false). Otherwise the branch order differs
     * by page. On page state 3 formatting is checked before delayed take, and elsewhere delayed
     * take comes first. Keep that order when editing.
     */
    public void handleNextAction(boolean isUserClick) {
        if (isUserClick) {
            changeRecordState(false);
        } else {
            if (pageState == 3) {
                if (isDepthVisible) {
                    enterState(false, true);
                } else if (isFormatting) {
                    changeRecordState(false);
                } else {
                    if (settings.isDelayTake()) {
                        messageHandler.sendEmptyMessage(34);
                    } else {
                        setAwaitingStart(false);
                    }
                }
            } else {
                if (isDepthVisible) {
                    enterState(false, true);
                } else if (settings.isDelayTake()) {
                    messageHandler.sendEmptyMessage(34);
                } else if (isFormatting) {
                    changeRecordState(false);
                } else {
                    setAwaitingStart(false);
                }
            }
        }
    }


    /**
     * This centers the active map on the fly position, preferring the Baidu view when it exists
     * over the Google one. Then, in AMap mode only, it requests a drive route from the GPS
     * position to the fly position.
     */
    public void planRoute() {
        if (mapPresenter.isAmapMode) {
            mapPresenter.moveAmapCamera(new LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
        } else {
            if (mapPresenter.baiduMapView != null) {
                mapPresenter.showBaiduLocation(new com.baidu.mapapi.model.LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
            } else {
                mapPresenter.moveGoogleCamera(new com.google.android.gms.maps.model.LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
            }
        }
        if (mapPresenter.isAmapMode) {
            // A latitude within ±0.1 counts as unset, so 0.05 cancels routing. Longitudes are not
            // checked.
            if (mapPresenter.gpsLat > 0.1 || mapPresenter.gpsLat < -0.1) {
                if (mapPresenter.flyLat > 0.1 || mapPresenter.flyLat < -0.1) {
                    Log.i("MAP", "setFindPath");
                    // A new RouteSearch is created on each call. The result arrives asynchronously
                    // through mapPresenter as the listener.
                    mapPresenter.routeSearch = new RouteSearch(mapPresenter.context);
                    // 路线规划结果回调
                    mapPresenter.routeSearch.setRouteSearchListener(mapPresenter);
                    // 构建起点Point
                    LatLonPoint startPoint = new LatLonPoint(mapPresenter.gpsLat, mapPresenter.gpsLng);
                    // 设置终点
                    LatLonPoint endPoint = new LatLonPoint(mapPresenter.flyLat, mapPresenter.flyLng);
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                    RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                    mapPresenter.routeSearch.calculateDriveRouteAsyn(driveQuery);
                    return;
                }
            }
            Log.i("MAP", "经纬度为0,取消路径规划");
        }
    }

    public void showOptionsDialog() {
        // This dialog is never shown for the isHkDrone setting.
        if (settings.isHkDrone()) {
            return;
        }
        ActionDialogFragment optionsDialog = ActionDialogFragment.newInstance(context, 2131492965, new int[]{2131296454, 2131297544});
        optionsDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
            @Override
            public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                // Only the second button sets silent mode. Both buttons play the tip sound and
                // dismiss the dialog.
                if (viewId == 2131297544) {
                    getCameraController().setSilent(true);
                }
                helper.playSound(helper.soundTip);
                dialog.dismiss();
            }
        };
        optionsDialog.setText2(context.getString(2131821574), 2131296520);
        optionsDialog.showDialog();
    }

    /**
     * Tries to fetch the camera's own latest photo over FTP first and falls back to capturing a
     * preview frame. On success it posts message 35 with the saved file path. The handler is held
     * only weakly, so every send checks it for null and is skipped once the handler is gone.
     */
    public class TakePhotoThread extends Thread {

        public final WeakReference<Handler> handlerRef;
        /**
         * This must hold at least w*h ints, because an ARGB_8888 bitmap copies 4 bytes per pixel.
         * For example, 1280x720 needs 921,600 ints.
         */
        public int[] pixels;
        public int w, h;

        /**
         * run() blocks on this monitor after posting the capture request, and then reads w, h and
         * pixels. Whatever fills those fields must set them first and then call notify on this
         * lock. The wait has no timeout, so a missing notify leaves the thread blocked until it is
         * interrupted.
         */
        public Object lock;

        public TakePhotoThread(Handler handler) {
            this.handlerRef = new WeakReference<Handler>(handler);
            lock = new Object();
        }

        public final Handler getHandler() {
            return handlerRef.get();
        }

        @Override
        public void run() {
            Log.i("MainPresenter", "TakePhotoThread start");
            // 先尝试通过ftp下载相机拍的原图，失败则截取预览画面保存到本地
            String name = null;
            boolean downloadTaged = false;
            FtpManager ftpManager = FtpManager.getInstance(context);
            String lastPicName = AppPreferences.prefs.getString("key_last_pic_name", "");
            StorageManager.getInstance(context);
            String backPath = StorageManager.getSdPath(1);

            boolean imageHdTake = AppPreferences.prefs.getBoolean("KEY_IMAGE_HD_TAKE", true);
            boolean is4kImage = false;
            // The FTP path runs only when HD take is on (the default is true), lastAngle is 0, and
            // canTakePhoto() passes. It also requires the camera to match none of the excluded
            // platform, child or firmware combinations. Otherwise the photo comes from the preview
            // frame.
            if (imageHdTake && lastAngle == 0 && canTakePhoto()
                    && currentMedia.platform != 5
                    && currentMedia.platform != 4
                    && currentMedia.child != 104
                    && !(AppUtils.isTypeOp17(currentMedia) && currentMedia.platform == 6 && settings.getFwVersion().equals("1.1.8.10"))
            ) {
                // 最多尝试三次，下载出错时不再重试
                try {
                    // There are at most three attempts, each preceded by a 1 s sleep, so a run of
                    // failures costs about 3 s plus download time. A null or empty name counts as
                    // a failed attempt. Any exception leaves the loop, so no further attempts are
                    // made.
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(1000);
                        name = ftpManager.downloadLast(lastPicName, "/tmp/photo/", backPath, getHandler(), 113);
                        Log.d("MainPresenter", "ftp download name:" + name);
                        if (name != null && !name.isEmpty()) {
                            downloadTaged = true;
                            if (AppPreferences.prefs.getBoolean("key_undistort4k", false)) {
                                String filePath = backPath + "/" + name;
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(filePath, options);
                                // Decoding only the bounds reads the size without allocating
                                // pixels. Undistortion runs when either side exceeds 4000 px, so
                                // 4096x3072 qualifies and 3840x2160 does not.
                                if (options.outWidth > 4000 || options.outHeight > 4000) {
                                    SDLActivity.nativeFileUndistort4K(backPath + "/" + name);
                                    MobclickAgent.onEvent(context, "event35");
                                }
                            }
                            AppUtils.addImageToGallery(context, backPath + "/" + name);
                            SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                            editor.putString("key_last_pic_name", name);
                            // The stored name is passed to the next downloadLast call, so it is
                            // updated only after a download succeeds.
                            editor.commit();
                            break;
                        }
                    }
                    // Message 100 is sent whether the loop found a file, ran out of attempts, or
                    // threw.
                    Handler handler = getHandler();
                    if (handler != null)
                        handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                    Handler handler = getHandler();
                    if (handler != null)
                        handler.sendEmptyMessage(100);
                }
                // This is set once FTP was attempted, whatever the outcome. It only selects which
                // tip is shown if the fallback runs.
                is4kImage = true;
            }
            // 失败的话，截图并保存到本地
            if (!downloadTaged) {
                // firmwareVersion is compared as a number, so 10107.24 or above on platform 6
                // shows the tip.
                if ((currentMedia.firmwareVersion >= 10107.24 && currentMedia.platform == 6)
                        || currentMedia.platform == 7
                        || currentMedia.platform == 8) {
                    int id = 2131821123;
                    if (is4kImage)
                        id = 2131821527;
                    Handler handler = getHandler();
                    if (handler != null)
                        StringUtils.sendResMessage(id, handler, 4483);
                }
                StorageManager storageManager = StorageManager.getInstance(context);
                String jpegPath = storageManager.createOutputFilePath(1);
                Log.i("MainPresenter", "TakePhotoThread jpegPath:" + jpegPath);
                // With no output path, the preview is not captured and only the error message is
                // sent.
                if (jpegPath != null) {
                    if (getEffectQueue() != null) {
                        Log.i("MainPresenter", "TakePhotoThread take data");
                        // Size priority is: portrait or vertical first, then auto mode, then
                        // mapZoom x heading when both are positive, then per-device sizes. The
                        // first argument is the width.
                        if (view.isPortrait() || view.isVerticalMode()) {
                            getEffectQueue().postTakePhoto(720, 1280);
                        } else {
                            if (isAutoMode(MainPresenter.this)) {
                                getEffectQueue().postTakePhoto(1280, 720);
                            } else {
                                if (heading > 0 && mapZoom > 0) {
                                    getEffectQueue().postTakePhoto(mapZoom, heading);
                                } else {
                                    if (currentMedia.platform == 4 &&
                                            ConfigManager.getInstance().remark.equals("LIYE")) {
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    } else if (AppUtils.isTypeOp13Sub104(currentMedia)) {
                                        getEffectQueue().postTakePhoto(7680, 4320);
                                    } else if (currentMedia.userDesc == 0 && currentMedia.child == 109) {
                                        getEffectQueue().postTakePhoto(4096, 3072);
                                    } else if ((currentMedia.userDesc == 0 && currentMedia.child == 2))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if ((currentMedia.userDesc == 9 && currentMedia.child == 1))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if (AppUtils.isTypeOp0Sub100to105(currentMedia))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if (AppUtils.isMessageType118(currentMedia)) {
                                        getEffectQueue().postTakePhoto(4096, 3072);
                                    } else if ((currentMedia.firmwareVersion >= 10107.24 && currentMedia.platform == 6)) {
                                        if (AppUtils.isCommandTypeA(currentMedia)) {
                                            getEffectQueue().postTakePhoto(4096, 2304);
                                        } else
                                            getEffectQueue().postTakePhoto(mediaCodecWidth, batteryLevel);
                                    } else {
                                        // Bit 0x8000 wins over the firmware check, so a firmware
                                        // 10008.00 camera with that bit still gets 3840x2160.
                                        if ((currentMedia.function & 0x8000) != 0) {
                                            getEffectQueue().postTakePhoto(3840, 2160);
                                        } else if (currentMedia.firmwareVersion >= 10008.00) {
                                            getEffectQueue().postTakePhoto(4096, 2304);
                                        } else {
                                            if (currentMedia.platform == 6) {
                                                getEffectQueue().postTakePhoto(4096, 2304);
                                            } else if ((currentMedia.function & 0x10000) != 0) {
                                                getEffectQueue().postTakePhoto(4096, 3072);
                                            } else if ((currentMedia.function & 0x20000) != 0) {
                                                getEffectQueue().postTakePhoto(4096, 2160);
                                            } else if (currentMedia.platform == 5) {
                                                getEffectQueue().postTakePhoto(1280, 720);
                                            } else {
                                                // The last resort is mediaCodecWidth as the width
                                                // and batteryLevel as the height.
                                                getEffectQueue().postTakePhoto(mediaCodecWidth, batteryLevel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Log.i("MainPresenter", "TakePhotoThread wait data");
                        try {//等待pixels拍完
                            synchronized (lock) {
                                lock.wait();
                            }
                            Log.i("MainPresenter", "TakePhotoThread create photo start");
                            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            b.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
                            File dst = new File(jpegPath);
                            try {
                                FileOutputStream fos = new FileOutputStream(dst);
                                // Quality 100 means JPEG compression at the highest setting.
                                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                AppUtils.addImageToGallery(context, jpegPath);
                                Handler handler = getHandler();
                                if (handler != null)
                                    handler.sendMessage(handler.obtainMessage(35, jpegPath));// 返回截图路近
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            Log.i("MainPresenter", "TakePhotoThread create photo end");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Handler handler = getHandler();
                            if (handler != null)
                                StringUtils.sendResMessage(2131821107, handler, 4483);
                        }
                    } else {
                        // This early exit clears controlRequested under the same condition as the
                        // end of run(), so skipping the capture does not leave the flag behind.
                        if (currentMedia.platform != 6 || currentMedia.firmwareVersion <= 10108.08)
                            controlRequested = false;
                        return;
                    }
                } else {
                    Handler handler = getHandler();
                    if (handler != null) {
                        StringUtils.sendResMessage(2131821107, handler, 4483);
                    }
                }
            } else {
                Handler handler = getHandler();
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(35, backPath + "/" + name));
            }

            Log.i("MainPresenter", StringUtils.prefixOf("TakePhotoThread ").append(currentMedia.firmwareVersion <= 10108.08)
                    .append(" cameraInfo:").append(currentMedia.toString()).toString());
            // The flag stays set only on platform 6 with firmware above 10108.08. For example,
            // 10108.08 clears it and 10108.09 does not.
            if (currentMedia.platform != 6 || currentMedia.firmwareVersion <= 10108.08)
                controlRequested = false;
        }
    }

    /**
     * Every 2 s while the device is connected, this sends the 17-byte data until
     * SDLActivity.isPassEnc() is true. It then posts message 33 and ends. While disconnected it
     * only waits and loops.
     */
    public class ConnectThread extends Thread {
        public byte[] encData;
        public boolean stopped;

        public ConnectThread() {
            // The length 17 must match the one passed to getEncData. The returned array replaces
            // this buffer.
            encData = new byte[17];
            encData = SDLActivity.getEncData(encData, 17);
            StringUtils.logBytes(encData, StringUtils.prefixOf("live555 TcpInitThread dst getEncData:"), "MainPresenter");
        }

        @Override
        public void run() {
            super.run();
            Log.i("MainPresenter", "TcpInitThread；");
            try {
                // There is a 500 ms delay before the first check.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while (!stopped) {
                boolean passed = false;
                Log.i("MainPresenter", "live TcpInitThread RUN");
                if (deviceHandle.isConnected()) {
                    Log.i("MainPresenter", StringUtils.prefixOf("live SDLActivity.isPassEnc():").append(SDLActivity.isPassEnc()).toString());
                    if (!SDLActivity.isPassEnc()) {
                        // 未通过加密校验，发送加密数据
                        DeviceConnection connection = deviceHandle;
                        byte[] data = encData;
                        // In socket mode the data goes through socketClient, otherwise through
                        // tcpManager's writer, and only while that manager reports connected. A
                        // null client or manager just skips this round.
                        if (connection.isSocketMode()) {
                            SocketClient socketClient = connection.socketClient;
                            if (socketClient != null) {
                                socketClient.send(data);
                            }
                        } else {
                            TcpManager tcpManager = connection.tcpManager;
                            if (tcpManager != null) {
                                try {
                                    if (tcpManager.connected) {
                                        Log.d("BaseTcpManager", "BufferedWriter: ");
                                        tcpManager.writer.write(data);
                                        tcpManager.writer.flush();
                                    }
                                    Log.d("BaseTcpManager", "sendTCP end ");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("BaseTcpManager", "send fail:" + e.toString());
                                    e.toString();
                                    // A failed write disconnects the TCP manager but not this
                                    // loop. Sending resumes once deviceHandle reports a connection
                                    // again.
                                    tcpManager.disconnect(true);
                                }
                            }
                        }
                    } else {
                        Log.i("MainPresenter", "TcpInitThread live555 followMode；MSG_TCP_CONNECTED");
                        messageHandler.sendEmptyMessage(33);
                        passed = true;
                    }
                }
                // stopped is checked once per loop, so setting it from outside takes effect within
                // about 2 s.
                if (passed) {
                    stopped = true;
                    return;
                }
                try {
                    // An interrupt during the sleep does not end the loop; only stopped does.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
