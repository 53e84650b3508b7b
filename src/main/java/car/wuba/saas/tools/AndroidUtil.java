/*
 * Static helpers reporting device and app facts: build model, brand and version, IP and MAC,
 * version name, Android id and IMEI, install channel. It also keeps a persistent device id and
 * opens the dialer. Lookups that can fail catch their exceptions and return a fallback such as "",
 * "official" or "02:00:00:00:00:00" instead of throwing. getDeviceId stores its first result in
 * SharedPreferencesUtil, so later calls return that stored value.
 */
package car.wuba.saas.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device and app facts (model, versions, ids, channel) and the phone dialer.
 */
public class AndroidUtil {

    /**
     * SharedPreferencesUtil key holding the persisted device id.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL (or CHANNEL), else "official".
     */
    public static String getChannel(Context context) {
        // Any PackageManager failure is logged and ends in the default channel.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // UMENG_CHANNEL wins when both are present. CHANNEL is only read when
                // UMENG_CHANNEL is absent.
                Object channel = metaData.get("UMENG_CHANNEL");
                if (channel == null) {
                    channel = metaData.get("CHANNEL");
                }
                // A present but empty value also falls back to "official". Non-string meta-data,
                // such as a number, is used through toString().
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            Logger.e("AndroidUtil", "getChannel failed", e);
        }
        return DEFAULT_CHANNEL;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /**
     * Maker and model, e.g. "Xiaomi MI 9".
     */
    public static String getDeviceModel() {
        // Concatenates the maker and model with a single space. It needs no context.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getIPAddress(Context context) {
        // Delegates to IPUtils with the same context.
        return IPUtils.getIpAddress(context);
    }

    /**
     * MAC address of wlan0 as "aa:bb:..."; "02:00:00:00:00:00" when the system hides it.
     */
    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, matched case-insensitively, is read.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 with no readable address stops the search and returns the fallback.
                if (macBytes == null || macBytes.length == 0) {
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Formatter treats a negative byte as unsigned, so byte -85 prints "ab". Each
                    // byte gives two lowercase hex digits.
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            Logger.e("AndroidUtil", "getMacFromHardware failed", e);
        }
        return "02:00:00:00:00:00";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName gives "" rather than null.
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            Logger.e("AndroidUtil", "getVersionName failed", e);
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        // Same result as getVersionName.
        return getVersionName(context);
    }

    public static String getAndroidId(Context context) {
        try {
            // A null result or any exception gives "".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId != null ? androidId : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The IMEI where the system gives it to the app (READ_PHONE_STATE on old systems), else "".
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any exception, such as a SecurityException, is swallowed and ends in "".
                String imei = tm.getImei();
                return imei != null ? imei : "";
            }
        } catch (Exception e) {
            // SecurityException: the permission is missing or the system denies device ids.
        }
        return "";
    }

    /**
     * A stable device id: the Android id, else a random id made once and kept in preferences
     * under "device_id".
     */
    public static String getDeviceId(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        String deviceId = sp.getString(KEY_DEVICE_ID);
        // A stored id is returned first, so the value stays the same across calls once saved.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (TextUtils.isEmpty(deviceId)) {
            // When there is no Android id, a random UUID with dashes removed (32 hex characters)
            // is used.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        // Whichever id was chosen is saved, so later calls return it without recomputing.
        sp.setString(KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(String phone, Context context) {
        // A null context or an empty number does nothing.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still has to place the call. trim strips
        // surrounding spaces.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A device with no dialer throws here. The exception is logged and the call is
            // dropped.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e("AndroidUtil", "no dialer", e);
        }
    }
}
