/*
 * Describes a connected camera: platform code, resolution and size, function bits, wifi mode,
 * per-camera description codes and several version numbers. The main constructor decodes a
 * dash-separated descriptor, picks one of three layouts from its length and field count, and calls
 * setPlatformByName, setResolution and parseCameraDesc to fill the derived fields. parseCameraDesc
 * reads userDesc and platform, so both must be set before it runs. toJson writes the fields under
 * fixed key names and parse reads the same keys back.
 */
package app.gl.frame;

import android.util.Log;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraInfo implements Serializable {

    public double firmwareVersion;
    public double protocolVersion;
    public int width;
    public int height;
    public int platform; // 0:H8 1:M8 2:A7 3:A7S
    public int resolution; // 0:640x480 1:1280x720 2:1920x1080 or 2048x1088
    public int function;
    public int descVersion;
    public int wifiMode;
    public int cameraNumber;
    /**
     * Null until parseCameraDesc or parse fills it; toJson writes null as -1 and parse turns -1
     * back into null.
     */
    public int[] cameraDesc = null;
    public int norVersion;
    public int protoVersion;
    public int encVersion;
    public int userDesc;
    public int child;
    public int codeModel;
    /**
     * Set true by the long-descriptor path of the string constructor and false by its short path
     * and by the platform/size constructor.
     */
    public boolean haveDesc;
    public boolean hasSwitch;
    /**
     * Derived in parseCameraDesc as a value from 0 to 4 and serialized under the key isWideCamera.
     */
    public int wide;
    public String platformData;
    public int region;
    public int curCsi;


    public CameraInfo() {

    }

    /**
     * Builds an info without a descriptor: haveDesc is false and resolution, function and the
     * version fields stay 0.
     */
    public CameraInfo(int platform, int w, int h) {
        this.platform = platform;
        width = w;
        height = h;
        haveDesc = false;
    }

    /**
     * Requires non-null data. A descriptor longer than 10 characters is split on dashes: more than
     * 15 fields selects the 2.0 layout, otherwise the 1.1 layout, which needs at least 11 fields.
     * A shorter non-empty string uses the 1.0 form of a two-letter platform followed by a
     * resolution tag. An empty string leaves every decoded field at its default. region and curCsi
     * are stored in every case.
     */
    public CameraInfo(float firmware, String data,int region,int curCsi) {
        firmwareVersion = firmware;
        platformData = data;
        String[] strs;
        if (data.length() > 10) { // A7-720P-6-1-1-2-00000000-0-0-1-4
            strs = data.split("-");
            // A7s-720P-0000041E-1-5-1-1-3-00000037-1-1-1-2-0-0-1-1
            if (strs.length > 15) {
                // Fields 4 and 13 are not read in this layout. userDesc is parsed before
                // parseCameraDesc because the wide value it computes depends on userDesc.
                // hasSwitch is true only when field 15 is exactly 1. Every numeric field must be
                // plain decimal, or Integer.parseInt throws NumberFormatException.
                setPlatformByName(strs[0]);
                protocolVersion = 2.0;
                setResolution(strs[1]);
                function = Integer.parseInt(strs[2]);
                descVersion = Integer.parseInt(strs[3]);
                wifiMode = Integer.parseInt(strs[5]);
                cameraNumber = Integer.parseInt(strs[6]);
                userDesc = Integer.parseInt(strs[11]);
                parseCameraDesc(cameraNumber, strs[7]);
                norVersion = Integer.parseInt(strs[8]);
                protoVersion = Integer.parseInt(strs[9]);
                encVersion = Integer.parseInt(strs[10]);
                child = Integer.parseInt(strs[12]);
                hasSwitch = Integer.parseInt(strs[15]) == 1;
                codeModel = Integer.parseInt(strs[14]);
            } else {
                // The sample descriptor above has 11 fields, so it lands here. A7 gives platform
                // 2, 720P gives 1280x720, function is 6, descVersion 1, wifiMode 1 and
                // cameraNumber 2. Desc 00000000 gives [0, 0]; the versions are 0, 0, 1 and
                // userDesc is 4, so wide ends at 0.
                setPlatformByName(strs[0]);
                protocolVersion = 1.1;
                setResolution(strs[1]);
                function = Integer.parseInt(strs[2]);
                // One exact descriptor string replaces the parsed function with a fixed value;
                // every other string keeps the parsed one.
                if (platformData.equals("A7-720P-6-1-1-2-00020003-2-1-1-4")){
                    function = 398;
                }
                descVersion = Integer.parseInt(strs[3]);
                wifiMode = Integer.parseInt(strs[4]);
                cameraNumber = Integer.parseInt(strs[5]);
                userDesc = Integer.parseInt(strs[10]);
                parseCameraDesc(cameraNumber, strs[6]);
                norVersion = Integer.parseInt(strs[7]);
                protoVersion = Integer.parseInt(strs[8]);
                encVersion = Integer.parseInt(strs[9]);
            }
            haveDesc = true;

        } else if (platformData.length() > 0) {
            protocolVersion = 1.0; // H8/M8/A7老格式
            // Needs at least two characters or substring throws. A prefix other than H8, M8 or A7
            // leaves platform unchanged. Example: M8720P gives platform 1 and 1280x720, while
            // M8VGA gives 640x480 because only 720P is matched here.
            String strPlatform = data.substring(0, 2);
            if (strPlatform.equals("H8")) {
                platform = 0;
            } else if (strPlatform.equals("M8")) {
                platform = 1;
            }else if (strPlatform.equals("A7")) {
                platform = 2;
            }
            String strResolution = data.substring(2, data.length());
            if (strResolution.equals("720P")) {
                width = 1280;
                height = 720;
            } else {
                width = 640;
                height = 480;
            }
            haveDesc = false;
        }
        this.region = region;
        this.curCsi = curCsi;
    }


    /**
     * Each hasFunction method tests one bit of function; for function 0x88, hasFunction8 and
     * hasFunction80 are true and the other three false.
     */
    public boolean hasFunction8000000() {
        return (function & 0x8000000) != 0;
    }

    public boolean hasFunction20000000() {
        return (function & 0x20000000) != 0;
    }

    public boolean hasFunction10000000() {
        return (function & 0x10000000) != 0;
    }

    public boolean hasFunction80() {
        return (function & 0x80) != 0;
    }

    public boolean hasFunction8() {
        return (function & 8) != 0;
    }

    /**
     * Reads count consecutive four-digit decimal groups, so data needs at least 4 × count
     * characters. A count above 3 is cut to 2, a count of 0 gives an empty array and leaves wide
     * untouched, and a negative count throws. wide is recomputed for each entry, so the last entry
     * decides it, with userDesc 24 or 38 (giving 4) and platform 5 (giving 3) taking precedence
     * over any entry. Example: count 2 with data 00040016 gives [4, 16], and 16 sets wide to 1.
     */
    public final void parseCameraDesc(int count, String data) {
        int start = 0, end = 4;
        if (count > 3) {
            count = 2;
        }
        cameraDesc = new int[count];
        for (int i = 0; i < count; ++i) {
            cameraDesc[i] = Integer.parseInt(data.substring(start, end));
            start += 4;
            end += 4;
            Log.d("CameraInfo", "cameraDesc[" + i + "]:" + cameraDesc[i]);
            if (userDesc == 24 || userDesc == 38){
                wide = 4;
            }else if (platform == 5){
                wide = 3;
            }else if (cameraDesc[i] == 14){
                wide = 2;
            }else if (cameraDesc[i] == 4 || cameraDesc[i] == 9 || cameraDesc[i] == 14 || cameraDesc[i] ==16){
                wide = 1;
            }else{
                wide = 0;
            }
        }
    }

    public int getWifiMode() {
        return wifiMode;
    }


    public int getChild() {
        return child;
    }

    public int getProtoVersion() {
        return protoVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public int getUserDesc() {
        return userDesc;
    }

    public int getCodeModel() {
        return codeModel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getWideCamera() {
        return wide;
    }
    /**
     * An unrecognized tag leaves resolution, width and height unchanged; 2K and 4K share
     * resolution 2 with 1080P but set 2048x1088.
     */
    public final void setResolution(String data) {
        switch (data) {
            case "VGA":
                resolution = 0;
                width = 640;
                height = 480;
                break;
            case "720P":
                resolution = 1;
                width = 1280;
                height = 720;
                break;
            case "1080P":
                resolution = 2;
                width = 1920;
                height = 1080;
                break;
            case "2K":
            case "4K":
                resolution = 2;
                width = 2048;
                height = 1088;
                break;
        }
    }
    /**
     * Every key read with getInt, getDouble, getBoolean or getString must be present and
     * convertible, or JSONException propagates out of parse.
     */
    public static CameraInfo parse(String str) throws JSONException {
        JSONObject object = new JSONObject(str);
        CameraInfo info = new CameraInfo();
        info.firmwareVersion = object.getDouble("firmwareVersion");
        info.protocolVersion = object.getDouble("protocolVersion");
        info.width = object.getInt("width");
        info.height = object.getInt("height");
        info.platform = object.getInt("platform");
        info.resolution = object.getInt("resolution");
        info.function = object.getInt("function");
        info.descVersion = object.getInt("descVersion");
        info.wifiMode = object.getInt("wifiMode");
        info.cameraNumber = object.getInt("cameraNumber");

        Object cameraDescObject = object.get("cameraDesc");
        if (cameraDescObject == null || cameraDescObject.equals(-1)) {
            info.cameraDesc = null;
        } else {
            try {
                // Converting to text and reparsing yields a JSONArray from either an array value
                // or array-shaped text; anything else throws JSONException, which the handler
                // below turns into a null cameraDesc.
                JSONArray array = new JSONArray(String.valueOf(cameraDescObject));
                int length = array.length();
                info.cameraDesc = new int[length];
                for (int i = 0; i < length; i++) {
                    try {
                        info.cameraDesc[i] = (int) array.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                info.cameraDesc = null;
            }
        }

        info.norVersion = object.getInt("norVersion");
        info.protoVersion = object.getInt("protoVersion");
        info.encVersion = object.getInt("encVersion");
        info.userDesc = object.getInt("userDesc");
        info.haveDesc = object.getBoolean("isHaveDesc");
        info.hasSwitch = object.getBoolean("isHasSwitch");
        info.child = object.getInt("child");
        info.codeModel = object.getInt("codeModel");
        info.wide = object.getInt("isWideCamera");
        info.platformData = object.getString("platformData");
        info.region = object.getInt("region");
        info.curCsi = object.getInt("cur_csi");
        return info;
    }

    /**
     * Four key names differ from their fields: haveDesc is isHaveDesc, hasSwitch is isHasSwitch,
     * wide is isWideCamera and curCsi is cur_csi. parse expects exactly these keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("firmwareVersion", firmwareVersion);
        object.put("protocolVersion", protocolVersion);
        object.put("width", width);
        object.put("height", height);
        object.put("platform", platform);
        object.put("resolution", resolution);
        object.put("function", function);
        object.put("descVersion", descVersion);
        object.put("wifiMode", wifiMode);
        object.put("cameraNumber", cameraNumber);

        // -1 marks an absent description so that parse can restore null.
        if (cameraDesc == null) {
            object.put("cameraDesc", -1);
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < cameraDesc.length; i++) {
                array.put(i, cameraDesc[i]);
            }
            object.put("cameraDesc", array);
        }

        object.put("norVersion", norVersion);
        object.put("protoVersion", protoVersion);
        object.put("encVersion", encVersion);
        object.put("userDesc", userDesc);
        object.put("child", child);
        object.put("codeModel", codeModel);
        object.put("isHaveDesc", haveDesc);
        object.put("isHasSwitch", hasSwitch);
        object.put("isWideCamera", wide);
        object.put("platformData", platformData);
        object.put("region", region);
        object.put("cur_csi", curCsi);
        return object;
    }

    @Override
    public String toString() {
        return "CameraInfo{" +
                "firmwareVersion=" + firmwareVersion +
                ", protocolVersion=" + protocolVersion +
                ", width=" + width +
                ", height=" + height +
                ", platform=" + platform +
                ", resolution=" + resolution +
                ", function=" + function +
                ", descVersion=" + descVersion +
                ", wifiMode=" + wifiMode +
                ", cameraNumber=" + cameraNumber +
                ", cameraDesc=" + Arrays.toString(cameraDesc) +
                ", norVersion=" + norVersion +
                ", protoVersion=" + protoVersion +
                ", encVersion=" + encVersion +
                ", userDesc=" + userDesc +
                ", child=" + child +
                ", codeModel=" + codeModel +
                ", isHaveDesc=" + haveDesc +
                ", isHasSwitch=" + hasSwitch +
                ", wide=" + wide +
                ", platformData=" + platformData +
                ", region=" + region +
                ", cur_csi=" + curCsi +
                '}';
    }


    /**
     * Matching is case-sensitive. A7s/A7S share one code and A9/A9s share another, and any other
     * name falls back to 1, the same as M8.
     */
    public final void setPlatformByName(String name) {
        switch (name) {
            case "H8":
                platform = 0;
                break;
            case "M8":
                platform = 1;
                break;
            case "A7s":
            case "A7S":
                platform = 3;
                break;
            case "A7":
                platform = 2;
                break;
            case "A9":
            case "A9s":
                platform = 4;
                break;
            case "A6":
                platform = 5;
                break;
            case "A15":
                platform = 6;
                break;
            case "A17":
                platform = 7;
                break;
            case "A18":
                platform = 8;
                break;
            default:
                platform = 1;
                break;
        }
    }

    public void setCurCsi(int curCsi) {
        this.curCsi = curCsi;
    }
}
