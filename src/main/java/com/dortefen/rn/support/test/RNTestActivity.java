/*
 * Shows a React Native test screen and launches a page from its settings. Radio groups write the
 * host state, JS engine and debug-load flag to their switchers as soon as they change. Page
 * options from the spinners, switches and text fields are only kept until the jump button reads
 * them. On click they are built into an RNCommonBean, turned into JSON with Gson, merged with any
 * custom JSON the user typed, and tagged with the host state. The result goes to the IP config
 * screen in debug mode, or otherwise to the starter registered with WubaRNTestManager.
 */
package com.dortefen.rn.support.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.support.R;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rn.switcher.RNEngineSwitcher;
import com.dortefen.rn.switcher.RNHostSwitcher;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RNTestActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;

    /**
     * Read by the jump button when it builds the config, and changed by the loading-type spinner.
     * The value is that spinner's position, so the default 2 preselects its third entry.
     */
    private int loadingType = 2; // 0: 不显示Loading，1: 显示透明Loading Dialog，2: 显示全屏Loading Page

    private void init() {

        setContentView(R.layout.activity_rn_sdk_test);

        // Restores the custom JSON saved by the last jump, or an empty field if none was saved.
        String preDebugCustomProtocolStr = sharedPreferences.getString("debug_custom_protocol", "");
        EditText protocolInput = ((EditText) findViewById(R.id.rn_protocol_et));
        protocolInput.setText(preDebugCustomProtocolStr);

        // Hidden unless the parallel-test host option is active; the host radio group below shows
        // and hides it.
        final Spinner parallelTestSpinner = (Spinner)findViewById(R.id.spinner_parallel_test);
        List<String> data = new ArrayList<String>() {
            private static final long serialVersionUID = -1644738625319376895L;

            {
                add("alpha");
                add("beta");
                add("gamma");
                add("delta");
                add("epsilon");
            }
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, data);
        parallelTestSpinner.setAdapter(adapter);
        parallelTestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions 0..4 map to host states 2..6, e.g. "gamma" at position 2 is
                // state 4. Keep the list order in step with the state - STATE_ALPHA lookup below.
                int switchState = RNHostSwitcher.STATE_ALPHA + position;
                RNHostSwitcher.getInstance().switchState(switchState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner loadingTypeSpinner = (Spinner)findViewById(R.id.spinner_loading_type);
        List<String> loadingTypeData = new ArrayList<String>() {
            private static final long serialVersionUID = -1644738625319376895L;

            {
                add("不显示加载Loading");
                add("显示透明Loading Dialog");
                add("显示全屏Loading");
            }
        };
        ArrayAdapter<String> loadingTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, loadingTypeData);
        loadingTypeSpinner.setAdapter(loadingTypeAdapter);
        // Preselects the item matching the field's default before the listener is attached.
        loadingTypeSpinner.setSelection(loadingType);
        loadingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadingType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final RadioGroup rg = (RadioGroup) findViewById(R.id.activity_rn_test_host_rg);
        rg.setVisibility(View.VISIBLE);
        // Any state other than release or debug is treated as one of the parallel-test states.
        int state = RNHostSwitcher.getInstance().state();
        if (state == RNHostSwitcher.STATE_RELEASE) {
            rg.check(R.id.activity_rn_test_host_app);
        } else if (state == RNHostSwitcher.STATE_DEBUG) {
            rg.check(R.id.activity_rn_test_host_apptest);
        } else {
            rg.check(R.id.activity_rn_parallel_test_host_apptest);
            parallelTestSpinner.setVisibility(View.VISIBLE);
            // Restores the spinner from the stored state by reversing the mapping used in the
            // spinner listener.
            parallelTestSpinner.setSelection(state - RNHostSwitcher.STATE_ALPHA);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Hidden on every change and shown again only for the parallel-test option, so the
                // spinner is visible exactly when that option is checked.
                parallelTestSpinner.setVisibility(View.GONE);

                if (checkedId == R.id.activity_rn_test_host_app) {
                    RNHostSwitcher.getInstance().switchState(RNHostSwitcher.STATE_RELEASE);
                } else if (checkedId == R.id.activity_rn_test_host_apptest) {
                    RNHostSwitcher.getInstance().switchState(RNHostSwitcher.STATE_DEBUG);
                } else if (checkedId == R.id.activity_rn_parallel_test_host_apptest) {
                    // Starts parallel testing at the first state and resets the spinner to match.
                    // If the reset fires the spinner listener, it sets that same state again.
                    RNHostSwitcher.getInstance().switchState(RNHostSwitcher.STATE_ALPHA);
                    parallelTestSpinner.setSelection(0);
                    parallelTestSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        // 切换引擎配置（2: Hermes，1: JSC）
        RadioGroup rnEngineRG = (RadioGroup) findViewById(R.id.activity_rn_test_engine);
        int prevEngine = RNEngineSwitcher.getEngine(getApplicationContext());
        // Any stored engine other than Hermes shows JSC as checked.
        rnEngineRG.check(prevEngine == RNEngineSwitcher.ENGINE_HERMES ?
                R.id.activity_rn_test_engine_hermes : R.id.activity_rn_test_engine_jsc);
        rnEngineRG.setVisibility(View.VISIBLE);
        rnEngineRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rn_test_engine_hermes) {
                    RNEngineSwitcher.setEngine(getApplicationContext(), RNEngineSwitcher.ENGINE_HERMES);
                } else if (checkedId == R.id.activity_rn_test_engine_jsc) {
                    RNEngineSwitcher.setEngine(getApplicationContext(), RNEngineSwitcher.ENGINE_JS);
                }
            }
        });

        final RadioGroup loadGroupView = (RadioGroup) findViewById(R.id.activity_rn_test_load_rg);
        loadGroupView.check(RNDebugSwitcher.getInstance().isDebug() ? R.id.activity_rn_test_load_debug : R.id.activity_rn_test_load_release);
        loadGroupView.setVisibility(View.VISIBLE);
        loadGroupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rn_test_load_release) {
                    RNDebugSwitcher.getInstance().turnOff();
                } else if (checkedId == R.id.activity_rn_test_load_debug) {
                    RNDebugSwitcher.getInstance().turnOn();
                }
            }
        });
        // Used as a one-shot reset button rather than a lasting choice.
        RadioGroup clearGroupView = (RadioGroup) findViewById(R.id.activity_rn_test_host_group);
        clearGroupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                if (id == R.id.activity_rn_test_clear_selected) {
                    // Resets the switchers first, then checks the matching radio buttons. Those
                    // checks can fire the other groups' listeners, which set the same release
                    // values again and hide the parallel spinner.
                    RNDebugSwitcher.getInstance().turnOff();
                    RNHostSwitcher.getInstance().switchState(RNHostSwitcher.STATE_RELEASE);

                    rg.setVisibility(View.VISIBLE);
                    rg.check(R.id.activity_rn_test_host_app);

                    loadGroupView.setVisibility(View.VISIBLE);
                    loadGroupView.check(R.id.activity_rn_test_load_release);
                    // Without clearing, picking the same button again would fire no change. The
                    // clear itself calls this listener with no matching id, so it does nothing.
                    radioGroup.clearCheck();    // 取消清除按钮选中状态
                }
            }
        });

        // One-element arrays let the anonymous listeners change values that the click handler
        // reads later, because captured locals must be effectively final.
        final boolean[] needLogin = {false};
        Switch loginSwicth = (Switch) findViewById(R.id.activity_rn_test_needLogin_switch);
        loginSwicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                needLogin[0] = isChecked;
            }
        });

        final int[] showTitleBar = {1} ;//默认显示title
        Switch showTitleBarSwicth = (Switch) findViewById(R.id.activity_rn_test_titlebar_switch);
        showTitleBarSwicth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Inverted on purpose: a checked switch stores 0 and an unchecked one stores 1,
                // and this value goes straight to setHideBar.
                showTitleBar[0] = !isChecked ? 1 : 0;
            }
        });

        final boolean[] exceptionTitleBar = {false};
        Switch exceptionSwitch = (Switch) findViewById(R.id.activity_rn_test_exception_titlebar_switch);
        exceptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                exceptionTitleBar[0] = isChecked;
            }
        });

        final boolean[] asyncUpdate = {false};
        Switch asyncUpdateSwitch = (Switch) findViewById(R.id.activity_rn_test_async_update_switch);
        asyncUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                asyncUpdate[0] = isChecked;
            }
        });

        // 获取test bundleId
        final EditText bundleIdEdit = (EditText) findViewById(R.id.rn_test_bundleid_et);
        final EditText titleEdit = (EditText) findViewById(R.id.rn_test_title_et);
        final EditText protocolEdit = (EditText) findViewById(R.id.rn_protocol_et);
        bundleIdEdit.setText(WubaRNTestManager.getInstance().getDefTestBundleId());
        // Puts the cursor after the prefilled default bundle id.
        bundleIdEdit.setSelection(bundleIdEdit.length());

        findViewById(R.id.activity_rn_test_jump_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                RNCommonBean commonBean = new RNCommonBean();
                RNCommonBean.ParamsBean paramObj = new RNCommonBean.ParamsBean();

                String rntitle = titleEdit.getText().toString();
                String bundleId = bundleIdEdit.getText().toString();
                String protocol = protocolEdit.getText().toString();

                // 配置加载loading的类型
                RNCommonBean.Config config = new RNCommonBean.Config();
                // Read at click time, so the field's value when the button is pressed is what
                // counts.
                String delayLoadingValue = ((EditText) findViewById(R.id.et_delay_loading)).getText().toString();
                try {
                    // Empty or non-numeric text, such as "abc", makes parseInt throw. The
                    // exception is only printed, and the delay stays at the config's default.
                    config.setDelayLoading(Integer.parseInt(delayLoadingValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                config.setLoadingType(loadingType);

                paramObj.setNeedlogin(needLogin[0]);
                paramObj.setHideBar(showTitleBar[0]);
                paramObj.setInfoid("");
                paramObj.setCateid("");
                paramObj.setCatename("");
                paramObj.setType("");
                paramObj.setShow_error_navi(exceptionTitleBar[0]);
                paramObj.setPagestate("create");

                commonBean.setConfig(config);
                commonBean.setParams(paramObj);
                commonBean.setTitle(rntitle);
                commonBean.setBundleId(bundleId);
                commonBean.setPagetype("RN");
                commonBean.setProtocol("https:");
                commonBean.setUrl("");
                commonBean.setmMainModuleName("index.android");

                // Only ever set to true; when the switch is off the bean keeps its own default.
                if (asyncUpdate[0]) {
                    commonBean.setAsyncUpdate(true);
                }

                // This generated JSON is the base that the custom protocol is merged into.
                String protocolResult = (new Gson()).toJson(commonBean);

                try {
                    // 自定义协议合并
                    if (!TextUtils.isEmpty(protocol)) {
                        JSONObject customJson = new JSONObject(protocol);
                        JSONObject originJson = new JSONObject(protocolResult);
                        // The custom JSON is the first argument and the generated JSON the second,
                        // and the merge is serialized back into a string. The typed text is saved
                        // only after both parse and merge succeed.
                        protocolResult = JSONUtils.deepMerge(customJson, originJson).toString();
                        // 保存自定义协议
                        sharedPreferences.edit().putString("debug_custom_protocol", protocol).apply();
                    } else {
                        // An empty field clears the saved value, so the next visit opens with no
                        // custom JSON.
                        sharedPreferences.edit().putString("debug_custom_protocol", "").apply();
                    }
                } catch (Exception e) {
                    // Any parse or merge failure leaves protocolResult as the plain Gson output
                    // and the saved custom protocol unchanged, yet the launch still goes ahead.
                    Toast.makeText(RNTestActivity.this, "自定义json协议解析错误，请检查", Toast.LENGTH_LONG).show();
                }

                try {
                    JSONObject protocolJson = new JSONObject(protocolResult);
                    // Added after the merge, so this replaces any top-level rnenv given in the
                    // custom JSON.
                    protocolJson.put("rnenv", RNHostSwitcher.getInstance().state());
                    protocolResult = protocolJson.toString();

                } catch (JSONException e) {
                    WubaRNLogger.e(e);
                }

                // Saved on every jump, whether or not the launch below happens.
                sharedPreferences.edit().putString("test_bundle_id", bundleId).apply();

                // 如果是Debug模式进入配置界面
                if (RNDebugSwitcher.getInstance().isDebug()) {
                    // In debug mode the finished protocol goes to the IP config screen, which
                    // starts the page only after a server IP is entered.
                    startActivity(RNTestIPConfigActivity.createIntent(RNTestActivity.this, protocolResult));
                } else {
                    // 跳转
                    final WubaRNTestManager.IRNActivityStarter rnActivityStarter = WubaRNTestManager.getInstance().getRnActivityStarter();
                    // With no starter registered through WubaRNTestManager.init, the click builds
                    // and saves everything but opens nothing.
                    if (rnActivityStarter != null) {
                        rnActivityStarter.start(RNTestActivity.this, protocolResult);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init reads saved values from these preferences at once
        // and the click handler writes to them.
        sharedPreferences = getSharedPreferences("KEY_RN_INIT_SP", Context.MODE_PRIVATE);
        init();
    }
}
