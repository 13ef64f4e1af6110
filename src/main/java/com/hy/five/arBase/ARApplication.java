package com.hy.five.arBase;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import app.util.AppUtils;
import app.util.AppComponent;
import app.engine.core.backend.platform.AppLogListener;
import app.engine.core.backend.platform.ActivityResultListener;
import app.engine.core.backend.platform.InputHandler;
import app.engine.core.backend.platform.AudioHandler;
import app.engine.core.backend.platform.ResumeCallback;
import app.engine.core.graphics.ApplicationRegistry;
import app.engine.core.graphics.ManagedBufferRegistry;
import app.engine.core.graphics.ManagedResourceRegistry;
import app.engine.core.graphics.ObjectRegistry;
import app.engine.core.graphics.resources.ResourceCache;
import app.engine.core.graphics.resources.ResourceHelper;
import app.engine.core.utils.ClassTypedArray;
import app.engine.core.utils.NativeLoader;
import app.engine.core.utils.SimpleArray;
import app.ar.render.GlRenderer;

import java.lang.reflect.Method;
import java.util.Objects;

import org.libsdl.app.SDLActivity;

/**
 * SDL activity that publishes its handlers to the static AppUtils slots on every resume. It
 * coordinates pause, resume and destroy with the render thread through graphics.syncLock.
 */
public abstract class ARApplication extends SDLActivity
        implements AppLogListener
{
    public final SimpleArray<Runnable> runnables = new SimpleArray<Runnable>();
    public final SimpleArray<Runnable> pendingRunnables =
            new SimpleArray<Runnable>();

    public final ClassTypedArray<AppComponent> lifecycleComponents =
            new ClassTypedArray<AppComponent>(AppComponent.class);
    public final SimpleArray<ActivityResultListener> activityResultListeners =
            new SimpleArray<>();

    public InputHandler inputHandler;
    public GlRenderer graphics;
    public AudioHandler audioHandler;
    public ResumeCallback resumeCallback;

    /**
     * The focus state stays UNKNOWN until the window first reports a focus change.
     */
    private static final int FOCUS_STATE_UNKNOWN = -1;
    private static final int FOCUS_STATE_LOST    =  0;
    private static final int FOCUS_STATE_GAINED  =  1;

    public int focusState = FOCUS_STATE_UNKNOWN;
    /**
     * Set by onResume when the window does not have focus, so resumeCallback runs once focus
     * returns.
     */
    public boolean needsResume = false;
    /**
     * When true, onPause blocks until the render thread acknowledges the pause, and also the
     * destroy if the activity is finishing.
     */
    public boolean waitForSync = false;


    public void onResumeSetup() { }

    public void onUiFlagsUnsupported() { }

    @Override
    public int getLogLevel() {
        return 1;
    }

    @Override
    public void error(String tag, String message) {
    }

    @Override
    public void log(String tag, String message) {
    }

    public void setLowProfileUi(boolean lowProfile) {
        // Acts only when asked and on API 11+. The call goes through reflection, so a missing
        // method or a failed invoke leads to onUiFlagsUnsupported instead of a crash.
        if (!lowProfile || Build.VERSION.SDK_INT < 11)
            return;

        View decorView = this.getWindow().getDecorView();
        try {
            Method setSystemUiVisibility = View.class.getMethod(
                    "setSystemUiVisibility", int.class);
            // On API 11–13 the flags are first reset to 0, then low profile is set.
            if (Build.VERSION.SDK_INT <= 13)
                setSystemUiVisibility.invoke(decorView, 0);
            setSystemUiVisibility.invoke(decorView, View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        catch (Exception e) {
            onUiFlagsUnsupported();
        }
    }

    @TargetApi(19)
    public void setImmersiveUi(boolean immersive) {
        // IMMERSIVE_STICKY needs API 19, so older versions return without changing flags.
        if (!immersive || Build.VERSION.SDK_INT < 19)
            return;

        View decorView = this.getWindow().getDecorView();
        try {
            Method setSystemUiVisibility = View.class.getMethod(
                    "setSystemUiVisibility", int.class);
            setSystemUiVisibility.invoke(decorView,
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        catch (Exception e) {
            onUiFlagsUnsupported();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Listeners are called while holding the list's lock, so any code locking the same list
        // waits until all of them have run.
        synchronized (activityResultListeners) {
            for (int i = 0; i < activityResultListeners.size; i++)
                activityResultListeners.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        int keyboardAvailability = config.hardKeyboardHidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onPause() {
        if (graphics == null) {
            super.onPause();
            return;
        }

        // The renderer is forced continuous with continuous mode off while pausing. Both settings
        // are saved here and restored near the end.
        boolean isContinuous = graphics.continuousRendering;
        boolean isContinuousOnPause = GlRenderer.forceContinuous;
        GlRenderer.forceContinuous = true;
        graphics.setContinuous(false);

        if (waitForSync) {
            // wait until the render thread has acknowledged the pause
            synchronized (graphics.syncLock) {
                if (graphics.running) {
                    graphics.running = false;
                    graphics.pausePending = true;
                    // The render thread must clear pausePending and notify syncLock. Each wait
                    // lasts up to 4 s; if the flag is still set after that, the whole process is
                    // killed. An interrupt only logs, and the loop waits again.
                    while (graphics.pausePending) {
                        try {
                            graphics.syncLock.wait(4000L);
                            if (graphics.pausePending) {
                                AppUtils.primaryConfig.error("AndroidGraphics",
                                        "waiting for pause synchronization took too long; assuming deadlock and killing");
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        } catch (InterruptedException e) {
                            AppUtils.primaryConfig.log("AndroidGraphics", "waiting for pause synchronization failed!");
                        }
                    }
                }
            }
        }

        // Only a finishing activity drops its entries from the per-activity registries and
        // destroys graphics. A plain pause keeps them for the next resume.
        if (isFinishing()) {
            // drop the resources kept for this activity
            ApplicationRegistry.registered.remove(graphics.activity);
            ManagedBufferRegistry.buffers.remove(graphics.activity);
            ManagedResourceRegistry.resources.remove(graphics.activity);
            ObjectRegistry.objects.remove(graphics.activity);
            ResourceCache.entries.removeKey(graphics.activity);
            ResourceHelper.helpers.remove(graphics.activity);
            graphics.destroy();

            if (waitForSync) {
                synchronized (graphics.syncLock) {
                    graphics.running = false;
                    graphics.destroyPending = true;
                    // Unlike the pause wait, this one has no timeout and blocks until the render
                    // thread clears destroyPending.
                    while (graphics.destroyPending) {
                        try {
                            graphics.syncLock.wait();
                        } catch (InterruptedException e) {
                            AppUtils.primaryConfig.log("AndroidGraphics", "waiting for destroy synchronization failed!");
                        }
                    }
                }
            }
        }

        GlRenderer.forceContinuous = isContinuousOnPause;
        graphics.setContinuous(isContinuous);

        // Throws NullPointerException if a surface view exists without a render thread.
        if (graphics.surfaceView != null)
            Objects.requireNonNull(graphics.surfaceView.renderThread);

        super.onPause();
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        // The global slots are reassigned on every resume so they point at this activity.
        // primaryConfig is set before onResumeSetup; the other three are read after it, so
        // subclasses can assign them there.
        AppUtils.primaryConfig = this;
        onResumeSetup();
        AppUtils.tertiaryConfig = resumeCallback;
        AppUtils.stateHolder = inputHandler;
        AppUtils.secondaryConfig = graphics;

        if (graphics != null) {
            if (graphics.surfaceView != null)
                Objects.requireNonNull(graphics.surfaceView.renderThread);
        }

        // The first resume sends no signal. Later resumes set running and resumePending under the
        // lock for the render thread to pick up.
        if (!firstResume) {
            if (graphics != null) {
                synchronized (graphics.syncLock) {
                    graphics.running = true;
                    graphics.resumePending = true;
                }
            }
        }
        else
            firstResume = false;

        // With focus already gained, or never reported, no deferred resume is needed. Otherwise
        // resumeCallback waits for onWindowFocusChanged(true).
        needsResume = true;
        if (focusState == FOCUS_STATE_GAINED || focusState == FOCUS_STATE_UNKNOWN) {
            needsResume = false;
        }

        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Both are passed false, so they return at once and never change the UI flags.
        setImmersiveUi(false);
        setLowProfileUi(false);

        if (hasFocus) {
            focusState = FOCUS_STATE_GAINED;
            // The deferred resume runs at most once per onResume.
            if (needsResume && resumeCallback != null) {
                resumeCallback.resume();
                needsResume = false;
            }
        }
        else
            focusState = FOCUS_STATE_LOST;
    }

    static {
        // Native libraries load when the class is initialized, before any instance exists.
        NativeLoader.load();
    }
}
