/*
 * Turns a JSON response whose "params" string holds a JSON array into one MallInfo, using the
 * shared parse step from BaseRequest to read the id, code and msg fields first.
 */
package app.request;

import app.info.MallInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequest extends BaseRequest<Integer, MallInfo> {

    public BannerRequest() {
        super();
    }

    public MallInfo parseBanner(String request) throws JSONException {
        parse(request);
        this.params = this.json.getString("params");
        MallInfo mallInfo = new MallInfo();
        JSONArray banner = new JSONArray(params);
        // Only the first array element is read; an empty array makes getJSONObject throw a
        // JSONException, while missing keys fall back to -1 or an empty string.
        JSONObject object = banner.getJSONObject(0);
        mallInfo.id = object.optInt("id", -1);
        mallInfo.image = object.optString("image", "");
        mallInfo.title = object.optString("title", "");
        mallInfo.url = object.optString("url", "");
        mallInfo.platformId = object.optInt("platformId", -1);
        return mallInfo;
    }
}
