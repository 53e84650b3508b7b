package com.dortefen.xxzl.common.kolkie;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.kolkie.plugin.JsLoading;
import com.dortefen.xxzl.common.kolkie.plugin.JsOsInfo;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;
import com.dortefen.xxzl.common.kolkie.update.UpdateManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine of one Kolkie activity: its workspace (offline package folders under the app's files),
 * the start URL with its args, and the plugins each page gets. Plugins: Core, OS, LoadingAlert,
 * Update, and the workspace's own Args (class com.dortefen.<workspace>.Args) when it has one.
 */
public class Engine {
    public static final String VERSION = "2.4.18";
    private final Activity activity;
    private final String workspace;
    private final String webUrl;
    private final String args;
    private final VersionCompare versionCompare = new VersionCompare();

    public Engine(Activity activity, String workspace, String webUrl, String args) {
        this.activity = activity;
        this.workspace = TextUtils.isEmpty(workspace) ? "default" : workspace;
        this.webUrl = webUrl;
        this.args = args;
    }

    public String getVersion() {
        return VERSION;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getWorkDir() {
        return dir("work");
    }

    public String getDownloadDir() {
        return dir("download");
    }

    private String dir(String kind) {
        File dir = new File(activity.getFilesDir(), "kolkie" + File.separator + workspace + File.separator + kind);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public VersionCompare getVersionCompare() {
        return versionCompare;
    }

    /** The start page when url is empty; the args go into the query of the start page. */
    public String getUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String base = !TextUtils.isEmpty(webUrl) ? webUrl
                : Uri.fromFile(new File(getWorkDir(), "index.html")).toString();
        if (TextUtils.isEmpty(args)) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + args;
    }

    Map<String, BasePlugin> createPlugins(PageInterface page) {
        Map<String, BasePlugin> plugins = new LinkedHashMap<>();
        add(plugins, new KolkieCore(this, page));
        add(plugins, new JsOsInfo(this, page));
        add(plugins, new JsLoading(this, page));
        plugins.put("Update", new UpdateManager(this, page));
        try {
            Class<?> type = Class.forName("com.dortefen." + workspace + ".Args");
            Constructor<?> constructor = type.getConstructor(Engine.class, PageInterface.class);
            plugins.put("Args", (BasePlugin) constructor.newInstance(this, page));
        } catch (ReflectiveOperationException | ClassCastException e) {
            // this workspace has no Args plugin
        }
        return plugins;
    }

    private static void add(Map<String, BasePlugin> plugins, BasePlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }
}
