/*
 * Configures the Umeng SDK at startup, taking the distribution channel from the installed APK's
 * own zip entries. init sets the scenario type, initializes UMConfigure with the fixed key and the
 * computed channel, then selects manual page collection, turns SDK logging off, enables encryption
 * and leaves uncaught exceptions uncaptured.
 */
package car.wuba.com.analytics.analytics.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AnalyticsConfig {

    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 获取渠道名称
     *
     * @return 渠道名称
     */
    private static String getChannel(Context context) {
        // sourceDir is the path of the installed APK, which is opened below as a zip archive so
        // its entry names can be scanned.
        ApplicationInfo info = context.getApplicationInfo();

        String sourcePath = info.sourceDir;
        String srcChanel = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourcePath);
            Enumeration entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("META-INF/cstchannel")) {
                    srcChanel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Keeps everything after the first underscore of the first matching entry:
        // META-INF/cstchannel_abc gives cstchannel_abc, and META-INF/cstchannel_a_b gives
        // cstchannel_a_b. With no match or an IOException, srcChanel stays empty, split returns
        // one element, and the result is cstchannel_unknown.
        String[] parts = srcChanel.split("_");
        return parts != null && parts.length >= 2 ? String.format("cstchannel_%s", srcChanel.substring(parts[0].length() + 1)) : "cstchannel_unknown";
    }


    /**
     * 初始化
     */
    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(context, APP_KEY, getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }
}
