/*
 * Collects and confirms a password for the phone number or email address passed in by intent, then
 * posts a registration request and reacts to the outcome through a message handler. onCreate reads
 * the intent extras, sets the title, and limits which characters the two password fields accept. A
 * tap on the register view checks that both entries match and are 8 to 16 characters long, builds
 * a JSON envelope and enqueues it through UserInfoService with a RegisterCheckCallback bound to
 * this activity. The handler shows the outcome: on success it stores the credentials and, one
 * second later, closes the register screens and opens the login screen that suits the orientation.
 */
package com.hy.five.ui.register;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hy.five.HyApplication;
import com.hy.five.R;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.UserInfoService;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.login.LoginActivity;
import com.hy.five.ui.login.LoginPortActivity;

import app.util.StringUtils;
import app.util.AppUtils;
import app.register.callback.RegisterCheckCallback;
import app.common.AppPreferences;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCheckActivity extends BaseActivity {
    @BindView(R.id.line_0_31)
    public Guideline line031;
    @BindView(R.id.line_0_36)
    public Guideline line36;
    @BindView(R.id.line_0_76)
    public Guideline line76;
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.email_edt)
    public EditText passwordEt;
    @BindView(R.id.email_edt1)
    public EditText passwordEt1;
    @BindView(R.id.phone_email_edt)
    public EditText phoneEmailEt;
    @BindView(R.id.register_tv)
    public TextView registerTv;
    @BindView(R.id.port_title)
    public TextView loginTypeTv;

    /**
     * loginByPhone picks both the title and the "phone" or "email" platform value sent in the
     * request; launchFromLogin is only read from the intent and handed back to the login screen
     * unchanged.
     */
    public boolean loginByPhone = false, launchFromLogin = false;
    /**
     * loginName is taken from the intent and is null if that extra is absent; password is assigned
     * only after validation passes and is what message 0 saves.
     */
    public String loginName = "", password;

    public RetrofitManager retrofitManager;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    AppUtils.showToastRes(RegisterCheckActivity.this,
                            R.string.set_password_success);
                    AppPreferences appPreferences = AppPreferences.getInstance(
                            RegisterCheckActivity.this);
                    appPreferences.setUserName(loginName);
                    appPreferences.setUserPwd(password);
                    // The one-second delay before code 2 leaves the success toast visible before
                    // this screen is closed.
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 1:
                    AppUtils.showToastRes(RegisterCheckActivity.this, R.string.register_failed);
                    break;
                case 2:
                    Intent intent;
                    // The login activity is chosen by the current orientation, using
                    // BaseActivity's isPortrait.
                    if (RegisterCheckActivity.this.isPortrait()) {
                        intent = new Intent(RegisterCheckActivity.this, LoginPortActivity.class);
                    } else {
                        intent = new Intent(RegisterCheckActivity.this, LoginActivity.class);
                    }
                    intent.putExtra("extra_login_LAUNCH", launchFromLogin);
                    // Close the register screen and drop it from the application's activity list
                    HyApplication application = HyApplication.instance;
                    // Removing through the iterator lets matching entries leave the shared
                    // activity list while it is being traversed, so no stale RegisterActivity
                    // stays listed after it finishes.
                    Iterator<Activity> iterator = application.activities.iterator();
                    while (iterator.hasNext()) {
                        Activity activity = iterator.next();
                        if (activity instanceof RegisterActivity) {
                            activity.finish();
                            iterator.remove();
                        }
                    }
                    // The login screen starts before this one finishes, so neither register screen
                    // is left on the back stack.
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    AppUtils.showToastRes(RegisterCheckActivity.this, R.string.password_exists);
                    break;
            }
        }
    };

    @OnClick({R.id.register_tv, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.register_tv:
                String pwd1 = passwordEt.getText().toString(),
                        pwd2 = passwordEt1.getText().toString();
                // Equality is checked before length, so "abcd1234" against "abcd123" gives the
                // mismatch toast and never reaches the length test.
                if(!pwd1.equals(pwd2)){
                    AppUtils.showToastRes(RegisterCheckActivity.this, R.string.password_not_equals);
                }else {
                    // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 show the
                    // illegal-password toast.
                    if (pwd2.length() < 8 || pwd2.length() > 16) {
                        AppUtils.showToastRes(RegisterCheckActivity.this, R.string.prompt_password_illegal);
                    } else {
                        password = passwordEt.getText().toString();
                        // Only the account name is logged, never the password.
                        Log.d("setPwd", StringUtils.prefixOf("setPwd:")
                                .append(phoneEmailEt.getText().toString()).toString());
                        String platform = loginByPhone ? "phone" : "email";
                        RequestBody registerReq = null;
                        try {
                            MediaType mediaType = MediaType.parse("text/plain");
                            Gson gson = new Gson();
                            // The body has the shape {"id", "sign", "ver", "params": {"platform",
                            // "name", "password"}}, with the user's data nested under params.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", "12345678");
                            jsonObject.put("sign", "YOUR_APP_SIGN");
                            jsonObject.put("ver", "2.0");
                            JSONObject jsonObject_paras = new JSONObject();
                            jsonObject_paras.put("platform", platform);
                            jsonObject_paras.put("name", loginName);
                            jsonObject_paras.put("password", password);
                            jsonObject.put("params", jsonObject_paras);
                            // The JSON is sent as a plain string with a text/plain media type
                            // rather than as a form.
                            registerReq = RequestBody.create(mediaType, jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The call runs asynchronously; the callback gets this activity so it can
                        // report the result back to it.
                        retrofitManager.getRetrofit().create(UserInfoService.class).register(registerReq).enqueue(new RegisterCheckCallback(RegisterCheckActivity.this));
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_register_land_check;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_register_port_check;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        retrofitManager = RetrofitManager.getInstance();
        // A missing extra defaults to false, which means email registration.
        loginByPhone = getIntent().getBooleanExtra("extra_login_type", false);
        if (loginByPhone) {
            loginTypeTv.setText(R.string.title_activity_register_by_phone);
        } else {
            loginTypeTv.setText(R.string.title_activity_register_by_email);
        }
        loginName = getIntent().getStringExtra("extra_login_name");
        phoneEmailEt.setText(loginName);
        launchFromLogin = getIntent().getBooleanExtra("extra_login_LAUNCH", false);

        // The key listener rejects any character outside the listed letters, digits and symbols,
        // so a space or an accented letter cannot be typed; getInputType keeps the field masked as
        // a password, because setting a key listener also sets the field's input type.
        passwordEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~!@#$%^&*()_+=-/.,'|{}[]:;\"<>`".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        // The confirmation field gets the same character set and masking, so both entries obey
        // identical rules before they are compared.
        passwordEt1.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~!@#$%^&*()_+=-/.,'|{}[]:;\"<>`".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

    }
}
