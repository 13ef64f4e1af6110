/*
 * Turns a JSON response whose "params" string holds a JSON array into one PlatformInfo, after the
 * shared parse step has read id, code and msg. It maps the first element's fields, using -1 or an
 * empty string for any that are missing.
 */
package app.request;

import app.info.PlatformInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRequest extends BaseRequest<Integer, PlatformInfo> {

    public ChannelRequest() {
        super();
    }

    public PlatformInfo parseChannel(String request) throws JSONException {
        parse(request);
        // Unlike BannerRequest, the params text stays in a local variable, so the inherited params
        // field and toString still show null.
        String channelString = this.json.getString("params");
        PlatformInfo platformInfo = new PlatformInfo();
        JSONArray banner = new JSONArray(channelString);
        // An empty array makes this throw a JSONException rather than return defaults.
        JSONObject object = banner.getJSONObject(0);
        platformInfo.id = object.optInt("id", -1);
        platformInfo.clientId = object.optInt("clientId", -1);
        platformInfo.style = object.optInt("style", -1);
        platformInfo.tag = object.optInt("tag", -1);
        platformInfo.platformName = object.optString("platformName", "");
        platformInfo.image = object.optString("image", "");
        platformInfo.video = object.optString("video", "");
        return platformInfo;
    }
}
