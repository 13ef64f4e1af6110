/*
 * Hands the whole JSON text to a new EmailRequest's parse method and returns that object's
 * toString. Any JSONException from parsing reaches the caller unchanged.
 */
package app.bridge.handler;

import com.hy.five.ui.TestActivity;

import app.request.EmailRequest;

import org.json.JSONException;

public final class ResultObjectHandler implements TestActivity.ResponseParser {
    public static final ResultObjectHandler INSTANCE = new ResultObjectHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        EmailRequest wrapper = new EmailRequest();
        wrapper.parse(json);
        return wrapper.toString();
    }
}
