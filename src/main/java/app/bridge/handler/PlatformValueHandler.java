/*
 * Reads a JSON response envelope and returns its "platform" field as a boxed int. "id", "code" and
 * "msg" are fetched only so that their absence throws JSONException, as does a "platform" value
 * that is not a number.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformValueHandler implements TestActivity.ResponseParser {
    public static final PlatformValueHandler INSTANCE = new PlatformValueHandler();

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
