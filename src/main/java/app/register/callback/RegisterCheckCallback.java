/*
 * Turns the reply to a register check request into a message on RegisterCheckActivity's handler.
 * Code "200" sends 0 and "-101" sends 3. An HTTP error, an unreadable or malformed body, or a
 * network failure sends 1 with error text. Any other code sends nothing, so the page gets no
 * reply.
 */
package app.register.callback;

import android.util.Log;

import com.hy.five.ui.register.RegisterCheckActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCheckCallback implements Callback<ResponseBody> {
    public final RegisterCheckActivity activity;

    public RegisterCheckCallback(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is read in full and decoded with the platform default charset; a
                // missing "code" key throws JSONException, which leads to message 1.
                String res = new String(response.body().bytes());
                JSONObject jsonObject = new JSONObject(res);
                Log.d("setPwd", "jsonObject:" + jsonObject.toString());
                String code = jsonObject.getString("code");

                if (code.equals("200")) {
                    activity.handler.sendEmptyMessage(0);
                } else if (code.equals("-101")) {
                    activity.handler.sendEmptyMessage(3);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(1, e.toString()));
            } catch (IOException e) {
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(1, e.toString()));
            }

        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, response.toString()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failure text joins the exception and the call's description with a newline.
        activity.handler.sendMessage(activity.handler.obtainMessage(1, "register:" + t.toString() + "\n" + call.toString()));
    }
}
