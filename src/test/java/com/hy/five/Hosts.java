package com.hy.five;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.app.Service;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import hosts.CloudHost;
import hosts.DeviceHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run on this machine: the stand-in cloud and device listen on 127.0.0.1,
 * the setting hy.host points the app at them, the media the app plays are known to the
 * media player, and the phone has the H.264 and H.265 decoders the app looks up. The hosts start once per JVM, before the app's classes read the setting; each
 * start of the app is a new process, so the app's singletons begin empty.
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
            "app.device.FlySendManager", "app.device.settings.FlightStateManager", "app.device.settings.FlyShakeControl",
            "app.file.FtpManager", "app.common.AccountHolder",
            "app.agent.TntAgent", "ota.push.DeviceAuthManager", "ota.push.OtaSession"};

    private Hosts() {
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
        if (app.device.FlySendManager.instance != null) {
            app.device.FlySendManager.instance.commandSocket.close();
            app.device.FlySendManager.instance.dataSocket.close();
        }
        if (app.udp.UdpServer.socket != null) {
            app.udp.UdpServer.socket.close();
        }
        for (String name : SINGLETONS) {
            Class.forName(name).getField("instance").set(null, null);
        }
        // no flight controller chosen yet
        app.device.settings.DeviceManager.device = null;
        app.device.settings.DeviceManager.deviceType = -1;
        app.command.PermissionConfig.pending = true;
        app.command.PermissionConfig.pendingCheck = true;
        // the phone has Bluetooth LE, switched on (the stand-in stick, StickHost, is found through it)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        for (String[] decoder : new String[][]{{"OMX.google.h264.decoder", MediaFormat.MIMETYPE_VIDEO_AVC},
                {"OMX.google.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC}}) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(decoder[0]).setIsSoftwareOnly(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat(decoder[1], 4096, 2304))
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar}).build())
                    .build());
        }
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
}
