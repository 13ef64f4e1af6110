/*
 * Turns a JSON response envelope into a text listing of mall entries. The envelope must hold "id",
 * "code", "msg" and "params", or getString throws JSONException. Only the "params" text is used,
 * and Gson reads it as a CenterMallInfo array. An empty array returns a fixed notice; otherwise
 * each entry's toString is joined, each followed by a newline.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import app.info.CenterMallInfo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CenterMallInfoHandler implements TestActivity.ResponseParser {
    public static final CenterMallInfoHandler INSTANCE = new CenterMallInfoHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        String string;
        CenterMallInfo[] centerMallInfo;
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.getString("id");
        jsonObject.getString("code");
        jsonObject.getString("msg");
        centerMallInfo = gson.fromJson(jsonObject.getString("params"), CenterMallInfo[].class);
        if (centerMallInfo.length == 0) {
            string = "centerMallInfos.size()=0";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (CenterMallInfo mallInfo : centerMallInfo) {
                // A null array element stops the loop with a NullPointerException rather than
                // appending "null".
                Objects.requireNonNull(mallInfo);
                stringBuffer.append(mallInfo.toString());
                stringBuffer.append("\n");
            }
            string = stringBuffer.toString();
        }
        return string;
    }
}
