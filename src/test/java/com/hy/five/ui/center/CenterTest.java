/*
 * Checks CenterActivity's header, its entries and the mall banner, with privacy accepted in setUp.
 * tap clicks a view, runs the main looper and takes the started intent off Robolectric's queue, so
 * each tap sees only its own start. The login case rebuilds the screen after changing preferences
 * and then reads the header again. The banner case first lets HeadActivity store the mall list
 * under KEY_MALL_INFO, then checks the pages the centre builds from it; an empty list in that key
 * gives no pages.
 */
package com.hy.five.ui.center;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.ui.center.avatar.AvatarChangeActivity;
import com.hy.five.ui.feedback.FeedbackActivity;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.login.LoginActivity;
import com.hy.five.ui.recorder.FlyRecorderActivity;
import com.hy.five.ui.setting.SettingActivity;
import com.hy.five.ui.systemLog.SystemLogActivity;

import app.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPrivacy(true);
    }

    static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // the next tap counts once the main looper has run (the views take one click at a time)
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns; null means the tap started
        // nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    static int avatar(CenterActivity center) {
        // The drawable is compared by the resource id it was created from.
        return shadowOf(center.avatarImg.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLoginStateShowsAndEachEntryOpensItsScreen() {
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // Logged out, the name label shows a fixed string resource and the avatar shown is entry
        // 0.
        assertEquals(center.getString(2131820645), center.userNameTv.getText().toString());
        assertEquals(center.avatarResIds[0], avatar(center));
        assertEquals(LoginActivity.class.getName(), tap(center, R.id.userName_tv));
        assertEquals(SettingActivity.class.getName(), tap(center, R.id.setting_tv));
        assertEquals(FlyRecorderActivity.class.getName(), tap(center, R.id.flyRecord_img));
        assertEquals(FeedbackActivity.class.getName(), tap(center, R.id.feedbackRegister_tv));
        assertEquals(SystemLogActivity.class.getName(), tap(center, R.id.systemLog_img));

        AppPreferences prefs = AppPreferences.getInstance(center);
        prefs.setUserName("pilot@mail.example");
        prefs.setUserLogin(true);
        // The avatar is stored as an index into avatarResIds, so 3 selects the fourth image.
        AppPreferences.prefs.edit().putInt("KEY_USER_AVATAR", 3).commit();
        // Built again so that the new screen picks up the login and avatar values just saved.
        center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertEquals("pilot@mail.example", center.userNameTv.getText().toString());
        assertEquals(center.avatarResIds[3], avatar(center));
        assertEquals(AvatarChangeActivity.class.getName(), tap(center, R.id.avatar_img));
    }

    @Test
    public void theMallBannersComeFromThePlatformAndOpenTheirLinks() throws Exception {
        // what the default device reported on an earlier connection: the home screen activates its platform
        AppPreferences.prefs.edit().putString("key_platform_data", Hosts.device.platform)
                .putString("KEY_DEVICE_ID", "HY0001").putString("KEY_FW_VERSION", "1.3.18").commit();
        Robolectric.buildActivity(HeadActivity.class).setup();
        // waitFor's result is not asserted; if the mall data never arrives, the counts below fail.
        waitFor(() -> !AppPreferences.prefs.getString("KEY_MALL_INFO", "").isEmpty());

        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.viewPager.getVisibility());
        // Two mall entries give two pages and two indicator views in itemLayout.
        assertEquals(2, center.viewPager.getAdapter().getCount());
        assertEquals(2, center.itemLayout.getChildCount());
        assertEquals("A17 propeller guards", center.title.getText().toString());
        assertTrue(center.indicatorViews.get(0).isSelected());
        // Changing to page 1 updates the title and moves the selected indicator to the second
        // view.
        center.viewPager.setCurrentItem(1);
        assertEquals("A17 flight battery", center.title.getText().toString());
        assertTrue(center.indicatorViews.get(1).isSelected());

        // Pages are tagged with their position; clicking page 1 opens its link as an ACTION_VIEW
        // intent.
        center.viewPager.findViewWithTag(1).performClick();
        Intent link = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://shop.example/a17-battery", link.getDataString());
    }

    @Test
    public void anEmptyMallListFromThePlatformShowsNoBanner() {
        // The empty list is written straight into preferences, without HeadActivity fetching
        // anything.
        AppPreferences.prefs.edit().putString("KEY_MALL_INFO", "[]").commit();
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertEquals(0, center.viewPager.getAdapter().getCount());
        assertEquals(0, center.itemLayout.getChildCount());
    }
}
