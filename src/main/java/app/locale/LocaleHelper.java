package app.locale;

import android.content.Context;
import android.text.TextUtils;

import app.common.AppPreferences;

import java.util.Locale;

/**
 * Language and region of the user. The region is the phone's, as LocationUtils stored it from the
 * last known location; before any location is known, the country of the default locale stands in.
 */
public class LocaleHelper {

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Outside mainland China: another country, or one of the regions that keep their own rules.
     */
    public static boolean isOverseas(String region, String country) {
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        if (!"CN".equalsIgnoreCase(country)) {
            return true;
        }
        return region != null && (region.contains("Hong Kong") || region.contains("Macau")
                || region.contains("Macao") || region.contains("Taiwan"));
    }

    public static boolean isDomestic(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        return !isOverseas(preferences.getRegion(), preferences.getCountry());
    }

    /**
     * Where the shown altitude and distance are held down (mainland China).
     */
    public static boolean isLimitedRegion(Context context) {
        return isDomestic(context);
    }
}
