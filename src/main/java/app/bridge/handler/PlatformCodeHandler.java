/*
 * Reads a JSON response envelope and returns the top-level "platform" value as a boxed int. "id",
 * "code" and "msg" must be present, though their values are dropped. A missing key or a
 * non-numeric "platform" throws JSONException.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformCodeHandler implements TestActivity.ResponseParser {
    public static final PlatformCodeHandler INSTANCE = new PlatformCodeHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.getString("id");
        jsonObject.getString("code");
        jsonObject.getString("msg");
        int platform = jsonObject.getInt("platform");
        return platform;
    }
}
