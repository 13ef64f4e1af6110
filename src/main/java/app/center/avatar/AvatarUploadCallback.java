/*
 * Reports the outcome of a Retrofit request to the avatar activity's Handler, reached through the
 * stored AvatarDeregisterCallback. A successful response sends message what 0 carrying the body
 * text. A network failure, a non-successful status or an error reading the body sends what 1
 * carrying a description. The Handler decides what each message does.
 */
package app.center.avatar;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.StringUtils;

public class AvatarUploadCallback implements Callback<ResponseBody> {
    public final AvatarDeregisterCallback fragment;

    public AvatarUploadCallback(AvatarDeregisterCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failure text is the "register:" prefix builder followed by the throwable, a newline
        // and the call's own string form.
        Handler handler = fragment.avatarActivity.handler;
        handler.sendMessage(
                handler.obtainMessage(
                        1, StringUtils.prefixOf("register:")
                                .append(t.toString())
                                .append("\n")
                                .append(call.toString())
                                .toString()));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.w("jsonObject:", StringUtils.prefixOf("response.isSuccessful():")
                .append(response.isSuccessful())
                .toString());
        // isSuccessful is true only for status codes 200 to 299; any other status goes to the else
        // branch with the response's string form.
        if (response.isSuccessful()) {
            try {
                // The body bytes are decoded with the platform default charset; if reading throws
                // IOException, the trace is printed and what = 1 is sent with the exception text.
                String res = new String(response.body().bytes());
                Handler handler = fragment.avatarActivity.handler;
                handler.sendMessage(handler.obtainMessage(0, res));
            } catch (IOException e) {
                e.printStackTrace();
                Handler handler = fragment.avatarActivity.handler;
                handler.sendMessage(handler.obtainMessage(1, e.toString()));
            }
        } else {
            Handler handler = fragment.avatarActivity.handler;
            handler.sendMessage(handler.obtainMessage(1, response.toString()));
        }

    }
}
