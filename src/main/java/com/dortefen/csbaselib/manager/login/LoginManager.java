/*
 * Sets up the login SDK and is the entry point for login actions. initByApp picks the SDK
 * environment from the app's configured environment, registers one long-lived LoginCallbackImp
 * with the client, then registers the SDK with product, business and protocol settings. Screens
 * set an AppLoginCallback here to receive results routed by that handler; logout and session
 * checks go straight to the SDK.
 */
package com.dortefen.csbaselib.manager.login;

import android.content.Context;
import android.util.Log;

import com.dortefen.csbaselib.R;
import com.dortefen.csbaselib.constants.AppBaseConfigUrl;
import com.dortefen.loginsdk.external.ILoginAction;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.LoginSdk;
import com.dortefen.loginsdk.model.ProtocolBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final String APP_NAME = "示例卖家";
    /**
     * Read by position in initByApp: index 0 is the product id, 1 the business path, 2 the
     * business domain.
     */
    private static final String[] BIZ_CONFIG = new String[]{
            "YOUR_PRODUCT_ID",
            "adealerapi",
            "seller.example",
    };

    /**
     * One app callback at a time; setting a new one replaces the old, and with null nobody is
     * notified.
     */
    private AppLoginCallback mAppLoginCallback;

    private final LoginCallbackImp mLoginCallbackImp;

    private static class SingleTon {
        private static LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private LoginManager() {
        mLoginCallbackImp = new LoginCallbackImp();
    }

    public void initByApp(Context context) {
        LoginSdk.Environment type;
        // Only ONLINE maps to the online SDK environment; both TEST and DYNAMIC use the offline
        // one.
        if (AppBaseConfigUrl.getInstance().getEnvironment() == AppBaseConfigUrl.Environment.ONLINE) {
            type = LoginSdk.Environment.ENVIRONMENT_ONLINE;
        } else {
            type = LoginSdk.Environment.ENVIRONMENT_OFFLINE;
        }

        LoginSdk.LoginConfig config = new LoginSdk.LoginConfig()
                .setLogLevel(1)
                .setProductId(BIZ_CONFIG[0])
                .setBizPath(BIZ_CONFIG[1])
                .setBizDomain(BIZ_CONFIG[2])
                .setLogoResId(R.drawable.loginsdk_account_newlogin_logo)
                .setLoginActionLog(new ILoginAction() {
                    @Override
                    public void writeActionLog(String actionCode, String pageCode, String... extData) {
                        Log.d(TAG, "ACTION-1:" + actionCode + "," + pageCode);
                    }
                })
                .setAppName(APP_NAME)
                .setProtocols(getProtocolBeans())
                .setLoginEnvirment(type)
                .setIsLoginRelyOnUserInfo(false);

        // The result handler is registered with the client before the SDK itself is registered.
        LoginClient.register(mLoginCallbackImp);

        LoginSdk.register(context, config,
                new LoginSdk.RegisterCallback() {
                    @Override
                    public void onInitialized() {
                        Log.d(TAG, "WubaLoginSDK registered");
                    }
                });
    }

    public AppLoginCallback getAppLoginCallback() {
        return mAppLoginCallback;
    }

    public void setAppLoginCallback(AppLoginCallback appLoginCallback) {
        this.mAppLoginCallback = appLoginCallback;
    }

    public void onDestroy() {
        // Removes the same handler instance registered in initByApp, which is kept in a final
        // field for this.
        LoginClient.unregister(mLoginCallbackImp);
    }

    public void logout() {
        LoginClient.logoutAccount();
    }

    @NotNull
    private ArrayList<ProtocolBean> getProtocolBeans() {
        // Two entries, terms of use then privacy policy, in that order.
        ArrayList<ProtocolBean> protocols = new ArrayList<>();
        ProtocolBean useProtocol = new ProtocolBean();
        useProtocol.protocolName = "《使用协议》";
        useProtocol.protocolLink = "https://static.example/ucenter/my/html/announcement.html";
        ProtocolBean privateProtocol = new ProtocolBean();
        privateProtocol.protocolName = "《隐私政策》";
        privateProtocol.protocolLink = "https://static.example/ucenter/my/html/privacypolicy.html";
        protocols.add(useProtocol);
        protocols.add(privateProtocol);
        return protocols;
    }

    public void checkPPU(Context context) {
        // When logged in, the SDK checks the session and the result arrives in
        // LoginCallbackImp.onCheckPPUFinished; otherwise the account-and-password login screen
        // opens directly.
        if (LoginClient.isLogin()) {
            LoginClient.checkPPU(true);
        } else {
            LoginRequestManager.requestAccountAndPasswordLogin(context);
        }
    }
}
