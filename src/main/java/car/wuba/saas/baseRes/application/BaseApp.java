package car.wuba.saas.baseRes.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;

import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.spi.IApplication;

/**
 * Base Application of the app. It keeps the process-wide instance, tracks activities through
 * ActivityLifecycler and drives the modules' IApplication hooks, loaded with ServiceLoader from
 * META-INF/services/car.wuba.saas.spi.IApplication.
 */
public class BaseApp extends Application {

    private static final String TAG = "BaseApp";

    private static BaseApp sInstance;

    /**
     * True in debug builds. The app sets it before super.onCreate().
     */
    public static boolean isDebugPkg = false;

    private final List<IApplication> mModules = new ArrayList<>();

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        readKotlinBeansAsPlainBeans();
        loadModules();
        for (IApplication module : mModules) {
            module.attachBaseContext(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        loadModules();
        registerActivityLifecycleCallbacks(ActivityLifecycler.getInstance());
        if (isMainProcess()) {
            for (IApplication module : mModules) {
                module.onMainProcessInit(this);
            }
            Thread initThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (IApplication module : mModules) {
                        try {
                            module.onSubThreadInit(BaseApp.this);
                        } catch (Exception e) {
                            Log.e(TAG, "onSubThreadInit failed: " + module.getClass().getName(), e);
                        }
                    }
                }
            }, "BaseApp-init");
            initThread.start();
        } else {
            for (IApplication module : mModules) {
                module.onSubProcessInit(this);
            }
        }
    }

    /**
     * True when this process is the app's main process (its name is the package name).
     * Subclasses may decide otherwise.
     */
    protected boolean isMainProcess() {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return getPackageName().equals(Application.getProcessName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplication module : mModules) {
            module.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplication module : mModules) {
            module.onTrimMemory(this, level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplication module : mModules) {
            module.onLowMemory(this);
        }
    }

    @Override
    public void onTerminate() {
        onDestroy();
        super.onTerminate();
    }

    /**
     * The app is going away (exit or termination): the modules release what they hold.
     */
    public void onDestroy() {
        for (IApplication module : mModules) {
            module.onDestroy(this);
        }
        unregisterActivityLifecycleCallbacks(ActivityLifecycler.getInstance());
    }

    /**
     * The app's Kotlin beans are filled by fastjson like Java ones, through their no-argument constructor
     * and setters (their code counts on it). fastjson 1.2.x instead looks for a Kotlin primary constructor
     * (needing kotlin-reflect) and fails on beans that also have a Parcel constructor or default values;
     * with its Kotlin detection off it reads them as the plain beans they are.
     */
    private static void readKotlinBeansAsPlainBeans() {
        try {
            Field metadata = TypeUtils.class.getDeclaredField("kotlin_metadata");
            metadata.setAccessible(true);
            metadata.set(null, null);
            Field error = TypeUtils.class.getDeclaredField("kotlin_metadata_error");
            error.setAccessible(true);
            error.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "fastjson still treats Kotlin beans apart", e);
        }
    }

    private void loadModules() {
        if (!mModules.isEmpty()) {
            return;
        }
        for (IApplication module : ServiceLoader.load(IApplication.class, getClass().getClassLoader())) {
            mModules.add(module);
        }
    }
}
