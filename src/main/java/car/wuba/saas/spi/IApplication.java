package car.wuba.saas.spi;

import android.app.Application;
import android.content.res.Configuration;

/**
 * A module's hook into the application's lifecycle. BaseApp finds the implementations with
 * java.util.ServiceLoader (META-INF/services/car.wuba.saas.spi.IApplication) and calls them
 * in the order listed there.
 */
public interface IApplication {

    void attachBaseContext(Application application);

    void onConfigurationChanged(Application application, Configuration configuration);

    /** Called from Application.onCreate in every process other than the main one. */
    void onSubProcessInit(Application application);

    /** Called from Application.onCreate in the main process. */
    void onMainProcessInit(Application application);

    /** Called on a background thread once the main-process init is done. */
    void onSubThreadInit(Application application);

    void onTrimMemory(Application application, int level);

    void onLowMemory(Application application);

    void onDestroy(Application application);
}
