package com.hy.five.arBase;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

import app.util.AppUtils;
import app.ar.render.GlRenderer;

import java.lang.reflect.Method;
import java.util.Objects;

import org.libsdl.app.SDLActivity;

/**
 * SDL activity that is also the libGDX Application of the AR graphics: it publishes itself and
 * its handlers to the libGDX globals (and the GlRenderer to AppUtils.displayHost) on every
 * resume. It coordinates pause, resume and destroy with the render thread through graphics.lock.
 */
public abstract class ARApplication extends SDLActivity
        implements Application
{
    public final Array<Runnable> runnables = new Array<Runnable>();
    public final Array<Runnable> pendingRunnables =
            new Array<Runnable>();

    public final SnapshotArray<LifecycleListener> lifecycleComponents =
            new SnapshotArray<LifecycleListener>(LifecycleListener.class);
    public final Array<AndroidEventListener> activityResultListeners =
            new Array<>();

    public AndroidInput inputHandler;
    public GlRenderer graphics;
    public AndroidAudio audioHandler;
    public AndroidAudio resumeCallback;
    public Files files;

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

    // The rest of libGDX's Application, as the libGDX backend's activity gives it. Logging stays
    // off as above. The AR graphics are the GlRenderer (AppUtils.displayHost), which is not a
    // libGDX Graphics, and there are no libGDX net or clipboard services.

    @Override
    public void log(String tag, String message, Throwable exception) {
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
    }

    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
    }

    @Override
    public void setLogLevel(int logLevel) {
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return null;
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return null;
    }

    @Override
    public Graphics getGraphics() {
        return null;
    }

    @Override
    public Audio getAudio() {
        return audioHandler;
    }

    @Override
    public Input getInput() {
        return inputHandler;
    }

    /**
     * Created on first use over this activity's assets: the AR models load through it, and the
     * libGDX model shaders read their sources from it.
     */
    @Override
    public Files getFiles() {
        if (files == null) {
            files = new DefaultAndroidFiles(getAssets(), this, true);
        }
        return files;
    }

    @Override
    public Net getNet() {
        return null;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return null;
    }

    /**
     * The runnable runs on the render thread at the start of the next drawn frame; a frame is
     * requested for it.
     */
    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
        if (graphics != null) {
            graphics.requestRender();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleComponents) {
            lifecycleComponents.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleComponents) {
            lifecycleComponents.removeValue(listener, true);
        }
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
            synchronized (graphics.lock) {
                if (graphics.readyForFrames) {
                    graphics.readyForFrames = false;
                    graphics.pauseRequested = true;
                    // The render thread must clear pauseRequested and notify lock. Each wait
                    // lasts up to 4 s; if the flag is still set after that, the whole process is
                    // killed. An interrupt only logs, and the loop waits again.
                    while (graphics.pauseRequested) {
                        try {
                            graphics.lock.wait(4000L);
                            if (graphics.pauseRequested) {
                                Gdx.app.error("AndroidGraphics",
                                        "waiting for pause synchronization took too long; assuming deadlock and killing");
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        } catch (InterruptedException e) {
                            Gdx.app.log("AndroidGraphics", "waiting for pause synchronization failed!");
                        }
                    }
                }
            }
        }

        // Only a finishing activity drops its entries from libGDX's per-application resource
        // registries, then logs what they still hold. A plain pause keeps them for the next
        // resume.
        if (isFinishing()) {
            // drop the resources kept for this activity
            Mesh.clearAllMeshes(graphics.app);
            Texture.clearAllTextures(graphics.app);
            Cubemap.clearAllCubemaps(graphics.app);
            TextureArray.clearAllTextureArrays(graphics.app);
            ShaderProgram.clearAllShaderPrograms(graphics.app);
            GLFrameBuffer.clearAllFrameBuffers(graphics.app);
            graphics.logManagedResources();

            if (waitForSync) {
                synchronized (graphics.lock) {
                    graphics.readyForFrames = false;
                    graphics.disposeRequested = true;
                    // Unlike the pause wait, this one has no timeout and blocks until the render
                    // thread clears disposeRequested.
                    while (graphics.disposeRequested) {
                        try {
                            graphics.lock.wait();
                        } catch (InterruptedException e) {
                            Gdx.app.log("AndroidGraphics", "waiting for destroy synchronization failed!");
                        }
                    }
                }
            }
        }

        GlRenderer.forceContinuous = isContinuousOnPause;
        graphics.setContinuous(isContinuous);

        // Throws NullPointerException if a surface view exists without a render thread.
        if (graphics.surfaceView != null)
            Objects.requireNonNull(graphics.surfaceView.glThread);

        super.onPause();
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        // The global slots are reassigned on every resume so they point at this activity.
        // Gdx.app is set before onResumeSetup; the handlers are read after it, so subclasses can
        // assign them there.
        Gdx.app = this;
        onResumeSetup();
        Gdx.audio = resumeCallback;
        Gdx.input = inputHandler;
        Gdx.files = getFiles();
        AppUtils.displayHost = graphics;

        if (graphics != null) {
            if (graphics.surfaceView != null)
                Objects.requireNonNull(graphics.surfaceView.glThread);
        }

        // The first resume sends no signal. Later resumes set readyForFrames and reloadRequested
        // under the lock for the render thread to pick up.
        if (!firstResume) {
            if (graphics != null) {
                synchronized (graphics.lock) {
                    graphics.readyForFrames = true;
                    graphics.reloadRequested = true;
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
        GdxNativesLoader.load();
    }
}
