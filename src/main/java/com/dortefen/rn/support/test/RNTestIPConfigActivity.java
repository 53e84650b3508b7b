/*
 * Asks for the debug server IP before a debug-mode launch. It receives the finished protocol JSON
 * through the intent from createIntent, and prefills the field from the last saved IP. On confirm
 * it saves the IP and passes the protocol unchanged to the starter registered with
 * WubaRNTestManager.
 */
package com.dortefen.rn.support.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.rn.debug.WubaRNDebugSupport;
import com.dortefen.rn.support.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RNTestIPConfigActivity extends AppCompatActivity {
    private static final String KEY_PROTOCOL = "RN_ENTRANCE_PROTOCOL";

    /**
     * Package-private factory that RNTestActivity uses to pass the protocol under this screen's
     * private key.
     */
    static Intent createIntent(Context context, String protocol) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROTOCOL, protocol);
        Intent intent = new Intent(context, RNTestIPConfigActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_sdk_test_config);

        Bundle bundle = getIntent().getExtras();
        final String protocol = bundle.getString(KEY_PROTOCOL);
        final EditText ipEdit = (EditText) findViewById(R.id.activity_rn_test_config_ip_et);

        String lastIP = WubaRNDebugSupport.getInstance().getServerIP(this);
        if (!TextUtils.isEmpty(lastIP)) {
            ipEdit.setText(lastIP.replace(":8081", ""));
        }

        findViewById(R.id.activity_rn_test_config_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String ip = ipEdit.getText().toString();
                // With an empty field only the toast appears; nothing is saved and no page starts.
                if (TextUtils.isEmpty(ip)) {
                    Toast.makeText(RNTestIPConfigActivity.this, "请配置 Debug 服务器 IP", Toast.LENGTH_LONG).show();
                } else {
                    // Saved before launching, so the page started next can use this IP, and the
                    // field is prefilled on the next visit.
                    WubaRNDebugSupport.getInstance().saveServerIP(RNTestIPConfigActivity.this, ip);

                    final WubaRNTestManager.IRNActivityStarter rnActivityStarter = WubaRNTestManager.getInstance().getRnActivityStarter();
                    if (rnActivityStarter != null) {
                        rnActivityStarter.start(RNTestIPConfigActivity.this, protocol);
                    }
                }
            }
        });
    }
}
