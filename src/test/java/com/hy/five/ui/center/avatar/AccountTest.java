/*
 * Exercises the account screen AvatarChangeActivity against the cloud: choosing an avatar, logging
 * out and deregistering. Each test first registers and logs in a different address through logIn,
 * which goes through RegisterCheckActivity and LoginActivity as a user would. click idles the main
 * looper after each tap. next waits in real time for an activity start and takes its intent off
 * the queue, which also serves as the wait for a network reply behind that start.
 */
package com.hy.five.ui.center.avatar;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.fragment.DeregisterFragment;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.login.LoginActivity;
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
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
    }

    static void click(View view) {
        view.performClick();
        // Runs the work the click posted before the next step reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) throws InterruptedException {
        // waitFor's result is not checked, so on a timeout the method below returns null.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers the account on the cloud and logs in with it, as the login screen does. */
    static void logIn(String name, String password) throws InterruptedException {
        RegisterCheckActivity check = Robolectric.buildActivity(RegisterCheckActivity.class,
                new Intent().putExtra("extra_login_name", name)).setup().get();
        check.passwordEt.setText(password);
        check.passwordEt1.setText(password);
        click(check.registerTv);
        // Waits until registration moves on before logging in with the new account.
        next(check);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEmailEt.setText(name);
        login.passwordEt.setText(password);
        click(login.loginTv);
        // Waits until the login screen starts its next activity, which marks the end of the login.
        next(login);
    }

    @Test
    public void aChosenAvatarIsKeptAndShownInTheCentre() throws Exception {
        logIn("avatar1@mail.example", "secret123");
        AvatarChangeActivity account = Robolectric.buildActivity(AvatarChangeActivity.class).setup().get();
        assertEquals("avatar1@mail.example", account.userNameTv.getText().toString());
        // Position 2 is the third avatar, saved as 3, so the stored number is the position plus
        // one.
        click(account.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(3, AppPreferences.getInstance(account).getUserAvatar());
        assertEquals(R.drawable.img_avatar03, shadowOf(account.avatarImg.getDrawable()).getCreatedFromResId());

        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertEquals(center.avatarResIds[3], shadowOf(center.avatarImg.getDrawable()).getCreatedFromResId());
        account = Robolectric.buildActivity(AvatarChangeActivity.class).setup().get();
        // A new screen restores the selection from the saved 3 back to position 2.
        assertEquals(2, account.avatarAdapter.selectedPosition);
    }

    @Test
    public void loggingOutOpensTheLoginAndClosesTheOthers() throws Exception {
        logIn("avatar2@mail.example", "secret123");
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        AvatarChangeActivity account = Robolectric.buildActivity(AvatarChangeActivity.class).setup().get();
        // Logging out starts the login with extra_login_LAUNCH set, finishes both open screens and
        // clears the login flag.
        click(account.outTv);
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("extra_login_LAUNCH", false));
        assertTrue(center.isFinishing());
        assertTrue(account.isFinishing());
        assertFalse(AppPreferences.getInstance(account).isUserLogin());
    }

    @Test
    public void deregisteringRemovesTheAccountFromTheCloud() throws Exception {
        logIn("avatar3@mail.example", "secret123");
        AvatarChangeActivity account = Robolectric.buildActivity(AvatarChangeActivity.class).setup().get();
        click(account.deregisterTv);
        // The confirmation dialog is found by the tag of its class's simple name, then submitted.
        DeregisterFragment dialog = (DeregisterFragment) account.getSupportFragmentManager()
                .findFragmentByTag(DeregisterFragment.class.getSimpleName());
        click(dialog.getView().findViewById(R.id.submit_tv));
        assertEquals(LoginActivity.class.getName(), next(account).getComponent().getClassName());
        assertFalse(AppPreferences.getInstance(account).isUserLogin());
        // Deregistering also clears the stored user name.
        assertEquals("", AppPreferences.getInstance(account).getUserName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEmailEt.setText("avatar3@mail.example");
        login.passwordEt.setText("secret123");
        click(login.loginTv);
        // Logging in again with the removed account shows a fixed string resource as a toast; the
        // text is read from that resource and polled in real time.
        String unknown = login.getString(2131820572);
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
    }
}
