package car.wuba.saas.rn;

import car.wuba.saas.baseRes.application.BaseApp;

import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.JSBundleLoader;
import com.dortefen.wblog.WLog;

import java.io.File;
import java.io.IOException;

public class BaseBundleLoader extends JSBundleLoader {
    private String bundleLocation;
    private String bundleAssetFolder;
    private String baseBundleName;
    private String baseBundleAsset = "";
    private static final String TAG = BaseBundleLoader.class.getSimpleName();

    /**
     * @param bundleLocation       需要加载的bundle文件路径
     * @param bundleAssetFolder    bundle同级目录，可以理解为：存在common.bundle到时候，这个目录就是common.bundle文件的目录
     * @param baseBundleName       公共bundle文件名
     * @param baseBundleAsset      公共bundle文件路径
     */
    BaseBundleLoader(String bundleLocation, String bundleAssetFolder,
                     String baseBundleName, String baseBundleAsset) {
        this.bundleLocation = bundleLocation;
        this.bundleAssetFolder = bundleAssetFolder;
        this.baseBundleName = baseBundleName;
        this.baseBundleAsset = baseBundleAsset;
    }

    /**
     * Single-argument form takes the common bundle's folder from the cached index.jsbundle file's
     * parent directory and uses the fixed name common.bundle.
     */
    BaseBundleLoader(String bundleLocation) {
        this.bundleLocation = bundleLocation;
        File file = FileUtil.getCacheFile("index.jsbundle", "index.jsbundle");
        bundleAssetFolder = file.getParent();
        baseBundleName = "common.bundle";
        //最后加/表示BASE_BUNDLE_ASSET是个目录
        baseBundleAsset = file.getParent() + File.separator;
    }

    /**
     * Exceptions are logged and rethrown; bundleLocation is returned once both bundles have loaded.
     */
    public String loadScript(JSBundleLoaderDelegate catalystInstanceImpl) {
        try {
            // The asset path is taken only when both the page and the common bundle are asset
            // references; any other mix goes to the file branch.
            if (bundleLocation.startsWith("assets://") && baseBundleName.startsWith("assets://")) {
                final JSBundleLoader jsBundleLoader = createAssetLoader(BaseApp.getInstance(), baseBundleName, false);
                jsBundleLoader.loadScript(catalystInstanceImpl);
                final JSBundleLoader bundleLoader = createAssetLoader(BaseApp.getInstance(), bundleLocation, false);
                bundleLoader.loadScript(catalystInstanceImpl);
            } else {
                // An absolute name is used as is; a relative one is resolved in bundleAssetFolder,
                // e.g. "common.bundle" with folder "/data/rn" gives "/data/rn/common.bundle".
                File baseBundleFile = new File(baseBundleName).isAbsolute()
                        ? new File(baseBundleName) : new File(bundleAssetFolder, baseBundleName);
                if (baseBundleFile.exists()) {
                    JSBundleLoader jsBundleLoader = createFileLoader(baseBundleFile.getPath());
                    jsBundleLoader.loadScript(catalystInstanceImpl);
                } else {
                    // If neither a file nor an asset matches, no common bundle is loaded, and the
                    // page bundle below still loads on its own.
                    if (existAssetBaseBundle()) { //先判断assets目录有没有公共bundle文件
                        JSBundleLoader jsBundleLoader = createAssetLoader(BaseApp.getInstance(),
                                "assets://" + new File(baseBundleName).getName(), false);
                        jsBundleLoader.loadScript(catalystInstanceImpl);
                    }
                }
                // The page bundle loads in every file-branch case, after any common bundle, so the
                // order of evaluation is common first, then page.
                JSBundleLoader bundleLoader = createFileLoader(bundleLocation);
                bundleLoader.loadScript(catalystInstanceImpl);
            }
        } catch (Exception e) {
            WLog.e(TAG, "loadScript Exception_______" + e);
            e.printStackTrace();
            // Wrapping keeps the method signature free of checked exceptions while still failing
            // the caller.
            throw new RuntimeException(e);
        }
        return bundleLocation;
    }

    /**
     * 判断assets根目录中有没有与BASE_BUNDLE_NAME同名的公共bundle文件
     *
     * @return 有没有公共bundle文件
     */
    private boolean existAssetBaseBundle() {
        try {
            // Matches exact entry names in the root listing; an IOException counts as not found.
            String[] fileTables = BaseApp.getInstance().getAssets().list("");
            for (String file : fileTables) {
                // Only the last path segment is compared, so "/data/rn/common.bundle" matches an
                // asset named "common.bundle".
                if (new File(baseBundleName).getName().equals(file)) {
                    return true;
                }
            }
        } catch (IOException e) {
            WLog.e(TAG, "existAssetBaseBundle IOException_______" + e);
            e.printStackTrace();
        }
        return false;
    }
}
