/*
 * Checks the login screen's input checks and its signed-in result against accounts made through
 * the registration screen. register and logIn drive the screens by hand; logIn returns only a
 * toast shown during the tap, while refusals that need the server's answer are awaited with
 * waitFor. One test follows a good login to CenterActivity and the stored account. The other walks
 * the refusals in order, with the agreement checkbox toggled off and back on, then switches to
 * phone login.
 */
package com.hy.five.ui.login;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.register.RegisterCheckActivity;

import app.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // Ticked in advance, so the agreement check passes unless a test unticks it.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
    }

    LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("extra_login_LAUNCH", false)).setup().get();
    }

    /** Fills the form and taps log in; returns the toast shown at once, if any. */
    static String logIn(LoginActivity login, String name, String password) {
        // Cleared first, so the returned text comes from this tap only and never from an earlier
        // one.
        ShadowToast.reset();
        login.phoneEmailEt.setText(name);
        login.passwordEt.setText(password);
        click(login.loginTv);
        // null when the tap refused nothing at once; a refusal that needs the server shows later.
        return ShadowToast.getTextOfLatestToast();
    }

    static void register(String name, String password) throws Exception {
        RegisterCheckActivity check = Robolectric.buildActivity(RegisterCheckActivity.class,
                new Intent().putExtra("extra_login_name", name)).setup().get();
        check.passwordEt.setText(password);
        check.passwordEt1.setText(password);
        check.registerTv.performClick();
        // Registration counts as done once the screen starts its next activity; that intent is
        // then taken and dropped.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        shadowOf(check).getNextStartedActivity();
    }

    /** A tap; the views take the next one once the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmailAccountLogsInAndTheCentreShowsIt() throws Exception {
        register("login1@mail.example", "secret123");
        LoginActivity login = login();
        logIn(login, "login1@mail.example", "secret123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(CenterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself after starting the centre screen.
        assertTrue(login.isFinishing());
        AppPreferences prefs = AppPreferences.getInstance(login);
        assertTrue(prefs.isUserLogin());
        assertEquals("login1@mail.example", prefs.getUserName());
        assertTrue(prefs.getUserId() > 0);
        // After this email login the stored app id is -1.
        assertEquals(-1, prefs.getAppId());
    }

    @Test
    public void theChecksAndTheCloudRefuseALogin() throws Exception {
        register("login2@mail.example", "secret123");
        LoginActivity login = login();
        // Each of these refusals is compared with a string resource given by its raw id; both come
        // back from logIn itself, so they are shown at once during the tap.
        assertEquals(login.getString(2131820755), logIn(login, "pilot", "secret123"));
        assertEquals(login.getString(2131821595), logIn(login, "login2@mail.example", ""));
        // the agreement checkbox, unticked, stops the login and is stored as the policy flag
        click(login.readSelectImg);
        assertFalse(AppPreferences.getInstance(login).isPolicy());
        // With the box unticked, even a correct account is refused at once; the click after this
        // ticks it again for the rest of the test.
        assertEquals(login.getString(2131820658), logIn(login, "login2@mail.example", "secret123"));
        click(login.readSelectImg);

        String wrong = login.getString(2131821594);
        // A wrong password passes the local checks, so its toast comes only after the server
        // answers.
        logIn(login, "login2@mail.example", "secret124");
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        // by phone: the number is checked, then the cloud knows no such account
        click(login.loginTypeRightTv);
        assertTrue(login.phoneLogin);
        assertEquals(login.getString(2131821149), logIn(login, "1380013", "secret123"));
        String unknown = login.getString(2131820572);
        // This toast also follows the server's reply, hence the wait.
        logIn(login, "13800138000", "secret123");
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
        // After every refusal no login is stored and no screen was started.
        assertFalse(AppPreferences.getInstance(login).isUserLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
