/*
 * Presents the home screen and reacts to device replies. onResponse switches on each reply's
 * command number, sends follow-up commands on TaskExecutor workers, and hands screen work to
 * messageHandler as numbered messages or posted runnables. messageHandler also takes the results
 * of server calls and start-media downloads and saves them in AppPreferences. A firmware update
 * starts in otaUpdate; upload progress (message 33) steps through setUploadProgressView, which
 * sends 34 and 35 to issue device commands, with 36 as a timeout and 37 or 32 ending it. Relay
 * pairing repeats scan (121) and connect-state (123) replies until it is connected or cancelled.
 */
package app.head.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hy.five.R;
import com.hy.five.adapter.WifiAdapter;
import com.hy.five.fragment.UpdateDialogFragment;
import com.hy.five.network.AppService;
import com.hy.five.network.PlatformService;

import app.core.LocalizedText;
import app.base.BasePresenter;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.common.TaskExecutor;
import app.common.WifiHelper;
import app.core.base.link.map.MapManager;
import app.core.base.util.SystemHelper;
import app.core.base.worker.WorkerManager;
import app.device.settings.DeviceManager;
import app.file.FtpManager;
import app.folder.ui.ActionDialogFragment;
import app.gl.frame.CameraInfo;
import app.gl.frame.ConfigManager;
import app.gl.frame.FileStats;
import app.gl.frame.JsonInfo;
import app.gl.frame.VersionInfo;
import app.info.MallInfo;
import app.info.PlatformFactoryInfo;
import app.info.PlatformInfo;
import app.net.AccessoryPresenter;
import app.request.BannerRequest;
import app.request.ChannelRequest;
import app.util.StringUtils;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.udp.UdpServer;
import app.bridge.handler.OrientationProvider;
import head.HeadView;
import app.util.AppUtils;
import app.util2.CommandBuilder;
import app.util2.DeviceIdHelper;
import app.util2.FileUtils2;
import app.util2.QueryAndSendTask;
import app.util2.StorageManager;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HeadPresenter extends BasePresenter implements ResponseListener {
    /**
     * Created by otaUpdate; every handler case that writes to it first checks that it is still
     * non-null and added.
     */
    public UpdateDialogFragment otaDialog;
    public Handler dataHandler;
    /**
     * Tag taken from the channel info of case 18 and held until a download succeeds; case 20 then
     * writes it to KEY_APP_TAG, so a reply whose downloads all fail leaves the old tag and the
     * media is fetched again on the next reply.
     */
    public int pendingAppTag;
    public AppPreferences appPreferences;
    public DeviceConnection deviceConnection;
    public CameraInfo cameraInfo;
    public LocalizedText localizedText;
    public SoundEffectPlayer soundPlayer;
    public DeviceManager deviceManager;
    public ActionDialogFragment pairingDialog;
    public ActionDialogFragment connectingDialog;
    public ActionDialogFragment wifiListDialog;
    public ActionDialogFragment ssidDialog;
    public ActionDialogFragment settingsDialog;
    /**
     * Set together with remoteDeviceSsid when a connect-state reply (123) reports the relay
     * connected; both feed the pairing dialog and the view.
     */
    public String phoneSsid;
    public String remoteDeviceSsid;
    /**
     * Last relay report from reply 133; showLog passes it to the view, so it is null until the
     * first report arrives.
     */
    public String lastData;
    /**
     * Calibration dialog shared by messages 4506 and 4507. While it exists, each step only changes
     * its text and animation; 4501 dismisses it and clears the field, so the next calibration
     * builds a new one.
     */
    public ActionDialogFragment loadingDialog;
    public UdpServer udpServer;
    public StorageManager storageManager;
    public AccessoryPresenter accessoryPresenter = AccessoryPresenter.getInstance();
    /**
     * Runs HeadMessageHandler on its own thread; the USB link reports to it.
     */
    public Handler accessoryHandler;
    public MapManager mapManager;
    public SystemHelper systemHelper;
    public WorkerManager workerManager;
    /**
     * Cleared each time the home screen asks the device for its parameters.
     */
    public boolean paramsRequested;
    /**
     * Set by messages 34 and 35 and cleared by 37; the 36 timeout shows a failure only while it is
     * still set, so a success reported within the 120 s window silences the timeout.
     */
    public boolean updating = false;
    /**
     * Keeps the calibration tip of message 1 to once per presenter.
     */
    public boolean toastShown = false;
    public String[] otaFiles = new String[3];
    /**
     * The person-detect model files HeadModelPreparer hands to the engine.
     */
    public String[] modelPaths = new String[3];
    /**
     * Cleared when the user disconnects the relay pairing.
     */
    public boolean relayPaired;
    /**
     * Set by the connecting dialog's cancel button and cleared by disconnectRelay. While it is
     * set, empty scan results are not rescanned and connect-state replies (123) are ignored.
     */
    public boolean relayScanCancelled = false;

    /**
     * Forwards the UDP server's log lines to the view's log.
     */
    public UdpServer.Listener udpListener = new UdpServer.Listener() {
        @Override
        public void onLog(String msg) {
            ((HeadView) view).logMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Log.i("HeadPresenter", "MSG_GET_TCP_DATE");
                    // The calibration tip shows only for userDesc 1 with child 105, and only once.
                    if (!toastShown) {
                        if (cameraInfo.userDesc == 1 && cameraInfo.child == 105) {
                            AppUtils.showToastRes(context, R.string.calibrate_tips);
                            toastShown = true;
                        }
                    }
                    // Case 0 of onResponse reloads cameraInfo before sending this message, so
                    // protoVersion here is current. The device in use (none before the first fetch)
                    // is paused while the manager is fetched and resumed afterwards. The manager is
                    // given messageHandler, so its messages return to this switch.
                    if (DeviceManager.device != null) {
                        DeviceManager.device.onPause();
                    }
                    deviceManager = DeviceManager.getInstance(context, cameraInfo.protoVersion, messageHandler);
                    DeviceManager.device.onResume();
                    break;
                }
                case 9:
                    Log.i("HeadPresenter", "MSG_SUCCESS result:" + msg.obj);
                    break;
                case 100:
                    // Download progress in arg1 is only logged here; the view's progress display
                    // is driven by message 21.
                    StringUtils.appendAndLog(new StringBuilder("下载进度 "), msg.arg1, "HeadPresenter");
                    break;
                case 4501:
                    // Ends calibration by closing the dialog opened by 4506 or 4507.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case 4506:
                    // Runs only for the drone codes "KY" and "YT". 4506 and 4507 reuse one dialog
                    // and differ only in tip text and GIF; the animation is restarted after each
                    // image change.
                    if (appPreferences.getDrone().equals("KY") || appPreferences.getDrone().equals("YT")) {
                        if (loadingDialog == null) {
                            loadingDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_gif_tip, new int[0]);
                            loadingDialog.showDialog();
                        }
                        loadingDialog.setText2(context.getString(R.string.mag_calibrate_tips2), R.id.tips_tv);
                        ((GifImageView) loadingDialog.findView(R.id.gif_view1)).setImageResource(R.mipmap.gif_calibrate_xy);
                        ((GifDrawable) ((GifImageView) loadingDialog.findView(R.id.gif_view1)).getDrawable()).start();
                    }
                    break;
                case 4507:
                    if (appPreferences.getDrone().equals("KY") || appPreferences.getDrone().equals("YT")) {
                        if (loadingDialog == null) {
                            loadingDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_gif_tip, new int[0]);
                            loadingDialog.showDialog();
                        }
                        loadingDialog.setText2(context.getString(R.string.mag_calibrate_tips1), R.id.tips_tv);
                        ((GifImageView) loadingDialog.findView(R.id.gif_view1)).setImageResource(R.mipmap.gif_calibrate_z);
                        ((GifDrawable) ((GifImageView) loadingDialog.findView(R.id.gif_view1)).getDrawable()).start();
                    }
                    break;
                case 16:
                    Log.i("HeadPresenter", "MSG_ERROR :" + msg.obj);
                    break;
                case 17: {
                    Log.i("HeadPresenter", "MSG_AVTIVATE_SUCCESS result:" + msg.obj);
                    // Starts as a fresh PlatformFactoryInfo. If the reply fails to parse (id,
                    // code, msg or params missing, or params not an object), the code below runs
                    // with whatever ids a new instance holds.
                    PlatformFactoryInfo activePlatform = new PlatformFactoryInfo();
                    try {
                        Gson gson = new Gson();
                        String result = (String) msg.obj;
                        JSONObject object = new JSONObject(result);
                        String id = object.getString("id");
                        String code = object.getString("code");
                        String msg1 = object.getString("msg");
                        String params = object.getString("params");

                        PlatformFactoryInfo platformInfo = new PlatformFactoryInfo();
                        JSONObject paramsObject = new JSONObject(params);
                        // Missing ids become -1, which the checks below treat as unknown and skip.
                        platformInfo.platformFactoryId = paramsObject.optInt("platformFactoryId", -1);
                        platformInfo.platformId = paramsObject.optInt("platformId", -1);
                        activePlatform = platformInfo;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("HeadPresenter", "onResponse 激活平台：" + activePlatform.toString());
                    // The factory id is written only when it is valid and differs from the stored
                    // one.
                    if (activePlatform.platformFactoryId >= 0 && appPreferences.getPlatformFactoryId() != activePlatform.platformFactoryId)
                        StringUtils.putInt(AppPreferences.prefs, "KEY_PLATFORM_FACTORY_ID", activePlatform.platformFactoryId);
                    // A new platform id clears the stored mall info and resets KEY_APP_TAG to -1,
                    // so the next channel reply (case 18) with any tag of 0 or more downloads the
                    // start media again.
                    if (activePlatform.platformId >= 0 && AppPreferences.prefs.getInt("KEY_PLATFORM_ID", -1) != activePlatform.platformId) {
                        StringUtils.putInt(AppPreferences.prefs, "KEY_PLATFORM_ID", activePlatform.platformId);
                        StringUtils.putString(AppPreferences.prefs, "KEY_MALL_INFO", "");
                        StringUtils.putInt(AppPreferences.prefs, "KEY_APP_TAG", -1);
                    }
                    // The mall banners of the platform for the personal centre; case 24 stores them.
                    if (AppPreferences.prefs.getInt("KEY_PLATFORM_ID", -1) >= 0) {
                        RequestBody mallBody = null;
                        try {
                            JSONObject request = new JSONObject();
                            request.put("id", "12345678");
                            request.put("sign", "HFun Fly");
                            request.put("ver", "2.0");
                            request.put("params", AppPreferences.prefs.getInt("KEY_PLATFORM_ID", -1));
                            mallBody = RequestBody.create(MediaType.parse("text/plain"), request.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The call's outcome returns to messageHandler with the codes 24 and 16;
                        // case 16 only logs.
                        StringUtils.postToHandler(messageHandler, 24, 16,
                                ((PlatformService) StringUtils.getService(PlatformService.class)).getMallInformation(mallBody));
                    }
                    // Registers only when no app id is stored yet (below 0), the device id from
                    // reply 88 is known and a factory id is stored. Reply 19 saves KEY_APP_ID, so
                    // once it succeeds, later activations skip this block.
                    if (appPreferences.getAppId() < 0 && !appPreferences.getDeviceId().isEmpty() && appPreferences.getPlatformFactoryId() >= 0) {
                        // register this app installation with the server
                        AppPreferences preferences = AppPreferences.getInstance(context);
                        PackageInfo info = AppUtils.getPackageInfo(context);
                        String appSystem = Build.VERSION.RELEASE;
                        String model = Build.MODEL;
                        String appName = context.getString(info.applicationInfo.labelRes);
                        String versionName = info.versionName;
                        int platformFactoryId = preferences.getPlatformFactoryId();
                        String country = AppPreferences.prefs.getString("KEY_LOCATION_COUNTRY", "");
                        // Constructed before the static DeviceIdHelper.uuid is read.
                        new DeviceIdHelper(context);
                        String uuid = DeviceIdHelper.uuid.toString();
                        int userId = AppPreferences.prefs.getInt("KEY_USER_ID", 0);
                        int appId = preferences.getAppId();
                        double lat = preferences.getPhoneLat();
                        double lon = preferences.getPhoneLon();
                        String city = AppPreferences.prefs.getString("KEY_LOCATION_CITY", "");
                        String province = AppPreferences.prefs.getString("KEY_LOCATION_PROVINCE", "");
                        RequestBody body = null;
                        try {
                            new Gson();
                            JSONObject request = new JSONObject();
                            request.put("id", "123");
                            request.put("sign", "HFun Fly");
                            request.put("ver", "2.0");
                            JSONObject requestParams = new JSONObject();
                            requestParams.put("appSystem", appSystem);
                            requestParams.put("uuid", uuid);
                            requestParams.put("userId", userId);
                            requestParams.put("version", versionName);
                            requestParams.put("position", country);
                            requestParams.put("platformFactoryId", platformFactoryId);
                            requestParams.put("name", appName);
                            requestParams.put("model", model);
                            requestParams.put("appId", appId);
                            requestParams.put("lat", lat);
                            requestParams.put("lon", lon);
                            requestParams.put("city", city);
                            requestParams.put("province", province);
                            request.put("params", requestParams);
                            String content = request.toString();
                            body = RequestBody.create(MediaType.parse("text/plain"), content);
                            Log.i("OKHttpUtil", "HeadPresenter appActivate " + content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The registration reply is handled by case 19, which stores the returned
                        // app id.
                        StringUtils.postToHandler(messageHandler, 19, 16,
                                ((AppService) StringUtils.getService(AppService.class)).activate(body));
                    }
                    break;
                }
                case 18: {
                    Log.i("HeadPresenter", "MSG_GET_INFORMATION_SUCCESS result:" + msg.obj);
                    String result = (String) msg.obj;
                    PlatformInfo platformInfo = new PlatformInfo();
                    ChannelRequest channelRequest = new ChannelRequest();
                    try {
                        platformInfo = channelRequest.parseChannel(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a reply whose parsed code is "200" is used; any other is logged as an
                    // error.
                    if (!"200".equals(channelRequest.code)) {
                        Log.e("HeadPresenter", "onResponse error：" + result);
                    } else {
                        Log.i("HeadPresenter", "onResponse 获取平台信息：" + platformInfo.toString());
                        // Media is downloaded only for a tag newer than the stored one. Example:
                        // after a platform change, KEY_APP_TAG is -1, so tag 3 downloads; once
                        // case 20 stores 3, another reply with tag 3 is skipped.
                        if (platformInfo.tag > AppPreferences.prefs.getInt("KEY_APP_TAG", -1)) {
                            // Numbers the downloads in order: the video, if any, takes 1 and the
                            // image takes the next value.
                            int n = 1;
                            pendingAppTag = platformInfo.tag;
                            appPreferences.setStyleId(platformInfo.style);
                            if (platformInfo.video.length() > 0) {
                                // The file name is the URL's last path segment, saved under
                                // startPath/id/tag/. Example: ".../x/start.mp4" with id 7 and tag
                                // 3 goes to startPath/7/3/start.mp4. An empty URL instead clears
                                // the stored path.
                                String[] videos = platformInfo.video.split("/");
                                String videoName = videos[videos.length - 1];
                                String videoPath = StorageManager.getStartPath() + "/" + platformInfo.id + "/" + platformInfo.tag + "/" + videoName;
                                // The codes 20 to 23 passed to the download come back to this
                                // handler: 20 with the finished file path, 21 with progress in
                                // arg1, 22 with a state and 23 with toast text.
                                AppUtils.downloadImage(n++, platformInfo.video, videoPath, messageHandler, 20, 23, 22, 21);
                            } else {
                                StringUtils.putString(AppPreferences.prefs, "KEY_APP_START_VIDEO", "");
                            }
                            if (platformInfo.image.length() > 0) {
                                String[] images = platformInfo.image.split("/");
                                String imageName = images[images.length - 1];
                                String imagePath = StorageManager.getStartPath() + "/" + platformInfo.id + "/" + platformInfo.tag + "/" + imageName;
                                AppUtils.downloadImage(n++, platformInfo.image, imagePath, messageHandler, 20, 23, 22, 21);
                            } else {
                                StringUtils.putString(AppPreferences.prefs, "KEY_APP_START_IMAGE", "");
                            }
                        }
                    }
                    break;
                }
                case 19: {
                    Log.i("HeadPresenter", "MSG_APP_AVTIVATE_SUCCESS result:" + msg.obj);
                    try {
                        Gson gson = new Gson();
                        String result = (String) msg.obj;
                        JSONObject object = new JSONObject(result);
                        String id = object.getString("id");
                        String code = object.getString("code");
                        String msg1 = object.getString("msg");
                        // params holds the numeric app id.
                        int appId = Integer.valueOf(object.getInt("params"));
                        Log.i("HeadPresenter", "appId result:" + appId);

                        final SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                        editor.putInt("KEY_APP_ID", appId);
                        // commit writes synchronously, so the id is stored before the next
                        // activation checks it.
                        editor.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 20: {
                    String result = (String) msg.obj;
                    Log.i("HeadPresenter", "MSG_DOWNLOAD_SUCCESS result:" + result);
                    SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                    // The pending tag is stored on each successful file, not after both have
                    // finished.
                    editor.putInt("KEY_APP_TAG", pendingAppTag);
                    editor.commit();
                    // A path containing ".mp4" is saved as the start video and clears the view's
                    // download toast; any other file is saved as the start image.
                    if (result.contains(".mp4")) {
                        StringUtils.putString(AppPreferences.prefs, "KEY_APP_START_VIDEO", (String) msg.obj);
                        ((HeadView) view).hideToast();
                    } else {
                        StringUtils.putString(AppPreferences.prefs, "KEY_APP_START_IMAGE", (String) msg.obj);
                    }
                    break;
                }
                case 21:
                    ((HeadView) view).setDownloadProgress(msg.arg1);
                    break;
                case 22:
                    ((HeadView) view).setState((Integer) msg.obj);
                    break;
                case 23:
                    ((HeadView) view).showToast((String) msg.obj);
                    break;
                case 24: {
                    Log.i("HeadPresenter", "MSG_GET_MALL_INFORMATION_SUCCESS result:" + msg.obj);
                    MallInfo mallInfo = new MallInfo();
                    BannerRequest bannerRequest = new BannerRequest();
                    try {
                        mallInfo = bannerRequest.parseBanner((String) msg.obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!"200".equals(bannerRequest.code)) {
                        Log.e("HeadPresenter", "onResponse error：" + msg.obj);
                    } else {
                        Log.i("HeadPresenter", "onResponse 获取平台商城信息：" + mallInfo.toString());
                        StringUtils.putString(AppPreferences.prefs, "KEY_MALL_INFO", bannerRequest.params);
                    }
                    break;
                }
                case 25:
                    Log.i("HeadPresenter", "MSG_APP_ONLINE_SUCCESS result:" + msg.obj);
                    break;
                case 32:
                    // Reports an upload or update failure; ignored once the OTA dialog is no
                    // longer added.
                    if (otaDialog != null && otaDialog.isAdded()) {
                        otaDialog.showContentState();
                        otaDialog.contentTv.setText(R.string.software_update_failed);
                    }
                    break;
                case 33:
                    // arg1 carries the upload state and arg2 the progress step, interpreted by
                    // setUploadProgressView.
                    if (otaDialog != null && otaDialog.isAdded()) {
                        setUploadProgressView(msg.arg1, msg.arg2, (FileStats) msg.obj);
                    }
                    break;
                case 34: {
                    updating = true;
                    // Reached at upload step 2: sends FIRMWARE_UPDATE and arms message 36 as a
                    // timeout 120000 ms (two minutes) later.
                    Thread thread = new Thread(new QueryAndSendTask(CommandCode.FIRMWARE_UPDATE, "", deviceConnection));
                    TaskExecutor.getInstance().executor.submit(thread);
                    sendEmptyMessageDelayed(36, 120000L);
                    break;
                }
                case 35:
                    updating = true;
                    // Reached at upload step 5: asks the device to save the file and marks the
                    // update as running, without arming a timeout.
                    AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_SAVE_FILE, 0, 0);
                    break;
                case 36:
                    // The failure text appears only if no success (37) cleared the flag in the
                    // meantime.
                    if (updating) {
                        updating = false;
                        if (otaDialog != null && otaDialog.isAdded()) {
                            otaDialog.showContentState();
                            otaDialog.contentTv.setText(R.string.software_update_failed_update_again);
                        }
                    }
                    break;
                case 37:
                    // Sent by onResponse when a FIRMWARE_UPDATE reply carries result 0.
                    updating = false;
                    if (otaDialog != null && otaDialog.isAdded()) {
                        otaDialog.showContentState();
                        otaDialog.contentTv.setText(R.string.software_update_successfully);
                    }
                    break;
                case 38:
                    // Stores the user's policy choice, then starts connecting.
                    appPreferences.setPolicy((Boolean) msg.obj);
                    ((HeadView) view).onConnectStart();
                    break;
                case 39:
                    appPreferences.setPrivacy((Boolean) msg.obj);
                    break;
                case 40: {
                    Log.i("HeadPresenter", "MSG_CHECK_APP_VERSION_RET " + (String) msg.obj);
                    try {
                        JSONObject object = new JSONObject((String) msg.obj);
                        // params is a JSON array held as a string, and only its first entry is
                        // read. Its version string is parsed as a whole number so that case 41 can
                        // compare it with the installed version code.
                        final JSONArray array = new JSONArray(object.getString("params"));
                        JSONObject data = array.getJSONObject(0);
                        String version;
                        final VersionInfo versionInfo = new VersionInfo(data.getInt("id"),
                                data.getString("en"),
                                data.getString("cn"),
                                version = data.getString("version"));
                        versionInfo.versionInt = Integer.parseInt(version);
                        // Hands the parsed version on to case 41 through the same handler.
                        messageHandler.sendMessage(messageHandler.obtainMessage(41, versionInfo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 41: {
                    final VersionInfo versionInfo = (VersionInfo) msg.obj;
                    int newVersionCode = versionInfo.versionInt;
                    PackageInfo info = AppUtils.getPackageInfo(context);
                    int verCode;
                    // getLongVersionCode exists from API 28; older releases read versionCode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        verCode = (int) info.getLongVersionCode();
                    } else {
                        verCode = info.versionCode;
                    }
                    // Prompts only if the offered version is above both the installed and the
                    // skipped version and isTetherEnabled() is true. Example: installed 20,
                    // skipped 21: an offer of 21 shows nothing, while 22 shows the dialog.
                    if (newVersionCode > verCode && newVersionCode > AppPreferences.prefs.getInt("KEY_SKIP_VERSION", 0) && ((HeadView) view).isTetherEnabled()) {
                        ActionDialogFragment extraDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.submit_tv, R.id.cancel_tv});
                        extraDialog.clickListener = (v, viewId, dialog) -> {
                            if (viewId == R.id.cancel_tv) { //暂不升级
                                // Records this version as skipped, so only a higher one prompts
                                // again.
                                StringUtils.putInt(AppPreferences.prefs, "KEY_SKIP_VERSION", versionInfo.versionInt); //设置省略版本号
                            } else if (viewId == R.id.submit_tv) {
                                //跳转下载网址
                                ((HeadView) view).showMessage(com.hy.five.network.NetConstant.origin("http://app.vendor.example/hfun_fly_download.html"));
                            }
                            soundPlayer.playSound(soundPlayer.soundTip);
                            dialog.dismiss();
                        };
                        extraDialog.setText2(context.getString(R.string.download), R.id.submit_tv);
                        extraDialog.setText2(context.getString(R.string.skip_version), R.id.cancel_tv);
                        extraDialog.setText2(context.getString(R.string.new_version) + "\n\n" + versionInfo.cnName, R.id.content_tv);
                        extraDialog.showDialog();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public HeadPresenter(OrientationProvider orientationProvider, Context context) {
        super(orientationProvider, context);
        storageManager = StorageManager.getInstance(context);
    }

    /**
     * The home screen's flight-log entry: the relay's last report goes to the view's log.
     */
    public void showLog() {
        ((HeadView) view).logMessage(lastData);
    }

    /**
     * Pairs the relay again: the SSID scan starts over (case 121 lists what it finds) while the
     * connecting dialog shows.
     */
    public void disconnectRelay() {
        // Cleared first so that the cancel checks of replies 121 and 123 do not drop the new
        // scan's results.
        relayScanCancelled = false;
        toggleConnectingDialog(true);
        AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_SCAND_RELAY_SSID, -1, -1);
    }

    /**
     * After the home screen's permission request: tells where the permissions can be changed.
     */
    public void showPermissionDialog() {
        ActionDialogFragment permissionDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_permission, new int[]{R.id.dialog_ok});
        permissionDialog.clickListener = (v, viewId, dialog) -> {
            soundPlayer.playSound(soundPlayer.soundTip);
            dialog.dismiss();
        };
        permissionDialog.showDialog();
    }

    /**
     * Checks that the local file exists, then starts its FTP upload to /tmp under the name str2; i
     * tags the upload for RelayResultCallback (0, 1 and 2 for the three OTA files). A null path or
     * missing file sends message 32 and returns false. An IOException while starting the upload is
     * only logged, and the method still returns true.
     */
    public static boolean uploadLocalFile(HeadPresenter presenter, String str, int i, String str2) {
        if (str == null) {
            Log.w("HeadPresenter", "localFile.exists():");
            presenter.messageHandler.sendMessage(presenter.messageHandler.obtainMessage(32, 0, 0, 0));
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            Log.w("HeadPresenter", "localFile.exists():");
            presenter.messageHandler.sendMessage(presenter.messageHandler.obtainMessage(32, 0, 0, 0));
            return false;
        }
        try {
            Log.w("HeadPresenter", "remotePath:/tmp");
            FtpManager.getInstance(presenter.context).upload(file, "/tmp", str2, new RelayResultCallback(presenter, i));
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("HeadPresenter", "onUploadProgress e:" + e.toString());
        }
        return true;
    }

    @Override
    public void onResponse(JsonInfo jsonInfo) {
        // the cases are CommandCode ordinals
        switch (CommandCode.values()[jsonInfo.cmd].ordinal()) {
            case 0:
                cameraInfo = AppPreferences.getInstance(context).getCameraInfo();
                deviceConnection.sendCommand(CommandBuilder.buildStreamFormatCommand(1, ""));
                messageHandler.sendEmptyMessage(1);
                // Only platform 4 with firmware version 10205.0 or later, and platforms 5 to 8,
                // are asked for a device id, 200 ms later. Reply 88 stores the id and requests the
                // drone config, whose reply is handled by 91.
                if ((cameraInfo.platform == 4 && cameraInfo.firmwareVersion >= 10205.0) ||
                        cameraInfo.platform == 5 ||
                        cameraInfo.platform == 6 ||
                        cameraInfo.platform == 7 ||
                        cameraInfo.platform == 8
                ) {
                    sendCommandDelayed(CommandCode.CMD_GET_DEVICEID, -1, 200);
                }
                // These flags are rewritten on every case 0 reply, so they follow the device that
                // is currently connected.
                StringUtils.putBoolean(AppPreferences.prefs, "KEY_HK_DRONE", AppUtils.isTypeOp0Sub101Group(cameraInfo));
                StringUtils.putBoolean(AppPreferences.prefs, "KEY_HK_A17_DRONE", AppUtils.isTypeOp0Sub101Group(cameraInfo) && cameraInfo.platform == 7);

                StringUtils.putBoolean(AppPreferences.prefs, "KEY_PP_DRONE", AppUtils.isTypeOp0Sub115(cameraInfo));
                // A relay link that exists but is not connected is closed with disconnect(false);
                // when there is no relay manager, nothing happens.
                if ((deviceConnection.relayTcpManager != null ? !deviceConnection.relayTcpManager.connected : true)) {
                    if (deviceConnection.relayTcpManager != null)
                        deviceConnection.relayTcpManager.disconnect(false);
                }
                break;
            case 71:
                Log.w("HeadPresenter", "FIRMWARE_UPDATE e:" + jsonInfo.result);
                // Result 0 means success (message 37, which also keeps the 36 timeout quiet); any
                // other value means failure (message 32).
                if (jsonInfo.result == 0) {
                    messageHandler.sendEmptyMessage(37);
                } else {
                    messageHandler.sendEmptyMessage(32);
                }
                break;
            case 81:
                messageHandler.sendEmptyMessage(2);
                break;
            case 88:
                Log.i("HeadPresenter", "CMD_GET_DEVICEID:" + jsonInfo.param);
                try {
                    JSONObject obj = new JSONObject(jsonInfo.param);
                    // Stored under KEY_DEVICE_ID, which case 17 of messageHandler requires before
                    // registering the app.
                    String deviceId = obj.getString("deviceID");
                    SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                    editor.putString("KEY_DEVICE_ID", deviceId);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Requested whether or not the device id parsed.
                sendCommandDelayed(CommandCode.CMD_GET_DRONE_CONF, -1, -1);
                break;
            case 91: {
                String data = jsonInfo.param;
                Log.i("HeadPresenter", "jsonInfo.getParam():" + jsonInfo.param);
                ConfigManager configManager = ConfigManager.getInstance();
                try {
                    // Takes the first key inside "DroneID" as the remark and its object as the
                    // config. Example: {"DroneID":{"PANG":{"type":"s","CPU":"A9s"}}} gives remark
                    // "PANG" and config {"type":"s","CPU":"A9s"}. A failed parse leaves whatever
                    // the manager held before.
                    JSONObject object = new JSONObject(data).getJSONObject("DroneID");
                    configManager.remark = (String) object.keys().next();
                    configManager.configJson = object.getJSONObject(configManager.remark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A PANG device of type "s" with CPU "A9s" on firmware 1.3.18 is offered the OTA
                // update in a dialog; its submit button runs otaUpdate.
                if (configManager.configJson != null && configManager.remark.equals("PANG")
                        && configManager.configJson.optString("type", "").equals("s")
                        && configManager.configJson.optString("CPU", "").equals("A9s")
                        && appPreferences.getFwVersion().equals("1.3.18")) {
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ActionDialogFragment updateTipDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                            updateTipDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                @Override
                                public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                                    if (viewId == R.id.submit_tv) {
                                        otaUpdate();
                                    }
                                    dialog.dismiss();
                                }
                            };
                            updateTipDialog.setText2(context.getResources().getString(R.string.update_low_hz), R.id.content_tv);
                            updateTipDialog.showDialog();
                        }
                    });
                }
                // A LIYE device of type "s" or "1" gets a bundled config: the "s" asset or, for
                // "1", the A9 asset. DroneConfigTask asks the user before DroneConfigClickListener
                // sends it.
                if (configManager.configJson != null && configManager.remark.equals("LIYE")
                        && (configManager.configJson.optString("type", "").equals("s") || configManager.configJson.optString("type", "").equals("1"))) {
                    try {
                        String data4 = configManager.configJson.optString("type", "").equals("s") ?
                                FileUtils2.readAssetText(context, "DroneID_lyz_new.json") :
                                FileUtils2.readAssetText(context, "DroneID_lyz_A9_new.json");

                        JSONObject jsonObject = new JSONObject(data4);
                        messageHandler.post(new DroneConfigTask(HeadPresenter.this, jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                messageHandler.sendEmptyMessage(2);
                break;
            }
            case 111:
                AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_RELAY_FIRWARE_VERSION, -1, -1);
                break;
            case 121: {
                // Each line of the reply is one SSID found by the relay; lines[0] is logged even
                // when the reply is empty.
                String[] lines = jsonInfo.param.split("\n");
                Log.i("HeadPresenter", "CMD_SCAND_RELAY_SSID " + lines[0]);
                // An empty or "NULL" reply means nothing was found: the scan repeats after 2000 ms
                // unless the user cancelled, and the method returns without touching any dialog.
                if (!(!jsonInfo.param.isEmpty() && !jsonInfo.param.equals("NULL"))) {
                    if (!relayScanCancelled)
                        AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_SCAND_RELAY_SSID, -1, 2000);
                    return;
                }
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //停止匹配动画
                        toggleConnectingDialog(false);

                        // The list is built only while wifiListDialog is null, so later scan
                        // results do not replace a list that is already shown; the adapter and
                        // PairItemClickListener share the same lines.
                        if (wifiListDialog == null) {
                            wifiListDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_relay_list, new int[]{R.id.cancel_tv});
                            WifiAdapter wifiAdapter = new WifiAdapter(lines);
                            wifiAdapter.clickListener = new PairItemClickListener(HeadPresenter.this, lines);
                            RecyclerView recyclerView = (RecyclerView) wifiListDialog.findView(R.id.wifi_rv);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setNestedScrollingEnabled(false);
                            recyclerView.setAdapter(wifiAdapter);
                            wifiListDialog.clickListener = new DialogDismissListener(HeadPresenter.this);
                            wifiListDialog.showDialog();
                        }
                    }
                });
                break;
            }
            case 122:
                AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_SAVE, -1, -1);
                break;
            case 123:
                // After a cancel, connect-state replies are ignored entirely.
                if (relayScanCancelled) return;
                // Any reply without "STATUS=CONNECTED" reopens the connecting dialog and rescans
                // at once.
                if (!jsonInfo.param.contains("STATUS=CONNECTED")) { //失败
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //启动匹配动画
                            toggleConnectingDialog(true);
                        }
                    });
                    AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_SCAND_RELAY_SSID, -1, -1);
                } else { //成功
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toggleConnectingDialog(false);
                            // The phone's SSID arrives wrapped in quotes, which are stripped.
                            phoneSsid = WifiHelper.getInstance(context).getWifiInfo().getSSID().replace("\"", "");
                            // The relay's SSID is the text after "ssid=" with newlines removed;
                            // for example, "STATUS=CONNECTED\nssid=Relay1\n" gives "Relay1".
                            remoteDeviceSsid = jsonInfo.param.split("ssid=")[1].replace("\n", "");

                            String ssid1 = phoneSsid;
                            String ssid2 = remoteDeviceSsid;
                            //关联成功对话框
                            if (pairingDialog == null) {
                                // Built only while pairingDialog is null, so a second success does
                                // not stack dialogs; the view's showDialog still runs each time.
                                pairingDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_relay_paired, new int[]{R.id.confirm_tv});
                                pairingDialog.clickListener = new HeadDismissListener(HeadPresenter.this);
                                pairingDialog.setText2(String.format(context.getString(R.string.config_success_text), ssid1, ssid2), R.id.content_tv);
                                pairingDialog.setText2(ssid1, R.id.remote_tv);
                                pairingDialog.setText2(ssid2, R.id.drone_tv);
                                pairingDialog.showDialog();
                            }

                            ((HeadView) view).showDialog(phoneSsid, remoteDeviceSsid);
                        }
                    });
                }
                break;
            case 128:
                // After a 128 reply, the connect state is polled again 3000 ms later.
                AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_GET_RELAY_CONNECT_STATE, -1, 3000);
                break;
            case 129:
                // After a 129 reply, the connect state is requested at once and the view is
                // refreshed.
                AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_GET_RELAY_CONNECT_STATE, -1, -1);
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((HeadView) view).refreshView();
                    }
                });
                break;
            case 133:
                lastData = jsonInfo.param;
                // A report that begins with '7' triggers a connect-state query; an empty report is
                // only stored.
                if (!lastData.isEmpty() && lastData.charAt(0) == '7') {
                    AppUtils.submitDelayedCommand(deviceConnection, CommandCode.CMD_GET_RELAY_CONNECT_STATE, -1, -1);
                }
                break;
            case 138: {
                boolean old = appPreferences.isStreamFormat();
                Log.i("HeadPresenter", "CMD_STREAM_FORMAT:" + jsonInfo.toString() + "; isH265:" + old);
                try {
                    JSONObject json = new JSONObject(jsonInfo.param);
                    // A format of "H265" stores true and any other value stores false. A reply
                    // without "format" throws before either setter runs, so both settings stay as
                    // they were; the old value is only logged.
                    boolean newFormat = "H265".equals(json.getString("format"));
                    appPreferences.setStreamFormat(newFormat);
                    appPreferences.setStreamFormatAuto(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable update dialog first, then checks the link. When connected, a worker
     * copies the three bundled files into the app's files directory and starts their uploads in a
     * fixed order: items.itm (0), uImage (1), rootfs.squashfs (2). Their progress returns as
     * message 33. When not connected, message 32 writes the failure into the dialog that was just
     * opened.
     */
    public void otaUpdate() {
        Log.i("HeadPresenter", "otaUpdate ");

        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_title_key", context.getResources().getString(R.string.device_connecting));
        bundle.putBoolean("extra_dialog_cancelable", false);
        otaDialog = new UpdateDialogFragment();
        otaDialog.setArguments(bundle);
        otaDialog.show(((HeadView) view).getBaseActivity().getSupportFragmentManager(), "updateDialogFragment");

        if (deviceConnection.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("HeadPresenter", "otaUpdate getInstance");
                    StorageManager storageManager = StorageManager.getInstance(context);
                    String imgPath = StringUtils.joinPath(new StringBuilder().append(context.getFilesDir().getAbsolutePath()), File.separator, "uImage");
                    String rootPath = context.getFilesDir().getAbsolutePath() + File.separator + "rootfs.squashfs";
                    String itmPath = context.getFilesDir().getAbsolutePath() + File.separator + "items.itm";
                    storageManager.resolveAssetFile("uImage", imgPath);
                    storageManager.resolveAssetFile("items.itm", itmPath);
                    storageManager.resolveAssetFile("rootfs.squashfs", rootPath);
                    StringBuilder builder = new StringBuilder();
                    StringUtils.appendAll(builder, "itmPath: ", itmPath, "; rootPath:", rootPath);
                    Log.i("HeadPresenter", builder.append("; imgPath:").append(imgPath).toString());
                    uploadLocalFile(HeadPresenter.this, itmPath, 0, "items.itm");
                    uploadLocalFile(HeadPresenter.this, imgPath, 1, "uImage");
                    uploadLocalFile(HeadPresenter.this, rootPath, 2, "rootfs.squashfs");
                }
            });
            TaskExecutor.getInstance().executor.submit(thread);
        } else {
            Log.i("HeadPresenter", "isConnect:false");
            messageHandler.sendEmptyMessage(32);
        }
    }

    /**
     * Safe to call repeatedly: true builds and shows the dialog only if none exists, and false
     * dismisses it only if one exists, clearing the field in both cases.
     */
    public void toggleConnectingDialog(boolean flag) {
        if (flag) {
            if (connectingDialog == null) {
                connectingDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_relay_connecting, new int[]{R.id.cancel_tv});
                // Any button closes the dialog and clears the field, so the next
                // toggleConnectingDialog(true) builds a new one; only cancel sets
                // relayScanCancelled.
                connectingDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                        if (viewId == R.id.cancel_tv) {
                            relayScanCancelled = true;
                        }
                        soundPlayer.playSound(soundPlayer.soundTip);
                        dialog.dismiss();
                        connectingDialog = null;
                    }
                };
                connectingDialog.showDialog();
            }
        } else {
            if (connectingDialog != null) {
                connectingDialog.dismiss();
                connectingDialog = null;
            }
        }
    }

    /**
     * Builds an int command from command and param and sends it on a TaskExecutor worker. A delay
     * of 0 or less (callers pass -1) sends without waiting. The Thread is not started here; the
     * executor only calls its run method.
     */
    public final void sendCommandDelayed(CommandCode command, int param, int delay) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (delay > 0)
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                String commandData = CommandBuilder.buildIntCommand(command, param);
                deviceConnection.sendCommand(commandData);
            }
        });
        TaskExecutor.getInstance().executor.submit(thread);
    }

    /**
     * state and progress come from message 33. States 1 and 3 show a failure text, state 4 reports
     * a step number, and state 5 shows the upload percentage; other states do nothing.
     */
    private void setUploadProgressView(int state, int progress, FileStats fileInfo) {
        Log.i("HeadPresenter", "setUploadProgressView:" + state + " " + progress + " " + "");
        switch (state) {
            case 1:
                otaDialog.showContentState();
                otaDialog.contentTv.setText(R.string.device_connect_failed);
                return;
            case 3:
                otaDialog.showContentState();
                otaDialog.contentTv.setText(R.string.software_update_failed);
                return;
            case 4:
                otaDialog.formatBottomText(R.string.software_updating, progress);
                // Steps 2 and 5 trigger device commands: step 2 sends message 34 (firmware update
                // plus timeout), and step 5 sends message 35 (save file).
                if (progress == 2) {
                    messageHandler.sendEmptyMessage(34);
                    return;
                } else {
                    if (progress == 5) {
                        messageHandler.sendEmptyMessage(35);
                        return;
                    }
                    return;
                }
            case 5:
                if (fileInfo != null) {
                    long fileSize = fileInfo.length;
                    if (fileSize > 0) {
                        // The percentage is lastModified * 100 / length; for example, 512 and 2048
                        // give 25%. A length of 0, or a null fileInfo, leaves the percentage text
                        // unchanged.
                        int percent = (int) ((fileInfo.lastModified * 100) / fileSize);
                        if (otaDialog.progressCenterTv.getVisibility() != View.VISIBLE) {
                            otaDialog.progressCenterTv.setVisibility(View.VISIBLE);
                        }
                        otaDialog.progressCenterTv.setText(percent + "%");
                    }
                }
                otaDialog.formatBottomText(R.string.software_updating, progress);
                return;
            default:
                return;
        }
    }

    /**
     * Raw byte data from the link is not used by this presenter.
     */
    @Override
    public void update(byte[] data) {

    }
}
