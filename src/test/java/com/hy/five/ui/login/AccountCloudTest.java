/*
 * Runs account registration and login end to end through the real screens and the network layer.
 * Registering on RegisterCheckActivity, or posting straight to UserInfoService, creates the
 * account, and LoginActivity then signs in with it. Results arrive asynchronously, so each check
 * waits with waitFor until an activity has been started or a toast shows, then reads the
 * preferences the login writes.
 */
package com.hy.five.ui.login;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.UserInfoService;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.register.RegisterCheckActivity;

import app.common.AppPreferences;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account calls against the stand-in cloud, from the screens that make them. */
@RunWith(RobolectricTestRunner.class)
public class AccountCloudTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // The agreement flag is stored as accepted first, since an unticked agreement stops a
        // login before it reaches the network.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the comparisons made while
        // waiting never see a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("extra_login_LAUNCH", false)).setup().get();
        login.phoneEmailEt.setText(name);
        login.passwordEt.setText(password);
        // Returns right after the tap; the caller waits for the result.
        login.loginTv.performClick();
        return login;
    }

    @Test
    public void aRegisteredAccountLogsInWithItsPassword() throws Exception {
        RegisterCheckActivity register = Robolectric.buildActivity(RegisterCheckActivity.class,
                new Intent().putExtra("extra_login_name", "pilot@mail.example")).setup().get();
        register.passwordEt.setText("secret123");
        register.passwordEt1.setText("secret123");
        register.registerTv.performClick();
        // peekNextStartedActivity leaves the intent in place, so the get on the next line can
        // still read it.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = logIn("pilot@mail.example", "secret123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CenterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance(login).isUserLogin());
        assertTrue(AppPreferences.getInstance(login).getUserId() > 0);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        JSONObject params = new JSONObject().put("platform", "email").put("name", "pilot2@mail.example").put("password", "secret123");
        // The account fields go inside params, beside id, sign and ver, and the whole object is
        // sent as a plain-text body.
        String body = new JSONObject().put("id", "1").put("sign", "s").put("ver", "2.0").put("params", params).toString();
        // execute() runs the call synchronously, so the account exists before the login screen is
        // built.
        RetrofitManager.getInstance().getRetrofit().create(UserInfoService.class)
                .register(RequestBody.create(MediaType.parse("text/plain"), body)).execute();

        // The password differs from the registered one only in its last character.
        LoginActivity login = logIn("pilot2@mail.example", "secret124");
        String wrong = login.getString(R.string.user_pwd_error);
        waitFor(() -> wrong.equals(toast()));
        assertEquals(wrong, toast());
        assertFalse(AppPreferences.getInstance(login).isUserLogin());
        // Nothing was started, so the refused login left this screen in place.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
