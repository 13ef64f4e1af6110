/*
 * Runs a registration screen where the user enters a phone number or an email address, requests a
 * verification code and submits it. The isEmail flag picks the path: when true, the input is
 * checked as a phone number and the code is sent and checked through SMSSDK; when false, it is
 * checked as an email address and the typed code is compared locally against emailCode. SDK and
 * network results reach the UI as numbered messages to handler, which runs the resend countdown,
 * toasts and the loading dialog. A passed check ends in startRegisterCheck, which saves the
 * account type and opens the next registration step.
 */
package com.hy.five.ui.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.hy.five.R;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.UserInfoService;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.TestActivity;
import com.mob.MobSDK;

import app.util.AppUtils;
import app.common.AppPreferences;
import app.folder.ui.ActionDialogFragment;
import app.main.core.register.RegisterView;
import app.register.callback.RegisterResponseCallback;
import app.register.callback.RegisterStatusCallback;
import app.locale.LocaleHelper;
import app.util2.ValidationUtils;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements RegisterView {
    public static final int DEFAULT_STATE = 0;

    /**
     * Bound fields are non-private because RegisterActivity_ViewBinding assigns them directly, and
     * each id must be present in the inflated layout or the binding throws.
     */
    @BindView(R.id.line_0_31)
    public Guideline line031;
    @BindView(R.id.line_3_6)
    public Guideline line36;
    @BindView(R.id.line_7_6)
    public Guideline line76;
    @BindView(R.id.iv_register_back)
    public ImageView backImg;
    @BindView(R.id.et_register_phone_email)
    public EditText phoneEmailEt;
    @BindView(R.id.et_register_verification)
    public EditText verificationEt;
    @BindView(R.id.tv_register_getverification)
    public TextView getVerificationTv;
    @BindView(R.id.tv_register)
    public TextView registerTv;
    @BindView(R.id.tv_register_email_info)
    public TextView loginInfoTv;
    @BindView(R.id.iv_register_type_right)
    public ImageView loginTypeRightImg;
    @BindView(R.id.tv_register_type_right)
    public TextView loginTypeRightTv;
    @BindView(R.id.tv_register_type)
    public TextView loginTypeTv;

    /**
     * Message code for one countdown tick, handled by case 3, and the code removed whenever the
     * countdown is cut short.
     */
    private static final int VERIFICATIONTIME = 3;
    /**
     * Message code for "code sent", handled by case 16; eventHandler posts it after SMSSDK reports
     * the code was sent.
     */
    private static final int GET_VERIFICATION = 16;
    public RetrofitManager retrofitManager;
    /**
     * Code the email path compares against; it stays null until a case 16 message carries an
     * object, and a null here never equals the typed text, so registration is refused.
     */
    public String emailCode;
    /**
     * Last account text read from phoneEmailEt, refreshed before each send or submit.
     */
    public String account;
    public AppPreferences preferencesManager;
    /**
     * Shown only while an SMSSDK submission is pending; cases 4, 5 and 7 dismiss it and set it to
     * null, so a later message does not dismiss it again.
     */
    public ActionDialogFragment loadingDialog;


    /**
     * 使用sdk验证
     */
    public EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // A completed submit posts 4, which leads to startRegisterCheck, and a completed send
            // posts 16; completed results for any other event post nothing.
            if (result == SMSSDK.RESULT_COMPLETE) {
                //回调完成
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    handler.sendEmptyMessage(4);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码成功
                    handler.sendEmptyMessage(GET_VERIFICATION);
                }
            } else {
                // 根据服务器返回的网络错误，给toast提示
                try {
                    // On failure the data is read as a Throwable whose message is parsed as JSON;
                    // if the message is not JSON or has no "detail" key, the catch posts the
                    // generic no-network text instead.
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    Log.i("EventHandler", "jsonObject:" + object.toString());
                    String des = object.getString("detail");//错误描述
                    // Message 7 carries the error text as obj for case 7 to toast.
                    handler.sendMessage(handler.obtainMessage(7, des));
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(7, RegisterActivity.this.getString(R.string.commom_no_network)));
                }
            }
        }
    };
    /**
     * Seconds left before the code button is enabled again; reset to 60 when a send starts and
     * lowered by one per tick.
     */
    public int countdown = 60;
    /**
     * Built without a Looper, so it binds to the thread that builds the activity; SDK and network
     * results reach the views only through this handler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Network failure: stop the pending tick, restore the button label and allow a new
                // request.
                case 1:
                    // Removing the queued tick keeps it from overwriting the restored label a
                    // second later.
                    handler.removeMessages(VERIFICATIONTIME);
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.usercompontent_get_verification);
                    AppUtils.showToastRes(RegisterActivity.this, R.string.commom_no_network);
                    break;
                // Each tick re-posts itself after 1000 ms until countdown reaches 0. Starting from
                // 60, the first tick shows "59 s", and about 59 seconds later the tick that brings
                // it to 0 restores the button.
                case 3:
                    countdown--;
                    if (countdown <= 0) {
                        getVerificationTv.setEnabled(true);
                        getVerificationTv.setText(R.string.usercompontent_get_verification);
                    } else {
                        handler.sendEmptyMessageDelayed(VERIFICATIONTIME, 1000);
                        getVerificationTv.setText(countdown + " s");
                    }
                    break;
                // SMSSDK accepted the submitted code: close the loading dialog and move to the
                // next step.
                case 4:
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    startRegisterCheck();
                    break;
                case 5:
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        // The toast is shown only when the dialog was still showing, so a repeated
                        // 5 stays silent.
                        AppUtils.showToastRes(RegisterActivity.this, R.string.user_not_error);
                    }
                    break;
                case 16:
                    // The SMSSDK send posts 16 without an object, so emailCode keeps its previous
                    // value on that path.
                    if (msg.obj != null) {
                        emailCode = (String) msg.obj;
                    }
                    AppUtils.showToastRes(RegisterActivity.this, R.string.send_success_email);
                    break;
                // Email send failed: same reset as case 1, but with the email failure text.
                case 17:
                    handler.removeMessages(VERIFICATIONTIME);
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.usercompontent_get_verification);
                    AppUtils.showToastRes(RegisterActivity.this, R.string.send_error_email);
                    break;
                // Only a toast; the countdown keeps running.
                case 18:
                    AppUtils.showToastRes(RegisterActivity.this, R.string.send_error_email);
                    break;
                // Shows the SDK error text, closes any loading dialog and ends the countdown so
                // the user can request again.
                case 7:
                    AppUtils.showToastText(RegisterActivity.this, (String) msg.obj);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    handler.removeMessages(VERIFICATIONTIME);
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.usercompontent_get_verification);
                    break;
                // Performs the code request itself, checking the input again with the same flag
                // meaning used in onClick.
                case 19:
                    if (isEmail) {
                        Log.d("getVerificationPhone", "getVerificationPhone");
                        account = phoneEmailEt.getText().toString();
                        if (!checkPhone(account)) {
                            // Returning before the countdown starts leaves the button enabled, so
                            // the user can correct the input and retry.
                            return;
                        }
                        // The policy grant is submitted before the SMSSDK code request.
                        MobSDK.submitPolicyGrantResult(true, null);
                        SMSSDK.getVerificationCode("86", account);
                        countdown = 60;
                        getVerificationTv.setEnabled(false);
                        handler.sendEmptyMessage(VERIFICATIONTIME);
                    } else {
                        account = phoneEmailEt.getText().toString();
                        if (!checkEmail(account)) {
                            return;
                        }
                        //获取验证码需要发送给自己的服务器
                        handler.sendEmptyMessage(VERIFICATIONTIME);
                        countdown = 60;
                        getVerificationTv.setEnabled(false);
                        Gson gson = new Gson();
                        // Stays null if building the JSON fails, and that null is then passed to
                        // RequestBody.create.
                        String content = null;
                        try {
                            String phone = phoneEmailEt.getText().toString();
                            JSONObject object = new JSONObject();
                            object.put("id", "12345678");
                            object.put("sign", "YOUR_SIGN");
                            object.put("ver", "2.0");
                            // On this path "params" is the raw entered text, not the nested object
                            // built in onClick.
                            object.put("params", phone);
                            content = object.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
                        Log.d(TestActivity.class.getName(), "content:" + content);
                        // The reply is handled by RegisterResponseCallback, which is given this
                        // activity.
                        retrofitManager.getRetrofit().create(UserInfoService.class).emailRegisterCode(requestBody).enqueue(new RegisterResponseCallback(RegisterActivity.this));
                    }
                default:
                    break;
            }
        }
    };

    /**
     * True selects phone validation and SMSSDK; false selects email validation and the server
     * code. The type toggle flips it, and so can the intent extra in onCreate.
     */
    public boolean isEmail = false;


    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_register;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_register_port;
    }


    /**
     * Layout for isEmail false: free-text keyboards and hidden info text.
     */
    public void showEmailInput() {
        loginTypeRightImg.setImageResource(R.drawable.login_email);
        loginTypeRightTv.setText(R.string.login_sign_in_by_email);
        loginTypeTv.setText(R.string.login_sign_in_by_phone);
        phoneEmailEt.setHint(R.string.login_sign_in_invalid_username_input_tips);
        phoneEmailEt.setInputType(InputType.TYPE_CLASS_TEXT);
        verificationEt.setInputType(InputType.TYPE_CLASS_TEXT);
        loginInfoTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout for isEmail true: numeric keyboards and visible info text.
     */
    public void showPhoneInput() {
        loginTypeRightImg.setImageResource(R.drawable.login_phone);
        loginTypeRightTv.setText(R.string.login_sign_in_by_phone);
        loginTypeTv.setText(R.string.login_sign_in_by_email);
        phoneEmailEt.setHint(R.string.commoncomponent_input_mail_tips);
        phoneEmailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        verificationEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginInfoTv.setVisibility(View.VISIBLE);
    }

    /**
     * The empty test uses the argument, while the format test reads phoneEmailEt directly; every
     * caller passes that field's text, so both tests see the same value.
     */
    public final boolean checkEmail(String name) {
        if (AppUtils.isNullOrEmpty(name)) {
            AppUtils.showToastRes(this, R.string.login_sign_in_invalid_username);
            return false;
        } else if (!ValidationUtils.isEmail(phoneEmailEt.getText().toString())) {//判断电子邮箱格式是否正确
            AppUtils.showToastRes(this, R.string.invalid_mail);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure: empty input, then length, then format. A
     * ten-digit entry fails at the length test before ValidationUtils is called.
     */
    public final boolean checkPhone(String s) {
        //判断手机号是否为空
        if (AppUtils.isNullOrEmpty(s)) {
            AppUtils.showToastRes(this, R.string.login_sign_in_invalid_username);
            return false;
        } else if (s.length() != 11) {//判断手机号位数是否正确
            AppUtils.showToastRes(this, R.string.user_invalid_phone_input_tip);
            return false;
        } else if (!ValidationUtils.isPhone(s)) {//判断手机号格式是否正确
            AppUtils.showToastRes(this, R.string.user_invalid_phone_input_tip);
            return false;
        }
        return true;
    }

    /**
     * Saves "phone" when isEmail is true and "email" otherwise, then starts the port or land check
     * screen with the flag and the entered name as extras.
     */
    public void startRegisterCheck() {
        // Its return value is discarded; the static AppPreferences.prefs is read right after.
        AppPreferences.getInstance(this);
        String val = null;
        if (isEmail) {
            val = "phone";
        } else {
            val = "email";
        }
        SharedPreferences.Editor editor = AppPreferences.prefs.edit();
        editor.putString("KEY_USER_TYPE", val);
        // commit writes synchronously, so the stored type is already saved when the next activity
        // starts.
        editor.commit();
        Intent intent = new Intent(RegisterActivity.this, isPortrait ? RegisterCheckPortActivity.class : RegisterCheckActivity.class);
        Bundle bundle = new Bundle();
        // Forwards the incoming launch flag, which defaults to false when the extra is absent.
        bundle.putBoolean("extra_login_LAUNCH", getIntent().getBooleanExtra("extra_login_LAUNCH", false));
        bundle.putBoolean("extra_login_type", isEmail);
        bundle.putString("extra_login_name", phoneEmailEt.getText().toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the bound views below.
        ButterKnife.bind(this);

        preferencesManager = AppPreferences.getInstance(this);
        retrofitManager = RetrofitManager.getInstance();

        // Outside the overseas case, the intent extra sets the starting mode. Otherwise isEmail
        // stays false (email path), and for a non-Chinese language the toggle and info text are
        // hidden, so the user cannot switch.
        if (!LocaleHelper.isOverseas(preferencesManager.getRegion(), preferencesManager.getCountry())) {
            isEmail = getIntent().getBooleanExtra("extra_login_type", false);
            //根据传递过来的数据区分
            if (isEmail) {
                showPhoneInput();
            } else {
                showEmailInput();
            }
        } else {
            if (!preferencesManager.getLanguage2().equals(Locale.CHINESE.getLanguage())) {
                loginTypeRightImg.setVisibility(View.INVISIBLE);
                loginTypeRightTv.setVisibility(View.INVISIBLE);
                loginInfoTv.setVisibility(View.INVISIBLE);
            }
        }
        // Registered here and unregistered in onDestroy, so SDK results stop reaching the activity
        // once it is gone.
        SMSSDK.registerEventHandler(eventHandler);
        // Restricts the code field to ASCII letters and digits and reports a password-variation
        // input type.
        verificationEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

    }


    /**
     * Removing all handler messages drops any queued countdown tick, so none runs after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_register_getverification, R.id.tv_register, R.id.iv_register_back, R.id.iv_register_type_right, R.id.tv_register_type_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_back:
                onBackPressed();
                break;
            // Validation runs first; on failure a toast is shown and nothing is sent.
            case R.id.tv_register_getverification:
                //获取验证码
                Log.d("getVerificationPhone", "getVerificationPhone:" + isEmail);
                if (isEmail) {
                    if (!checkPhone(phoneEmailEt.getText().toString())) {
                        return;
                    }
                } else {
                    if (!checkEmail(phoneEmailEt.getText().toString())) {
                        return;
                    }
                }
                // The request carries the platform name, the account and an empty password, nested
                // under "params".
                AppUtils.showToastRes(RegisterActivity.this, R.string.loading);
                account = phoneEmailEt.getText().toString();
                String name = null;
                if (isEmail) {
                    name = "phone";
                } else {
                    name = "email";
                }
                RequestBody body;
                MediaType mediaType = MediaType.parse("text/plain");
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject();
                    object.put("id", "12345678");
                    object.put("sign", "YOUR_SIGN");
                    object.put("ver", "2.0");
                    JSONObject params = new JSONObject();
                    params.put("platform", name);
                    params.put("name", account);
                    params.put("password", "");
                    object.put("params", params);
                    body = RequestBody.create(mediaType, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure leaves the body null, and it is still passed to
                    // updatePassword.
                    body = null;
                }
                // RegisterStatusCallback handles the reply; the code itself is requested only in
                // handler case 19.
                retrofitManager.getRetrofit().create(UserInfoService.class).updatePassword(body).enqueue(new RegisterStatusCallback(this));
                break;
            // Both toggle views flip isEmail and swap the labels and keyboards to match.
            case R.id.iv_register_type_right:
            case R.id.tv_register_type_right:
                if (isEmail) {
                    isEmail = false;
                    showEmailInput();
                } else {
                    isEmail = true;
                    showPhoneInput();
                }
                break;
            case R.id.tv_register:
                //注册后续步骤
                if (verificationEt.getText().toString().isEmpty() || verificationEt.getText().toString().equals("")) {
                    AppUtils.showToastRes(this, R.string.empty_code);
                } else {
                    // Only the format is checked again here; the phone length check from
                    // checkPhone is not repeated.
                    if (isEmail) {//判断手机号格式是否正确
                        if (!ValidationUtils.isPhone(phoneEmailEt.getText().toString())) {
                            AppUtils.showToastRes(this, R.string.user_invalid_phone_input_tip);
                            break;
                        }
                    } else {//判断电子邮箱格式是否正确
                        if (!ValidationUtils.isEmail(phoneEmailEt.getText().toString())) {
                            AppUtils.showToastRes(this, R.string.invalid_mail);
                            break;
                        }
                    }
                    if (!isEmail) {//邮箱注册 校验验证码
                        // The typed code is lowercased before comparing; "AB12" becomes "ab12" and
                        // passes only if emailCode is exactly "ab12".
                        if (verificationEt.getText().toString().toLowerCase().equals(emailCode)) {
                            startRegisterCheck();
                        } else {
                            AppUtils.showToastRes(this, R.string.user_not_error);
                        }
                    } else {//判断验证码是否正确，向第三方验证
                        // The phone path shows a loading dialog and submits to SMSSDK;
                        // eventHandler then posts 4 on success or 7 on failure, and both close the
                        // dialog.
                        loadingDialog = ActionDialogFragment.newInstance(this, isPortrait() ? R.layout.dialog_loading_port : R.layout.dialog_loading, new int[]{R.id.pb_loading});
                        loadingDialog.showDialog();
                        account = phoneEmailEt.getText().toString();
                        Log.i("EventHandler", account);
                        SMSSDK.submitVerificationCode("86", account, verificationEt.getText().toString());

                    }
                }
                break;
            default:
                break;
        }
    }

}
