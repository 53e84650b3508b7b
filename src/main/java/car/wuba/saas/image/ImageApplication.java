/*
 * Ties the image module to the application's lifecycle: main-process init registers an activity
 * lifecycle callback, and destroy clears Glide's caches before unregistering it. The other hooks
 * do nothing.
 */
package car.wuba.saas.image;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.spi.IApplication;

public class ImageApplication implements IApplication {
    /**
     * Kept in a field so that onDestroy unregisters the same instance that was registered.
     */
    private ImageLifecycleCallback callback = new ImageLifecycleCallback();

    @Override
    public void onMainProcessInit(Application application) {
        application.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onSubProcessInit(Application application) {

    }

    @Override
    public void onDestroy(Application application) {
        // On the main thread, disk clearing runs on a new thread and may finish after this method
        // returns.
        GlideLoader.getInstance().clearMemorys(application);
        application.unregisterActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onSubThreadInit(Application application) {

    }

    @Override
    public void attachBaseContext(Application application) {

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
}
