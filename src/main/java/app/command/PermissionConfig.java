package app.command;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions the app asks for, and whether a request's answer is still awaited:
 * pendingCheck by the launch screen (which then installs its resources), pending by the home
 * screen (which then shows its usage dialog).
 */
public class PermissionConfig {
    public static boolean pending = true;
    public static boolean pendingCheck = true;

    /**
     * Location (phone position, follow-me, maps), storage (photos, videos, logs), camera and
     * microphone (phone camera and recording), and on Android 12 and later the Bluetooth scan and
     * connect of the motion stick.
     */
    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
