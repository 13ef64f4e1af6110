package app.register.callback;

import com.hy.five.ui.register.RetrievePasswordActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 密码找回请求的回调类，用于处理密码找回请求的响应。
 */
public class RetrievePasswordResponseCallback implements Callback<ResponseBody> {

    public final RetrievePasswordActivity activity;  // 密码找回页面的Activity引用

    /**
     * 构造函数，初始化密码找回请求回调
     *
     * @param activity 密码找回页面的Activity
     */
    public RetrievePasswordResponseCallback(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * 密码找回请求失败时的回调方法
     *
     * @param call 密码找回请求的Call对象
     * @param t    请求失败的异常信息
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Failure sends message 1 with no error text.
        activity.handler.sendEmptyMessage(1);
    }

    /**
     * 密码找回请求成功后的回调方法，处理密码找回的响应信息
     *
     * @param call     密码找回请求的Call对象
     * @param response 请求的响应对象
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // 将响应内容转为字符串
                String str = new String(response.body().bytes());
                JSONObject jo = new JSONObject(str);
                String code = jo.getString("code");

                // Message 16 carries "params" and 17 means "-102". Register uses
                // "msg_register_repeat" for 17 instead. A missing "params", a read error or a
                // parse error send message 1; other codes send nothing.
                if (code.equals("200")) {
                    // 密码找回成功
                    activity.handler.sendMessage(activity.handler.obtainMessage(16, jo.getString("params")));
                } else if (code.equals("-102")) {
                    // 密码找回失败
                    activity.handler.sendEmptyMessage(17);
                }
            } catch (IOException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            // 请求失败
            activity.handler.sendEmptyMessage(1);
        }
    }
}
