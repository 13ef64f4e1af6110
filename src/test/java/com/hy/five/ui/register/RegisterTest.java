/*
 * Tests the register, set-password and password-reset screens against the simulated cloud host
 * started by Hosts.start, with the policy preference set to true before any screen is built. Each
 * flow goes screen by screen: the intent one activity starts is used to build the next one. The
 * helpers click and then idle the main looper, wait for a given toast, or wait for the next
 * started intent, because the host's replies arrive asynchronously. CloudHost.emailCode supplies
 * the code that the host mailed for an address. Each test uses its own address.
 */
package com.hy.five.ui.register;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.ui.login.LoginActivity;

import app.common.AppPreferences;

import hosts.CloudHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // The policy flag is stored before any screen is built, so every screen in these tests
        // starts with it already set.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
    }

    /**
     * The result of waitFor is ignored, so a toast that never appears is reported by assertEquals
     * with the expected text.
     */
    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A tap; the views take the next one once the main looper has run. */
    static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the next step reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * peek leaves the intent in place while waiting; get then removes it, so each started intent
     * is returned only once.
     */
    static Intent next(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The register screen as the login screen opens it, by e-mail, with a code mailed to the address. */
    static RegisterActivity registerByEmail(String address) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.registerTv);
        // The register screen is built from the intent that the login screen started.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        register.phoneEmailEt.setText(address);
        click(register.getVerificationTv);
        // emailCode is set only when the host's reply to the send request arrives.
        waitFor(() -> register.emailCode != null);
        return register;
    }

    @Test
    public void anEmailCodeMakesTheAccountAndItLogsIn() throws Exception {
        RegisterActivity register = registerByEmail("reg1@mail.example");
        // The mailed code is entered upper-cased and is still accepted.
        register.verificationEt.setText(CloudHost.emailCode("reg1@mail.example").toUpperCase());
        click(register.registerTv);
        Intent checkIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterCheckActivity.class.getName(), checkIntent.getComponent().getClassName());
        // The register screen records the account type as "email" in preferences.
        assertEquals("email", AppPreferences.prefs.getString("KEY_USER_TYPE", ""));

        RegisterCheckActivity check = Robolectric.buildActivity(RegisterCheckActivity.class, checkIntent).setup().get();
        assertEquals("reg1@mail.example", check.phoneEmailEt.getText().toString());
        check.passwordEt.setText("secret123");
        check.passwordEt1.setText("secret123");
        click(check.registerTv);
        // The wait is needed because the account creation reply comes back asynchronously.
        Intent loginIntent = next(check);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // After starting the login screen, the check screen finishes itself.
        assertTrue(check.isFinishing());

        // the login screen fills in the new account; its password logs in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        assertEquals("reg1@mail.example", login.phoneEmailEt.getText().toString());
        login.passwordEt.setText("secret123");
        click(login.loginTv);
        next(login);
        // The login screen is built from the intent the check screen started, so it receives the
        // new account's address.
        assertTrue(AppPreferences.getInstance(login).isUserLogin());
    }

    @Test
    public void aWrongCodeOrAKnownAddressIsRefused() throws Exception {
        RegisterActivity register = registerByEmail("reg2@mail.example");
        // A made-up code is rejected with the user_not_error toast, and no screen is started.
        register.verificationEt.setText("zzzzzz");
        click(register.registerTv);
        assertEquals(register.getString(R.string.user_not_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // once the account exists, no code is sent for its address
        register.verificationEt.setText(CloudHost.emailCode("reg2@mail.example"));
        // The correct code then proceeds to the password screen.
        click(register.registerTv);
        RegisterCheckActivity check = Robolectric.buildActivity(RegisterCheckActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        check.passwordEt.setText("secret123");
        // Differing passwords are rejected with the password_not_equals toast before any request
        // is sent.
        check.passwordEt1.setText("secret124");
        click(check.registerTv);
        assertEquals(check.getString(R.string.password_not_equals), ShadowToast.getTextOfLatestToast());
        check.passwordEt1.setText("secret123");
        click(check.registerTv);
        next(check);
        // A fresh register screen for the now-registered address: the host refuses to send a code,
        // so the toast appears and emailCode stays null.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        again.phoneEmailEt.setText("reg2@mail.example");
        click(again.getVerificationTv);
        waitForToast(again.getString(R.string.send_error_email));
        assertNull(again.emailCode);
    }

    @Test
    public void theSmsPathShowsTheServiceRefusal() throws Exception {
        // phone registration is offered in mainland China, where the location service placed the phone
        AppPreferences.prefs.edit().putString("KEY_COUNTRY", "CN").putString("KEY_REGION", "Guangdong").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching the login form before registering makes the register screen open in the phone
        // form.
        click(login.loginTypeRightTv);
        click(login.registerTv);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // isEmail marks the phone form here
        assertTrue(register.isEmail);
        assertEquals(register.getString(R.string.login_sign_in_by_phone), register.loginTypeRightTv.getText().toString());
        register.phoneEmailEt.setText("13800138000");
        click(register.getVerificationTv);
        waitForToast("SMS verification is not available");
        // After the refusal the verification button is enabled again, so the user can retry.
        assertTrue(register.getVerificationTv.isEnabled());

        // The reset clears the first toast, so the second waitForToast can only pass on a new one.
        ShadowToast.reset();
        register.verificationEt.setText("123456");
        click(register.registerTv);
        waitForToast("SMS verification is not available");
        // The loading dialog is cleared after the refusal, and no next screen is started.
        assertNull(register.loadingDialog);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void anEmailCodeSetsANewPassword() throws Exception {
        // The check screen is opened directly with extra_login_name, which creates the account
        // without going through the register screen.
        RegisterCheckActivity check = Robolectric.buildActivity(RegisterCheckActivity.class,
                new Intent().putExtra("extra_login_name", "reg3@mail.example")).setup().get();
        check.passwordEt.setText("secret123");
        check.passwordEt1.setText("secret123");
        click(check.registerTv);
        next(check);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.forgotPasswordTv);
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        retrieve.phoneEmailEt.setText("reg3@mail.example");
        // The reset screen requests a code, and verificationCode is set once the host replies.
        click(retrieve.getVerificationTv);
        waitFor(() -> retrieve.verificationCode != null);
        retrieve.verificationEt.setText(CloudHost.emailCode("reg3@mail.example"));
        retrieve.passwordEt.setText("newsecret1");
        click(retrieve.registerTv);
        // After a successful reset the screen leads back to the login screen.
        assertEquals(LoginActivity.class.getName(), next(retrieve).getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.phoneEmailEt.setText("reg3@mail.example");
        again.passwordEt.setText("newsecret1");
        click(again.loginTv);
        next(again);
        assertTrue(AppPreferences.getInstance(again).isUserLogin());
        // After login the stored user name is not empty.
        assertFalse(AppPreferences.getInstance(again).getUserName().isEmpty());
    }
}
