/*
 * Sets up and owns the login SDK. initByApp builds a LoginConfig from BIZ_CONFIG and from the
 * environment in the base config, then registers the shared LoginCallbackImp with LoginClient
 * before registering the SDK itself. The singleton also holds the app's AppLoginCallback;
 * LoginCallbackImp reads it when SDK events arrive, so callers set it to receive results. checkPPU
 * either asks the SDK to verify the current session or opens the password login page. onDestroy
 * unregisters the same callback instance that initByApp registered.
 */
package com.dortefen.csmainlib.manager.login;

import android.content.Context;
import android.util.Log;

import com.dortefen.csbaselib.constants.AppBaseConfigUrl;
import com.dortefen.csmainlib.R;
import com.dortefen.loginsdk.external.ILoginAction;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.LoginSdk;
import com.dortefen.loginsdk.model.ProtocolBean;

import java.util.ArrayList;

/**
 * 58登录SDK的管理类
 *
 */
public class LoginManager {
    /**
     * The order matters: index 0 is the product id, 1 the biz path and 2 the biz domain, as read
     * in initByApp.
     */
    private static final String[] BIZ_CONFIG = {"adealerapi-YXPseller", "adealerapi", "seller.youxinpai.com"};
    private static final String APP_NAME = "优信拍卖家";

    /**
     * Holder class: the instance is created when getInstance is first called, and JVM class
     * initialization makes that lazy creation thread-safe.
     */
    private static class SingleTon {
        private static LoginManager INSTANCE = new LoginManager();
    }

    private AppLoginCallback mAppLoginCallback;
    /**
     * A single instance is kept for the manager's whole lifetime, so unregister in onDestroy
     * removes the exact object that initByApp registered.
     */
    private final LoginCallbackImp mLoginCallbackImp;


    private LoginManager() {
        mLoginCallbackImp = new LoginCallbackImp();
    }

    public static LoginManager getInstance() {
        return SingleTon.INSTANCE;

    }

    private static final String TAG = "LoginManager";

    /**
     * 在Application中初始化
     */
    public void initByApp(Context context) {
        LoginSdk.Environment environment;
        // Any environment value other than 1 selects the offline environment.
        if (AppBaseConfigUrl.getInstance().getEnvironment() == 1) { // 1 为生产环境
            environment = LoginSdk.Environment.ENVIRONMENT_ONLINE;
        } else {
            environment = LoginSdk.Environment.ENVIRONMENT_OFFLINE;

        }
        LoginSdk.LoginConfig loginConfig = new LoginSdk.LoginConfig()
                .setLogLevel(1) // log 等级
                .setProductId(BIZ_CONFIG[0])
                .setBizPath(BIZ_CONFIG[1]) // 业务线
                .setBizDomain(BIZ_CONFIG[2]) // 业务线域名
                .setLogoResId(R.drawable.loginsdk_account_newlogin_logo) // 登录页面 logo 资源 id
                .setLoginActionLog(new ILoginAction() {
                    @Override
                    public void writeActionLog(String s, String s1, String... strings) {
                        Log.d(TAG, "ACTION-1:" + s + "," + s1);
                    }
                })
                .setAppName(APP_NAME) //调用方名称
                .setProtocols(getProtocolBeans()) //需要展示给用户的公共协议
                .setLoginEnvirment(environment)//默认加载的环境
                //调用方通过LoginClient.isLogin()方法来判断是否是登录状态，设置为false
                .setIsLoginRelyOnUserInfo(false);

        LoginClient.register(mLoginCallbackImp);
        LoginSdk.register(context, loginConfig, new LoginSdk.RegisterCallback() {
            @Override
            public void onInitialized() {
                Log.d(TAG, "WubaLoginSDK registered");
            }
        });

    }

    /**
     * Builds the two agreements shown on the login page: terms of use first, then the privacy
     * policy. A new list is created on every call.
     */
    private ArrayList<ProtocolBean> getProtocolBeans() {
        ProtocolBean protocolBean = new ProtocolBean();
        ProtocolBean protocolBean1 = new ProtocolBean();

        protocolBean.protocolName = "《使用协议》";
        protocolBean.protocolLink = "https://static.58.com/ucenter/my/html/announcement.html";

        protocolBean1.protocolName = "《隐私政策》";
        protocolBean1.protocolLink = "https://static.58.com/ucenter/my/html/privacypolicy.html";
        ArrayList<ProtocolBean> protocols = new ArrayList<>();
        protocols.add(protocolBean);
        protocols.add(protocolBean1);
        return protocols;
    }

    /**
     * When the SDK reports a logged-in state, the session token is checked and the outcome arrives
     * in LoginCallbackImp.onCheckPPUFinished. Otherwise the password login page is launched with
     * the given context.
     */
    public void checkPPU(Context context) {
        if (LoginClient.isLogin()) {
            LoginClient.checkPPU(true);
        } else {
            LoginRequestManager.requestAccountAndPasswordLogin(context);
        }
    }


    public void logout() {
        LoginClient.logoutAccount();
    }


    /**
     * 注销全局登录回调
     */
    public void onDestroy() {
        LoginClient.unregister(mLoginCallbackImp);

    }


    public AppLoginCallback getAppLoginCallback() {
        return mAppLoginCallback;
    }

    /**
     * Only one listener is kept, so setting another replaces it. With null, events are not
     * delivered, except the toast fallback in LoginCallbackImp.
     */
    public void setAppLoginCallback(AppLoginCallback appLoginCallback) {
        this.mAppLoginCallback = appLoginCallback;
    }

}
