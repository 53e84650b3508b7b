// Stand-in for the maker's login SDK (not served): stands in for the SDK's login UI. A plain
// account-and-password page; LoginClient has the passport server check the pair. Signed in, the
// page closes; a refused pair shows the server's message and the page stays; leaving it (back)
// reports a cancelled login.
package com.dortefen.loginsdk.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseFragmentActivity;
import com.dortefen.loginsdk.external.LoginClient;

public class AccountLoginActivity extends LoginBaseFragmentActivity {

    private EditText mAccount;
    private EditText mPassword;
    private TextView mError;
    private Button mLogin;
    private boolean mSignedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_login);
        setActivityTitle("账号密码登录");
        mAccount = findViewById(R.id.loginsdk_account);
        mPassword = findViewById(R.id.loginsdk_password);
        mError = findViewById(R.id.loginsdk_error);
        mLogin = findViewById(R.id.loginsdk_login);
        mLogin.setOnClickListener(v -> login());
    }

    private void login() {
        String account = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            showError("请输入账号和密码");
            return;
        }
        hideSoftInput();
        mLogin.setEnabled(false);
        LoginClient.login(account, password, (success, message, data) -> {
            mLogin.setEnabled(true);
            if (success) {
                mSignedIn = true;
                finish();
            } else {
                showError(message);
            }
        });
    }

    private void showError(String message) {
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!mSignedIn) {
            LoginClient.cancelLogin();
        }
    }
}
