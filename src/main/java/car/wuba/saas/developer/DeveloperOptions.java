/*
 * Runs a developer settings screen in which each checkable row controls one debug flag. Clicking a
 * row toggles its check mark and writes the new state either to a debug-tool singleton or to a
 * shared-preferences boolean. onCreate restores every row from those same sources, so the screen
 * reopens showing the stored state. The click methods take a View argument and read fields that
 * onCreate fills, so they can only run after onCreate. The certificate row is also set
 * asynchronously from a router query that can force it on and lock it.
 */
package car.wuba.saas.developer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import car.wuba.saas.developer.tools.AnalyticsDebugTools;
import car.wuba.saas.developer.tools.HybridDebugTools;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.wmda.autobury.WmdaAgent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class DeveloperOptions extends Activity {
    /**
     * Preference key for the certificate row; onNext may write true under it whatever the user
     * chose.
     */
    public static String TRUST_ALL_CERTIFICAT = "DeveloperLib_trust_all_certificat";
    private AppCompatCheckedTextView mHybridCB;
    private AppCompatCheckedTextView mAnalyticsCB;
    private AppCompatCheckedTextView mAnalyticsWechat;
    private AppCompatCheckedTextView rn_test_environment;
    private AppCompatCheckedTextView hybrid_page_test;
    private AppCompatCheckedTextView tv_hybird;
    private AppCompatCheckedTextView tv_certificat;

    public static void startDeveloperPage(Context context){
        Intent intent = new Intent(context, DeveloperOptions.class);
        context.startActivity(intent);
    }

    public void analyticsDebug(View view) {
        // Toggle comes before isChecked, so the saved value is the new state: a checked row
        // becomes unchecked and false is stored. The other click methods follow the same order.
        mAnalyticsCB.toggle();
        AnalyticsDebugTools.getInstance().setDebugState(mAnalyticsCB.isChecked());
    }

    public void analyticsWechat(View view) {
        mAnalyticsWechat.toggle();
        SharedPreferencesUtil.getInstance(this).setBoolean("SHARE_WECHAT",mAnalyticsWechat.isChecked());
    }

    public void certificatClick(View view){
        tv_certificat.toggle();
        SharedPreferencesUtil.getInstance(this).setBoolean(TRUST_ALL_CERTIFICAT,tv_certificat.isChecked());
    }

    public void hybridClick(View view){
        tv_hybird.toggle();
        SharedPreferencesUtil.getInstance(this).setBoolean("SHOW_SSL_ALERT",tv_hybird.isChecked());
    }

    public void hybridDebug(View view) {
        // The overlay permission is a runtime grant only from API 23 on; on older versions the
        // toggle applies directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(view.getContext())) {
                mHybridCB.toggle();
                HybridDebugTools.getInstance().setDebugState(mHybridCB.isChecked());
            } else {
                try {
                    // Without the grant, the check state stays unchanged and the system overlay
                    // settings page opens instead. onActivityResult does not act on request code
                    // 100, so the user has to tap again after granting.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    ((Activity) view.getContext()).startActivityForResult(intent, 100);
                } catch (Exception e) {
                    // Catches a context that is not an Activity or a missing settings screen; the
                    // tap then does nothing.
                    e.printStackTrace();
                }
            }
        } else {
            mHybridCB.toggle();
            HybridDebugTools.getInstance().setDebugState(mHybridCB.isChecked());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up here, before any click method can dereference its field.
        setContentView(R.layout.developer_debug_tools_layout);
        mHybridCB = findViewById(R.id.hybridCText);
        mHybridCB.setCheckMarkDrawable(R.drawable.checkbox_background);
        mHybridCB.setChecked(HybridDebugTools.getInstance().isOpen());
        mAnalyticsCB = findViewById(R.id.analyticsCB);
        mAnalyticsCB.setCheckMarkDrawable(R.drawable.checkbox_background);
        mAnalyticsCB.setChecked(AnalyticsDebugTools.getInstance().isOpen());
        mAnalyticsWechat = findViewById(R.id.analytics_wechat);
        mAnalyticsWechat.setCheckMarkDrawable(R.drawable.checkbox_background);
        // Defaults differ by key: SHARE_WECHAT reads true when nothing is stored, while IS_RN_TEST
        // and SHOW_SSL_ALERT read false.
        mAnalyticsWechat.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean("SHARE_WECHAT", true));
        rn_test_environment = findViewById(R.id.rn_test_environment);
        rn_test_environment.setCheckMarkDrawable(R.drawable.checkbox_background);
        rn_test_environment.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean("IS_RN_TEST",false));
        hybrid_page_test = findViewById(R.id.hybrid_page_test);
        hybrid_page_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://static.example/escstatic/cst_app/cst_sdk_api_test/cst_sdk_api_test.html";
                WmdaAgent.onViewClick(v);
                try {
                    // Deep link with a hand-built JSON query that has the test URL spliced in; if
                    // routing throws, the exception is printed and the click has no further
                    // effect.
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jumpWithImplicit", "cardealertong://jumppage/commonWebPage?query={\"title\":\"Hybrid测试页面\",\"url\":\"" + url + "\",\"isDestoryBeforePage\":0,\"jumpParameter\":{\"isNewContainer\":\"1\"}}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_hybird = findViewById(R.id.tv_hybird);
        tv_hybird.setCheckMarkDrawable(R.drawable.checkbox_background);
        tv_hybird.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean("SHOW_SSL_ALERT",false));
        findViewById(R.id.closeText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                finish();
            }
        });
        tv_certificat = (AppCompatCheckedTextView) findViewById(R.id.tv_certificat);
        tv_certificat.setCheckMarkDrawable(R.drawable.checkbox_background);
        // observeOn comes before map, so both the mapping and the subscriber run on the main
        // thread, where the subscriber can safely touch the certificate view.
        Router.get().route("CarRouter://mainProvider/mainForWechat", "getBuildConfigDebug", "").observeOn(AndroidSchedulers.mainThread()).map(new Func1<RouterResult, Boolean>() {
            @Override
            public Boolean call(RouterResult routerResult) {
                // A result of exactly "1" counts as a debug build. A null result throws here, and
                // RxJava routes that exception to onError.
                return routerResult.getResult().equals("1");
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the row shows the stored choice, defaulting to false, and stays
                // enabled.
                tv_certificat.setChecked(SharedPreferencesUtil.getInstance(DeveloperOptions.this).getBoolean(TRUST_ALL_CERTIFICAT, false));

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // For a debug build the flag is persisted as true and the row is locked
                    // checked, so the user cannot clear it.
                    SharedPreferencesUtil.getInstance(DeveloperOptions.this).setBoolean(TRUST_ALL_CERTIFICAT,true);
                    tv_certificat.setChecked(true);
                    tv_certificat.setEnabled(false);
                } else {
                    // For a non-debug build the row mirrors the stored flag; for example, a true
                    // left by an earlier debug run keeps it checked.
                    if (SharedPreferencesUtil.getInstance(DeveloperOptions.this).getBoolean(TRUST_ALL_CERTIFICAT, false))
                        tv_certificat.setChecked(true);
                    else
                        tv_certificat.setChecked(false);
                }
            }
        });
    }

    public void rnTestEnvironmentClick(View view) {
        // Same pattern as the other rows: toggle, then save the new state under IS_RN_TEST.
        rn_test_environment.toggle();
        SharedPreferencesUtil.getInstance(this).setBoolean("IS_RN_TEST",rn_test_environment.isChecked());
    }

}
