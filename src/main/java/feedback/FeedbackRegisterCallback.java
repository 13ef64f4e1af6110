/*
 * Handles the Retrofit response of the feedback register call by posting to the activity's
 * uiHandler. A successful call posts what 0 with the body text; any failure or error status posts
 * what 1 with an error text.
 */
package feedback;

import com.hy.five.ui.feedback.FeedbackActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.StringUtils;

public class FeedbackRegisterCallback implements Callback<ResponseBody> {
    public final FeedbackActivity activity;

    public FeedbackRegisterCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Failures Retrofit reports here post what 1 with "register:", the throwable's text, a
        // newline and the call's text.
        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1,
                StringUtils.prefixOf("register:").append(t.toString()).append("\n").append(call.toString()).toString()));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is decoded with the platform default charset. If reading fails, the
                // exception is printed and uiHandler gets what 1 with the error text.
                String result =  new String(response.body().bytes());
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(0, result));
            } catch (IOException e) {
                e.printStackTrace();
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1,
                        StringUtils.prefixOf("register:").append(e.toString()).toString()));
            }
        } else {
            // A status outside 200-299 still reaches onResponse. It is posted as what 1 with the
            // response's text and without the "register:" prefix.
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1,response.toString()));
        }
    }
}
