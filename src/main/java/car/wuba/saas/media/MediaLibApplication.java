/*
 * Registers this media module with the host app's lifecycle callbacks. On main-process init it
 * stores the Application in a static field and reloads routes through MediaServiceManager. Every
 * other callback does nothing.
 */
package car.wuba.saas.media;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.media.router.MediaServiceManager;
import car.wuba.saas.spi.IApplication;

public class MediaLibApplication implements IApplication {


    /**
     * Written only in onMainProcessInit, so it stays null in sub-processes and until main-process
     * init has run.
     */
    public static Application mApp;

    @Override
    public void onMainProcessInit(Application app) {
        mApp = app;
        //刷新路由
        MediaServiceManager.loadRouteEntities();

    }

    @Override
    public void onSubProcessInit(Application app) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
    }

    @Override
    public void attachBaseContext(Application application) {
    }

    @Override
    public void onDestroy(Application application) {
    }

    @Override
    public void onSubThreadInit(Application application) {

    }
}
