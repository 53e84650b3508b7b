/*
 * Runs one environment check per function number and returns its result as text. The checks look
 * for listed files and installed packages, library names in /proc/self/maps, a class, CPU markers,
 * the tracer pid, listening ports, an attached debugger and the app's data folder. The Context
 * comes by reflection from ActivityThread, so callers pass none. Yes-or-no checks answer "1" or
 * "0". An unknown number or any exception answers "", which means not checked rather than not
 * found.
 */
package com.dortefen.xxzl.safeEnv.jni;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The environment checks behind EnvChecker, by function number. The SDK's native library is for
 * Android devices only, so the checks are made here in Java from the same sources: files, /proc,
 * the package manager and the runtime. Each answers "1" (found) or "0", or the value it read
 * (signature MD5, TracerPid, open ports, data folder).
 */
public class DllAgent {

    private static final String[] ROOT_APPS = {"com.topjohnwu.magisk", "eu.chainfire.supersu",
            "com.noshufou.android.su", "com.koushikdutta.superuser", "com.kingroot.kinguser"};
    private static final String[] HOOK_APPS = {"de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager", "org.lsposed.manager", "com.saurik.substrate"};
    private static final String[] HOOK_KEYWORDS = {"frida", "xposed", "substrate", "lsposed", "edxp", "riru"};
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/vendor/bin/su"};
    private static final String[] MAGISK_PATHS = {"/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk"};
    private static final String[] EMU_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"};
    private static final String[] EMU_PATHS = {"/system/bin/nox", "/system/bin/microvirtd", "/system/bin/ldinit",
            "/data/data/com.bluestacks.home", "/system/lib/libhoudini.so"};
    private static final String[] RIRU_PATHS = {"/data/adb/riru", "/system/lib/libriruloader.so", "/system/lib64/libriruloader.so"};
    /**
     * Ports looked up in /proc/net/tcp by openPorts for function 14.
     */
    private static final int[] HOOK_PORTS = {27042, 27043, 23946};

    /**
     * Function numbers 0 to 18 each pick one check. Any other number answers "", and so does an
     * exception thrown by any check.
     */
    public static String checkByFunction(int function) {
        try {
            switch (function) {
                case 0: return appSign();
                case 1: return flag(anyExists(RIRU_PATHS));
                // Function 2 only counts mapped lines whose path ends in ".so"; function 3 counts
                // any mapped line.
                case 2: return flag(mapsContain(HOOK_KEYWORDS, ".so"));
                case 3: return flag(mapsContain(HOOK_KEYWORDS, null));
                case 4: return flag(anyInstalled(HOOK_APPS));
                case 5: return flag(mapsContain(new String[]{"frida-agent", "libsubstrate", "libxposed"}, null));
                case 6: return flag(classExists("de.robv.android.xposed.XposedBridge"));
                case 7: return flag(anyInstalled(ROOT_APPS));
                case 8: return flag(anyExists(SU_PATHS));
                case 9: return flag(anyExists(MAGISK_PATHS));
                case 10: return flag(anyExists(EMU_FILES));
                case 11: return flag(fileContains("/proc/cpuinfo", "goldfish", "ranchu", "vbox"));
                case 12: return flag(anyExists(EMU_PATHS));
                case 13: return tracerPid();
                case 14: return openPorts();
                case 15: return flag(mapsContain(new String[]{"zygisk"}, null));
                case 16: return flag(Debug.isDebuggerConnected());
                case 17: return dataDir();
                // Function 18 answers "1" for a secondary user's data folder, e.g.
                // /data/user/10/pkg. It answers "0" for /data/user/0/pkg and for /data/data/pkg.
                case 18: return flag(dataDir().contains("/user/") && !dataDir().contains("/user/0/"));
                default: return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static String flag(boolean found) {
        return found ? "1" : "0";
    }

    private static Context context() throws Exception {
        // currentApplication is a static method, so it is invoked with a null receiver. A null
        // result only fails later, and checkByFunction turns that into "".
        Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
        return (Application) current.invoke(null);
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyInstalled(String[] packages) throws Exception {
        PackageManager pm = context().getPackageManager();
        for (String pkg : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the return means the package is installed.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }

    private static boolean classExists(String name) {
        try {
            // The class is looked up through the system class loader without initialising it.
            Class.forName(name, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any read failure gives "", so every search on that text answers false.
            return "";
        }
    }

    private static boolean fileContains(String path, String... words) {
        // The text is lowercased, so the lowercase keywords match in any case.
        String text = read(path).toLowerCase();
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean mapsContain(String[] words, String suffix) {
        for (String line : read("/proc/self/maps").split("\n")) {
            String lower = line.toLowerCase();
            // Trimming lets a line with trailing spaces still match the suffix.
            if (suffix != null && !lower.trim().endsWith(suffix)) {
                continue;
            }
            for (String word : words) {
                if (lower.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String tracerPid() {
        for (String line : read("/proc/self/status").split("\n")) {
            if (line.startsWith("TracerPid:")) {
                // E.g. "TracerPid:\t0" gives "0"; a non-zero value is the pid of the attached
                // tracer. The answer is "" when the line is missing.
                return line.substring("TracerPid:".length()).trim();
            }
        }
        return "";
    }

    private static String openPorts() {
        List<String> open = new ArrayList<>();
        String tcp = read("/proc/net/tcp").toUpperCase();
        for (int port : HOOK_PORTS) {
            // Addresses in /proc/net/tcp end in a four-digit uppercase hex port, e.g. 27042 is
            // ":69A2 ". The text is uppercased so the case always matches.
            if (tcp.contains(String.format(":%04X ", port))) {
                open.add(String.valueOf(port));
            }
        }
        // Found ports are comma-joined, e.g. "27042,23946"; with none found the answer is "".
        return String.join(",", open);
    }

    private static String dataDir() throws Exception {
        return context().getApplicationInfo().dataDir;
    }

    private static String appSign() throws Exception {
        Context ctx = context();
        // Only the first signature is hashed. With none, the answer is "".
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Uppercase hex, two digits per byte, so the 16-byte MD5 gives 32 characters.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
