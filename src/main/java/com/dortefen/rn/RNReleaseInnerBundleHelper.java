/*
 * Copies the React Native bundles packaged in the APK assets into the bundle storage, at most once
 * per app version name. release compares the running versionName with the one recorded in shared
 * preferences. It returns true at once when both the released flag is set and the names match.
 * Otherwise it clears the released bundles, copies them from assets, and stores the result as the
 * flag. On success it records the current version. For example, after an upgrade from 1.0 to 1.1
 * the recorded 1.0 no longer matches, so the bundles are copied again.
 */
package com.dortefen.rn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dortefen.rn.strategy.BundleFileManager;
import com.dortefen.rx.RxDataManager;

import rx.Observable;
import rx.functions.Func1;

public class RNReleaseInnerBundleHelper {

    /**
     * Preference key for whether the asset bundles have been released.
     */
    private final static String HAD_RELEASE_BUND_IN_ASSETS = "opt_had_release_assets_bundle";

    /**
     * Preference key for the app versionName that was current when the assets were last released.
     */
    private final static String RN_LAST_RECORD_VERSION = "rn_last_record_version";

    private RNReleaseInnerBundleHelper() {

    }

    public static RNReleaseInnerBundleHelper getInstance() {
        return RNReleaseInnerBundleHelperHolder.INSTANCE;
    }

    private boolean isHadReleaseInnerResource() {
        return RxDataManager.getInstance().createSPPersistent().getBooleanSync(HAD_RELEASE_BUND_IN_ASSETS);
    }

    public Observable<Boolean> release(final Context context) {
        // If the package lookup fails, the name stays empty, and that empty value is what gets
        // compared and recorded.
        String currentVersionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String lastVersionName = RxDataManager.getInstance().createSPPersistent().getStringSync(RN_LAST_RECORD_VERSION);
        // Both conditions are needed. A set flag with an older recorded version still forces a new
        // release.
        if (isHadReleaseInnerResource() && currentVersionName.equals(lastVersionName)) {
            return Observable.just(true);
        }

        final String finalCurrentVersionName = currentVersionName;
        // Each concatMap waits for the previous step, so old bundles are cleared before the assets
        // are copied, and copying finishes before anything is persisted.
        return BundleFileManager.getInstance().prepare(context).clearReleasedBundles().concatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return BundleFileManager.getInstance().releaseBundleFromAssets(context);
            }
        }).concatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Boolean aBoolean) {
                // The copy result itself is persisted, so a failed copy leaves the flag false and
                // the next call to release runs the whole sequence again.
                return RxDataManager.getInstance().createSPPersistent().putBooleanAsync(HAD_RELEASE_BUND_IN_ASSETS, aBoolean);
            }
        }).concatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                if (aBoolean) {
                    // The version is written synchronously before the flag is set again. This
                    // means both skip conditions hold on the next call.
                    RxDataManager.getInstance().createSPPersistent().putStringSync(RN_LAST_RECORD_VERSION, finalCurrentVersionName);
                    return RxDataManager.getInstance().createSPPersistent().putBooleanAsync(HAD_RELEASE_BUND_IN_ASSETS, true);
                }
                return Observable.just(false);
            }
        });
    }

    private static class RNReleaseInnerBundleHelperHolder {
        private static final RNReleaseInnerBundleHelper INSTANCE = new RNReleaseInnerBundleHelper();
    }
}
