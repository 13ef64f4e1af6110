package com.hy.five.ui.main.view;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertTrue;

import com.hy.five.Hosts;
import com.hy.five.tcp.TcpManager;

import app.ar.render.RenderThread;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.main.presenter.MainPresenter;
import app.tcp.DeviceConnection;
import app.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The main screen with its preview running, as a passed handshake leaves it: the device link up
 * (started by the home screen), its parameters asked for, then message 33; the host gives the
 * preview's GL view its surface, and the render thread sets up its filters and AR scene.
 */
public class Previewing {
    public final ServiceController<TcpManager> service;
    public final MainActivity activity;
    public final MainPresenter presenter;
    public final RenderThread render;

    public Previewing() throws Exception {
        Hosts.start();
        service = Robolectric.buildService(TcpManager.class).create();
        DeviceConnection link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(link::isConnected));
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        presenter = activity.presenter;
        presenter.currentMedia = settings.getCameraInfo();
        presenter.stopTcpInitThread();
        presenter.messageHandler.sendEmptyMessage(33);
        assertTrue(waitFor(() -> presenter.previewView != null));
        Hosts.showSurfaces(activity.getWindow().getDecorView());
        render = presenter.getEffectQueue();
        assertTrue(waitFor(() -> render.surfaceReady));
    }

}
