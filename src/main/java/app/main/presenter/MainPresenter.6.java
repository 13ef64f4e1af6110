package app.main.presenter;

import android.util.Log;
import android.view.View;
import com.umeng.analytics.MobclickAgent;

import app.R;
import app.music.MusicListenerHolder;
import app.music.MusicChangeListener;
import app.gl.frame.CameraInfo;
import app.gl.frame.JsonInfo;
import app.gl.frame.MapLocationListener;
import app.util.AppUtils;
import util.text.StringUtils;
import app.command.CommandCode;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.main.view.MainView;
import app.main.module.DeviceModule;
import app.main.module.MapModule;
import app.ble.BleModule;
import app.device.settings.DeviceSettings;
import app.folder.ui.ActionDialogFragment;
import app.ota.OtaHelper;
import app.player.VideoPlayer;
import app.callback.ActivityBridge;
import app.callback.ModeMarker;
import app.callback.EventMarker;
import app.base.BasePresenter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives device replies and routes each to a handler message or a view update. View calls are
 * always posted through messageHandler rather than made on the calling thread.
 */
public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker,EventMarker, MusicChangeListener {
    public long lastTime;
    public int controlLevel;
    public float lastTemp;
    public SoundEffectPlayer helper;
    public Timer timer;
    public int photoWidth;
    public TimerTask timerTask;
    public int photoHeight;
    public int videoWidth;
    public int videoHeight;
    public String cameraName;
    public VideoPlayer camera;
    public int mapType;
    public TakePhotoThread takePhotoThread;
    public MusicListenerHolder musicHolder;
    public DeviceSettings deviceSettings;
    public DeviceConnection deviceHandle;
    public AppPreferences settings;
    public BleModule model;
    public int mediaCodecWidth;
    public CameraInfo currentMedia;
    public MapLocationListener locationListener;
    public ActionDialogFragment dialog;
    public int retryCount;
    public OtaHelper otaHelper;
    public String otaInfo;
    /**
     * hasShownDialog is set once the night resolution dialog is posted and is never cleared here.
     */
    public boolean isPaused=false,isPaused2=false,isFirstLoad = false,hasShownDialog = false;
    public int adaptiveBitRate = 1;
    public int cameraMode = 0;
    public boolean isFavorite = false,finished =false,isConnected = false;
    /**
     * Holds the last live flag from case 86, not a pixel rate; -1 means no pending zero.
     */
    public int lastPixelFps = -1;
    public int reconnectCount = 0;
    public boolean isDepthVisible = false,isTracking = false,isH265 = false,isStopped = false;
    public int lastEvent = -1;
    public int frameRate = 25;
    public ArrayList<String> infoList = new ArrayList<>();
    public float[] gravity;
    public MapModule mapModule;
    public DeviceModule deviceModule;

    @Override
    public void onResponse(JsonInfo jsonInfo) {
        // A report of 0 is handled here and never reaches the switch. Unlike case 63, it also
        // sends 263 when free space is under 200 with a known total. For example, free 150 and
        // total 32000 sends 263; an offline card leaves both at 0 and sends nothing.
        if(jsonInfo.getReport()==0){
            try {
                JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                int online = jsonObject.optInt("online", 0);
                int totalSpace = 0,freeSpace=0;
                settings.setSdcardStatus(online==1);
                if (online == 1) {
                    totalSpace = jsonObject.getInt("totalSpace");
                    freeSpace = jsonObject.getInt("freeSpace");
                    jsonObject.getInt("usedSpace");
                    // The ratio is only logged. With a total of 0 it is a float division and
                    // yields NaN or Infinity rather than throwing.
                    Log.i("MainPresenter", "updateJsonInfo totalSpace:"+totalSpace+"; freeSpace:"+freeSpace+"; freeSpace*1f/totalSpace:"+(freeSpace*1f/totalSpace));
                }
                if(freeSpace<200&&totalSpace>0){
                    messageHandler.sendEmptyMessage(263);
                }
                int format = jsonObject.optInt("format", 0);
                messageHandler.sendMessage(messageHandler.obtainMessage(98, new int[]{freeSpace,totalSpace,format}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        CommandCode commandCode;
        // A cmd of -1 means the reply is unsolicited and its report value picks the code. Either
        // value must be a valid ordinal, or values()[...] throws ArrayIndexOutOfBoundsException
        // before any case runs.
        if(jsonInfo.getCmd()==-1)
            commandCode = CommandCode.values()[jsonInfo.getReport()];
        else {
            commandCode = CommandCode.values()[jsonInfo.getCmd()];
        }

        // cases are CommandCode ordinals
        switch (commandCode.ordinal()){
            case 0:
                // currentMedia is refreshed from settings here. Cases 11, 126 and 143 dereference
                // it without a null check, so they rely on case 0 having run.
                if(settings.getVideoStatus()>0 && !isDepthVisible){
                    messageHandler.sendEmptyMessage(4406);
                }
                currentMedia = settings.getCameraInfo();
                if(!isPreviewing()){
                    messageHandler.sendEmptyMessage(33);
                }
                break;
            case 11:
                // Only a confirmation of the new format is logged. The list is rebuilt when case
                // 126 reports again.
                if(currentMedia.getPlatform() == 6
                        && currentMedia.getFirmwareVersion()>10108.08
                ){
                    isTracking = false;
                }
                break;
            case 62:
                messageHandler.sendMessage(messageHandler.obtainMessage(4407, Integer.valueOf(jsonInfo.getResult())));
                break;
            case 63:
                // storage state
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int online = jsonObject.optInt("online", 0);
                    int totalSpace = 0,freeSpace=0;
                    settings.setSdcardStatus(online==1);
                    if (online == 1) {
                        totalSpace = jsonObject.getInt("totalSpace");
                        freeSpace = jsonObject.getInt("freeSpace");
                        jsonObject.getInt("usedSpace");
                        Log.i("MainPresenter", "updateJsonInfo totalSpace:"+totalSpace+"; freeSpace:"+freeSpace+"; freeSpace*1f/totalSpace:"+(freeSpace*1f/totalSpace));
                    }
                    int format = jsonObject.optInt("format", 0);
                    messageHandler.sendMessage(messageHandler.obtainMessage(98, new int[]{freeSpace,totalSpace,format}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 75:
                Log.d("MainPresenter", "updateJsonInfo PERSPECTIVE");
                if (currentMedia != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                        int curCsi = jsonObject.getInt("cur_csi");
                        currentMedia.setCurCsi(curCsi);
                        settings.setCameraInfo(currentMedia);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Saved again outside the try, so currentMedia is persisted even when cur_csi
                    // fails to parse.
                    settings.setCameraInfo(currentMedia);
                }
                break;
            case 78:
                messageHandler.sendEmptyMessage(38);
                break;
            case 86:
                Log.d("MainPresenter", "LIVE555_STATE:" + jsonInfo.getParam());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int live = jsonObject.getInt("live");
                    // Two consecutive live==0 reports schedule message 49 once, after 500 ms,
                    // replacing any pending one. Resetting to -1 means a third 0 only arms it
                    // again. The sequence 0,0,0,0 fires twice, not three times.
                    if (lastPixelFps == 0 && live == 0) {
                        if (messageHandler.hasMessages(49))
                            messageHandler.removeMessages(49);
                        messageHandler.sendEmptyMessageDelayed(49, 500);
                        lastPixelFps = -1;
                    } else {
                        lastPixelFps = live;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 88:
                Log.i("MainPresenter", "CMD_GET_DEVICEID:"+jsonInfo.getParam());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    jsonObject.getString("deviceID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 126:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_CAMERA_RESO_FPS_GET:").append(jsonInfo.toString()).toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    JSONArray reso = jsonObject.getJSONArray("reso");
                    if (reso.length() > 0) {
                        String cur_reso = jsonObject.optString("cur_reso");
                        int cur_fps = jsonObject.optInt("cur_fps");
                        // Landscape or portrait layouts must run at 2K_V. Leaving them switches
                        // back to 2.7K on platforms 6, 7 and 8, or to 2K_L on 2 and 3; other
                        // platforms keep 2K_V. Recording is paused before each switch.
                        if((getMainView().isLandscape()||getMainView().isPortrait())&&!cur_reso.equals("2K_V")){
                            pauseRecord(false);
                            AppUtils.submitTaskP(deviceHandle, 0, "2K_V", 25);
                        }else if(!getMainView().isLandscape()&&!getMainView().isPortrait()&&cur_reso.equals("2K_V")){
                            if (currentMedia.getPlatform() == 7 || currentMedia.getPlatform() == 8 || currentMedia.getPlatform() == 6) {
                                pauseRecord(false);
                                AppUtils.submitTaskP(deviceHandle, 0, "2.7K", 25);
                            }else if (currentMedia.getPlatform() == 2 || currentMedia.getPlatform() == 3) {
                                pauseRecord(false);
                                AppUtils.submitTaskP(deviceHandle, 0, "2K_L", 25);
                            }
                        }
                        ArrayList<String> list = new ArrayList<>();
                        int position = 0;
                        for (int j = 0; j < reso.length(); j++) {
                            String data = reso.getString(j);
                            // 2K_V is never offered in the list, since it is only selected
                            // automatically above.
                            if (data.contains("2K_V")) continue;
                            Log.i("MainPresenter", "CMD_CAMERA_RESO_FPS_GET reso:" + data +"; "+data.contains("2.7K")+" "+data.contains("2K_L"));
                            JSONArray fps = jsonObject.getJSONArray(data);
                            for (int i1 = 0; i1 < fps.length(); i1++) {
                                int i = fps.getInt(i1);
                                // The current resolution is matched by substring and the last
                                // match wins. position is the index the entry is about to get, and
                                // it stays 0 when nothing matches.
                                if (cur_fps == i && data.contains(cur_reso))
                                    position = list.size();
                                if(data.contains("2.7K"))
                                    data = data.replace("2.7K",getContext().getString(R.string.str_settings_item_27k));
                                else if(data.contains("2K_L"))
                                    data = data.replace("2K_L",getContext().getString(2131821005));
                                String data2;
                                // KY and YT show bare labels, with 2K at 25 fps replaced by the
                                // recommend text. Others show entries such as "2K,25fps" and also
                                // tell the view that 2K at 25 fps exists.
                                if(settings.getDroneType().equals("KY")|| settings.getDroneType().equals("YT"))  {
                                    if(data.equals("2K") && i ==25)
                                        data2 = getContext().getString(R.string.str_recommend);
                                    else  data2 = data;
                                }else {
                                    data2 = data + "," + i + "fps";
                                    if(data.equals("2K") && i ==25){
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((MainView) view).setTwoKReady(true);
                                                ((MainView) view).setTwoKFpsMode("2K".equals(cur_reso) && cur_fps==25,false);
                                            }
                                        });
                                    }
                                }
                                // The night-time suggestion is offered at most once per presenter.
                                // It needs auto night mode, a current resolution other than 2K, 2K
                                // at 25 fps on offer, and a local hour of 19:00 to 04:59.
                                if(!hasShownDialog&& settings.isAutoNightMode()&&!cur_reso.equals("2K") && data.equals("2K") && i ==25){
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    if(hour<5||hour>=19){
                                        hasShownDialog = true;
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ActionDialogFragment resolutionDialog = ActionDialogFragment.newInstance(context, R.layout.layout_dialog_button, new int[]{R.id.btnNo2, R.id.btnYes2});
                                                resolutionDialog.clickListener = new ActionDialogFragment.ButtonClickListener(){
                                                    @Override
                                                    public void onDialogClick(View view,int resId,ActionDialogFragment dialog){
                                                        // Only Yes changes the resolution; both buttons play
                                                        // the tip sound and dismiss.
                                                        if(resId ==R.id.btnYes2){
                                                            applyResolutionChange();
                                                        }
                                                        helper.playSound(helper.soundTip);
                                                        dialog.dismiss();
                                                    }};

                                                resolutionDialog.setText2(context.getString(R.string.str_recommend_resolution_tip), R.id.mTitle);
                                                resolutionDialog.setText2(context.getString(2131821129),R.id.btnYes2);
                                                resolutionDialog.showDialog();
                                            }
                                        });
                                    }
                                }
                                Log.i("MainPresenter", "CMD_CAMERA_RESO_FPS_GET add data:" + data2);
                                list.add(data2);
                            }
                        }

                        // arg1 carries the selected index into list, and obj carries the labels in
                        // device order.
                        messageHandler.sendMessage(messageHandler.obtainMessage(133, position, 0, list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 127:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_CAMERA_RESO_FPS_SET:").append(jsonInfo.toString()).toString());
                break;
            case 133: {
                // The raw OTA parameter is kept in otaInfo and also forwarded as 149.
                String param = otaInfo = jsonInfo.getParam();
                messageHandler.sendMessage( messageHandler.obtainMessage(149,param));
                break;
            }
            case 136:
                // temperature
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    float temperature = Float.valueOf(jsonObject.optString("data"));
                    lastTemp = temperature;
                    // The 80–100 gap is hysteresis: preview stops above 100, resumes only below
                    // 80, and in between the current state holds. cameraMode<1 makes the stop and
                    // warning happen once per overheat.
                    if (temperature > 100&&cameraMode<1) {
                        cameraMode = 1;
                        stopPlayback();
                        // controlLevel is still 0 before any case 141 report, so an unlocked
                        // controller with no report gets the not-locked-landed warning.
                        if( !getCameraController().isLocked()&&controlLevel<=0){
                            messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_not_lock_landed)));
                        }else if( getCameraController().isLocked() && getCameraController().getQueueSize()==1)
                            messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_warning_0010)));
                        else if(getCameraController().isLocked()) messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_not_lock_takeoff)));
                    } else if(temperature<80 &&!isPreviewing()&& currentMedia!=null){
                        cameraMode=0;
                        startUdp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 138:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_STREAM_FORMAT:").append(jsonInfo.toString()).append("; isH265:").append(isH265).toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    String format = jsonObject.getString("format");
                    // Any format other than exactly "H265" is treated as not H.265. Clearing the
                    // auto flag records that the device chose the format.
                    if("H265".equals(format)){
                        isH265 = true;
                    }else {
                        isH265 = false;
                    }
                    settings.setStreamFormat(isH265);
                    settings.setStreamFormatAuto(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // UDP restarts even when parsing failed, using the previous isH265.
                startUdp();
                break;
            case 141:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    // Device control values are shifted by one, so control 0 gives level 1 and
                    // control 4 gives 5. Only levels below 6 send the turn-off command.
                    controlLevel = jsonObject.optInt("control")+1;
                    if(controlLevel<6)
                        AppUtils.submitTaskX(deviceHandle, CommandCode.CMD_RK_TURN_OFF_CONTROL, controlLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 142:
                try {
                    String report = jsonInfo.getParam();
                    messageHandler.sendMessage( messageHandler.obtainMessage(148, report));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 143:
                Log.i("MainPresenter",StringUtils.prefixOf("CMD_MAINCAMERA_PIXEL_FPS_GET:").append(jsonInfo.toString()).toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    jsonObject.getInt("width");
                    int height = jsonObject.getInt("height");
                    int fps = jsonObject.getInt("fps");
                    // A non-positive fps keeps the previous frameRate, which is also what the
                    // player receives below.
                    if (fps > 0) frameRate = fps;
                    if(currentMedia.getPlatform() != 4){
                        lastEvent = 0;
                        // lastEvent is 1 for heights of 1080 and above and 0 otherwise. Platform 4
                        // never sends 152.
                        if(height == 720){
                            if (fps == 25){
                                lastEvent = 0;
                            }
                        } else if (height>=1080){
                            lastEvent = 1;
                        }
                        messageHandler.sendMessage(messageHandler.obtainMessage(152,lastEvent,0,infoList));
                    }
                    if(camera!=null) camera.setFps(frameRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 148:
                // Any pending 258 is removed first, so a success arriving after a failure was
                // queued does not also report failure.
                if (messageHandler.hasMessages(258))
                    messageHandler.removeMessages(258);
                if (jsonInfo.getResult() == 0) {
                    messageHandler.sendEmptyMessage(257);
                    startWorker();
                    break;
                }
                messageHandler.sendEmptyMessage(258);
                break;
            case 149:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    photoWidth = jsonObject.optInt("PHOTO_W",0);
                    photoHeight = jsonObject.optInt("PHOTO_H",0);
                    videoWidth = jsonObject.optInt("VIDEO_W",0);
                    videoHeight = jsonObject.optInt("VIDEO_H",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 150:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int cur_pseudo =jsonObject.getInt("cur_pseudo");
                    // Maps the device index to the UI index: 12 gives 9, 5 gives 3, 1 gives 0, and
                    // 0 gives -1.
                    if(cur_pseudo>10){
                        cur_pseudo-=3;
                    }else if(cur_pseudo>1){
                        cur_pseudo-=2;
                    }else {
                        cur_pseudo--;
                    }
                    messageHandler.obtainMessage(260,cur_pseudo).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 151:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int pseudoZoom = jsonObject.getInt("pseudo_zoom");
                    messageHandler.obtainMessage(261,pseudoZoom).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 152:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    adaptiveBitRate = jsonObject.getInt("adaptive_bit_rate_enable");
                    // The Runnable reads the adaptiveBitRate field when it runs, not when it is
                    // posted, so a newer report can overwrite the value first.
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MainView) view).setAdaptiveBitRate(adaptiveBitRate == 1, false);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 153:
                try {
                    JSONObject jsonObject2 = new JSONObject(jsonInfo.getParam());
                    // Captured as a final local, so the posted call sees this report's value.
                    final int enable = jsonObject2.getInt("binocular_obstacle_enable");
                    messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((MainView) view).setBinocularObstacle(enable == 1, true, false);
                                            }
                                        }
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 162:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    String signalConfig = jsonObject.getString("wifi_signal_config");
                    parseWifiChannels(signalConfig);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    public void dismissPendingDialog(){
        // The listener is dropped and the dialog dismissed only while the depth view is hidden. A
        // call with the depth view visible leaves both in place.
        if(locationListener != null && !isDepthVisible){
            locationListener = null;
            ((MainView) view).dismissDialog();
        }
    }
    public void enableStreaming(){
        getCameraController().setEcho(true);
    }


    public void reportEvent15(){
        MobclickAgent.onEvent(context,"event15");
    }
    public void notifyStopped(){
        messageHandler.sendEmptyMessage(4628);
    }
}
