package com.hy.five;

import com.sun.net.httpserver.HttpServer;

import hosts.CloudHost;
import hosts.DeviceHost;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run on this machine: the stand-in cloud and device listen on 127.0.0.1,
 * the setting hy.host points the app at them, and the media the app plays are known to the
 * media player. Started once per JVM, before the app's classes read the setting.
 */
public final class Hosts {
    public static HttpServer cloud;
    public static DeviceHost device;

    private Hosts() {
    }

    public static synchronized void start() throws Exception {
        if (cloud == null) {
            cloud = CloudHost.start(0);
            System.setProperty("hy.host", "127.0.0.1:" + cloud.getAddress().getPort());
            device = DeviceHost.start("127.0.0.1");
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
