/*
 * Turns a chunk of bytes read from the device into JSON responses or raw data for DeviceConnection
 * listeners. dispatch decodes the chunk, strips zero bytes when it starts like JSON, splits
 * objects that arrive back to back at "}{", and passes each piece to parseResponse. Pieces that
 * parse go to notifyResponse, and the others go to notifyData. parseResponse fills a JsonInfo from
 * CMD or REPORT, PARAM and RESULT. When CMD is 0 and PARAM carries FirmWare, it also stores camera
 * details in preferences and queues a DateTimeCommandTask on the shared executor.
 */
package app.tcp;

import android.content.SharedPreferences;
import android.util.Log;

import com.hy.five.HyApplication;

import app.util.StringUtils;
import app.util.AppUtils;
import app.util2.DateTimeCommandTask;
import app.common.AppPreferences;
import app.common.TaskExecutor;
import app.device.FlySendManager;
import app.gl.frame.CameraInfo;
import app.gl.frame.JsonInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpDataParser {

    public static void dispatch(DeviceConnection connection, byte[] buffer, int len) throws UnsupportedEncodingException {

        // ISO-8859-1 maps each byte to exactly one char, so string lengths match byte counts. trim
        // drops leading and trailing chars up to space, including zero bytes, so an all-zero or
        // blank chunk notifies nothing.
        String strISO = new String(buffer, 0, len, "ISO-8859-1").trim();
        if (strISO.isEmpty()) {
            return;
        }
        if (strISO.charAt(0) == '{') {
            // 去掉0字节，在原数组中压缩
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);// transform array to buffer
            int iPos;
            for (iPos = 0; iPos < len; iPos++) {
                if (buffer[iPos] != 0) {
                    byteBuffer.put((byte) (buffer[iPos]));
                }
            }

            int iEndPos = byteBuffer.position();
            byte[] pTail = new byte[iEndPos];
            // flip sets the limit to the count of kept bytes and the position to 0, so get copies
            // exactly those bytes.
            byteBuffer.flip(); //position=0;limit=position;
            byteBuffer.get(pTail);
            strISO = new String(pTail, 0, iEndPos, "ISO-8859-1").trim();
            StringUtils.logBytes(pTail, new StringBuilder().append("len:").append(iEndPos).append(" strISO1:")
                    .append(strISO).append(" \t\t\t\t\nresult: "), "TCPDataUtil");
        } else {
            Log.i("TCPDataUtil", "len:" + len + " strISO:" + strISO +
                    " \t\t\t\t\nresult: " + AppUtils.bytesToSpacedHex(strISO.getBytes("ISO-8859-1")));
        }
        // Splitting on "}{" removes both braces at each boundary; for example "{a}{b}{c}" gives
        // "{a", "b" and "c}".
        String[] strArry = strISO.split("\\}\\{");

        //分割出来多个json数据
        if (strArry.length > 1) {
            for (int i = 0; i < strArry.length; i++) {
                String str = strArry[i];

                // Puts the removed braces back: the first piece gains "}", middle pieces gain both
                // braces and the last gains "{", so the example yields "{a}", "{b}" and "{c}".
                if (i > 0)
                    str = StringUtils.concat("{", str);

                if (i < strArry.length - 1)
                    str = StringUtils.concat(str, "}");

                Log.i("TCPDataUtil", "tmpIso:" + str);

                JsonInfo info = parseResponse(str);
                if (info != null) {
                    if (connection != null) {
                        connection.notifyResponse(info);
                    }
                } else {
                    if (connection != null) {
                        // This passes the whole decoded chunk, not the single piece, so each piece
                        // that fails to parse sends the full chunk again.
                        connection.notifyData(strISO.getBytes("ISO-8859-1"));
                    }
                }
            }
        } else {
            // Covers a single object and also non-JSON text, which parseResponse rejects with null
            // and which therefore goes to notifyData.
            JsonInfo info = parseResponse(strISO);
            if (info != null) {
                if (connection != null) {
                    connection.notifyResponse(info);
                }
            } else {
                if (connection != null) {
                    connection.notifyData(strISO.getBytes("ISO-8859-1"));
                }
            }
        }

    }

    /**
     * Returns null when the text is not a JSON object, when neither CMD nor REPORT is an int, or
     * when the device-info block throws a JSONException.
     */
    public static JsonInfo parseResponse(String json) {
        JsonInfo info = new JsonInfo();
        try {
            JSONObject rootJObj = new JSONObject(json);
            try {
                // Only one of cmd and report is set here. If REPORT is also missing, its
                // JSONException reaches the outer catch.
                info.cmd = rootJObj.getInt("CMD");
            } catch (JSONException e) {
                info.report = rootJObj.getInt("REPORT");
            }
            // optString yields "" and optInt yields 0 when the key is absent, so the isEmpty check
            // below is reliable.
            info.param = rootJObj.optString("PARAM");
            info.result = rootJObj.optInt("RESULT");

            if (info.cmd == 0 && !info.param.isEmpty()) {
                // A PARAM that is not a JSON object throws, and the outer catch then discards the
                // whole response.
                JSONObject jObj = new JSONObject(info.param);

                if (jObj.has("FirmWare")) {
                    String fw_version = jObj.getString("FirmWare");
                    String platform = jObj.getString("platform");
                    int region = -1;

                    int sdcardStatus = -1;
                    int videoStatus = -1;

                    int csi = 0;

                    // A missing region or cur_csi stops the remaining reads. If region is missing,
                    // csi stays 0 and both statuses stay -1, which means they are left untouched
                    // below.
                    try {
                        region = jObj.getInt("region");
                        csi = jObj.getInt("cur_csi");
                        if (jObj.has("card_status")) {
                            sdcardStatus = jObj.getInt("card_status");
                        }
                        if (jObj.has("video_status")) {
                            videoStatus = jObj.getInt("video_status");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 保存相机的版本号
                    AppPreferences appPreferences = AppPreferences.getInstance(null);
                    SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                    editor.putString("KEY_FW_VERSION", fw_version);
                    editor.commit();
                    // 获取相机的版本号和平台类型
                    float version = AppUtils.parseVersionCode(fw_version);
                    DeviceConnection deviceConnection = DeviceConnection.getInstance(HyApplication.appContext);
                    // The Thread is used only as a Runnable; the executor calls its run method on
                    // a pool thread.
                    Thread thread = new Thread(new DateTimeCommandTask(deviceConnection));
                    TaskExecutor.getInstance().executor.submit(thread);

                    CameraInfo cameraInfo = new CameraInfo(version, platform, region, csi);
                    // The drone label is "KY" or "HK" when one of these camera-type checks
                    // matches, and "N/A" otherwise.
                    if (AppUtils.isTypeOp17(cameraInfo) || AppUtils.isTypeOp21(cameraInfo)) {
                        appPreferences.setDrone("KY");
                    } else if (AppUtils.isTypeOp0Sub101Group(cameraInfo)) {
                        appPreferences.setDrone("HK");
                    } else {
                        appPreferences.setDrone("N/A");
                    }
                    appPreferences.setCameraInfo(cameraInfo);

                    // The int platform code comes from CameraInfo, while the raw platform string
                    // is saved separately under key_platform_data further down.
                    int platformCode = cameraInfo.platform;
                    SharedPreferences.Editor platformEditor = AppPreferences.prefs.edit();
                    platformEditor.putInt("key_platform", platformCode);
                    platformEditor.commit();

                    // A status of -1 means the field was absent. A card status of 1 is stored as
                    // true and any other value as false.
                    if (sdcardStatus != -1) {
                        appPreferences.setSdcardStatus(sdcardStatus == 1);
                    }

                    if (videoStatus != -1) {
                        appPreferences.setVideoStatus(videoStatus);
                    }

                    FlySendManager.getInstance().updateMode(13, null);
                    Log.w("TCPDataUtil", "getJsonInfo live555:" + appPreferences.getCameraInfo().toString());

                    // 保存平台数据
                    SharedPreferences.Editor platformDataEditor = AppPreferences.prefs.edit();
                    platformDataEditor.putString("key_platform_data", platform);
                    platformDataEditor.commit();
                    // 保存当前摄像头的CSI
                    appPreferences.setCameraId(csi);
                }
            }
            // The info is returned even after the device-info side effects have run.
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
