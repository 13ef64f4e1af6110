package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.hy.five.network.RetrofitManager;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Small static helpers shared across the app: string building, logging, preference writes,
 * handler messages and Retrofit calls whose outcome is posted to a handler.
 */
public class StringUtils {

    public static StringBuilder prefixOf(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder concatToBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder join(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String numberWithPrefix(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * prefix, value and separator, ready for more appends.
     */
    public static StringBuilder prefixWithInt(String prefix, int value, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    public static StringBuilder lineOf(String a, int x, String b, int y, String c) {
        return new StringBuilder(a).append(x).append(b).append(y).append(c);
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /**
     * Shows value followed by unit, e.g. 12 and "min" give "12min".
     */
    public static void appendTo(StringBuilder sb, int value, String unit, TextView view) {
        view.setText(sb.append(value).append(unit).toString());
    }

    public static void appendFloatTo(StringBuilder sb, float value, String unit, TextView view) {
        view.setText(sb.append(value).append(unit).toString());
    }

    /**
     * Appends separator and name to the directory already in sb.
     */
    public static String joinPath(StringBuilder sb, String separator, String name) {
        return sb.append(separator).append(name).toString();
    }

    public static String joinPaths(StringBuilder sb, String separator, String dir, String name) {
        return sb.append(separator).append(dir).append(name).toString();
    }

    public static void appendAndLog(StringBuilder sb, int value, String tag) {
        Log.i(tag, sb.append(value).toString());
    }

    public static void logValue(String text, int value, String tag) {
        Log.i(tag, text + value);
    }

    /**
     * Logs the text in sb followed by the bytes as spaced hex.
     */
    public static void logBytes(byte[] bytes, StringBuilder sb, String tag) {
        Log.i(tag, sb.append(AppUtils.bytesToSpacedHex(bytes)).toString());
    }

    /**
     * Writes synchronously with commit(), so the value is stored when this returns.
     */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Writes in the background with apply().
     */
    public static void putBooleanApply(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Sends what with the value boxed as obj.
     */
    public static void sendMessage(int value, Handler handler, int what) {
        handler.sendMessage(handler.obtainMessage(what, value));
    }

    /**
     * A service of the app's Retrofit instance.
     */
    public static Object getService(Class<?> service) {
        return RetrofitManager.getInstance().getRetrofit().create(service);
    }

    /**
     * Enqueues call. A successful response sends successWhat with the body text as obj; a
     * non-2xx response or a failure sends errorWhat with the response or error text.
     */
    public static void postToHandler(final Handler handler, final int successWhat, final int errorWhat, Call<ResponseBody> call) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = new String(response.body().bytes());
                        handler.sendMessage(handler.obtainMessage(successWhat, result));
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(errorWhat, e.toString()));
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(errorWhat, response.toString()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.sendMessage(handler.obtainMessage(errorWhat, t.toString() + "\n" + call.toString()));
            }
        });
    }

    /**
     * Decodes a file below the app's files directory; path starts with "/".
     */
    public static Bitmap loadAssetBitmap(Context context, StringBuilder sb, String path) {
        return AppUtils.decodeFileBitmap(sb.append(context.getFilesDir()).append(path).toString());
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * (index * step + offset) * size, e.g. the centre of slot index among equal slots.
     */
    public static int positionOf(int index, int step, int offset, int size) {
        return (index * step + offset) * size;
    }

    /**
     * Shrinks the part of value above threshold by divisor and adds it to base: 62 with 50, 12
     * and 50 gives 51.
     */
    public static float dampen(float value, float threshold, float divisor, float base) {
        return (value - threshold) / divisor + base;
    }
}
