/*
 * Parses the JSON text into a fresh EmailRequest through its parse method and returns the
 * request's string form. Parse errors propagate as JSONException.
 */
package app.bridge.handler;

import com.hy.five.ui.TestActivity;

import app.request.EmailRequest;

import org.json.JSONException;

public final class ResultWrapperHandler implements TestActivity.ResponseParser {
    public static final ResultWrapperHandler INSTANCE = new ResultWrapperHandler();

    @Override
    public final Object parse(String json) throws JSONException {
        int code = TestActivity.DEFAULT_CODE;
        EmailRequest wrapper = new EmailRequest();
        wrapper.parse(json);
        return wrapper.toString();
    }
}
