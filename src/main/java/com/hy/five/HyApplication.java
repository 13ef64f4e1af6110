/*
 * Loads the app's native libraries when the class is first initialized, and then, in onCreate,
 * publishes the instance and application context through static fields. onCreate also installs a
 * crash handler, reads the stored screen orientation and registers an activity lifecycle tracker.
 * The static initializer runs before onCreate, so a failed library load is only recorded in
 * nativeLoadFailed; onCreate then shows a toast and ends the process. getInstance and
 * getAppContext return null until onCreate has run.
 */
package com.hy.five;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.common.ActivityTracker;
import app.common.AppPreferences;
import app.util.AppUtils;
import app.util2.CrashHandler;
import pen.util.PenLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HyApplication extends Application
{

    /**
     * Assigned in onCreate and null before it.
     */
    public static HyApplication instance;
    public static boolean nativeLoadFailed = false;
    public static int sessionCount;
    /**
     * 0 while an activity of the app is visible, 1 in the background (ActivityTracker sets it).
     */
    public static int appState;
    public static Context appContext;
    public boolean initialized = false, ready = false, paused = false;
    /**
     * Created empty in onCreate; finishActivitiesAndExit finishes each activity held here.
     */
    public List<Activity> activities;
    public boolean portrait;
    /**
     * Set once the long-range connection tip has been shown in this run.
     */
    public boolean connectTipShown;

    /**
     * Builds a new array on each call, listed in the order the static initializer loads the
     * libraries.
     */
    public static String[] getNativeLibraryNames() {
        return new String[]{"gnustl_shared", "SDL2", "opencv_java3", "jpeg", "mp4v2", "live555", "main"};
    }

    /**
     * Finishes every listed activity, then ends the whole process with status 0, so code after
     * this call in onCreate runs only if exit returns.
     */
    public void finishActivitiesAndExit() {
        for (Activity acvitiy : activities) {
            acvitiy.finish();
        }
        System.exit(0);
    }

    public static HyApplication getInstance() { return instance; }

    public static Context getAppContext() { return appContext; }

    static {
        // Runs once at class initialization; the first load that throws leaves the loop, so
        // libraries later in the list are not loaded.
        try {
            String[] libraryNames = getNativeLibraryNames();
            for (String s : libraryNames) {
                System.loadLibrary(s);
            }
        } catch (UnsatisfiedLinkError e) {
            System.err.println(e.getMessage());
            nativeLoadFailed = true;
            e.getMessage();
        } catch (Exception e) {
            System.err.println(e.getMessage());
            nativeLoadFailed = true;
            e.getMessage();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void setPortrait(boolean isPortrait) {
        Log.i("HYAPP-", "setPortrait:" + isPortrait);
        portrait = isPortrait;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        // Install the crash handler, chaining to the previous default handler
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = appContext;
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.logPrefix = "Crash";

        activities = new ArrayList<>();

        // Checked only after activities is created, because finishActivitiesAndExit iterates that
        // list.
        if (nativeLoadFailed) {
            AppUtils.showToastRes(appContext, R.string.err_nomem_or_jni);
            finishActivitiesAndExit();
        }

        // Check portrait
        Objects.requireNonNull(AppPreferences.getInstance(this));
        // Falls back to false, meaning landscape, when the key has never been stored.
        portrait = AppPreferences.prefs.getBoolean("KEY_SCREEN_PORTRAIT", false);

        PenLog.enabled = false;
        // VERBOSE is the lowest Android log level, but it matters only once PenLog.enabled is
        // true.
        PenLog.minLevel = Log.VERBOSE;

        ActivityTracker activityTracker = new ActivityTracker();
        activityTracker.listener = new ActivityTracker.StateListener() {};

        // Only the tracker's callbacks object is registered; the tracker itself is not kept in a
        // field.
        registerActivityLifecycleCallbacks(activityTracker.lifecycleCallbacks);
    }
}
