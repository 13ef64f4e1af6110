package com.hy.five.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.hy.five.HyApplication;
import com.hy.five.Hosts;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.launch.LaunchActivity;
import com.hy.five.ui.main.view.MainActivity;

import app.common.AppPreferences;

import hosts.AccessoryHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AoaActivityTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void attachingTheRelayStartsTheAppThroughToTheMainScreen() throws Exception {
        AccessoryHost relay = AccessoryHost.plugIn(RuntimeEnvironment.getApplication(), Hosts.device);
        Intent attached = relay.attachIntent();
        // the activity Android starts for the accessory is the one the manifest names
        String named = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(attached, 0).get(0).activityInfo.name;
        assertEquals(AoaActivity.class.getName(), named);
        Activity aoa = Robolectric.buildActivity(AoaActivity.class, attached).setup().get();
        assertTrue(aoa.isFinishing());
        assertTrue(HyApplication.instance.ready);
        assertEquals(LaunchActivity.class.getName(), shadowOf(aoa).getNextStartedActivity().getComponent().getClassName());
        // the launch screen leads to the home screen, which goes on to the main screen
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(head).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheMainScreenOfAUsbStartStaysOnTheHomeScreen() throws Exception {
        // the home screen of a start by the relay's attach, which went on to the main screen
        HyApplication.instance.ready = true;
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
        ActivityController<HeadActivity> head = Robolectric.buildActivity(HeadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(head.get()).getNextStartedActivity().getComponent().getClassName());
        // Back from the main screen: the home screen is in front again, and stays
        head.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(head.get()).getNextStartedActivity());
    }
}
