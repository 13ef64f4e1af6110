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
 * 用户注册响应的回调类，处理注册请求的响应结果。
 */
public class RegisterResponseCallback implements Callback<ResponseBody> {

    public final RegisterActivity activity;  // 注册页面的Activity引用

    /**
     * 构造函数，初始化注册响应回调
     *
     * @param activity 注册页面的Activity
     */
    public RegisterResponseCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册请求失败时的回调方法
     *
     * @param call 注册请求的Call对象
     * @param t    请求失败的异常信息
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Message 1 carries a text made of the throwable and the call, unlike the status
        // callbacks, which send it empty.
        activity.handler.sendMessage(activity.handler.obtainMessage(
                1, "register:" + t.toString() + "\n" + call.toString()));
    }

    /**
     * 注册请求成功后的回调方法，处理响应信息
     *
     * @param call     注册请求的Call对象
     * @param response 请求的响应对象
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only HTTP success is parsed. Any other status sends message 1 with the response text.
        if (response.isSuccessful()) {
            try {
                // 将响应内容转为字符串
                String str = new String(response.body().bytes());
                JSONObject jo = new JSONObject(str);
                String code = jo.getString("code");
                // Only "200" and "msg_register_repeat" send a message. Any other code sends
                // nothing, so the page gets no reply. A missing "code" or "params" value, or a
                // parse or read error, sends message 1 with the error text.
                if (code.equals("200")) {
                    // 注册成功：发送包含返回参数的消息
                    activity.handler.sendMessage(activity.handler.obtainMessage(16, jo.getString("params")));
                } else if (code.equals("msg_register_repeat")) {
                    // 重复注册
                    activity.handler.sendEmptyMessage(17);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(1, e.toString()));
            } catch (IOException e) {
                e.printStackTrace();
                activity.handler.sendMessage(activity.handler.obtainMessage(1, e.toString()));
            }
        } else {
            // 请求失败，发送包含错误信息的消息
            activity.handler.sendMessage(activity.handler.obtainMessage(1, response.toString()));
        }
    }
}
