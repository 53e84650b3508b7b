/*
 * Plugs network setup into the application lifecycle through IApplication; onMainProcessInit is
 * the only hook that does anything. It sets up OkHttpUtils and then passes the app context and
 * debug flag to NetConfig.
 */
package car.wuba.saas.http;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.http.retrofit.NetConfig;
import car.wuba.saas.spi.IApplication;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.network.http.OkHttpUtils;

import java.util.concurrent.TimeUnit;

public class HttpReqApplication implements IApplication {
    /**
     * These hooks are left empty, so sub-process, sub-thread, memory and teardown events cause no
     * network setup.
     */
    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void onSubProcessInit(Application application) {

    }

    @Override
    public void onMainProcessInit(Application application) {
        Context context = application.getApplicationContext();
        // Connect timeout of 30000 ms, i.e. 30 s, set before certificates are configured.
        OkHttpUtils.getInstance().debug("OkHttpUtils")
                .setConnectTimeout(30000, TimeUnit.MILLISECONDS);
        //调试包或开启开发者选项时信任所有HTTPS请求证书
        if (BaseApp.isDebugPkg || SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean("dev_trust_all_https", false))
            OkHttpUtils.getInstance().setCertificates();

        // NetConfig gets the application context and turns debugging on only for debug packages.
        NetConfig.instance()
                .setAppContext(context)
                .setDebugAble(BaseApp.isDebugPkg);
    }

    @Override
    public void onSubThreadInit(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onDestroy(Application application) {

    }
}
