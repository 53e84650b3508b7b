/*
 * A debug screen for opening a React Native bundle against a development server. RNDebugSwitcher
 * is on while the screen exists. The IP and port fields are pre-filled from WubaRNDebugSupport's
 * stored host:port. On click, an empty IP shows a toast and stops, and an empty port becomes 8081.
 * The host is then saved to shared preferences, a RNCommonBean protocol for the entered bundle id
 * is built as JSON, and the JSON is routed to jumpToRNActivity.
 */
package com.dortefen.wubarnlib.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.router.Router;

import com.google.gson.Gson;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.debug.WubaRNDebugSupport;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wubarnlib.R;
import com.dortefen.wubarnlib.bean.CParamsBean;

import org.json.JSONObject;

public class RNTestActivity extends BaseActivity {
    private static final String TAG = "RNTestActivity";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RNTestActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_test);
        RNDebugSwitcher.getInstance().turnOn();

        final EditText etModuleId = (EditText) findViewById(R.id.etModuleId);
        final EditText etPort = (EditText) findViewById(R.id.etPort);
        final EditText etIP = (EditText) findViewById(R.id.etIP);

        String serverIp = WubaRNDebugSupport.getInstance().getServerIP(this);
        // The stored value must contain a colon, since ips[1] is read. For example, host:8081
        // fills IP with host and port with 8081.
        String[] ips = serverIp.split(":");

        etIP.setText(ips[0]);
        etPort.setText(ips[1]);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String ip = etIP.getText().toString().trim();
                if (TextUtils.isEmpty(ip)) {
                    Toast.makeText(RNTestActivity.this, "请输入 IP", Toast.LENGTH_SHORT).show();
                    return;
                }

                String port = etPort.getText().toString().trim();
                // For example, IP h with an empty port field stores "h:8081".
                if (TextUtils.isEmpty(port)) {
                    port = "8081";
                }
                // The host is saved before jumping, so it is already stored when the RN page
                // opens.
                saveServerIP(ip, port);
                jump(etModuleId.getText().toString());
            }
        });
    }

    /**
     * 组装协议并且跳转
     */
    private void jump(String bundleId) {
        String data = initProtocol(bundleId);
        // Logged at error level through android.util.Log, so it prints whatever RNLogUtils's flag
        // is.
        Log.e(TAG, "jump: data = " + data);
        Router.get().route("CarRouter://rnlib/RNForMain", "jumpToRNActivity", data);
    }

    /**
     * Builds a test protocol from fixed values. Only the bundle id varies, and jumpParams carries
     * carSourceId 128968. Gson turns the bean into the JSON string. If any step throws, the result
     * is "", and that empty string is what gets routed.
     */
    private String initProtocol(String bundleId) {
        try {
            RNCommonBean bean = new RNCommonBean();

            JSONObject jumpParams = new JSONObject();
            jumpParams.put("carSourceId", 128968);

            CParamsBean params = new CParamsBean();

            params.setNeedlogin(false);
            params.setHideBar(1);
            params.setInfoid("");
            params.setCateid("");
            params.setCatename("");
            params.setType("");
            params.setShow_error_navi(false);
            params.setPagestate("create");
            params.setJumpParams(jumpParams.toString());
            bean.setParams(params);

            bean.setTitle("");

            bean.setBundleId(bundleId);
            bean.setPagetype("RN");

            bean.setProtocol("https:");

            bean.setUrl("");
            bean.setmMainModuleName("index.android");
            bean.setAsyncUpdate(false);

            return new Gson().toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void saveServerIP(String ip, String port) {
        String host = ip + ":" + port;
        // debug_http_host is the preference key React Native's dev support reads for the packager
        // host. commit() writes synchronously, so the value is stored before the jump.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("debug_http_host", host).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RNDebugSwitcher.getInstance().turnOff();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
