/*
 * Reads a JSON response envelope and returns its "params" value as a boxed int. The "id", "code"
 * and "msg" keys are read only to require them. Any missing key, or a "params" value that cannot
 * be read as an int, throws JSONException.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamsIntHandler implements TestActivity.ResponseParser {
    public static final ParamsIntHandler INSTANCE = new ParamsIntHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.getString("id");
        jsonObject.getString("code");
        jsonObject.getString("msg");
        int params = jsonObject.getInt("params");
        return params;
    }
}
