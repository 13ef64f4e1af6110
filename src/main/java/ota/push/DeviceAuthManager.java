/*
 * Holds the pen SDK's authorization state in one lazily created instance and fills it from two
 * blocking form posts, one for the customer app key and one for the device serial numbers.
 * checkAppKey records the key, reports success at once and runs checkCustomer on a background
 * thread, while checkSn runs on its caller's thread. Both requests use buildSignedUrl, which adds
 * a seconds timestamp and an MD5 sign. When a reply is null or carries errcode 1000, a
 * first-failure time kept in shared preferences opens a 604800000 ms (seven day) grace window in
 * which the flags are granted; any other reply clears it. isAuthorized reads the serial result.
 */
package ota.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import pen.util.PenLog;
import pen.util.ThreadUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class DeviceAuthManager {
    public static volatile DeviceAuthManager instance;
    public Context context;
    /**
     * Set only from a checkCustomer reply whose text starts with errcode 0.
     */
    public boolean customerValid;
    public String appKey;
    /**
     * Set only from a checkSn reply whose text starts with errcode 0.
     */
    public boolean snValid;
    public String sn;
    public String ssn;
    public String swVersion;
    // set by BleAgent.checkSn while a server check of a new pen is under way
    public boolean checking;
    /**
     * Granted while the grace window is open; cleared when it has run out or when the server
     * rejects the serial.
     */
    public boolean snAuthorized = false;
    /**
     * Set before the server answers by checkAppKey, then cleared by a rejection or an expired
     * grace window.
     */
    public boolean customerAllowed = false;
    /**
     * Filled by the constructor with eight fixed encoded entries.
     */
    public ArrayList<String> whiteList = new ArrayList<>();

    public DeviceAuthManager() {
        this.snValid = false;
        this.customerValid = false;
        this.whiteList.add("WbOY5/rYgwHmPLuFB9MV5alJE0nOwdHZDEUcTmMrph3w9NfBcnZfBw==");
        this.whiteList.add("vsHP3ebfGMxw8REL1r9hyLf1ebPhmEltf47/Ev3l6mb/xe0gEtOM0g==");
        this.whiteList.add("AXoojPLLzNXsmpzq3WoZKJYWdJuoePQg79CMUg/WPje6Ae24YMu3Tg==");
        this.whiteList.add("iofM89gEH0s4CYKZz/LaJlstY4Xg31Kllf6Q5QNXB1q5hhmSdIBgCA==");
        this.whiteList.add("OdyGVY8i/J02ujDpR8BuCU0u2xlzPlHh6WSVR4AImINaT0f9ALYbpA==");
        this.whiteList.add("H+aaRmjm/q+dh9Mv8NkdQZsA10gWHCpPJ4J6D4sCeMIMhUOdJIXfKg==");
        this.whiteList.add("gHdEUckBJETKkXY4WspejbrIkTNjcLZ6qD6PYHDbhXNtun1bAUMbbw==");
        this.whiteList.add("oyQdem5379/03K2sC0sT7WDUgrWeUK7bPUZl5Z7Zazsv4zRQ1QiMJw==");
    }

    @NonNull
    public static DeviceAuthManager getInstance() {
        DeviceAuthManager result;
        if (instance == null) {
            synchronized (DeviceAuthManager.class) {
                if (instance == null) {
                    instance = new DeviceAuthManager();
                }
                result = instance;
            }
            return result;
        }
        return instance;
    }

    /**
     * True when the server confirmed the serial or when the grace window granted it.
     */
    public boolean isAuthorized() {
        return this.snValid || this.snAuthorized;
    }

    /**
     * Returns true for any non-empty key with a non-null context; the background check may later
     * clear customerAllowed. A key already confirmed and equal to the stored one returns without a
     * new request. The context is stored even when the call returns false.
     */
    public boolean checkAppKey(Context context, String appKey) {
        this.context = context;
        if (context == null || TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (this.customerValid && Objects.equals(this.appKey, appKey)) {
            return true;
        }
        this.customerAllowed = true;
        this.appKey = appKey;
        PenLog.info("HttpUtils", "appKey is in the white list");
        ThreadUtil.runAsync(() -> {
            checkCustomer(context, appKey);
        });
        return true;
    }

    /**
     * Blocks on the network, so it must not run on a thread that cannot wait.
     */
    public final void checkSn(Context context, String sn, String ssn, String swVersion) {
        String url = buildSignedUrl("/recorder/device/checkSn");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sn", sn);
        params.put("ssn", ssn);
        params.put("swVersion", swVersion);
        String result = AppUtils.postFormRequest(context, url, params);
        PenLog.info("HttpUtils", "result:" + result);
        SharedPreferences sharedPreferences = context.getSharedPreferences("tnt_record_sdk", 0);
        // A null reply and errcode 1000 take the same grace-window path.
        if (result == null || result.contains("\"errcode\":1000,")) {
            // The stored value is firstFailMs/2 - 6666, so (s + 6666) * 2 recovers it: a failure
            // at 1,000,000 ms stores 493,334, which decodes back to 1,000,000. The default -9999
            // decodes to -6666, meaning no failure recorded.
            long nowMs2 = (sharedPreferences.getLong("tnt_record_sdk_fail", -9999L) + 6666) * 2;
            long nowMs = System.currentTimeMillis();
            // Grants when the first failure lies in the past and under seven days ago, or when
            // none was recorded, so the first failure opens the window.
            if ((nowMs > nowMs2 && nowMs - nowMs2 < 604800000) || nowMs2 < 0) {
                if (nowMs2 < 0) {
                    // Only the first failure is written, so later failures do not slide the window
                    // forward.
                    sharedPreferences.edit().putLong("tnt_record_sdk_fail", (System.currentTimeMillis() / 2) - 6666).apply();
                }
                this.snAuthorized = true;
                return;
            }
            this.snAuthorized = false;
            return;
        }
        // Any other reply closes the window, so the next outage starts a fresh seven days.
        if (sharedPreferences.contains("tnt_record_sdk_fail")) {
            sharedPreferences.edit().remove("tnt_record_sdk_fail").apply();
        }
        // Plain substring test: errcode 0 must be the first key right after the opening brace.
        this.snValid = result.contains("{\"errcode\":0,");
        if (this.snValid) {
            this.sn = sn;
            this.ssn = ssn;
            this.swVersion = swVersion;
        } else {
            this.snAuthorized = false;
        }
    }

    /**
     * Same grace-window and errcode rules as checkSn, applied to the package name and app key and
     * driving customerValid and customerAllowed.
     */
    public final void checkCustomer(Context context, String appKey) {
        String packageName = context.getPackageName();
        String url = buildSignedUrl("/recorder/device/checkCustomer");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("packageName", packageName);
        params.put("appKey", appKey);
        String result = AppUtils.postFormRequest(context, url, params);
        SharedPreferences sharedPreferences = context.getSharedPreferences("tnt_record_sdk", 0);
        if (result == null || result.contains("\"errcode\":1000,")) {
            long nowMs2 = (sharedPreferences.getLong("tnt_record_sdk_fail", -9999L) + 6666) * 2;
            long nowMs = System.currentTimeMillis();
            if ((nowMs > nowMs2 && nowMs - nowMs2 < 604800000) || nowMs2 < 0) {
                if (nowMs2 < 0) {
                    sharedPreferences.edit().putLong("tnt_record_sdk_fail", (System.currentTimeMillis() / 2) - 6666).apply();
                }
                this.customerAllowed = true;
                return;
            }
            this.customerAllowed = false;
            return;
        }
        if (sharedPreferences.contains("tnt_record_sdk_fail")) {
            sharedPreferences.edit().remove("tnt_record_sdk_fail").apply();
        }
        this.customerValid = result.contains("{\"errcode\":0,");
        if (this.customerValid) {
            this.appKey = appKey;
            // A JSON parse failure is only logged; customerValid stays true.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("data")) {
                    JSONObject jsonObjectToken = jsonObject.getJSONObject("data");
                    if (jsonObjectToken.has("token")) {
                        String tokenStr = jsonObjectToken.getString("token");
                    }
                    if (jsonObjectToken.has("expire")) {
                        long timeExpire = jsonObjectToken.getLong("expire");
                    }
                    long nowTime = System.currentTimeMillis() / 1000;
                }
                return;
            } catch (Exception e) {
                PenLog.log("PenBleSDK-checkCustomer", 6, e, "checkCustomer result get Token info fail");
                return;
            }
        }
        // Reached only when the reply is not errcode 0.
        this.customerAllowed = false;
    }

    /**
     * Produces base origin + path + ?apikey=...&timestamp=...&sign=..., where sign is the
     * lowercase hex MD5 of key, secret and timestamp joined by commas.
     */
    public final String buildSignedUrl(String path) {
        StringBuilder sb = new StringBuilder();
        sb.append(com.hy.five.network.NetConstant.origin("https://recorder.service.example:8008"));
        sb.append(path);
        sb.append("?");
        StringBuilder timeStr = new StringBuilder();
        timeStr.append("");
        // The timestamp is in seconds, and the same string goes into both the query and the signed
        // text.
        timeStr.append(System.currentTimeMillis() / 1000);
        String timeStr2 = timeStr.toString();
        StringBuilder signSrc = new StringBuilder();
        signSrc.append("apikey=");
        signSrc.append("YOUR_API_KEY");
        signSrc.append("&timestamp=");
        signSrc.append(timeStr2);
        signSrc.append("&sign=");
        String signStr = "YOUR_API_KEY,YOUR_API_SECRET," + timeStr2;
        // only loads ByteUtils; the digits are not used here
        char[] hexDigits = ByteUtils.hexDigits;
        String token = null;
        try {
            byte[] bytes = signStr.getBytes("UTF-8");
            byte[] digest = null;
            try {
                digest = MessageDigest.getInstance("md5").digest(bytes);
            } catch (NoSuchAlgorithmException e) {
                // digest stays null and the sign is left empty
            }
            StringBuilder hex = new StringBuilder();
            if (digest == null) {
                token = hex.toString();
            } else {
                for (byte value : digest) {
                    // toHexString drops the leading zero, so 0x0a gives "a" and the padding below
                    // makes it "0a", keeping 32 characters.
                    String part = Integer.toHexString(value & 0xff);
                    if (part.length() <= 1) {
                        hex.append('0');
                    }
                    hex.append(part);
                }
                token = hex.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        signSrc.append(token.toLowerCase());
        sb.append((CharSequence) signSrc);
        // The allowed set includes : / ? = & and the other separators, so the URL structure passes
        // through unencoded.
        return Uri.encode(sb.toString(), "~!@#$%^&*()_+:|\\=-,./?><;'][");
    }
}
