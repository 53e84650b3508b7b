/*
 * Holds the per-carrier app ids, keys and enable flags for one-click login, and fetches them from
 * a server when the current SIM carrier lacks them. init first records the context and derives a
 * store id from the package name and the signing certificate hash. loadConfig then asks
 * ConfigLoader for config under that store id and blocks in waitForInit. When the listener fires,
 * onKeyUpdated derives a key from the timestamp and certificate hash, decrypts the nonce into JSON
 * and fills the fields. initOperators then initialises each OperatorService and wakes the waiter
 * through the shared lock and condition, and the callback gets 0 on success or 1 on timeout or
 * incomplete config.
 */
package com.dortefen.xxzl.ianus.fastlogin.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.dortefen.xxzl.ianus.fastlogin.IanusV2CallBack;
import com.dortefen.xxzl.ianus.fastlogin.config.ConfigListeners;
import com.dortefen.xxzl.ianus.fastlogin.config.ConfigLoader;
import com.dortefen.xxzl.ianus.fastlogin.operator.OperatorService;
import com.dortefen.xxzl.ianus.fastlogin.operator.OperatorServiceFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperatorConfig {
    private String packageName;
    private String versionName;
    private String storeId;
    private Signature signature;
    private Context context;

    /**
     * Each enable field holds the "enable" value from config for that carrier and stays UNSET (0)
     * until a config entry names it.
     */
    private int telecomEnable;
    public static int UNSET = 0;
    /**
     * The TYPE_ values are compared against OperatorUtil.getOperatorType for the current SIM.
     */
    public static int TYPE_TELECOM = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_UNICOM = 3;
    private String telecomAppId;
    private String telecomAppKey;
    private int mobileEnable;
    private String mobileAppId;
    private String mobileAppKey;
    private int unicomEnable;

    private String unicomAppId;
    private String unicomAppKey;

    private ConfigListeners.ConfigListener keyListener;

    /**
     * waitForInit awaits initCondition under this lock, and initOperators signals it under the
     * same lock.
     */
    private Lock lock;
    private Condition initCondition;

    /**
     * Becomes true only after every package lookup and the store id succeed, so a failed attempt
     * is retried on the next init.
     */
    boolean appInfoLoaded;

    private static OperatorConfig instance;

    public static OperatorConfig getInstance() {
        return instance;
    }

    static {
        instance = new OperatorConfig();
    }

    public OperatorConfig() {
        lock = new ReentrantLock();
        initCondition = lock.newCondition();
        telecomEnable = UNSET;
        unicomEnable = UNSET;
        mobileEnable = UNSET;
        appInfoLoaded = false;
    }

    private void initAppInfo(Context context) {
        // Only the first non-null context is kept, and later calls ignore theirs.
        if (this.context == null) {
            this.context = context;
        }
        if (!appInfoLoaded) {
            try {
                PackageManager pm = this.context.getPackageManager();
                PackageInfo pi = null;
                pi = pm.getPackageInfo(this.context.getPackageName(), 0);

                ApplicationInfo ai = pm.getApplicationInfo(this.context.getPackageName(), 0);
                String appName = (String) pm.getApplicationLabel(ai);
                String version_code = pi.versionCode + "";
                versionName = pi.versionName;

                this.packageName = pi.packageName;
                // The first signing certificate is kept because both the store id and signKey hash
                // it, so signKey depends on this step having run.
                signature = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];

                String sign = HashUtil.hash(signature.toByteArray());
                String storeId = initStoreId(this.packageName, sign);
                appInfoLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The store id is the hash of package name + certificate hash + a fixed suffix, so the same
     * app signed with the same certificate always gets the same id.
     */
    private String initStoreId(String packageName, String sign) {
        String appId = packageName + sign + "HqwIqwpcRewCtt";
        this.storeId = HashUtil.hash(appId.getBytes());

        SdkLogger.log(TAG, "initStoreId: " + storeId);
        return storeId;
    }

    /**
     * Decrypts the config with signKey(timestamp) and copies each carrier's entry into the fields.
     * It returns true only if parsing succeeded and the current carrier is not marked enabled with
     * an empty id or key.
     */
    private boolean initOperatorAppKeys(String timestamp, String nounce) {
        SdkLogger.log(TAG, "initOpertatorAppKeys: start");
        String key = signKey(timestamp);
        String data = CryptoUtil.decrypt(CryptoUtil.toKey(key), nounce);
        try {
            JSONObject cfg = new JSONObject(data);
            JSONArray sdk_config = cfg.optJSONArray("sdkConfig");
            // A missing or empty sdkConfig returns false before any field is changed.
            if (sdk_config == null || sdk_config.length() == 0) {
                SdkLogger.log(TAG, "initOpertatorAppKeys: fail to get config for privacy check");
                return false;
            }
            for (int i = 0; i < sdk_config.length(); i++) {
                // A non-object element makes operator_data null, so parsing ends in the catch and
                // returns false, keeping the entries already applied.
                JSONObject operator_data = sdk_config.optJSONObject(i);
                String operator = operator_data.optString("type");
                String appId = operator_data.optString("appId");
                String appKey = operator_data.optString("appKey");
                // An entry without "enable" leaves the carrier UNSET, so hasMissingConfig never
                // counts it as missing.
                Integer enable = operator_data.optInt("enable", UNSET);

                // Unknown types are skipped, and a repeated type overwrites the earlier entry's
                // values.
                if ("ty".equals(operator)) {
                    telecomAppId = appId;
                    telecomAppKey = appKey;
                    telecomEnable = enable;
                } else if ("yd".equals(operator)) {
                    mobileAppId = appId;
                    mobileAppKey = appKey;
                    mobileEnable = enable;
                } else if ("lt".equals(operator)) {
                    unicomAppId = appId;
                    unicomAppKey = appKey;
                    unicomEnable = enable;
                }
            }

            SdkLogger.log(TAG, "initOpertatorAppKeys: end");
            return !hasMissingConfig();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SdkLogger.log(TAG, "initOpertatorAppKeys: fail to get config for privacy check");
        return false;
    }

    /**
     * The key is hash(timestamp + hash(certificate)); for timestamp "123" the hashed input is
     * "123" followed by the certificate hash.
     */
    public String signKey(String timestamp) {
        String sign = HashUtil.hash(signature.toByteArray());
        String keystr = timestamp + sign;
        return HashUtil.hash(keystr.getBytes());
    }

    /**
     * The order matters: loadConfig needs the context and storeId that initAppInfo sets.
     */
    public void init(Context context, final int timeout, final IanusV2CallBack callBack) {
        SdkLogger.log(TAG, "init: start");
        initAppInfo(context);
        loadConfig(timeout, callBack);
        SdkLogger.log(TAG, "init: end");
    }

    private void loadConfig(final int timeout, final IanusV2CallBack callBack) {
        // If the current carrier already has both id and key, success is reported at once without
        // any request.
        if (needsConfigFetch()) {
            keyListener = new ConfigListeners.ConfigListener() {

                @Override
                public void onConfigReceived(String timestamp, String nonce) {
                    // initOperators runs even when the keys could not be read, so the waiter
                    // always wakes and hasMissingConfig decides the result.
                    onKeyUpdated(timestamp, nonce);
                    initOperators();

                }
            };
            ConfigLoader.getInstance(context)
                    .requestConfig(storeId, keyListener);

            // timeout is in seconds, and suc is false only if the wait ran out.
            boolean suc = waitForInit(timeout);
            // Success needs both a signal in time and complete config for the current carrier.
            if (!hasMissingConfig() && suc) {
                String responseCode = "0";
                String responseMsg = "suc";
                callBack.onResult(0, responseMsg, null, null);
            } else {
                SdkLogger.log(TAG, "faild to get cfg from server time out");
                String responseCode = "1";
                String responseMsg = "拉取服务配置失败，请检查网络与服务器是否正常";
                callBack.onResult(1, responseMsg, null, null);
            }
        } else {
            String responseCode = "0";
            String responseMsg = "suc";
            callBack.onResult(0, responseMsg, null, null);
        }
    }

    /**
     * 初始化三大运营商SDK
     */
    private void initOperators() {
        // Services are initialised in the order mobile, telecom, unicom, and a null service from
        // the factory is skipped.
        Integer[] operators = new Integer[]{OperatorConfig.TYPE_MOBILE, OperatorConfig.TYPE_TELECOM, OperatorConfig.TYPE_UNICOM};
        for (int operator : operators) {
            OperatorService os = OperatorServiceFactory.getInstance().getService(operator);
            if (os != null) {
                os.init(context);
            }
        }
        SdkLogger.log(TAG, "initOperators: try lock");
        // Condition.signalAll requires holding the lock, which is why the signal is wrapped in
        // lock and unlock.
        lock.lock();
        initCondition.signalAll();
        lock.unlock();
        SdkLogger.log(TAG, "initOperators: end");
    }

    /**
     * Checks only the current carrier: true when its enable flag is set but its id or key is
     * empty. For example, mobile with mobileEnable 1 and an empty mobileAppKey gives true, while
     * any other carrier type gives false.
     */
    private boolean hasMissingConfig() {
        int operatorType = OperatorUtil.getOperatorType(getContext());

        if (operatorType == TYPE_TELECOM && telecomEnable != UNSET && (TextUtils.isEmpty(telecomAppId) || TextUtils.isEmpty(telecomAppKey))) {
            return true;
        }

        if (operatorType == TYPE_UNICOM && unicomEnable != UNSET && (TextUtils.isEmpty(unicomAppId) || TextUtils.isEmpty(unicomAppKey))) {
            return true;
        }

        if (operatorType == TYPE_MOBILE && mobileEnable != UNSET && (TextUtils.isEmpty(mobileAppId) || TextUtils.isEmpty(mobileAppKey))) {
            return true;
        }

        return false;
    }

    /**
     * True when the current carrier's id or key is empty, whatever its enable flag; an
     * unrecognised carrier type gives false.
     */
    private boolean needsConfigFetch() {
        int operatorType = OperatorUtil.getOperatorType(getContext());

        if (operatorType == TYPE_TELECOM) {
            if (TextUtils.isEmpty(telecomAppId) || TextUtils.isEmpty(telecomAppKey)) {
                return true;
            }
        }

        if (operatorType == TYPE_UNICOM) {
            if (TextUtils.isEmpty(unicomAppId) || TextUtils.isEmpty(unicomAppKey)) {
                return true;
            }
        }

        if (operatorType == TYPE_MOBILE) {
            if (TextUtils.isEmpty(mobileAppId) || TextUtils.isEmpty(mobileAppKey)) {
                return true;
            }
        }

        return false;
    }

    private static final String TAG = "SdkUtil";

    /**
     * Returns true at once when the current carrier has its id and key. Otherwise it waits up to timeout seconds for
     * initOperators' signal and returns false if the wait times out.
     */
    public boolean waitForInit(int timeout) {
        boolean suc = true;
        lock.lock();
        // Rechecking under the lock lets a caller return at once if the keys already arrived and
        // initOperators has finished.
        if (needsConfigFetch()) {
            SdkLogger.log(TAG, "waitForInitEnd: start thread id " + Thread.currentThread().getId() + " timeout "
                    +
                    timeout);
            try {
                suc = initCondition.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            SdkLogger.log(TAG, "waitForInitEnd: end " + suc);
        }
        lock.unlock();
        return suc;
    }

    /**
     * The boolean from initOperatorAppKeys is only logged here; loadConfig judges success through
     * hasMissingConfig.
     */
    public void onKeyUpdated(String timestamp, String nounce) {
        SdkLogger.log(TAG, "updateKey: start");

        boolean hasKey = initOperatorAppKeys(timestamp, nounce);
        if (!hasKey || context == null) {
            SdkLogger.log(TAG, "updateKey: end1");
            return;
        }
        SdkLogger.log(TAG, "updateKey: end");
    }

    public Context getContext() {
        return context;
    }

    public String getTelecomAppKey() {
        return telecomAppKey;
    }

    public String getMobileAppKey() {
        return mobileAppKey;
    }

    public String getUnicomAppKey() {
        return unicomAppKey;
    }

    public String getTelecomAppId() {
        return telecomAppId;
    }

    public String getMobileAppId() {
        return mobileAppId;
    }

    public String getUnicomAppId() {
        return unicomAppId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The enable getters return the raw config value, or UNSET when config never named that
     * carrier.
     */
    public int getTelecomEnable() {
        return telecomEnable;
    }

    public int getMobileEnable() {
        return mobileEnable;
    }

    public int getUnicomEnable() {
        return unicomEnable;
    }
}
