/*
 * Picks and holds the single active DeviceController. getInstance creates the manager once, keeps
 * the newest non-null Handler, and swaps the controller only when the device id changes, taking it
 * from that class's lazily created singleton. It then re-attaches the controller, so getDevice
 * returns null until getInstance has run.
 */
package app.device.settings;

import android.content.Context;
import android.os.Handler;

public class DeviceManager {
    public static DeviceManager instance;
    public static Context appContext;
    public static Handler handler;
    public static int deviceType = -1;
    public static DeviceController device;

    public static synchronized DeviceManager getInstance(Context context, int deviceId, Handler handlerInstance) {
        if (instance == null) {
            instance = new DeviceManager();
            // Only the first call's Context is stored; contexts passed on later calls are ignored.
            appContext = context;
        }

        if (handlerInstance != null) {
            handler = handlerInstance;
        }

        // deviceType starts at -1, so the first call always selects a controller. For example, ids
        // 1004, 7, 7 give FlyShakeControl, then FlightStateManager, then the same
        // FlightStateManager with only a re-attach.
        if (deviceId != deviceType) {
            deviceType = deviceId;
            if (deviceId == 1004) {
                FlyShakeControl control;
                synchronized (FlyShakeControl.class) {
                    if (FlyShakeControl.instance == null) {
                        FlyShakeControl.instance = new FlyShakeControl();
                    }
                    control = FlyShakeControl.instance;
                }
                device = control;
            } else {
                FlightStateManager manager;
                synchronized (FlightStateManager.class) {
                    if (FlightStateManager.instance == null) {
                        FlightStateManager.instance = new FlightStateManager();
                    }
                    manager = FlightStateManager.instance;
                }
                device = manager;
            }
        }

        device.attach(appContext, handler);
        return instance;
    }

    public DeviceController getDevice() {
        return device;
    }
}
