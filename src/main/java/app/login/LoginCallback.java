/*
 * Relays a Retrofit call's outcome to LoginActivity's handler as messages. Message 0 carries the
 * response body as a string. Message 1 carries the text of a network failure, a non-successful
 * response or a body read error. Every outcome ends in exactly one message.
 */
package app.login;

import com.hy.five.ui.login.LoginActivity;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<ResponseBody> {

    public final LoginActivity mActivity;

    public LoginCallback(LoginActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mActivity.handler.sendMessage(mActivity.handler.obtainMessage(
                1, "register:" + t.toString() + "\n" + call.toString()));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx response sends the Response's own toString, not its error body. The body bytes
        // are decoded with the platform default charset.
        if (response.isSuccessful()) {
            try {
                // If reading the body throws, the stack trace is printed and the handler gets an
                // error message for this response.
                String result = new String(response.body().bytes());
                mActivity.handler.sendMessage(mActivity.handler.obtainMessage(0, result));
            } catch (IOException e) {
                e.printStackTrace();
                mActivity.handler.sendMessage(mActivity.handler.obtainMessage(1, e.toString()));
            }
        } else {
            mActivity.handler.sendMessage(mActivity.handler.obtainMessage(
                    1, response.toString()));
        }
    }
}
