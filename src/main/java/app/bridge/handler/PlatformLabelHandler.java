/*
 * Reads a JSON response envelope and returns the "platform" int appended to the builder that
 * StringUtils.prefixOf("id:") gives, all in one chained expression. Absent "id", "code", "msg" or
 * "platform" keys, or a non-int "platform", throw JSONException.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

public final class PlatformLabelHandler implements TestActivity.ResponseParser {
    public static final PlatformLabelHandler INSTANCE = new PlatformLabelHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.getString("id");
        jsonObject.getString("code");
        jsonObject.getString("msg");
        int platform = jsonObject.getInt("platform");
        return StringUtils.prefixOf("id:").append(platform).toString();
    }
}
