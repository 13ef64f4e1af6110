/*
 * Common base for the app's screens. onCreate prepares sound effects, preferences and a
 * FragmentStateRestorer, registers the activity in HyApplication.instance.activities, applies the
 * stored language, fixes the orientation and inflates a portrait or landscape layout that
 * subclasses supply. Its steps depend on their order: the language step uses the sound player, and
 * the orientation step reads preferences and sets the flag that chooses the layout. The restorer's
 * holder carries a dialog listener and its class name; onSaveInstanceState writes that name and
 * the listener accessors read or clear it.
 */
package com.hy.five.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.hy.five.HyApplication;
import com.umeng.analytics.MobclickAgent;

import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.fragment.BaseFragment;
import app.fragment.FragmentStateRestorer;
import app.fragment.SavedStateHolder;
import app.gl.frame.DeviceConfig;
import language.LocaleStrings;
import app.locale.LocaleHelper;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 是否为自定义页面
     */
    public boolean isCustomLayout = false;

    /**
     * Set true only after super.onResume and cleared before super.onPause, so it is false while
     * the activity is paused or not yet resumed.
     */
    public boolean isInForeground;

    /**
     * 是否开启方向传感器
     */
    public boolean isSensor;

    /**
     * Copied from HyApplication.instance.portrait in checkRequestedOrientation and used by
     * setContentViewId to pick the layout; isSensor and isCustomLayout are read during onCreate,
     * so a subclass must set them before super.onCreate runs.
     */
    public boolean isPortrait;
    /**
     * Keeps the orientation flag read at creation next to isPortrait.
     */
    public boolean initPort;

    public boolean isPortrait() {
        return isPortrait;
    }

    public SoundEffectPlayer soundPoolHelper;
    public AppPreferences settingHelper;

    /**
     * Built in onCreate from the saved bundle; its holder backs getDialogListener,
     * clearDialogListener and onSaveInstanceState, so none of those may run before onCreate.
     */
    public FragmentStateRestorer mDialogFactory;

    public abstract @LayoutRes
    int getLayoutResIDPort();

    public abstract @LayoutRes
    int getLayoutResIDLand();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The player must exist before updateResources, which loads a sound pack into it for
        // English.
        soundPoolHelper = SoundEffectPlayer.getInstance(this);
        soundPoolHelper.loadBasicSounds();
        settingHelper = AppPreferences.getInstance(this);
        // Gets the bundle that onSaveInstanceState filled, or null on a fresh start, and restores
        // against this activity.
        mDialogFactory = new FragmentStateRestorer(this.getSupportFragmentManager(), state);
        mDialogFactory.restore(this);
        // Removed again in onDestroy, so the list holds this activity only between those two
        // calls.
        HyApplication.instance.activities.add(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        updateResources(this);
        checkRequestedOrientation();
        // Runs last because it reads isPortrait, which checkRequestedOrientation sets just before.
        setContentViewId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HyApplication.instance.activities.remove(this);
    }

    @Override
    public void onPause() {
        isInForeground = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isInForeground = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outs) {
        super.onSaveInstanceState(outs);
        SavedStateHolder dialogHolder = mDialogFactory.holder;
        if (outs != null) {
            // Stores the holder's target class name under "key" in the bundle that onCreate later
            // hands to FragmentStateRestorer.
            outs.putString("key", dialogHolder.targetClassName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Applies the stored language when it differs from the current locale; when none is stored,
     * saves the current locale's language and reapplies it. Example: locale fr with stored de
     * calls setLanguage("de"); locale fr with nothing stored saves "fr".
     */
    public void updateResources(Context context) {
        Locale currentLocale = LocaleHelper.getLocale(this);
        String localeLanguage = AppPreferences.getInstance(this).getLanguage2();
        if (TextUtils.isEmpty(localeLanguage)) {
            AppPreferences.getInstance(this).setLanguage(currentLocale.getLanguage());
            setLanguage(context, currentLocale.getLanguage());
        } else if (!currentLocale.getLanguage().equals(localeLanguage)) {
            setLanguage(context, localeLanguage);
        }
        if (localeLanguage.equals("en")) {
            // makes sure the shared preferences are initialised
            AppPreferences.getInstance(context);
            // commit writes synchronously, so the value is stored before the sound pack loads.
            SharedPreferences.Editor editor = AppPreferences.prefs.edit();
            editor.putInt("KEY_VOICE_TIP_TYPE", 2);
            editor.commit();
            // Picks the LocaleStrings constant by ordinal 2, so reordering that enum changes which
            // set is loaded here.
            DeviceConfig deviceConfig = LocaleStrings.values()[2].strings;
            soundPoolHelper.loadPackSounds(deviceConfig);
        }
    }

    private void setLanguage(@NonNull Context context, @NonNull String language) {
        Locale locale = new Locale(language); //根据获取到的语言进行分配
        // Changes the process-wide default Locale as well as this context's resource
        // configuration.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private void checkRequestedOrientation() {
        initPort = isPortrait = HyApplication.instance.portrait;
        Log.i("HYAPP-", "isPortrait:" + isPortrait);
        int ori = getResources().getConfiguration().orientation;    //获取屏幕方向
        Log.w("base", " onConfigurationChanged-----------------ori " + ori + "; isPortrait:" + isPortrait);
        // With isSensor set, free rotation wins only when KEY_SCREEN_PORTRAIT is false and
        // KEY_SENSOR_SCREEN_MODE is true (both default false); otherwise control falls through to
        // the fixed lock below.
        if (isSensor) {
            // AppPreferences.prefs is read directly and is set up by the getInstance call
            // earlier in onCreate, so this must run after it.
            if (!AppPreferences.prefs.getBoolean("KEY_SCREEN_PORTRAIT", false)
                    && AppPreferences.prefs.getBoolean("KEY_SENSOR_SCREEN_MODE", false)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
            }
        }

        // Requests a lock only on a mismatch: a portrait app seen in landscape asks for portrait,
        // a landscape app seen in portrait asks for landscape, and a match leaves the request
        // untouched.
        if (isPortrait) {
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void setContentViewId() {
        // With isCustomLayout true no layout is set here and the subclass supplies its own view.
        if (!isCustomLayout) {
            if (isPortrait) {
                setContentView(getLayoutResIDPort());
            } else {
                setContentView(getLayoutResIDLand());
            }
        }
    }

    public BaseFragment.DialogListener getDialogListener() {
        // Returns the listener held by the restorer's holder, which is null after
        // clearDialogListener.
        return mDialogFactory.holder.target;
    }

    public void clearDialogListener() {
        mDialogFactory.holder.setTarget(null);
    }
}
