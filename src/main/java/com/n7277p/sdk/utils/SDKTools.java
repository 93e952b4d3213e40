/*
 * Collects static device, package and resource lookups. Most swallow their own failures and return
 * a fallback ("0", null, 0, "" or an empty JSON object) instead of throwing, so callers must check
 * for those values. The channel lookups scan the installed package file itself; the rest go
 * through Context services.
 */
package com.n7277p.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.n7277p.sdk.constant.N7277PConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTools {

    /**
     * Stops Android P's warning dialog about hidden API use from showing.
     */
    public static void closeAndroidPDialog() {
        // Any failure of the reflective lookup, such as the field not existing on this Android
        // version, is ignored, and the call then does nothing.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Field warningShown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            // invoke(null) calls the static currentActivityThread, giving the object whose field
            // is set.
            warningShown.setBoolean(currentActivityThread.invoke(null), true);
        } catch (Exception ignored) {
        }
    }

    /**
     * 投放渠道: the number of the package's META-INF/ad_N entry, "0" when it carries none.
     */
    public static String getAdChannel(Context context, String prefix) {
        // Identical to getLogicChannel; only the prefix the caller passes picks the entry.
        return getChannelFromPackage(context, prefix);
    }

    /**
     * 逻辑渠道: the number of the package's META-INF/fdchannel_N entry, "0" when it carries none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        return getChannelFromPackage(context, prefix);
    }

    private static String getChannelFromPackage(Context context, String prefix) {
        // With prefix "ad_", entry META-INF/ad_12 gives "12", while META-INF/ad_12.txt is skipped
        // because ".txt" fails the digits-only match.
        String start = "META-INF/" + prefix;
        try (ZipFile zipFile = new ZipFile(context.getPackageCodePath())) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Entries are scanned in the archive's order and the first match wins, so a second
            // matching entry is never seen.
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start) && name.substring(start.length()).matches("\\d+")) {
                    return name.substring(start.length());
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when nothing matched or the package file could not be read.
        return "0";
    }

    /**
     * The application's meta-data value as text, null when it is not set.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns the raw typed value, so an integer meta-data entry comes back as its
            // decimal text through toString.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device id, or N7277PConstants.defaultDeviceID where the device does not give it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A refused permission or a null manager throws into the catch below; a null or empty
            // id also falls through to the default.
            String imei = manager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception ignored) {
        }
        return N7277PConstants.defaultDeviceID;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "" so callers can concatenate the result without a check.
        return androidId == null ? "" : androidId;
    }

    public static int getGameVersionCode(Context context) {
        try {
            // Reads the int versionCode field; 0 means the package could not be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, "style", name);
    }

    /**
     * A resource of this package found by its type and name; 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringByName(Context context, String type, String name) {
        // getString with id 0 throws Resources.NotFoundException, so the named string must exist.
        return context.getString(getIdByName(context, type, name));
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5f rounds to nearest before the int cast truncates: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isAssetFileExists(Context context, String fileName) {
        // Opening and closing the stream is the whole existence test; nothing is read.
        try (InputStream ignored = context.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The asset's JSON object; an empty object when the file is missing or not JSON.
     */
    public static JSONObject loadJsonFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads the whole asset in 4096-byte chunks before decoding, so a multi-byte UTF-8
            // character split across chunks stays intact.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // A file whose top level is an array or other non-object JSON throws JSONException and
            // so yields the empty object.
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    public static String getValue(JSONObject jsonObject, String key) {
        // A missing key yields "".
        return jsonObject.optString(key, "");
    }
}
