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
 * 重置密码状态的回调类，用于处理密码重置请求的响应。
 */
public class RetrievePasswordStatusCallback implements Callback<ResponseBody> {

    public final RetrievePasswordActivity activity;  // 密码重置页面的Activity引用

    /**
     * 构造函数，初始化密码重置状态回调
     *
     * @param activity 密码重置页面的Activity
     */
    public RetrievePasswordStatusCallback(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * 密码重置请求失败时的回调方法
     *
     * @param call 密码重置请求的Call对象
     * @param t    请求失败的异常信息
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Failure and HTTP error both send an empty message 1.
        activity.handler.sendEmptyMessage(1);
    }

    /**
     * 密码重置请求成功后的回调方法，处理密码重置的响应信息
     *
     * @param call     密码重置请求的Call对象
     * @param response 请求的响应对象
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // 将响应内容转为字符串并解析
                String str = new String(response.body().bytes());
                JSONObject jo = new JSONObject(str);
                String code = jo.getString("code");

                // Uses the same numbers as the register status check, 18 for "200" and 19 for
                // "-102", but sends to the password page's handler. Other codes send nothing; a
                // parse or read error sends message 1.
                if (code.equals("200")) {
                    // 密码重置成功
                    activity.handler.sendEmptyMessage(18);
                } else if (code.equals("-102")) {
                    // 密码重置失败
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
