package app.util2;

import com.hy.five.model.GalleryInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.command.CommandCode;

import java.util.ArrayList;

/**
 * Builds the command lines that DeviceConnection.sendCommand and sendRelayCommand send: one JSON
 * object {"CMD":code,"PARAM":...}, where code is the CommandCode ordinal. As in the tasks that
 * build their JSON themselves, a JSONException is only logged and what was built is sent.
 */
public class CommandBuilder {

    /**
     * {"CMD":code,"PARAM":value}
     */
    public static String buildIntCommand(CommandCode code, int value) {
        return build(code, value);
    }

    /**
     * {"CMD":code,"PARAM":"value"}
     */
    public static String buildStringCommand(CommandCode code, String value) {
        return build(code, value);
    }

    /**
     * {"CMD":code,"PARAM":{...params}}
     */
    public static String buildJsonCommand(CommandCode code, JSONObject params) {
        return build(code, params);
    }

    private static String build(CommandCode code, Object param) {
        JSONObject root = new JSONObject();
        try {
            root.put("CMD", code.ordinal());
            root.put("PARAM", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * {"CMD":code,"PARAM":{"camera":camera}}; the reply of CMD_CAMERA_RESO_FPS_GET lists that
     * camera's resolutions and frame rates.
     */
    public static String buildCameraCommand(CommandCode code, int camera) {
        JSONObject params = new JSONObject();
        try {
            params.put("camera", camera);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildJsonCommand(code, params);
    }

    /**
     * CMD_STREAM_FORMAT with {"type":type,"format":format}: type 1 asks for the current format
     * (format empty), type 2 sets it ("H264" or "H265"). The reply carries "format".
     */
    public static String buildStreamFormatCommand(int type, String format) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("format", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildJsonCommand(CommandCode.CMD_STREAM_FORMAT, params);
    }

    /**
     * {"CMD":code,"PARAM":{"type":type,"files":[name, ...]}} for the GalleryInfo entries of files;
     * type tells the device which of its media folders holds them.
     */
    public static String buildFileListCommand(CommandCode code, int type, ArrayList files) {
        JSONObject params = new JSONObject();
        try {
            JSONArray names = new JSONArray();
            for (Object file : files) {
                names.put(((GalleryInfo) file).name);
            }
            params.put("type", type);
            params.put("files", names);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildJsonCommand(code, params);
    }
}
