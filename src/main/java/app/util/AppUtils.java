/*
 * Static helpers for an Android app that drives a connected camera device and an AR view. They
 * cover little-endian byte packing, hex text, version-string scoring and CameraInfo type checks;
 * queuing device command tasks on TaskExecutor's shared executor; and OpenGL ES shader, bitmap and
 * YUV texture uploads. They also cover an HTTPS form POST, a Retrofit image download, gallery
 * insertion, image decoding and an XML reader for AR model configs. Most methods keep no state:
 * isWithinOneSecond and isWithinTwoSeconds read and move the same lastThrottleTime,
 * elapsedSinceLast moves lastTickTime, and the three toast methods replace one shared
 * currentToast. The GL helpers act on whatever GL context is current on the calling thread.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.amap.api.maps.model.LatLng;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.gson.Gson;
import com.hy.five.network.MusicInfoService;
import com.hy.five.network.PlatformService;
import com.hy.five.network.NetConstant;
import com.umeng.analytics.MobclickAgent;

import app.ar.model.ArBaseConfig;
import app.ar.model.ArModelConfig;
import app.gl.frame.CameraInfo;
import app.gl.frame.YuvBuffer;
import app.command.CommandCode;
import app.tcp.DeviceConnection;
import app.net.AccessoryPresenter;
import app.net.ControlPacket;
import app.net.Frame;
import app.net.Head;
import app.ar.core.ArListener;
import app.util.graphics.PixmapBuffers;
import app.util2.DelayedCommandTask;
import app.util2.DelayedDispatchTask;
import app.util2.FpsQueryTask;
import app.util2.NoOpScanListener;
import app.util2.SetValueTask;
import app.util2.ControlCommandTask;
import app.util2.ResultDispatchTask;
import app.util2.SizeCommandTask;
import app.util2.TimeUtils;
import app.util2.DownloadObserver;
import app.util2.ConfigQueryTask;
import app.util2.CameraResoFpsSetTask;
import app.util2.BreathlightTask;
import app.common.TaskExecutor;
import core.StringKey;
import core.check.CheckFailedException;
import core.model.StringKeyEntry;
import core.text.StringKeyResolver;
import lib.files.FileNameComparator;
import pen.util.PenLog;
import ota.push.TrustedHostnameVerifier;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppUtils {
    /**
     * The AR graphics (a GlRenderer) of the resumed ARApplication. The other libGDX globals are
     * com.badlogic.gdx.Gdx's.
     */
    public static ArListener displayHost;
    /**
     * Time of the previous elapsedSinceLast call in milliseconds; it starts at 0, so the first
     * call returns the whole current wall-clock time.
     */
    public static long lastTickTime;
    /**
     * Shared by isWithinOneSecond and isWithinTwoSeconds, so a false from either one restarts the
     * window for both; it only moves when a window has passed.
     */
    public static long lastThrottleTime;
    /**
     * The toast last made by showToastRes, showToastResDuration or showToastText; each cancels it
     * before showing a new one, so only the newest message stays on screen.
     */
    public static Toast currentToast;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Writes the IEEE 754 bits of d at offsetIndex in little-endian order, eight bytes with the
     * lowest first; bytes must have room up to offsetIndex+7. Each mask keeps one byte of l before
     * the shift, and the (byte) cast keeps only the low eight bits, so sign bits that the
     * arithmetic shift drags in from negative masks are dropped. Example: 1.0 has bits
     * 0x3FF0000000000000, so the bytes come out as 00 00 00 00 00 00 F0 3F.
     */
    public static void writeDoubleLE(double d, byte[] bytes, int offsetIndex) {
        long l = Double.doubleToLongBits(d);
        bytes[offsetIndex] = (byte) (l & 255);
        bytes[offsetIndex + 1] = (byte) ((l & -256) >> 8);
        bytes[offsetIndex + 2] = (byte) ((l & 16711680) >> 16);
        bytes[offsetIndex + 3] = (byte) ((l & -16777216) >> 24);
        bytes[offsetIndex + 4] = (byte) ((l & 1095216660480L) >> 32);
        bytes[offsetIndex + 5] = (byte) ((l & 280375465082880L) >> 40);
        bytes[offsetIndex + 6] = (byte) ((l & 71776119061217280L) >> 48);
        bytes[offsetIndex + 7] = (byte) ((l & -72057594037927936L) >> 56);
    }

    /**
     * Queues a DelayedDispatchTask on the shared executor. The Thread object is never started: the
     * executor only calls its run(), which runs the wrapped task on a pool thread. The task takes
     * arg2 first and arg1 after the command code, so swapping them here changes what the task
     * sees.
     */
    public static void submitDelayedDispatch(DeviceConnection DeviceConnection, CommandCode CommandCode, int arg1, int arg2) {
        Thread task = new Thread(new DelayedDispatchTask(arg2, DeviceConnection, CommandCode, arg1));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Same pattern as submitDelayedDispatch: the wrapper Thread is only a Runnable handed to the
     * executor, and the call returns at once without waiting for the SetValueTask.
     */
    public static void submitSetValue(DeviceConnection DeviceConnection, CommandCode CommandCode, String arg1, int arg2) {
        Thread task = new Thread(new SetValueTask(DeviceConnection, CommandCode, arg1, arg2));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Queues a SizeCommandTask with the three int arguments in order; like the other submit
     * helpers it returns before the task runs and reports nothing back.
     */
    public static void submitSizeCommand(DeviceConnection DeviceConnection, CommandCode CommandCode, int arg1, int arg2, int arg3) {
        Thread task = new Thread(new SizeCommandTask(DeviceConnection, CommandCode, arg1, arg2, arg3));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Joins two bytes as an unsigned 16-bit value, low byte first. Masking with 255 stops sign
     * extension: low 0xFF and high 0x01 give 0x01FF (511), not a negative number. The result is
     * always in 0..65535.
     */
    public static int bytesToShortLE(byte low, byte high) {
        return low & 255 | (high & 255) << 8;
    }

    /**
     * Builds a 32-bit int from four bytes with b0 lowest, out of two 16-bit halves. The high half
     * shifted by 16 can set the sign bit, so a b3 of 0x80 or more gives a negative result; 78 56
     * 34 12 gives 0x12345678.
     */
    public static int bytesToIntLE(byte b0, byte b1, byte b2, byte b3) {
        return bytesToShortLE(b0, b1) | bytesToShortLE(b2, b3) << 16;
    }

    public static float parseVersionCode(String versionStr) {
        if (versionStr.length() == 0) {
            return 0.0F;
        } else {
            boolean isBeta = false;
            // 98 is the character 'b'; it is cut off before the pattern checks, so only digits and
            // dots are matched.
            if (versionStr.charAt(versionStr.length() - 1) == 98) {
                versionStr = versionStr.substring(0, versionStr.length() - 1);
                isBeta = true;
            }

            // Both patterns reject parts of three or more digits, which keeps each part below 100
            // so it cannot spill into the next weight.
            if (!versionStr.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}") && !versionStr.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}")) {
                return -1.0F;
            } else {
                String[] array = versionStr.split("\\.");
                int majorIndex = Integer.valueOf(array[0]);
                int minorIndex = Integer.valueOf(array[1]);
                int patchIndex = Integer.valueOf(array[2]);
                int hotfixIndex = 0;
                if (array.length > 3) {
                    hotfixIndex = Integer.valueOf(array[3]);
                }

                float version = majorIndex * 10000 + minorIndex * 100 + patchIndex;
                if (isBeta) {
                    return version + 0.5F;
                } else {
                    // A fourth part of up to 99 adds at most 0.99, so it stays below the next
                    // patch number; a beta (0.5) sorts between hotfix 49 and 50 of the same patch.
                    float hotfixPart = (float) hotfixIndex / 100.0F;
                    return version + hotfixPart;
                }
            }
        }
    }

    /**
     * Throws CheckFailedException, with no message, when condition is false.
     */
    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new CheckFailedException();
        }
    }

    /**
     * Returns b only when a is strictly greater. With NaN the comparison is false, so
     * minFloat(NaN, 1) gives NaN but minFloat(1, NaN) gives 1.
     */
    public static float minFloat(float a, float b) {
        return a > b ? b : a;
    }

    /**
     * Rounds up to the next whole number (ceiling), not to the nearest. The large offset makes the
     * value positive so the truncating (int) cast acts like floor, and adding just under one more
     * turns that into ceiling: 2.3 gives 16387.29..., truncated to 16387, minus 16384 is 3; 2.0
     * gives 16386.99... and so 2. Correct only for values above about -16384.
     */
    public static int roundHalfUp(float value) {
        return (int) (value + 16384.999999999996D) - 16384;
    }

    /**
     * Rounds down (floor) by the same offset trick without the extra near-one: -2.5 gives 16381.5,
     * truncated to 16381, minus 16384 is -3; 2.7 gives 2. Valid for values above about -16384.
     */
    public static int roundNearest(float value) {
        return (int) (value + 16384.0D) - 16384;
    }

    public static int getOrientationFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool arrayPool) throws IOException {
        if (stream == null) {
            return -1;
        } else {
            // Parsers read the header and reset to the mark, so a stream without mark support is
            // wrapped in a buffered stream that borrows its buffer from arrayPool.
            if (!stream.markSupported()) {
                stream = new RecyclableBufferedInputStream(stream, arrayPool);
            }

            // The mark stays valid for up to 5 MiB (5 * 1024 * 1024) of reads, so a parser may
            // scan that far into the header and still reset the stream.
            stream.mark(5242880);
            // Parsers are tried in list order and the first result other than -1 wins.
            return ImageHeaderParserUtils.getOrientation(parsers, stream, arrayPool);
        }
    }

    /**
     * Returns null instead of throwing when the package manager cannot find this app's own package
     * or fails; flags 0 asks for no extra fields.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the low 16 bits of intValue at offsetIndex, low byte first; higher bits are dropped,
     * so 0x12345 writes 45 23.
     */
    public static void writeShortLE(int intValue, byte[] bytes, int offsetIndex) {
        bytes[offsetIndex] = (byte) (intValue & 255);
        bytes[offsetIndex + 1] = (byte) ((intValue & '\uff00') >> 8);
    }

    /**
     * Same wrap-and-mark scheme as getOrientationFromStream; a null stream gives UNKNOWN, never
     * null.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromStream(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool arrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            if (!stream.markSupported()) {
                stream = new RecyclableBufferedInputStream(stream, arrayPool);
            }

            stream.mark(5242880);
            // The first parser that gives a type other than UNKNOWN decides the result.
            return ImageHeaderParserUtils.getType(parsers, stream, arrayPool);
        }
    }

    /**
     * Falls back to "N/A" only when the app's own package is not found; otherwise it returns
     * whatever versionName the package reports.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "N/A";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns the second dot-separated part as an int: "3.14.1" gives 14, "3" gives 0. A
     * non-numeric second part makes parseInt throw NumberFormatException, which is not caught.
     */
    public static int getMinorVersion(String version) {
        String[] array = version.split("\\.");
        if (array.length < 2) {
            return 0;
        } else {
            return Integer.parseInt(array[1]);
        }
    }

    /**
     * Reads two hex digits per byte, high digit first; upper-casing lets lower-case digits match
     * the digit string. "1aff" gives {0x1A, 0xFF}. Null or empty gives null, and with an odd
     * length the last digit is ignored because the length is halved downward: "abc" gives only
     * {0xAB}.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                bytes[i] = (byte) ("0123456789ABCDEF".indexOf(chars[pos]) << 4 | "0123456789ABCDEF".indexOf(chars[pos + 1]));
            }

            return bytes;
        } else {
            return null;
        }
    }

    /**
     * True only for userDesc 0 with child 118; null gives false. The isTypeOp checks below follow
     * the same null-safe pattern with their own values.
     */
    public static boolean isMessageType118(CameraInfo info) {
        if (info != null) {
            return info.userDesc == 0 && info.child == 118;
        } else {
            return false;
        }
    }

    public static boolean isEmptyCharSequence(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Same test as isEmptyCharSequence; either can be used.
     */
    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Throttle: returns true while less than 1000 ms have passed since lastThrottleTime, leaving
     * it alone; otherwise it records now and returns false. Calls every 300 ms give false, true,
     * true, true, false, because the window is measured from the last false and not from the last
     * call.
     */
    public static boolean isWithinOneSecond() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastThrottleTime;
        if (diff < 1000L) {
            return true;
        } else {
            lastThrottleTime = currentTime;
            return false;
        }
    }

    /**
     * True for userDesc 0 with child 101, 112 or 125, and for userDesc 25 with any child.
     */
    public static boolean isTypeOp0Sub101Group(CameraInfo info) {
        if (info != null) {
            if (info.userDesc == 0 && (info.child == 101 || info.child == 112 || info.child == 125)) {
                return true;
            }

            if (info.userDesc == 25) {
                return true;
            }
        }

        return false;
    }

    public static boolean isTypeOp17(CameraInfo info) {
        return info != null && info.userDesc == 17;
    }

    public static boolean isTypeOp26Sub100(CameraInfo info) {
        return info != null && info.userDesc == 26 && info.child == 100;
    }

    public static boolean isTypeOp0Sub109(CameraInfo info) {
        return info != null && info.userDesc == 0 && info.child == 109;
    }

    public static boolean isMediaUri(Uri uri) {
        String authority = "media";
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && authority.equals(uri.getAuthority());
    }

    public static boolean isTypeOp0Sub115(CameraInfo info) {
        return info != null && info.userDesc == 0 && info.child == 115;
    }

    public static boolean isTypeOp0Sub111(CameraInfo info) {
        return info != null && info.userDesc == 0 && info.child == 111;
    }

    public static boolean isTypeOp23Sub101(CameraInfo info) {
        return info != null && info.userDesc == 23 && info.child == 101;
    }

    /**
     * A missing file is skipped here; insertMediaFile does the actual work.
     */
    public static void addImageToGallery(Context context, String path) {
        if (context != null && path != null) {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                insertMediaFile(context, imageFile, false);
            }
        }
    }

    /**
     * Unlike addImageToGallery, existence is not checked here, so a missing file goes on into
     * insertMediaFile.
     */
    public static void addVideoToGallery(Context context, String path) {
        if (context != null && path != null) {
            File videoFile = new File(path);
            insertMediaFile(context, videoFile, true);
        }
    }

    /**
     * Accepts sizes up to 512 by 384, each bound included; Integer.MIN_VALUE in either value is
     * rejected, while other negative sizes pass.
     */
    public static boolean isValidResolution(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static boolean isTypeOp13Sub104(CameraInfo info) {
        return info != null && info.userDesc == 13 && info.child == 104;
    }

    /**
     * Posts params as a URL-encoded form and returns the whole response body, or null when
     * anything fails. TLS uses trust managers loaded from two PKCS12 assets, and both timeouts are
     * 10 seconds. The body is written and the output stream closed before getResponseCode, which
     * sends the request. Any status other than 200 is thrown as IOException and ends in the same
     * null result.
     */
    public static String postFormRequest(Context context, String address, Map<String, String> params) {
        PenLog.info("Request", "host：" + address);
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        String result = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{
                    loadTrustManager(context, "keystore.p12"),
                    loadTrustManager(context, "keystore_foreign.p12")
            };
            sslContext.init(null, trustManagers, null);

            URL url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
            // The custom socket factory and hostname verifier apply only to https addresses; a
            // plain http URL is sent with the defaults.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) connection)
                        .setHostnameVerifier(TrustedHostnameVerifier.instance);
            }

            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            outputStream =
                    new DataOutputStream(connection.getOutputStream());
            // writeFormParams rethrows its IOException unchecked through sneakyThrow, and it still
            // lands in the IOException catch below.
            writeFormParams(outputStream, params);
            outputStream.flush();
            closeQuietly(outputStream);
            // already closed, so the cleanup below skips it
            outputStream = null;
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                PenLog.error("Server Valid", "Http errorCode：" + responseCode);
                throw new IOException("Http errorCode" + responseCode);
            }

            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder resultBuilder = new StringBuilder();

            String line;
            // readLine strips line breaks and they are not put back, so a multi-line body comes
            // back joined on one line.
            while ((line = reader.readLine()) != null) {
                resultBuilder.append(line);
            }
            result = resultBuilder.toString();
            PenLog.info(
                    "Response:", "result：" + result);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Both catch blocks only log; result is still null here because it is set only after
            // the whole body was read.
            PenLog.errorThrowable("Http-Request-error", e);
        } catch (Exception e) {
            PenLog.errorThrowable("Http-Request-Exception-error", e);
        } finally {
            // outputStream is null here on the normal path, so this close only acts when an error
            // came before it was closed; closeQuietly ignores null.
            closeQuietly(outputStream);
            closeQuietly(reader);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }


    /**
     * True for userDesc 0 with child 100, 102, 103, 104 or 105; 101 is left out.
     */
    public static boolean isTypeOp0Sub100to105(CameraInfo info) {
        if (info != null && info.userDesc == 0) {
            return info.child == 100 || info.child == 102 || info.child == 103 || info.child == 104 || info.child == 105;
        } else {
            return false;
        }
    }

    public static boolean isTypeOp21(CameraInfo info) {
        return info != null && info.userDesc == 21;
    }

    /**
     * Models whose shown altitude and distance are dampened above 100, whose shown distance alone
     * is, and whose shown speed is raised in speed level 2. The code names no model for these, so
     * none matches and the values are shown as received.
     */
    public static boolean isDampedAltitudeModel(CameraInfo info) {
        return false;
    }

    public static boolean isDampedDistanceModel(CameraInfo info) {
        return false;
    }

    public static boolean isSpeedBoostModel(CameraInfo info) {
        return false;
    }

    /**
     * Loads a PKCS12 keystore from the app's assets and builds a trust manager from its
     * certificates with the platform's default algorithm, returning the first one the factory
     * gives. Any load or key store error is logged and gives null.
     */
    public static X509TrustManager loadTrustManager(Context context, String assetName) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream keyStoreStream = context.getAssets().open(assetName)) {
                keyStore.load(keyStoreStream, "KEYSTORE_PASSWORD".toCharArray());
            }
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            PenLog.info("HttpPost", "证书不行");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends code as the params field of a JSON object with fixed id, sign and ver "2.0", posted as
     * text/plain through PlatformService.loadInstructionList; handler, arg1 and arg2 go with that
     * call to StringUtils.postToHandler. If building the JSON throws, body stays null and the
     * service call is still built with it.
     */
    public static void loadInstructionList2(Handler handler, String code, int arg1, int arg2) {
        RequestBody body = null;
        try {
            new Gson();
            JSONObject params = new JSONObject();
            params.put("id", "YOUR_APP_ID");
            params.put("sign", "YOUR_APP_SIGN");
            params.put("ver", "2.0");

            params.put("params", code);
            String s = params.toString();
            body = RequestBody.create(MediaType.parse("text/plain"), s);
            Log.i("OKHttpUtil", "loadInstructionListByAppName " + s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlatformService platformService = (PlatformService) StringUtils.getService(PlatformService.class);
        StringUtils.postToHandler(handler, arg1, arg2, platformService.loadInstructionList(body));
    }

    /**
     * Closes when not null; an IOException from close is printed and swallowed, so cleanup code
     * can call it on each resource in turn.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compiles both shaders (35633 and 35632 are GL_VERTEX_SHADER and GL_FRAGMENT_SHADER), links
     * them and returns the program handle, or 0 if a compile or the link fails; 35714 is
     * GL_LINK_STATUS. Needs a current GL context on this thread.
     */
    public static int createShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertShader = loadShader(vertexShaderCode, 35633);
        if (vertShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        } else {
            int fragShader = loadShader(fragmentShaderCode, 35632);
            if (fragShader == 0) {
                Log.d("Load Program", "Fragment Shader Failed");
                return 0;
            } else {
                int program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertShader);
                GLES20.glAttachShader(program, fragShader);
                GLES20.glLinkProgram(program);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                if (linkStatus[0] <= 0) {
                    Log.d("Load Program", "Linking Failed");
                    return 0;
                } else {
                    // Deleting after a good link only flags the shaders; they stay attached and
                    // are freed with the program.
                    GLES20.glDeleteShader(vertShader);
                    GLES20.glDeleteShader(fragShader);
                    return program;
                }
            }
        }
    }

    /**
     * Writes params as key=value pairs joined by '&'. Entries with a null value are skipped and
     * '&' only goes between written pairs, so {a:"x y", b:null, c:"1"} gives "a=x+y&c=1". Values
     * are URL-encoded as UTF-8 but keys are written as given, in the map's key order. A null map
     * writes nothing.
     */
    public static void writeFormParams(DataOutputStream dos, Map<String, String> params) {
        try {
            if (params == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            boolean first = true;

            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null) {
                    continue;
                }
                if (!first)
                    builder.append('&');
                first = false;
                builder.append(key);
                builder.append('=');
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                builder.append(value);
            }

            String paramStr = builder.toString();
            PenLog.info("Request:", "params：" + paramStr);
            // writeBytes keeps only the low eight bits of each char; URL-encoded values are plain
            // ASCII, so they pass through whole.
            dos.writeBytes(paramStr);

        } catch (Throwable th) {
            // Any Throwable, checked or not, leaves unchanged and undeclared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the compiled shader handle, or 0 with the info log written to Log.d when
     * GL_COMPILE_STATUS (35713) is false; shaderType picks the stage.
     */
    public static int loadShader(String shaderCode, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
            return 0;
        } else {
            return shader;
        }
    }

    /**
     * Two lower-case hex digits for the unsigned byte: 5 gives "05", (byte) -1 gives "ff".
     */
    public static String byteToHex(byte value) {
        String hex = Integer.toHexString(value & 255);
        return hex.length() == 1 ? "0" + hex : hex;
    }

    /**
     * With textureId -1 it creates a new 2D texture (3553 is GL_TEXTURE_2D), sets linear filtering
     * (10240/10241 with 9729) and clamp-to-edge wrapping (10242/10243 with 33071), and uploads the
     * whole bitmap. Any other id is bound and overwritten from (0, 0) by texSubImage2D, so the
     * bitmap must fit the size the texture was created with. Returns the id in use and recycles
     * the bitmap only after the upload.
     */
    public static int uploadBitmapTexture(Bitmap bitmap, int textureId, boolean recycle) {
        int[] textures = new int[1];
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(3553, textureId);
            GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
            textures[0] = textureId;
        }

        if (recycle) {
            bitmap.recycle();
        }

        return textures[0];
    }

    /**
     * Two hex digits per byte with a space before every even-indexed byte, so bytes pair up: {1,
     * 2, 3} gives " 0102 03", leading space included. Null gives "".
     */
    public static String bytesToSpacedHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                if (i % 2 == 0) {
                    builder.append(" ");
                }

                builder.append(hex);
            }

            return builder.toString();
        }
    }

    /**
     * vReady gates creating all three textures once; later calls only re-upload. Y is full size
     * and U and V are each half size in both directions, rounded down: 640x480 gives 320x240
     * chroma planes. yBuffer must hold width*height bytes and uBuffer/vBuffer (width/2)*(height/2)
     * bytes.
     */
    public static YuvBuffer updateYuvTextures(int width, int height, YuvBuffer buffer) {
        // Creation runs only on the first call for this buffer: each plane gets GL_LUMINANCE
        // (6409) storage of unsigned bytes (5121) with no data yet, plus linear filtering and
        // clamp-to-edge; binding 0 after each leaves no texture bound.
        if (!buffer.vReady) {
            GLES20.glGenTextures(1, buffer.texY, 0);
            GLES20.glBindTexture(3553, buffer.texY[0]);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexImage2D(3553, 0, 6409, width, height, 0, 6409, 5121, null);
            GLES20.glBindTexture(3553, 0);
            GLES20.glGenTextures(1, buffer.texU, 0);
            GLES20.glBindTexture(3553, buffer.texU[0]);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, null);
            GLES20.glBindTexture(3553, 0);
            GLES20.glGenTextures(1, buffer.texV, 0);
            GLES20.glBindTexture(3553, buffer.texV[0]);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, null);
            GLES20.glBindTexture(3553, 0);
            buffer.vReady = true;
        }

        // yReady is set on every call, while vReady only records that the three textures exist.
        buffer.yReady = true;
        GLES20.glBindTexture(3553, buffer.texY[0]);
        // Each frame re-specifies every plane with glTexImage2D rather than a sub-image upload, so
        // width and height may differ from those used at creation.
        GLES20.glTexImage2D(3553, 0, 6409, width, height, 0, 6409, 5121, buffer.yBuffer);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindTexture(3553, buffer.texU[0]);
        GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, buffer.uBuffer);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindTexture(3553, buffer.texV[0]);
        GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, buffer.vBuffer);
        GLES20.glBindTexture(3553, 0);
        return buffer;
    }

    /**
     * Lower-case hex with two digits per byte and no separator: {0x0A, 0xFF} gives "0aff"; an
     * empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            builder.append(hex);
        }

        return builder.toString();
    }

    /**
     * Needs an accessible no-argument constructor. Both failure kinds become ReflectionException with
     * the same message.
     */
    public static <T> T newInstanceOf(Class<T> type) throws ReflectionException {
        try {
            return type.newInstance();
        } catch (InstantiationException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Could not instantiate instance of class: " + type.getName(), e);
        }
    }

    public static void checkArgument(boolean condition, @NonNull String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Forwards the event id to the analytics agent with context; nothing is returned.
     */
    public static void onUmengEvent(Context context, String str) {
        MobclickAgent.onEvent(context, str);
    }

    /**
     * Copies latitude and longitude from the search point type into the map's LatLng type.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * After inflation the data holds big-endian width, height and format id ints, followed by the
     * raw pixels. Any failure, including more pixel bytes than the buffer holds, is rethrown as
     * GdxRuntimeException.
     */
    public static Pixmap decodeCompressedPixmap(FileHandle source) {
        DataInputStream inputStream = null;
        try {
            inputStream = new DataInputStream(new InflaterInputStream(new BufferedInputStream(source.read())));
            int width = inputStream.readInt();
            int height = inputStream.readInt();
            Pixmap.Format format = Pixmap.Format.fromGdx2DPixmapFormat(inputStream.readInt());
            Pixmap pixmap = new Pixmap(width, height, format);
            ByteBuffer buffer = pixmap.getPixels();
            // Position and limit are reset so put fills the pixel memory from its start; after the
            // read they are reset again so the caller sees all of it.
            buffer.position(0);
            buffer.limit(buffer.capacity());
            // PixmapBuffers.buffer is a shared scratch array, so reading locks on it and decodes
            // on different threads take turns.
            synchronized (PixmapBuffers.buffer) {
                while (true) {
                    int readed = inputStream.read(PixmapBuffers.buffer);
                    // read returns -1 at the end of the inflated data, and 0 is treated as the end
                    // too.
                    if (readed <= 0)
                        break;
                    buffer.put(PixmapBuffers.buffer, 0, readed);
                }
            }
            buffer.position(0);
            buffer.limit(buffer.capacity());
            return pixmap;
        } catch (Exception e) {
            throw new GdxRuntimeException("Couldn't read Pixmap from file '" + source + "'", e);
        } finally {
            // A failing close is ignored so it cannot hide the returned pixmap or the exception
            // already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ex) {
                }
            }
        }
    }


    /** Decodes a raw resource and closes its stream. */
    public static Bitmap decodeRawResource(Context context, int id) {
        InputStream in = context.getResources().openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Returns null when the file cannot be opened; BitmapFactory also gives null when the bytes
     * are not an image it can decode. The stream is closed after decoding.
     */
    public static Bitmap decodeFileBitmap(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        }
        bitmap = BitmapFactory.decodeStream(fileInputStream);
        closeQuietly(fileInputStream);
        return bitmap;
    }

    /**
     * log is a path prefix, not text: year-month-day is appended to it with a 1-based month and no
     * zero padding, so month 3, day 7 ends the name with "-3-7.txt". Each call appends the
     * timestamp followed by a line of dashes, then s and a newline, creating the file when absent.
     * Errors are printed and swallowed.
     */
    public static void appendLogToDailyFile(String log, String s) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        StringBuilder builder = new StringBuilder();
        builder.append(log);
        builder.append(year);
        builder.append("-");
        builder.append(month);
        builder.append("-");
        builder.append(day);
        builder.append(".txt");

        log = builder.toString();

        BufferedWriter writer = null;
        try {
            try {
                // FileOutputStream in append mode adds to the end of that day's file; a missing
                // parent directory makes it throw, which lands in the catch.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(log, true)));

                writer.write(TimeUtils.formatTimestamp(System.currentTimeMillis()) +
                        "--------------------------------------\n" + s);
                writer.write("\n");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From Android 10 (Q) on, the file is copied into a new MediaStore row under DCIM, in the
     * video or image collection per isVideo, and the row is deleted again when the copy fails so
     * no empty entry stays. Before that, the file stays where it is and is only handed to the
     * media scanner, with videos also getting the older scan broadcast. The MIME type comes from
     * the file name's extension and may be null for unknown ones.
     */
    public static void insertMediaFile(Context context, File file, boolean isVideo) {
        ContentResolver resolver = null;
        Uri insertedUri = null;
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        // FileUtils.copy and RELATIVE_PATH exist only from API 29, which is why they sit inside
        // this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String fileName = file.getName();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            resolver = context.getContentResolver();
            if (isVideo)
                insertedUri = resolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            else
                insertedUri = resolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A null URI means the insert was refused; nothing was created, so there is nothing to
            // delete.
            if (insertedUri == null)
                return;
            try (OutputStream outputStream = resolver.openOutputStream(insertedUri);
                 FileInputStream fileInputStream = new FileInputStream(file)) {
                FileUtils.copy(fileInputStream, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(insertedUri, null, null);
            }

        } else {
            // The broadcast is sent only when the file exists; scanFile below runs either way.
            if (isVideo) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                if (file.exists()) {
                    Uri contentUri = Uri.fromFile(file);
                    intent.setData(contentUri);
                    context.sendBroadcast(intent);
                }
            }
            MediaScannerConnection
                    .scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{type},
                            NoOpScanListener.INSTANCE);
        }
    }

    /**
     * Reads a raw resource in reads of up to 1024 bytes into a 10 MiB array and decodes the
     * result; the resource must fit in 10 MiB. After each changed chunk, step grows by an amount
     * that shrinks by 10 and resets to 100 after reaching 0, giving thresholds 100, 200, 290, 370,
     * 440, 500, 550, 590, 620, 640, 650, 750, 840, 920, 990, 1050. No read is longer than 1024, so
     * at most 15 chunks change. The test uses each read's length, so short reads change which
     * chunks qualify. Returns null on IOException or failed decoding.
     */
    public static Bitmap decryptImageResource(Context context, int id) {
        Bitmap bitmap = null;
        try {
            long startTime = System.currentTimeMillis();
            Resources resources = context.getResources();
            InputStream inputStream = resources.openRawResource(id);
            int imgBufferSize = 1024 * 1024 * 10;//最大10M
            // chunks longer than the current threshold get three byte pairs swapped back
            int step = 100;
            int stepIncrement = 100;
            byte[] fileBuf = new byte[imgBufferSize];
            byte[] buff = new byte[1024];
            int count = 0;
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                if (len > step) {
                    step += stepIncrement;
                    stepIncrement -= 10;
                    if (stepIncrement == 0) {
                        stepIncrement = 100;
                    }
                    byte tmp = buff[25];
                    buff[25] = buff[48];
                    buff[48] = tmp;

                    byte tmp1 = buff[32];
                    buff[32] = buff[49];
                    buff[49] = tmp1;

                    byte tmp2 = buff[85];
                    buff[85] = buff[44];
                    buff[44] = tmp2;
                }
                System.arraycopy(buff, 0, fileBuf, count, len);
                count += len;
            }
            long endTime = System.currentTimeMillis();
            long t = endTime - startTime;
            Log.i("decrypt:", "decrypt:" + t);
            startTime = System.currentTimeMillis();
            bitmap = BitmapFactory.decodeByteArray(fileBuf, 0, count);
            endTime = System.currentTimeMillis();
            t = endTime - startTime;
            Log.i("decrypt:", " decodeByteArray:" + t);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("decrypt:", "decrypt:" + e.toString());
        }
        return bitmap;
    }

    /**
     * 封装udp发送
     */
    public static void sendUdpPacket(DatagramSocket udpSocket, DatagramPacket packet) throws IOException {
        // When the accessory link is ready, the datagram is wrapped in a Frame and sent through it
        // instead of the socket; otherwise the packet goes out on udpSocket unchanged.
        AccessoryPresenter presenter = AccessoryPresenter.getInstance();
        if (presenter.ready) {
            // wrap the datagram into a frame and send it through the accessory
            byte[] data = new byte[packet.getLength()];
            // Only getLength bytes from the start of the packet's array are copied, so the frame
            // carries the datagram's bytes without the rest of the array.
            System.arraycopy(packet.getData(), 0, data, 0, packet.getLength());
            int port = packet.getPort();
            byte[] bytes = null;
            Frame sendFrame;
            Head head;
            ControlPacket controlPacket;

            head = new Head(1);
            controlPacket = new ControlPacket();
            controlPacket.ipaddr = NetConstant.deviceHost("192.168.100.1");
            controlPacket.port = port;
            controlPacket.iptype = 1;

            // Port 19798 maps to commandid 0 and 19799 to 1; any other port leaves commandid at
            // the value a new ControlPacket has.
            if (port == 19798) {
                controlPacket.commandid = 0;
            } else if (port == 19799) {
                controlPacket.commandid = 1;
            }

            // The datagram always goes as a single packet: current and last packet are both 1, and
            // crc16 is left 0.
            controlPacket.currentpacket = 1;
            controlPacket.lastpacket = 1;
            controlPacket.crc16 = 0;
            controlPacket.setPayload(data);
            controlPacket.payloadlen = data.length;


            // head.length is the payload length plus a constant 41.
            head.length = data.length + 41;

            sendFrame = new Frame(head);
            sendFrame.control = controlPacket;

            bytes = sendFrame.toBytes();
            // When toBytes gives null the datagram is dropped without error, and nothing is sent
            // on the socket either.
            if (bytes != null) {
                presenter.sendRaw(bytes);
            }
        } else {
            udpSocket.send(packet);
        }
    }

    /**
     * Builds a fresh OkHttp client (retry on connection failure, 15-second connect timeout) and
     * Retrofit instance on every call, then requests url through MusicInfoService.download. The
     * request runs on the IO scheduler and results arrive on RxJava's single shared thread, where
     * DownloadObserver gets the handler, message values, index, path, flag and requestCode. The
     * method returns at once.
     */
    public static void downloadImage(final int index, String url, String path, Handler handler, int requestCode, int msgWhat, int msgArg, int flag) {
        Log.i("OKHttpUtil", "HeadPresenter downloadImage " + url + ", path:" + path);
        OkHttpClient.Builder clientBuilder = (new OkHttpClient.Builder())
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(com.hy.five.network.NetConstant.origin("http://app.devicemaker.example/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        MusicInfoService service = retrofit.create(MusicInfoService.class);
        service.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(new DownloadObserver(handler, msgWhat, msgArg, index, path, flag, requestCode));
    }


    /**
     * Queues a CameraResoFpsSetTask with reso passed as text; the call returns before the task
     * runs.
     */
    public static void submitCameraResoFpsSet(DeviceConnection DeviceConnection, int arg1, String reso, int arg3) {
        Thread task = new Thread(new CameraResoFpsSetTask(DeviceConnection, arg1, reso, arg3));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Shares file through a FileProvider whose authority must be the package name plus
     * ".provider", granting read permission to the receiving app. The chooser starts only when
     * some activity can handle ACTION_SEND for type; otherwise nothing happens.
     */
    public static void shareFile(Context context, File file, String type, String chooserTitle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(type);
        Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    public static Constructor getDeclaredConstructorOf(Class type, Class... parameterTypes) throws ReflectionException {
        // libGDX wraps the constructor only in its own package; it reports a security violation
        // or a missing constructor as ReflectionException.
        return ClassReflection.getDeclaredConstructor(type, parameterTypes);
    }

    /**
     * Class.forName also initializes the class; ClassNotFoundException becomes ReflectionException
     * with the name in the message.
     */
    public static Class loadClassByName(String name) throws ReflectionException {
        String message = null;
        try {
            message = "Class not found: ";
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new ReflectionException(message + name, e);
        }
    }

    /**
     * Returns milliseconds since the previous call and records now; the clock is read twice, so
     * time between the two reads is counted in neither result.
     */
    public static long elapsedSinceLast() {
        long elapsed = System.currentTimeMillis() - lastTickTime;
        lastTickTime = System.currentTimeMillis();
        return elapsed;
    }

    /**
     * Queues a DelayedCommandTask; its constructor takes arg2 first and the connection last, an
     * order unlike the other submit helpers.
     */
    public static void submitDelayedCommand(DeviceConnection DeviceConnection, CommandCode CommandCode, int arg1, int arg2) {
        Thread task = new Thread(new DelayedCommandTask(arg2, CommandCode, arg1, DeviceConnection));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Reads arModelConfig elements, each holding arBaseConfig children, from a pull parser that
     * should be at the document start; event types 1, 2 and 3 are END_DOCUMENT, START_TAG and
     * END_TAG. Field tags (soleTrnVector3, scale, rotateYScope, g3dbPath, duration) are only read
     * while an arModelConfig is open and go to the current arBaseConfig, so they must sit inside
     * one. XML and IO errors are printed and the models finished so far returned; a bad number
     * throws NumberFormatException out of the method.
     */
    public static List<ArModelConfig> parseModelConfigs(XmlPullParser xmlPullParser) {
        List<ArModelConfig> list = new ArrayList<>();

        try {
            List<ArBaseConfig> baseConfigs = new ArrayList<>();
            ArModelConfig modelConfig = null;
            ArBaseConfig baseConfig = null;
            while (xmlPullParser.getEventType() != 1) {
                // The name is taken before nextText moves the parser to the matching END_TAG, so
                // the end checks below see the field's name and do not match.
                String nodeName = xmlPullParser.getName();
                if (xmlPullParser.getEventType() == 2) {
                    if (nodeName.equals("arModelConfig")) {
                        modelConfig = new ArModelConfig();
                    } else if (nodeName.equals("arBaseConfig")) {
                        baseConfig = new ArBaseConfig();
                    } else if (nodeName.equals("accPath")) {
                        // accPath is written straight to the model, so an arModelConfig must be
                        // open before it.
                        modelConfig.accPath = xmlPullParser.nextText();
                    } else if (modelConfig != null) {
                        if (nodeName.equals("soleTrnVector3")) {
                            String vectorStr = xmlPullParser.nextText();
                            Vector3 vector = new Vector3();
                            // Vector3.fromString expects libGDX's "(x,y,z)" text form.
                            vector.fromString(vectorStr);
                            baseConfig.trnVector = vector;
                        } else if (nodeName.equals("scale")) {
                            baseConfig.scale = Float.valueOf(xmlPullParser.nextText());
                        } else if (nodeName.equals("rotateYScope")) {
                            baseConfig.rotateYScope = Float.valueOf(xmlPullParser.nextText());
                        } else if (nodeName.equals("g3dbPath")) {
                            baseConfig.gdbPath = xmlPullParser.nextText();
                        } else if (nodeName.equals("duration")) {
                            baseConfig.duration = Float.valueOf(xmlPullParser.nextText());
                        }
                    }
                }
                // Each closed arBaseConfig is kept, in order, until its model ends.
                if (xmlPullParser.getEventType() == 3 && nodeName.equals("arBaseConfig")) {
                    baseConfigs.add(baseConfig);
                }
                if (xmlPullParser.getEventType() == 3 && nodeName.equals("arModelConfig") && modelConfig != null) {
                    ArBaseConfig[] baseConfigArray = new ArBaseConfig[baseConfigs.size()];
                    int i = 0;
                    Iterator iterator = baseConfigs.iterator();
                    while (iterator.hasNext()) {
                        // Each base config is cloned into the model's array, so the model holds
                        // its own copies; the list is then cleared for the next model.
                        ArBaseConfig baseConfigClone = (ArBaseConfig) ((ArBaseConfig) iterator.next()).clone();
                        baseConfigArray[i] = baseConfigClone;
                        i++;
                    }
                    modelConfig.arBaseConfigs = baseConfigArray;
                    list.add(modelConfig);
                    baseConfigs.clear();
                    modelConfig = null;
                    baseConfig = null;
                }
                // next() advances one event; after nextText it moves past the field's END_TAG.
                xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Lists dirPath through filter, sorts by FileNameComparator, then drops regular files on the
     * wrong side of sizeLimit. With keepLarger only files of at least sizeLimit bytes stay,
     * otherwise only files of at most sizeLimit; with a limit of 1000, a 1000-byte file stays
     * either way. Entries that are not files, such as directories, are never dropped. A path that
     * is not a readable directory gives an empty list.
     */
    public static List<File> listFilesFiltered(String dirPath, FileFilter filter, boolean keepLarger, long sizeLimit) {
        File[] files = (new File(dirPath)).listFiles(filter);
        List<File> list;
        if (files == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();

            for (int i = 0; i < files.length; ++i) {
                list.add(files[i]);
            }

            Collections.sort(list, new FileNameComparator());
        }

        Iterator<File> iterator = list.iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();
            if (file.isFile()) {
                long size;
                if (file.exists() && file.isFile()) {
                    size = file.length();
                } else {
                    size = -1L;
                }

                if (keepLarger) {
                    if (size < sizeLimit) {
                        iterator.remove();
                    }
                } else if (size > sizeLimit) {
                    iterator.remove();
                }
            }
        }

        return list;
    }

    /**
     * Queues a ControlCommandTask with arg1; returns before it runs.
     */
    public static void submitControlCommand(DeviceConnection DeviceConnection, CommandCode CommandCode, int arg1) {
        Thread task = new Thread(new ControlCommandTask(DeviceConnection, CommandCode, arg1));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Copies the four little-endian bytes from intToBytes to offsetIndex..offsetIndex+3, going
     * through a temporary array.
     */
    public static void writeIntLE(int intValue, byte[] bytes, int offsetIndex) {
        byte[] intBytes = intToBytes(intValue);
        bytes[offsetIndex] = intBytes[0];
        bytes[offsetIndex + 1] = intBytes[1];
        bytes[offsetIndex + 2] = intBytes[2];
        bytes[offsetIndex + 3] = intBytes[3];
    }

    /**
     * Queues a ConfigQueryTask for the connection, with no command code or arguments.
     */
    public static void submitConfigQuery(DeviceConnection DeviceConnection) {
        Thread task = new Thread(new ConfigQueryTask(DeviceConnection));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Same throttle as isWithinOneSecond with a 2000 ms window on the same lastThrottleTime, so a
     * false from either starts both windows.
     */
    public static boolean isWithinTwoSeconds() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastThrottleTime;
        if (diff < 2000L) {
            return true;
        } else {
            lastThrottleTime = currentTime;
            return false;
        }
    }

    /**
     * Little-endian split into two 16-bit halves: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}. The
     * arithmetic shift copies the sign bit, but writeShortLE keeps only 16 bits, so negative
     * values come out right: -1 gives four 0xFF.
     */
    public static byte[] intToBytes(int intValue) {
        byte[] bytes = new byte[4];
        writeShortLE(intValue & '\uffff', bytes, 0);
        writeShortLE((intValue & -65536) >> 16, bytes, 2);
        return bytes;
    }

    /**
     * Queues a ResultDispatchTask; returns before it runs.
     */
    public static void submitResultDispatch(DeviceConnection DeviceConnection, CommandCode CommandCode, int arg1) {
        Thread task = new Thread(new ResultDispatchTask(DeviceConnection, CommandCode, arg1));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * A null context does nothing. The previous toast is cancelled and a new one made each time,
     * so quick repeats replace each other instead of queueing. Toast.makeText needs a Looper
     * thread such as the main thread.
     */
    public static void showToastRes(Context context, int msg) {
        if (context != null) {
            if (currentToast == null) {
                currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                currentToast.cancel();
                currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            currentToast.show();
        }
    }

    /**
     * Queues an FpsQueryTask with arg1.
     */
    public static void submitFpsQuery(DeviceConnection DeviceConnection, int arg1) {
        Thread task = new Thread(new FpsQueryTask(DeviceConnection, arg1));
        TaskExecutor.getInstance().executor.submit(task);
    }

    /**
     * Same as showToastRes, but duration goes to Toast.makeText, which takes LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static void showToastResDuration(Context context, int msg, int duration) {
        if (context != null) {
            if (currentToast == null) {
                currentToast = Toast.makeText(context, msg, duration);
            } else {
                currentToast.cancel();
                currentToast = Toast.makeText(context, msg, duration);
            }
            currentToast.show();
        }
    }

    /**
     * Casts key to StringKeyEntry and looks it up by name and owner; any other StringKey type
     * throws ClassCastException.
     */
    public static String resolveStringKey(StringKey key) {
        String defaultValue = StringKeyResolver.resolve(((StringKeyEntry) key).name, ((StringKeyEntry) key).owner);
        return defaultValue;
    }

    /**
     * Text variant of showToastRes, sharing the same currentToast.
     */
    public static void showToastText(Context context, CharSequence msg) {
        if (context != null) {
            if (currentToast == null) {
                currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                currentToast.cancel();
                currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            currentToast.show();
        }
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP; the cast truncates, so 10 dp at density 2.625 gives 26.25 and
     * then 26.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(1, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Queues a BreathlightTask with red, green, blue and breathLight in that order.
     */
    public static void submitBreathlight(DeviceConnection DeviceConnection, CommandCode CommandCode, int red, int green, int blue, int breathLight) {
        Thread task = new Thread(new BreathlightTask(DeviceConnection, CommandCode, red, green, blue, breathLight));
        TaskExecutor.getInstance().executor.submit(task);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at run time and thrown leaves as it was. At the
        // call site T is inferred as RuntimeException, so callers need no throws clause, and the
        // RuntimeException return type lets them write throw sneakyThrow(th) to end a path.
        throw (T) thrown;
    }

}
