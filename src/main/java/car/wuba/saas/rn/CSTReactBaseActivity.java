/*
 * An abstract base for presenter-driven activities that host React Native. Each instance builds
 * its own ReactNativeHost on the BaseApp application with the main and CST packages, takes the
 * manager from it in init, and clears the host in onDestroy if an instance was created. Subclasses
 * can replace the manager or supply the root view through the setters.
 */
package car.wuba.saas.rn;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

public abstract class CSTReactBaseActivity<T extends BasePresenter<V>, V> extends BaseActivity<T, V> implements DefaultHardwareBackBtnHandler{


    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    /**
     * The host lives on the BaseApp instance, and developer support is on only for debuggable builds.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(BaseApp.getInstance()){
        @Override
        public List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new CSTReactPackage()
            );
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Tests the debuggable bit of the application flags, so any nonzero result of the mask
            // turns developer support on.
            return (BaseApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getApplication();
        // Asking the host for its manager creates the instance on first call, so hasInstance is
        // true from here on.
        mReactInstanceManager = mReactNativeHost.getReactInstanceManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when an instance exists avoids work for an activity whose host was never
        // used; clear destroys the manager the host holds.
        if (mReactNativeHost.hasInstance()) {
            mReactNativeHost.clear();
        }
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager){
        this.mReactInstanceManager = reactInstanceManager;
    }

    public void setReactRootView(ReactRootView reactRootView){
        this.mReactRootView = reactRootView;
    }

    /**
     * React Native calls this when JS leaves back unhandled; here it does nothing, so such a back
     * press is ignored.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }
}
