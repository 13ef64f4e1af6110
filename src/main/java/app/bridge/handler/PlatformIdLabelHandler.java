/*
 * Reads a JSON response envelope and returns a label made from StringUtils.prefixOf("id:") with
 * the top-level "platform" int appended, so platform 7 ends the label in "7". The "id", "code" and
 * "msg" keys must exist. A missing key or an unreadable "platform" throws JSONException.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

public final class PlatformIdLabelHandler implements TestActivity.ResponseParser {
    public static final PlatformIdLabelHandler INSTANCE = new PlatformIdLabelHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        StringBuilder stringBuilder;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.getString("id");
        jsonObject.getString("code");
        jsonObject.getString("msg");
        int platform = jsonObject.getInt("platform");
        stringBuilder = StringUtils.prefixOf("id:");
        stringBuilder.append(platform);
        return stringBuilder.toString();
    }
}
