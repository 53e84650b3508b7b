/*
 * Hooks this component into app startup so the hybrid, React Native and Flutter bridges can find
 * its actions. On the main process only, it copies the registry's hybrid and RN action tables into
 * the two shared manager maps. It then hands seven Flutter action classes to the Flutter manager.
 * Every other lifecycle callback is left empty.
 */
package car.wuba.saas.component;

import android.app.Application;
import android.content.res.Configuration;

import app.hybrid.routes.HybridActionRegistry;

import car.wuba.saas.component.actions.flutter_action.impls.FlutterGetDataAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterGetEnvironmentAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterObtainCityDatasAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterPersistDataAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterRemoveDataAction;
import car.wuba.saas.component.actions.flutter_action.impls.ObtainDeviceInfoAction;
import car.wuba.saas.component.actions.flutter_action.impls.ObtainUserInfoAction;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.spi.IApplication;

import com.example.flutterlib.core.action.FlutterActionManager;
import com.dortefen.rncore.rn_action.RNActionManager;

public class BizCommonComponentApplication implements IApplication {
    @Override
    public void onMainProcessInit(Application application) {
        // A fresh registry is built on each call. Its two tables are merged into the manager maps
        // rather than replacing them, so entries put there by other components stay, and an
        // incoming key equal to an existing one overwrites it.
        HybridActionRegistry registry = new HybridActionRegistry();
        HBActionManager.getInstance().mHBActionsClassMap.putAll(registry.getHybridActions());
        RNActionManager.getInstance().mRNActionsClassMap.putAll(registry.getRnActions());
        FlutterActionManager flutterActionManager = FlutterActionManager.getInstance();
        // Each class added here carries an @Action key in this component, such as "/getUserInfo"
        // for this one. A Flutter action class left out of this list is not registered by this
        // method.
        flutterActionManager.addFlutterActionClass(ObtainUserInfoAction.class);
        flutterActionManager.addFlutterActionClass(ObtainDeviceInfoAction.class);
        flutterActionManager.addFlutterActionClass(FlutterPersistDataAction.class);
        flutterActionManager.addFlutterActionClass(FlutterGetDataAction.class);
        flutterActionManager.addFlutterActionClass(FlutterRemoveDataAction.class);
        flutterActionManager.addFlutterActionClass(FlutterGetEnvironmentAction.class);
        flutterActionManager.addFlutterActionClass(FlutterObtainCityDatasAction.class);
    }

    @Override
    public void attachBaseContext(Application application) {

    }


    @Override
    public void onSubThreadInit(Application application) {

    }

    @Override
    public void onSubProcessInit(Application application) {

    }


    @Override
    public void onTrimMemory(Application application, int leve) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onDestroy(Application application) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

    }


}
