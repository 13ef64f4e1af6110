package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Gives the installation a stable id. The first construction derives it from ANDROID_ID (or
 * picks a random one when that is missing or the known shared emulator value), stores it, and
 * later constructions read the stored id into the static uuid.
 */
public class DeviceIdHelper {

    public static UUID uuid;

    public DeviceIdHelper(Context context) {
        if (uuid == null) {
            synchronized (DeviceIdHelper.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    String id = prefs.getString("device_id", null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                uuid = UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        prefs.edit().putString("device_id", uuid.toString()).commit();
                    }
                }
            }
        }
    }
}
