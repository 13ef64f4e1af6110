/*
 * Maps the reply to a register status request to empty messages on RegisterActivity's handler, so
 * the page gets only message numbers and never any error text. Unlike RegisterResponseCallback,
 * this class sends the same message 1 with no details for network failures, HTTP errors and parse
 * errors, so the page cannot tell them apart.
 */
package app.register.callback;

import com.hy.five.ui.register.RegisterActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册状态检查的回调类，用于处理注册状态的请求响应。
 */
public class RegisterStatusCallback implements Callback<ResponseBody> {

    /**
     * Every message goes to this activity's handler, which must already be set when the request
     * completes.
     */
    public final RegisterActivity activity;  // 注册页面的Activity引用

    /**
     * 构造函数，初始化注册状态检查回调
     *
     * @param activity 注册页面的Activity
     */
    public RegisterStatusCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册状态请求失败时的回调方法
     *
     * @param call 注册状态检查请求的Call对象
     * @param t    请求失败的异常信息
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The Throwable is dropped and nothing is logged, so only the message code reaches the
        // page.
        activity.handler.sendEmptyMessage(1);
    }

    /**
     * 注册状态检查请求成功后的回调方法，处理注册状态的响应信息
     *
     * @param call     注册状态检查请求的Call对象
     * @param response 请求的响应对象
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Message 18 means code "200" and 19 means "-102". Other codes send nothing; parse or read
        // errors send message 1.
        if (response.isSuccessful()) {
            try {
                // 将响应内容转为字符串并解析
                String str = new String(response.body().bytes());
                // A missing "code" key throws JSONException, and that path ends in message 1.
                JSONObject jo = new JSONObject(str);
                String code = jo.getString("code");

                // Codes are compared as text; getString turns a JSON number into text, so a
                // numeric 200 also matches.
                if (code.equals("200")) {
                    // 注册状态检查成功
                    activity.handler.sendEmptyMessage(18);
                } else if (code.equals("-102")) {
                    // 注册状态检查失败
                    activity.handler.sendEmptyMessage(19);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            } catch (IOException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            // 请求失败
            activity.handler.sendEmptyMessage(1);
        }
    }
}
