/*
 * Runs the login screen: it checks a phone number or email and a password, requires the policy
 * checkbox, and sends a JSON login request whose reply is handled through LoginCallback. The
 * handler turns reply messages into stored credentials and a delayed navigation message, or into
 * error toasts. phoneLogin, switched by the login type views, decides the validation rule, the
 * keyboard, the platform sent and which saved account onResume fills in. launchedFromApp, read
 * from the launch intent, decides whether success and back lead to the head screen, or to the
 * personal center and default back handling. Each navigation picks a portrait or landscape target
 * from isPortrait.
 */
package com.hy.five.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import com.google.gson.Gson;
import com.hy.five.R;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.UserInfoService;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.center.CenterPortActivity;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.head.view.HeadPortActivity;
import com.hy.five.ui.register.RegisterActivity;
import com.hy.five.ui.register.RegisterPortActivity;
import com.hy.five.ui.register.RetrievePasswordActivity;
import com.hy.five.ui.register.RetrievePasswordPortActivity;

import app.util.AppUtils;
import app.bridge.handler.OrientationProvider;
import app.login.LoginCallback;
import app.util2.CoordTransform;
import app.util2.ValidationUtils;
import app.common.AppPreferences;
import app.folder.ui.ActionDialogFragment;

import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements OrientationProvider {

    public static final int DEFAULT_INT = 0;

    @BindView(R.id.backImg)
    public ImageView backImg;
    @BindView(R.id.phoneEmailEt)
    public EditText phoneEmailEt;
    @BindView(R.id.passwordEt)
    public EditText passwordEt;
    @BindView(R.id.loginTv)
    public TextView loginTv;
    @BindView(R.id.registerTv)
    public TextView registerTv;
    @BindView(R.id.forgotPasswordTv)
    public TextView forgotPasswordTv;
    @BindView(R.id.qqImg)
    public ImageView qqImg;
    @BindView(R.id.wechatImg)
    public ImageView wechatImg;
    @BindView(R.id.weiboImg)
    public ImageView weiboImg;
    @BindView(R.id.readSelectImg)
    public ImageView readSelectImg;
    @BindView(R.id.readSelectTv)
    public TextView readSelectTv;
    @BindView(R.id.userTermsTv)
    public TextView userTermsTv;
    @BindView(R.id.loginTypeRightImg)
    public ImageView loginTypeRightImg;
    @BindView(R.id.loginTypeRightTv)
    public TextView loginTypeRightTv;
    @BindView(R.id.loginTypeTv)
    public TextView loginTypeTv;

    /**
     * 是否从启动流程进入登录页，如果是：返回或登录完成后跳转首页，
     * 如果不是：返回时按系统默认处理
     */
    public boolean launchedFromApp = true;
    // 手机登录
    public boolean phoneLogin = false;
    // 账号
    public String account;
    // 密码
    public String password;

    /**
     * Assigned in onCreate before anything here reads it; the handler, onResume and the click
     * handling all depend on it being set.
     */
    public AppPreferences userSettings;//用户数据存储

    /**
     * Shared instance fetched in onCreate; each login click builds a fresh UserInfoService from
     * its Retrofit.
     */
    public RetrofitManager retrofitManager;//Retrofit

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        String str = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(str);

                        // Only "200" counts as success; "-102" means the account does not exist,
                        // and every other code is shown as a wrong password.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {//登录成功

                            // These three writes run before params is read, so they stay stored
                            // even if getInt below throws and the catch shows the network error
                            // toast.
                            userSettings.setUserName(account);
                            userSettings.setUserPwd(password);
                            userSettings.setUserLogin(true);
                            // On success params holds the numeric user id; it is saved under
                            // KEY_USER_ID with a synchronous commit, so it is written before
                            // navigation starts.
                            int userId = jsonObject.getInt("params");
                            SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                            editor.putInt("KEY_USER_ID", userId);
                            editor.commit();

                            // App ID 置为 -1
                            SharedPreferences.Editor appIdEditor = AppPreferences.prefs.edit();
                            // Written through the same shared preferences, so after every
                            // successful login KEY_APP_ID reads -1.
                            appIdEditor.putInt("KEY_APP_ID", -1);
                            appIdEditor.commit();

                            // Navigation is posted as message 2 after 100 ms instead of running
                            // here, so case 2 holds all post-login routing.
                            handler.sendEmptyMessageDelayed(2, 100);

                        } else if (code.equals("-102")) {
                            AppUtils.showToastRes(LoginActivity.this, R.string.account_no_exist);
                        } else {
                            AppUtils.showToastRes(LoginActivity.this, R.string.user_pwd_error);
                        }

                    } catch (JSONException e) {
                        // Reply text that is not valid JSON, or a success reply without an integer
                        // params, ends here and is shown as a network error.
                        e.printStackTrace();
                        AppUtils.showToastRes(LoginActivity.this, R.string.network_error);
                    }
                    break;
                case 1:
                    AppUtils.showToastRes(LoginActivity.this, R.string.network_error);
                    break;
                case 2: {
                    // From the launch flow success opens the head screen, otherwise the personal
                    // center; either way this activity finishes, so back does not return to login.
                    if (launchedFromApp) {
                        Intent intent;
                        /*根据横竖屏选择界面*/
                        if (isPortrait) {
                            intent = new Intent(LoginActivity.this, HeadPortActivity.class);
                        } else {
                            intent = new Intent(LoginActivity.this, HeadActivity.class);
                        }
                        startActivity(intent);

                    } else {//登录完成 跳转[个人中心]
                        Intent intent;
                        /*根据横竖屏选择界面*/
                        if (isPortrait) {
                            intent = new Intent(LoginActivity.this, CenterPortActivity.class);
                        } else {
                            intent = new Intent(LoginActivity.this, CenterActivity.class);
                        }
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Matches the launch-flow branch of message 2: back replaces login with the head screen
        // instead of popping the stack.
        if (launchedFromApp) {
            Intent intent;
            if (isPortrait) {
                intent = new Intent(LoginActivity.this, HeadPortActivity.class);
            } else {
                intent = new Intent(LoginActivity.this, HeadActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged", "headPresenter--  onConfigurationChanged----------------- ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; all view access below depends on this running first.
        ButterKnife.bind(this);
        Log.i("LoginActivity", "onCreate");

        retrofitManager = RetrofitManager.getInstance();

        // Must be assigned before the location check and updateReadSelectState, which both read
        // it.
        userSettings = AppPreferences.getInstance(this);
        //手机定位在中国大陆但非中文语境时，隐藏登录方式切换
        if (CoordTransform.isInMainlandChina(userSettings.getPhoneLat(), userSettings.getPhoneLon())) {
            if (!userSettings.getLanguage2().equals(Locale.CHINESE.getLanguage())) {
                // With the toggle invisible, phoneLogin keeps its initial false, so only email
                // login can be used.
                loginTypeRightImg.setVisibility(View.INVISIBLE);
                loginTypeRightTv.setVisibility(View.INVISIBLE);
            }
        }

        // Overrides the field's initial true: an intent without this extra yields false, so back
        // uses default handling and success opens the personal center.
        launchedFromApp = getIntent().getBooleanExtra("extra_login_LAUNCH", false);
        // Copies the stored policy flag into the checkbox image and its selected state; login and
        // register later read isSelected, not the preference.
        updateReadSelectState();

        // 设置密码输入框只能输入指定字符
        passwordEt.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                // Only ASCII letters, digits and the listed punctuation are accepted; a space, for
                // example, is rejected.
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~!@#$%^&*()_+=-/.,'|{}[]:;\"<>`".toCharArray();
            }

            @Override
            public int getInputType() {
                // Setting a key listener also sets the field's input type from this value, so the
                // password variation is what keeps the text masked.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("LoginActivity", "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 填写上次登录的账号，手机号或邮箱
        if (phoneLogin && userSettings.getUserType().equals("phone")) {
            phoneEmailEt.setText(userSettings.getUserName());
        } else if (!phoneLogin && userSettings.getUserType().equals("email")) {
            phoneEmailEt.setText(userSettings.getUserName());
        }
    }

    /**
     * 更新 已阅读[用户协议与隐私政策]
     */
    public void updateReadSelectState() {
        if (userSettings.isPolicy()) {
            readSelectImg.setSelected(true);
            readSelectImg.setImageResource(R.drawable.login_select2);
        } else {
            readSelectImg.setSelected(false);
            readSelectImg.setImageResource(R.drawable.login_select1);
        }
    }

    @OnClick({R.id.backImg, R.id.loginTv, R.id.registerTv, R.id.forgotPasswordTv, R.id.qqImg, R.id.privacy_agreement_tv, R.id.userTermsTv
            , R.id.readSelectImg, R.id.visitor_tv, R.id.wechatImg, R.id.weiboImg, R.id.loginTypeRightImg, R.id.loginTypeRightTv})
    public void onViewClicked(View view) {
        // All bound click views come here; a break inside an if block leaves the whole switch,
        // which stops the action right after its toast.
        switch (view.getId()) {
            case R.id.backImg://返回
            // visitor_tv behaves exactly like the back arrow.
            case R.id.visitor_tv:
                onBackPressed();
                break;
            case R.id.loginTv://登录
            {
                // （1）手机号登录
                if (phoneLogin) {
                    // Checks run in the order format, empty account, empty password, policy, and
                    // the first failure stops; for example, phone mode with "abc" shows
                    // phone_format_error and sends nothing.
                    if (!ValidationUtils.isPhone(phoneEmailEt.getText().toString())) {
                        AppUtils.showToastRes(LoginActivity.this, R.string.phone_format_error);
                        break;
                    }
                }
                // （2）邮箱登录
                else {
                    if (!ValidationUtils.isEmail(phoneEmailEt.getText().toString())) {
                        AppUtils.showToastRes(LoginActivity.this, R.string.email_format_error);
                        break;
                    }
                }

                if (phoneEmailEt.getText().toString().isEmpty() || phoneEmailEt.getText().toString().equals("")) {
                    AppUtils.showToastRes(LoginActivity.this, R.string.user_id_null);
                    break;
                }

                if (passwordEt.getText().toString().isEmpty() || passwordEt.getText().toString().equals("")) {
                    AppUtils.showToastRes(LoginActivity.this, R.string.user_pwd_null);
                    break;
                }
                // Reads the view state that updateReadSelectState keeps equal to the stored flag.
                if (!readSelectImg.isSelected()) {
                    AppUtils.showToastRes(LoginActivity.this, R.string.chick_policy_privacy_tips);
                    break;
                }
                // 记录登录的账号，密码
                account = phoneEmailEt.getText().toString();
                password = passwordEt.getText().toString();

                String name = account;
                // The same strings onResume compares the stored user type against.
                String platform = phoneLogin ? "phone" : "email";

                // The body is JSON text sent as text/plain: id, sign and ver at the top level,
                // with platform, name and password nested under params.
                MediaType mediaType = MediaType.parse("text/plain");
                RequestBody requestBody = null;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", "YOUR_APP_ID");
                    jsonObject.put("sign", "YOUR_SIGN");
                    jsonObject.put("ver", "2.0");

                    JSONObject jsonObjectComparisonLabel = new JSONObject();
                    jsonObjectComparisonLabel.put("platform", platform);
                    jsonObjectComparisonLabel.put("name", name);
                    jsonObjectComparisonLabel.put("password", password);

                    jsonObject.put("params", jsonObjectComparisonLabel);

                    requestBody = RequestBody.create(mediaType, jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // enqueue returns at once; the reply goes to LoginCallback, which is given this
                // activity.
                retrofitManager.getRetrofit().
                        create(UserInfoService.class).
                        login(requestBody).
                        enqueue(new LoginCallback(LoginActivity.this));
            }
            break;

            case R.id.readSelectImg://已阅读
                // Stores the inverse of the current view state, then redraws from the stored value
                // so the view and the preference stay equal.
                userSettings.setPolicy(!readSelectImg.isSelected());
                updateReadSelectState();
                break;

            case R.id.privacy_agreement_tv: {
                // 弹出提示对话框
                ActionDialogFragment actionDialog = ActionDialogFragment.newInstance(this,
                        isPortrait ? R.layout.dialog_delete_port : R.layout.dialog_delete_land, new int[]{R.id.submit_tv});
                actionDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                        soundPoolHelper.playSound(soundPoolHelper.soundTip);
                        dialog.dismiss();

                    }
                };
                actionDialog.setText2(getString(R.string.policy_privacy_text), R.id.content_tv);
                actionDialog.setText2(getString(R.string.policy_privacy_title), R.id.title_tv);
                actionDialog.showDialog();
            }
            break;

            case R.id.userTermsTv: {//《用户协议》按钮
                // Same dialog as the privacy case, filled with the user notice text and title.
                ActionDialogFragment actionDialog = ActionDialogFragment.newInstance(this,
                        isPortrait ? R.layout.dialog_delete_port : R.layout.dialog_delete_land, new int[]{R.id.submit_tv});
                actionDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                        soundPoolHelper.playSound(soundPoolHelper.soundTip);
                        dialog.dismiss();

                    }
                };
                actionDialog.setText2(getString(R.string.user_notice_text), R.id.content_tv);
                actionDialog.setText2(getString(R.string.user_notice_title), R.id.title_tv);
                actionDialog.showDialog();
            }
            break;

            case R.id.forgotPasswordTv://忘记密码
            {
                // Opens password retrieval without finishing this screen, so back returns to
                // login.
                Intent intent = new Intent(LoginActivity.this,
                        isPortrait ? RetrievePasswordPortActivity.class : RetrievePasswordActivity.class);
                startActivity(intent);
            }

            break;
            case R.id.loginTypeRightImg: // 切换“手机登录” / "账号登录"
            case R.id.loginTypeRightTv: {
                // Switching mode clears both fields and sets a numeric keyboard for phone or plain
                // text for email; the right-hand icon and label always show the other mode.
                if (phoneLogin) {//切换到 账号登录
                    phoneLogin = false;
                    loginTypeRightImg.setImageResource(R.drawable.login_phone);
                    loginTypeRightTv.setText(R.string.login_type_phone);
                    loginTypeTv.setText(R.string.login_type_email);
                    phoneEmailEt.setHint(R.string.login_email);
                    phoneEmailEt.setText("");
                    passwordEt.setText("");
                    phoneEmailEt.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {//切换到 手机登录
                    phoneLogin = true;
                    loginTypeRightImg.setImageResource(R.drawable.login_email);
                    loginTypeRightTv.setText(R.string.login_type_email);
                    loginTypeTv.setText(R.string.login_type_phone);
                    phoneEmailEt.setHint(R.string.login_phone);
                    phoneEmailEt.setText("");
                    passwordEt.setText("");
                    phoneEmailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            break;

            case R.id.registerTv://注册
            {
                // Registration also requires the policy checkbox, but no valid account.
                if (!readSelectImg.isSelected()) {
                    AppUtils.showToastRes(LoginActivity.this, R.string.chick_policy_privacy_tips);
                    break;
                }

                Intent intent = new Intent(LoginActivity.this,
                        isPortrait ? RegisterPortActivity.class : RegisterActivity.class);
                // Passes the current mode, and the launch-flow flag under the same extra name this
                // screen reads in onCreate.
                intent.putExtra("extra_login_type", phoneLogin);// 传递：手机注册：还是邮箱注册
                intent.putExtra("extra_login_LAUNCH", launchedFromApp);//传递：是否从启动流程进入
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutResIDLand() {
        // Landscape layout; getLayoutResIDPort gives the portrait one, and each must contain every
        // id the view binding looks up.
        return R.layout.activity_login;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_login_port;
    }
}
