/*
 * Turns a JSON response envelope into a text listing of flight entries. Missing "id", "code",
 * "msg" or "params" keys throw JSONException, and Gson reads the "params" text as a
 * FlightInsertInfo array. With zero entries a fixed notice is returned. Otherwise every entry's
 * toString is appended with a trailing newline, so two entries give two lines, each ending in a
 * newline.
 */
package app.bridge.handler;

import com.google.gson.Gson;
import com.hy.five.ui.TestActivity;

import app.info.FlightInsertInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlightInsertInfoHandler implements TestActivity.ResponseParser {
    public static final FlightInsertInfoHandler INSTANCE = new FlightInsertInfoHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        String string;
        FlightInsertInfo[] flightInsertInfos;
        StringBuffer stringBuffer;
        Gson gson = new Gson();
        JSONObject jSONObject = new JSONObject(json);
        jSONObject.getString("id");
        jSONObject.getString("code");
        jSONObject.getString("msg");
        flightInsertInfos = gson.fromJson(jSONObject.getString("params"), FlightInsertInfo[].class);
        if (flightInsertInfos.length == 0) {
            string = "flightInsertInfos.size()=0";
        } else {
            stringBuffer = new StringBuffer();
            for (FlightInsertInfo flightInsertInfo : flightInsertInfos) {
                // There is no null check before this call, so a null array element throws
                // NullPointerException here.
                stringBuffer.append(flightInsertInfo.toString());
                stringBuffer.append("\n");
            }
            string = stringBuffer.toString();
        }
        return string;
    }
}
