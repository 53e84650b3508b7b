/*
 * Process-wide singleton that holds the certification session (app id, uid, pid, ppu, cookies and
 * device ids) and starts certification flows. startCertify chooses one of three paths by auth
 * type: the native TransActivity, a UI-less FacePlusApi run, or a Kolkie hybrid page. The hybrid
 * page's args carry the type, a timestamp and an encoded url with the extra bundle appended.
 * startActivity opens CertifyActivity on a named fragment and saves the session so checkKilled can
 * restore it after process death. Each queryListStatus overload posts to the authlist endpoint and
 * passes the parsed list to its listener.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dortefen.certify.logic.FacePlusApi;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.CertifyList;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.network.BusinessShuntBurialPoint;
import com.dortefen.certify.out.CertifyQueryItem;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.QueryListener;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.storage.SaveState;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.util.ClientFactory;
import com.dortefen.certify.util.SauronUtil;
import com.dortefen.certify.util.Utils;
import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;
import com.dortefen.xxzl.core.XZCore;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 认证库初始化帮助类，统一初始化相关依赖数据和配置
 */
public class CertifyApp {

    /**
     * 认证服务器
     */
    public static final String BASE_URL = BuildConfig.HOST_URL + "/authcenter/";

    private static final CertifyApp ourInstance = new CertifyApp();

    /**
     * The field initializer builds a plain client that the constructor immediately replaces with
     * the ClientFactory client. setHttpClient can swap it later, and queryListStatus uses
     * whichever client is set.
     */
    private OkHttpClient mHttpClient = new OkHttpClient();

    /**
     * Static and shared by every Kolkie launch. It stays null until cookieMap is called.
     */
    public static Map<String, String>  mCookieMap;

    /**
     * 请求用户登录认证的RequestCode
     */
    public static final int REQUEST_CODE_CERTIFY = 23000;


    /**
     * The session fields are written by config, init(String) and checkKilled, and they are read by
     * Args and by startActivity's save step.
     */
    public String mStrAppid;

    public String mStrUid;

    public String mStrPid;

    private Context mContext;

    public String mPPu;

    /**
     * 部门
     */
    public String mDepartmentDG;

    /**
     * 业务线
     */
    public String mDusinessLine;

    public String mABIS;

    /**
     * 业务订单
     */
    public String mOrderId;

    /**
     * init(Context) fills these from DeviceIdSDK: Isp holds the smart id, cid holds the cid and
     * imei holds the device id.
     */
    public String Isp;

    public String cid;

    public String imei;

    private CertifyApp() {
        mHttpClient = ClientFactory.generHttp();
    }

    public static CertifyApp getInstance() {
        return ourInstance;
    }

    public static String getVersion() {
        // Strips a -SNAPSHOT suffix, so 1.0-SNAPSHOT becomes 1.0.
        return BuildConfig.VERSION_NAME.replace("-SNAPSHOT", "");
    }


    public void businessShunt(String departmentDG, String dusinessLine) {
        mDepartmentDG = departmentDG;
        mDusinessLine = dusinessLine;
    }

    /**
     * Restores the session after process death, but only when ppu is null. It reads the four
     * values saved by startActivity, runs init again and restores the saved refer value on the
     * agent.
     */
    void checkKilled(Context context) {
        if (mPPu != null) {
            return;
        }

        SaveState save = SaveState.getSaveState(context);
        mPPu = save.getPPU();
        mStrAppid = save.getAppId();
        mStrPid = save.getPID();
        mStrUid = save.getUid();
        init(context);
        String refer = save.getRefer();
        WubaAgent.getInstance().setRefer(refer);

    }

    /**
     * Does not set pid, which init(String) sets separately.
     */
    public void config(String appId, String uid, String pppu) {
        mStrAppid = appId;
        mStrUid = uid;
        mPPu = pppu;
    }

    public void cookieMap(Map<String, String> maps) {
        mCookieMap = maps;
    }

    /**
     * startCertify sends items in this set to TransActivity.
     */
    private static boolean supportNative(CertifyItem item) {
        return item == CertifyItem.CANCELAUTH
                || item == CertifyItem.FACEID
                || CertifyItem.BANK == item
                ||item ==CertifyItem.WX_PAY
                ||item ==CertifyItem.PUBACCOUNT
                ||item ==CertifyItem.DATABANK;
    }


    private static boolean noUI(CertifyItem item){
        return item == CertifyItem.FACEPLUS_NOUI;
    }
    /**
     * Clears only the context, so the next init(Context) stores a new one.
     */
    public void destory() {
        mContext = null;
    }

    /**
     * True only for app id 100, and initTheme uses it to pick the ganji style.
     */
    boolean ganji() {
        return "100".equals(mStrAppid);
    }

    /**
     * Appends -flavor plus build type when ONLINE is set, then the version code. For example,
     * version 1.2 with flavor online, type release and code 1 gives 1.2-onlinerelease1.
     */
    public static String getVersionName() {
        String version = getVersion();
        if (BuildConfig.ONLINE) {
            version += ("-" + BuildConfig.FLAVOR + BuildConfig.BUILD_TYPE);
        }
        version += BuildConfig.VERSION_CODE;
        return version;
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }


    public String getPPU() {
        return mPPu;
    }

    public void init(String pid) {
        mStrPid = pid;
    }

    /**
     * Keeps only the first application context. The agent init and the three device-id reads run
     * again on every call.
     */
    private void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        WubaAgent.getInstance().init(mContext);
        imei = DeviceIdSDK.getDeviceId(context);
        Isp = DeviceIdSDK.getSmartId(context);
        cid = DeviceIdSDK.getCid(context);
    }

    public void pluginConfig(String plugins) {
        mABIS = plugins;
    }

    /**
     * 查询封装列表
     *
     * @param context
     */
    public void queryListStatus(Context context, @NonNull QueryListener baseListener) {

        CertifyApp.getInstance().init(context);
        new ParseFull.ParseBuilder(context)
                .url(HttpUrl.parse(CertifyApp.BASE_URL + "authlist"))
                .addParams("time", String.valueOf(System.currentTimeMillis()))
                .post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<CertifyList>>() {
                }))
                .resultHandler(new ApiResultHandler(context) {

                    @Override
                    protected void onSuccess(CertifyBean<?> data) {
                        // Only the first data element is read, and it is cast to CertifyList.
                        CertifyList dataList = (CertifyList) data.getData(0);
                        baseListener.onGetList(dataList.getList());
                    }

                    @Override
                    protected void onError(int errorNo, String errorMsg) {
                        baseListener.onError(errorNo, errorMsg);
                    }
                }).build()
                .execute(CertifyApp.getInstance().getHttpClient());
    }


    /**
     * The fragment name becomes the fragment of a wubacer-scheme URI, which CertifyActivity
     * resolves to an AbsCertifyFragment class. The query and the extra bundle travel as the q and
     * bundle extras.
     */
    public static void startActivity(Activity activity, Fragment fragment, String fragmentName, String query, Bundle extraBundle) {
        Intent intent = new Intent(activity, CertifyActivity.class);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("wubacer").path("main.com").fragment(fragmentName);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra("q", query);
        }
        intent.setData(builder.build());
        if (extraBundle != null) {
            intent.putExtra("bundle", extraBundle);
        }
        // When a fragment is given, it receives the result. The transition animation is applied to
        // the activity in both cases.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
        }
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // 保存状态，供进程被杀后恢复
        SaveState.getSaveState(activity).setPPU(getInstance().mPPu);
        SaveState.getSaveState(activity).setAppId(getInstance().mStrAppid);
        SaveState.getSaveState(activity).setUid(getInstance().mStrUid);
        SaveState.getSaveState(activity).setPID(getInstance().mStrPid);
    }


    public static void startCertify(Activity activity, CertifyItem item, Bundle extraBundle) {
        startCertify(activity, item.getId(), null, extraBundle);
    }


    /**
     * Reports the business split, starts the helper and page timing, and initializes XZCore and
     * the session before routing by type.
     */
    public static void startCertify(Activity activity, String authType, String url, Bundle extraBundle) {
         // 业务线上报
        BusinessShuntBurialPoint.getInstance().businessShuntBurialPoint(url,authType);
        // Sauron
        SauronUtil.sauronInit();
        //  页面时间上报始点
        TraceTime.getInstance().addPage(null);
        XZCore.instance.init(activity.getApplication());
        CertifyApp.getInstance().init(activity);
        // CertifyItem.value maps the type string to an item. The branches below are tried in
        // order: native, then UI-less, then the web page.
        CertifyItem item = CertifyItem.value(authType);

        if (supportNative(item)) {
            Intent intent = new Intent(activity, TransActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("certify", authType);
            intent.putExtra("bundle", extraBundle);
            activity.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
            return;
        }
        if(noUI(item)){
            // The url and the extra bundle are turned into a single bundle, and when that yields
            // null nothing is started.
            Bundle bundle = Utils.url2Bundle(url, extraBundle);
            if(bundle != null){
                FacePlusApi.getInstance().init(activity, bundle, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R resultBean) {

                    }
                });
            }
            return;
        }
        // For example, a null url with extras {a=1} becomes the fallback base with ?1=1 and then
        // &a=1 appended.
        String nativeurl = appendBundle(url, extraBundle);
        long nowtime = System.currentTimeMillis();
        Intent intent = Kolkie.newBuilder(activity)
                .workspace("certify")
                .webURL("https://j1.cdn.example/git/XxzlNative/hybrid/home.html")
                .args("authType=" + authType + "&timeInterval=" + nowtime + "&url=" + URLEncoder.encode(TextUtils.isEmpty(nativeurl) ? "" : nativeurl))
                .cookieMap(mCookieMap)
                .bundle(extraBundle)
                .build();

        activity.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
    }
    public static void startCertify(Fragment fragment, CertifyItem item, Bundle extraBundle) {
        startCertify(fragment, item.getId(), null, extraBundle);
    }


    public static void startCertify(Fragment fragment, String authType, String url, Bundle extraBundle) {
        //  业务分流
        BusinessShuntBurialPoint.getInstance().businessShuntBurialPoint(url,authType);
        // Sauron
        SauronUtil.sauronInit();
        //  页面时间上报始点
        TraceTime.getInstance().addPage(null);
        // The core init is skipped when the fragment has no activity.
        if (null != fragment.getActivity())
            XZCore.instance.init(fragment.getActivity().getApplication());

        CertifyApp.getInstance().init(fragment.getContext());
        CertifyItem item = CertifyItem.value(authType);

        if (supportNative(item)) {
            Intent intent = new Intent(fragment.getContext(), TransActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("certify", authType);
            intent.putExtra("bundle", extraBundle);
            fragment.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
            return;
        }
        if(noUI(item)){
            Bundle bundle = Utils.url2Bundle(url, extraBundle);
            if(bundle != null) {
                FacePlusApi.getInstance().init(fragment.getContext(), bundle, new ICertifyPlugin.CallBack() {
                    @Override
                    public void onResult(ICertifyPlugin.R resultBean) {
                    }
                });
            }
            return;
        }
        String nativeurl = appendBundle(url, extraBundle);
        long nowtime = System.currentTimeMillis();
        Intent intent = Kolkie.newBuilder(fragment.getActivity())
                .workspace("certify")
                .webURL("https://j1.cdn.example/git/XxzlNative/hybrid/home.html")
                .args("authType=" + authType + "&timeInterval=" + nowtime + "&url=" + URLEncoder.encode(TextUtils.isEmpty(nativeurl) ? "" : nativeurl))
                .cookieMap(mCookieMap)
                .bundle(extraBundle)
                .build();

        fragment.startActivityForResult(intent, REQUEST_CODE_CERTIFY);
    }


    /**
     * 拼接参数，用于认证需求
     *
     * @param url
     * @param extraBundle
     * @return
     */
    private static String appendBundle(String url, Bundle extraBundle) {
        // With no extras the url is returned unchanged, possibly null. With extras, an empty url
        // is replaced by a fallback that already ends in ?1=1, so every pair can be prefixed with
        // &. Each value is turned into a string and URL-encoded, with a null value becoming empty.
        // For example, x?y=2 with {a=b c} gives x?y=2&a=b+c.
        String realUrl = url;
        if (extraBundle != null) {
            StringBuilder urlBuilder = new StringBuilder();
            if (TextUtils.isEmpty(url)) {
                url = "http://authcenter.example?1=1";
            }
            urlBuilder.append(url);
            for (String key : extraBundle.keySet()) {
                urlBuilder.append("&");
                Object value = extraBundle.get(key);
                urlBuilder.append(key).append("=").append(URLEncoder.encode(value == null ? "" : value.toString()));
            }
            realUrl = urlBuilder.toString();
        }
        return realUrl;
    }

    public static void setPermissionApply(PermissionApplyListener applyListener) {
        // The listener is registered by passing it to BusinessPermissionApply.getInstance.
        BusinessPermissionApply.getInstance(applyListener);
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.mHttpClient = httpClient;
    }

    boolean showDark() {
        // Either of two fixed app ids selects the dark theme in initTheme.
        return "MhF3lV50".equals(mStrAppid) || "TObZhTfo".equals(mStrAppid);

    }

    /**
     * 查询封装列表
     *
     * @param context
     * @param baseListener
     */
    public void queryListStatus(Context context, @NonNull QueryListListener baseListener) {

        // Sends the same request as the other overload, but maps each CertifyQueryItem to its
        // CertifyItem and drops items without one, so the listener receives only known items.
        CertifyApp.getInstance().init(context);
        new ParseFull.ParseBuilder(context)
                .url(HttpUrl.parse(CertifyApp.BASE_URL + "authlist"))
                .addParams("time", String.valueOf(System.currentTimeMillis()))
                .post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<CertifyList>>() {
                }))
                .resultHandler(new ApiResultHandler(context) {

                    @Override
                    protected void onSuccess(CertifyBean<?> data) {
                        CertifyList dataList = (CertifyList) data.getData(0);
                        final ArrayList<CertifyQueryItem> list = dataList.getList();
                        ArrayList<CertifyItem> outList = new ArrayList<>();
                        for (CertifyQueryItem item : list) {
                            if (item.getCertifyItem() != null) {
                                outList.add(item.getCertifyItem());
                            }
                        }
                        baseListener.onGetList(outList);
                    }

                    @Override
                    protected void onError(int errorNo, String errorMsg) {
                        baseListener.onError(errorNo, errorMsg);
                    }
                }).build()
                .execute(CertifyApp.getInstance().getHttpClient());
    }


}
