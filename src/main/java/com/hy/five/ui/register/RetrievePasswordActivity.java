/*
 * Lets a user reset a forgotten password using a phone number or an e-mail address. onClick checks
 * the account field and either requests a code or checks the entered one, and resetPassword then
 * posts the new password through Retrofit. SMSSDK handles phone codes and reports back through
 * eventHandler. E-mail codes are compared on the device against verificationCode within a
 * three-minute window. The network and SDK callbacks shown here never touch views: they post
 * numbered messages to handler, which runs the button countdown, the dialog, the toasts and the
 * return to login.
 */
package com.hy.five.ui.register;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.hy.five.ui.login.LoginActivity;
import com.hy.five.ui.login.LoginPortActivity;
import com.mob.MobSDK;

import app.util.AppUtils;
import app.register.callback.RetrievePasswordStatusCallback;
import app.register.callback.RetrievePasswordResponseCallback;
import app.util2.ValidationUtils;
import app.folder.ui.ActionDialogFragment;
import app.common.AppPreferences;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Obtained once in onCreate and used to build every UserInfoService call in this class.
     */
    public RetrofitManager retrofitManager;
    @BindView(R.id.retrieve_password_back_iv)
    public ImageView backImg;
    @BindView((R.id.retrieve_password_account_et))
    public EditText phoneEmailEt;
    @BindView(R.id.retrieve_password_password_et)
    public EditText passwordEt;
    @BindView(R.id.retrieve_password_verification_et)
    public EditText verificationEt;
    @BindView(R.id.retrieve_password_get_verification_tv)
    public TextView getVerificationTv;
    @BindView(R.id.retrieve_password_register_tv)
    public TextView registerTv;
    /**
     * Milliseconds when a code was last reported sent (message 16). It is zero before that, so an
     * e-mail code checked before any send counts as expired.
     */
    public long verificationSentTime = 0L;
    public String account;
    /**
     * Expected e-mail code, filled only from message 16's obj. A null value or one with uppercase
     * letters never equals the lowercased entry, so the check then fails.
     */
    public String verificationCode;
    /**
     * Shown while an SMS code is being submitted. Cases 4, 5 and 7 dismiss it and set it to null,
     * so a later case skips a second dismiss.
     */
    public ActionDialogFragment loadingDialog;

    public static final int defaultCode = 0;

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_retrieve_password_port;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the key listeners below, because they use the bound EditTexts that
        // RetrievePasswordActivity_ViewBinding fills in.
        ButterKnife.bind(this);

        retrofitManager = RetrofitManager.getInstance();
        // Paired with the unregister call in onDestroy, so SMS results reach eventHandler only
        // while this activity exists.
        SMSSDK.registerEventHandler(eventHandler);
        AppPreferences.getInstance(this);
        // Limits the new password to ASCII letters, digits and the listed punctuation, masked
        // through the password input variation.
        passwordEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            public char[] getAcceptedChars() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~!@#$%^&*()_+=-/.,'|{}[]:;\"<>`".toCharArray();
            }
        });

        // Limits the code to ASCII letters and digits. Lowercasing at check time then makes e-mail
        // codes case-insensitive.
        verificationEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            public char[] getAcceptedChars() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
            }
        });
    }

    @Override
    public void onDestroy() {
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    @OnClick({R.id.retrieve_password_get_verification_tv, R.id.retrieve_password_register_tv, R.id.retrieve_password_back_iv})
    public void onClick(View view) {
        // One handler serves the back icon, the get-code button and the submit button; ButterKnife
        // wires all three to it.
        switch (view.getId()) {
            case R.id.retrieve_password_back_iv:
                onBackPressed();
                break;
            case R.id.retrieve_password_get_verification_tv:
                // Exactly eleven digits selects the phone rules; anything else is validated as
                // e-mail, so a ten-digit number gets the e-mail error.
                if (isPhone()) {
                    if (!checkPhone(phoneEmailEt.getText().toString())) {
                        return;
                    }
                } else {
                    if (!checkEmail(phoneEmailEt.getText().toString())) {
                        return;
                    }
                }
                AppUtils.showToastRes(this, R.string.verification_wait);
                // Stored so that resetPassword later sends the same account the code was requested
                // for.
                account = phoneEmailEt.getText().toString();
                String platform = isPhone() ? "phone" : "email";
                RequestBody requestBody = null;
                try {
                    MediaType mediaType = MediaType.parse("text/plain");
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", "12345678");
                    jsonObject.put("sign", "YOUR_SIGN");
                    jsonObject.put("ver", "2.0");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("platform", platform);
                    jsonObject1.put("name", account);
                    // The password is empty here, unlike the otherwise identical body that
                    // resetPassword builds with the new password.
                    jsonObject1.put("password", "");
                    jsonObject.put("params", jsonObject1);
                    requestBody = RequestBody.create(mediaType, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // RetrievePasswordStatusCallback handles the reply and keeps a reference to this
                // activity.
                Call<ResponseBody> call = retrofitManager.getRetrofit().create(UserInfoService.class).updatePassword(requestBody);
                // 非阻塞式网络请求
                call.enqueue(new RetrievePasswordStatusCallback(RetrievePasswordActivity.this));

                break;
            case R.id.retrieve_password_register_tv:
                // Both tests reject only the empty string; an entry made of spaces passes.
                if (verificationEt.getText().toString().isEmpty() || verificationEt.getText().toString().equals("")) {
                    AppUtils.showToastRes(this, R.string.input_verification);
                    return;
                } else if (passwordEt.getText().toString().length() < 8 || passwordEt.getText().toString().length() > 16) {
                    AppUtils.showToastRes(this, R.string.password_length_error);
                    return;
                }
                // E-mail codes are checked here on the device; phone codes are checked remotely by
                // SMSSDK.
                if (!isPhone()) {
                    // For example, a code sent at time T and entered at T+200000 ms is over the
                    // 180000 ms limit and rejected; at T+60000 it is compared.
                    if (System.currentTimeMillis() - verificationSentTime > 180000L) {
                        AppUtils.showToastRes(this, R.string.verification_expired);
                        return;
                    } else if (verificationEt.getText().toString().toLowerCase().equals(verificationCode)) {
                        resetPassword();
                    } else {
                        AppUtils.showToastRes(this, R.string.wrong_previous_pswd);
                    }
                } else {
                    // The dialog stays up until eventHandler posts message 4 on success or 7 on
                    // error.
                    loadingDialog = ActionDialogFragment.newInstance(this, R.layout.general_dialog, new int[]{R.id.phoneSigning});
                    loadingDialog.showDialog();
                    account = phoneEmailEt.getText().toString();
                    // Reads the field again before submitting; a confirmed code leads through
                    // message 4 to resetPassword.
                    SMSSDK.submitVerificationCode("86", account, verificationEt.getText().toString());
                }

                break;
        }
    }

    /**
     * Sends platform, account and new password to updatePassword and turns the reply into
     * messages. Code "200" posts 8 and "-102" posts 9. A transport failure, an HTTP error, an
     * unreadable body or non-JSON text posts 1, and any other code posts nothing.
     */
    public final void resetPassword() {

        String psw = passwordEt.getText().toString();
        // Uses the account stored by the last code request or phone submit, not a fresh read of
        // the field.
        String nickname = account;
        // The platform is recomputed from the field's current text, so it follows whatever the
        // field holds now.
        String platform = isPhone() ? "phone" : "email";

        RequestBody requestBody = null;
        try {
            MediaType mediaType = MediaType.parse("text/plain");
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "12345678");
            jsonObject.put("sign", "YOUR_SIGN");
            jsonObject.put("ver", "2.0");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("platform", platform);
            jsonObject1.put("name", nickname);
            jsonObject1.put("password", psw);
            jsonObject.put("params", jsonObject1);
            requestBody = RequestBody.create(mediaType, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<ResponseBody> call = retrofitManager.getRetrofit().create(UserInfoService.class).updatePassword(requestBody);
        // 非阻塞式网络请求
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String content = new String(response.body().bytes());
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {
                                handler.sendEmptyMessage(8);
                            } else if (code.equals("-102")) {
                                handler.sendEmptyMessage(9);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Starts the countdown, then asks emailPasswordCode to mail a code to the field's address.
     * Here params is the bare address string, not a nested object, and
     * RetrievePasswordResponseCallback handles the reply.
     */
    private void getVerificationEmail() {
        account = phoneEmailEt.getText().toString();
        if (checkEmail(account)) {
            // Restarts from 60 even if a previous countdown had not finished.
            countdown = 60;
            getVerificationTv.setEnabled(false);
            // The first tick runs at once, so the button shows "59 s" straight away (see case 3).
            handler.sendEmptyMessage(3);
            Gson gson = new Gson();
            String content = null;
            try {
                String email = phoneEmailEt.getText().toString();
                JSONObject jsonObject_parent = new JSONObject();
                jsonObject_parent.put("id", "12345678");
                jsonObject_parent.put("sign", "YOUR_SIGN");
                jsonObject_parent.put("ver", "2.0");
                jsonObject_parent.put("params", email);
                content =  jsonObject_parent.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
            Log.d(TestActivity.class.getName(), "content:" + content);
            Call<ResponseBody> call = retrofitManager.getRetrofit().create(UserInfoService.class).emailPasswordCode(requestBody);
            // 非阻塞式网络请求
            call.enqueue(new RetrievePasswordResponseCallback(this));

        }
    }

    /**
     * Same countdown as the e-mail path, then SMSSDK sends a text message. The outcome reaches
     * eventHandler as EVENT_GET_VERIFICATION_CODE.
     */
    private void getVerificationPhone() {
        Log.d("getVerificationPhone", "getVerificationPhone");
        account = phoneEmailEt.getText().toString();
        if (checkPhone(account)) {
            countdown = 60;
            getVerificationTv.setEnabled(false);
            handler.sendEmptyMessage(3);
            // Reports the privacy-policy grant as accepted to MobSDK before the SMS request is
            // made.
            MobSDK.submitPolicyGrantResult(true, null);
            SMSSDK.getVerificationCode("86", account);
        }
    }

    /**
     * Turns SMSSDK outcomes into handler messages. A sent code becomes 16 with no obj, so
     * verificationCode is unchanged, and a confirmed code becomes 4. Any failure becomes 7
     * carrying text for a toast.
     */
    public EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Log.d("EventHandler", "EventHandler:" + event + " data:" + data + " result:" + result);
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(16);
                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(4);
                }
            } else {
                // On failure, data is cast to Throwable. If its message parses as JSON, the
                // "detail" field is shown; otherwise the throwable's own text is shown.
                Throwable throwable = (Throwable) data;
                Log.d("EventHandler", "EventHandler:" + throwable.toString());
                try {
                    JSONObject obj = new JSONObject(throwable.getMessage());
                    String des = obj.getString("detail");
                    handler.sendMessage(handler.obtainMessage(7, des));
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(7, throwable.toString()));
                }
            }
        }
    };

    /**
     * Toasts the first rule that fails and returns false: empty, a length other than 11, or
     * rejected by ValidationUtils.isPhone.
     */
    public final boolean checkPhone(String phone) {
        if (AppUtils.isEmptyCharSequence(phone)) {
            AppUtils.showToastRes(this, R.string.input_tips);
            return false;
        } else if (phone.length() != 11) {
            AppUtils.showToastRes(this, R.string.input_phone_error);
            return false;
        } else if (!ValidationUtils.isPhone(phone)) {
            AppUtils.showToastRes(this, R.string.input_phone_error);
            return false;
        }

        return true;
    }

    /**
     * The format test reads phoneEmailEt rather than the email argument; both callers pass that
     * field's text, so the two agree.
     */
    public final boolean checkEmail(String email) {
        if (AppUtils.isEmptyCharSequence(email)) {
            AppUtils.showToastRes(this, R.string.input_tips);
            return false;
        } else if (!ValidationUtils.isEmail(phoneEmailEt.getText().toString())) {
            AppUtils.showToastRes(this, R.string.input_email_error);
            return false;
        }
        return true;
    }

    /**
     * Seconds left on the get-code button; set to 60 before each request and decremented by
     * message 3.
     */
    public int countdown = 60;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // countdown tick of the verification button
                case 3:
                    // Worked trace: the first tick at 60 gives 59 and shows "59 s". Once a tick
                    // takes it from 1 to 0, the button is re-enabled and its label restored.
                    --countdown;
                    if (countdown <= 0) {
                        getVerificationTv.setEnabled(true);
                        getVerificationTv.setText(R.string.get_verification);
                    } else {
                        // Rescheduling only while the count is positive keeps one tick pending at
                        // most; cases 1, 7 and 9 remove it to stop early.
                        handler.sendEmptyMessageDelayed(3, 1000L);
                        getVerificationTv.setText(countdown + " s");
                    }
                    break;
                // verification code sent; obj may carry the expected code
                case 16:
                    if(msg.obj != null){
                        // Without obj the previous code is kept, which is the case for SMSSDK's
                        // success message.
                        verificationCode = (String) msg.obj;
                    }
                    verificationSentTime = System.currentTimeMillis();
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.verification_sent);
                    break;
                case 17:
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.verification_right);
                    break;
                // SMS service error, obj holds its detail text
                case 7:
                    AppUtils.showToastText(RetrievePasswordActivity.this, (String) msg.obj);
                    // Stops the countdown so the re-enabled button is not overwritten by a pending
                    // tick.
                    handler.removeMessages(3);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.get_verification);
                    break;
                // SMS code confirmed
                case 4:
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // After SMSSDK confirms the code, the new password is sent.
                    resetPassword();
                    break;
                case 19:
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.verification_right);
                    break;
                // stop the countdown
                case 9:
                    handler.removeMessages(3);
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.get_verification);
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.verification_right);
                    break;
                // request failed
                case 1:
                    handler.removeMessages(3);
                    getVerificationTv.setEnabled(true);
                    getVerificationTv.setText(R.string.get_verification);
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.app_not_network);
                    break;
                case 5:
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.wrong_previous_pswd);
                    }
                    break;
                // password reset done
                case 8:
                    AppUtils.showToastRes(RetrievePasswordActivity.this, R.string.reset_pswd_success);
                    // The one-second delay leaves the success toast visible before message 2
                    // leaves this screen.
                    handler.sendEmptyMessageDelayed(2, 1000L);
                    break;
                // back to login
                case 2:
                    // Opens the login screen that matches the current orientation and closes this
                    // one, so back does not return here.
                    startActivity(new Intent(RetrievePasswordActivity.this, isPortrait() ? LoginPortActivity.class : LoginActivity.class));
                    finish();
                    break;
                // request a verification code by phone or e-mail
                case 18:
                    // Routes a code request by the same eleven-digit rule that onClick uses.
                    if (isPhone()) {
                        getVerificationPhone();
                    } else {
                        getVerificationEmail();
                    }
                    break;
            }
        }
    };

    public final boolean isPhone() {
        // True only for exactly eleven digits and nothing else; a "+" prefix, spaces or letters
        // all lead to the e-mail path.
        boolean flag = phoneEmailEt.getText().toString().matches("^\\d{11}$");
        return flag;
    }
}
