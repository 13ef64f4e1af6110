/*
 * Base for response parsers that read the common id, code and msg fields from a JSON string and
 * keep the parsed JSONObject so subclasses can pull their own "params" out of it. Subclasses call
 * parse first, then read json.
 */
package app.request;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T, E> {

    /**
     * These public fields stay null until parse runs, and params is filled only by subclasses that
     * choose to set it.
     */
    public String id;
    public String code;
    public String msg;
    public String params;
    public Gson gson;
    public JSONObject json;

    public BaseRequest() {
        this.gson = new Gson();
    }

    /**
     * Replaces json on each call; getString throws a JSONException if "id", "code" or "msg" is
     * absent.
     */
    public void parse(String request) throws JSONException {
        this.json = new JSONObject(request);
        this.id = json.getString("id");
        this.code = json.getString("code");
        this.msg = json.getString("msg");
    }

    @Override
    public String toString() {
        // sign and ver are never parsed, so they always print as null
        return "BaseRequest{" +
                "id='" + id + '\'' +
                ", sign='" + (String) null + '\'' +
                ", ver='" + (String) null + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
