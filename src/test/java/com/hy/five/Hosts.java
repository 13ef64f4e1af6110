package com.hy.five;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import hosts.CloudHost;
import hosts.DeviceHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run on this machine: the stand-in cloud and device listen on 127.0.0.1,
 * the setting hy.host points the app at them, the media the app plays are known to the
 * media player, the phone has free storage, and the phone has the H.264 and H.265 decoders the
 * app looks up (CodecHost.AVC and CodecHost.HEVC) and an H.264 encoder (CodecHost.AVC_ENCODER).
 * The hosts start once per JVM, before the app's classes read the setting; each start of the app is a
 * new process, so the app's singletons begin empty.
 */
public final class Hosts {
    public static HttpServer cloud;
    public static DeviceHost device;

    /** The app's singletons that hold a context or a session. */
    static final String[] SINGLETONS = {"app.common.AppPreferences", "app.common.SoundEffectPlayer",
            "app.music.MusicDatabaseHelper", "app.util2.StorageManager", "app.common.SessionState",
            "app.tcp.DeviceConnection", "app.net.AccessoryPresenter", "app.common.ServiceStarter",
            "app.util2.AnimationLoader", "app.fly.db.FlyDbHelper", "app.core.base.link.map.MapManager",
            "app.core.base.link.LinkManager", "app.core.base.util.SystemHelper", "app.common.WifiHelper",
            "app.common.LocationState", "app.common.MusicPlayer", "app.device.settings.DeviceManager",
            "app.device.FlySendManager", "app.file.FtpManager", "app.common.AccountHolder",
            "app.agent.TntAgent", "ota.push.DeviceAuthManager", "ota.push.OtaSession",
            "app.music.MusicListenerHolder", "app.device.settings.FlightStateManager",
            "app.device.settings.FlyShakeControl", "app.fringe.FilterManager"};

    private Hosts() {
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds, for at most thirty
     * seconds; then what is due on it.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public static synchronized void start() throws Exception {
        if (cloud == null) {
            // an address of its own on the loopback network, so that runs side by side keep apart
            java.util.Random random = new java.util.Random();
            String address = "127.0." + (1 + random.nextInt(250)) + "." + (2 + random.nextInt(250));
            cloud = CloudHost.start(address, 0);
            System.setProperty("hy.host", address + ":" + cloud.getAddress().getPort());
            device = DeviceHost.start(address);
        }
        // the last process ended: its sockets on the app's fixed ports are free again
        app.device.FlySendManager link = app.device.FlySendManager.instance;
        if (link != null) {
            // and its threads with it: the senders and the command receiver stop, the 19799
            // receiver (which never stops) waits on a socket nobody sends to
            link.commandSender.stopped = true;
            link.dataSender.stopped = true;
            link.receiver.stopped = true;
            link.reportSender.socket = new java.net.DatagramSocket();
            link.commandSocket.close();
            link.dataSocket.close();
        }
        if (app.device.settings.FlightStateManager.instance != null) {
            app.device.settings.FlightStateManager.instance.timer.cancel();
        }
        // the last run's syslog receiver ends with its socket, freeing the app's UDP 1514
        if (app.udp.SyslogReceiver.socket != null) {
            app.udp.SyslogReceiver.socket.close();
        }
        if (app.udp.UdpServer.socket != null) {
            app.udp.UdpServer.socket.close();
        }
        // a new process's crash handler chains to the system's, not to the last run's, which is
        // itself: a crash would go round it, each time starting a toast thread
        if (app.util2.CrashHandler.instance.defaultHandler == app.util2.CrashHandler.instance) {
            app.util2.CrashHandler.instance.defaultHandler = null;
        }
        for (String name : SINGLETONS) {
            Class.forName(name).getField("instance").set(null, null);
        }
        // ButterKnife's one-click-at-a-time flag is process state too; a test may end before the
        // main looper gives the clicks back
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // and so is the time of the last shot, which spaces shots two seconds apart (the app's
        // clock starts again with each test)
        app.util.AppUtils.lastThrottleTime = 0;
        // the phone's shared storage is mounted, as the file picker checks, and holds the app's own
        // external folder (Android/data/<package>), which FileProvider's external-path relies on
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File shared = org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir("");
        while (shared != null && !shared.getName().equals("Android")) {
            shared = shared.getParentFile();
        }
        if (shared != null) {
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(shared.getParentFile().toPath());
        }
        // the flight controller DeviceManager picked by protocol is made again
        // no flight controller chosen yet
        app.device.settings.DeviceManager.device = null;
        app.device.settings.DeviceManager.deviceType = -1;
        app.command.PermissionConfig.pending = true;
        app.command.PermissionConfig.pendingCheck = true;
        // the phone has Bluetooth LE, switched on (the stand-in stick, StickHost, is found through it)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the phone's storage, 8 GB free of 16 (the app asks before it saves a photo or video)
        ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);
        // the phone has an app that takes what is shared (photos, videos, files)
        android.content.ComponentName sharing = new android.content.ComponentName("org.example.messages", "org.example.messages.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharing);
        android.content.IntentFilter send = new android.content.IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharing, send);
        // and the app's own folder on it
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile(),
                8 << 20, 4 << 20, 4 << 20);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo medium = new ShadowMediaPlayer.MediaInfo(200, 0);
            // each medium plays for 200 ms; at a looping medium's end Robolectric's player posts
            // the next end twice (in its restart and again after the end's events), so that the
            // ends would double each round: the restart's copy is taken back
            medium.scheduleEventAtOffset(200, (player, shadow) -> {
                if (player.isLooping()) {
                    shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
                }
            });
            return medium;
        });
        for (String[] decoder : new String[][]{{"OMX.google.h264.decoder", MediaFormat.MIMETYPE_VIDEO_AVC},
                {"OMX.google.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC}}) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(decoder[0]).setIsSoftwareOnly(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat(decoder[1], 4096, 2304))
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar}).build())
                    .build());
        }
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, CodecHost.AVC);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, CodecHost.HEVC);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, CodecHost.AVC_ENCODER);
    }

    /**
     * The service of that type that the app asked to start, created and started as Android would
     * (Robolectric only records the request); null when the app asked for none.
     */
    public static <T extends Service> ServiceController<T> startService(Class<T> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        return null;
    }

    /** The surface views that have their surface. */
    static final Set<SurfaceView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * The window's part for the surface views on screen under that view, which Robolectric gives
     * no surface: as Android does once such a view is attached and laid out, its holder's callbacks
     * hear that its surface was created and its size (the GL stand-in, com.google.android.gles_jni,
     * then makes it a surface that draws nothing).
     */
    public static void showSurfaces(View view) {
        if (view instanceof SurfaceView && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE
                && surfaced.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
