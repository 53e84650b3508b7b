/*
 * Runs as a chain of asynchronous steps. onCreate starts a session, and onStarted either opens the
 * face screen or asks for the verdict. onActivityResult forwards the face code, and onDecided maps
 * the state to a result. The token is the only state carried between steps and is saved across
 * recreation. Every request goes through the same builder, and every failure path ends in
 * finishWith.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dortefen.certify.aliface.AliFaceActivity;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.NativeCertify;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;


import okhttp3.HttpUrl;

/**
 * The native certifications (CertifyApp.startCertify: bank, WeChat pay, public account, cancel,
 * face, data bank), a screen without a page of its own. It opens a session with the certify server
 * ("native/start"), runs the face check when the server asks for one (AliFaceActivity), hands the
 * outcome to the server ("native/result") and returns the server's verdict as an ErrorCode result
 * code, with extras "msg" and the caller's bundle.
 */
public class TransActivity extends Activity {
    private static final int REQUEST_FACE = 1;
    private String authType;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authType = getIntent().getStringExtra("certify");
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("token");
        }
        // A token restored from saved state means native/start already answered, so the session is
        // not started again.
        if (token == null) {
            request("native/start", null, this::onStarted);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("token", token);
    }

    private void onStarted(NativeCertify session) {
        token = session.getToken();
        if (session.isFace()) {
            Intent face = new Intent(this, AliFaceActivity.class);
            face.putExtra("AliToken", token);
            startActivityForResult(face, REQUEST_FACE);
        } else {
            // Without a face check the verdict is requested with an empty faceCode, which is still
            // sent because only a null value skips that parameter.
            request("native/result", "", this::onDecided);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FACE) {
            return;
        }
        // The extra "code" can be of any type, and String.valueOf turns it into the faceCode, so
        // an Integer 0 is sent as "0". A missing intent, missing extras or missing code is treated
        // as a cancel.
        Object code = data == null ? null : data.getExtras() == null ? null : data.getExtras().get("code");
        if (code == null) {
            finishWith(ErrorCode.CANCEL, ErrorCode.CANCEL.getMsg());
            return;
        }
        request("native/result", String.valueOf(code), this::onDecided);
    }

    private void onDecided(NativeCertify session) {
        // State 0 maps to success and state 2 to under review; every other value counts as
        // failure.
        if (session.getState() == 0) {
            finishWith(ErrorCode.SUCCESS, ErrorCode.SUCCESS.getMsg());
        } else if (session.getState() == 2) {
            finishWith(ErrorCode.CERTIFING, ErrorCode.CERTIFING.getMsg());
        } else {
            finishWith(ErrorCode.FAIL, ErrorCode.FAIL.getMsg());
        }
    }

    private interface Step {
        void next(NativeCertify session);
    }

    /**
     * The path is appended to BASE_URL, and token and faceCode are added only when they are
     * non-null. The step runs only for a reply with code 0 that carries a first data item.
     */
    private void request(String path, String faceCode, final Step step) {
        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(this)
                .url(HttpUrl.parse(CertifyApp.BASE_URL + path))
                .addParams("authType", TextUtils.isEmpty(authType) ? "" : authType)
                .post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<NativeCertify>>() {
                }))
                .resultHandler(new ApiResultHandler(this) {
                    @Override
                    protected void onSuccess(CertifyBean<?> data) {
                        // Only the first data element is read, so an empty or missing list ends in
                        // failure with the message "数据异常".
                        NativeCertify session = (NativeCertify) data.getData(0);
                        if (session == null) {
                            finishWith(ErrorCode.FAIL, "数据异常");
                        } else {
                            step.next(session);
                        }
                    }

                    @Override
                    protected void onError(int errorNo, String errorMsg) {
                        finishWith(ErrorCode.FAIL, errorMsg);
                    }
                });
        if (token != null) {
            builder.addParams("token", token);
        }
        if (faceCode != null) {
            builder.addParams("faceCode", faceCode);
        }
        builder.build().execute(CertifyApp.getInstance().getHttpClient());
    }

    private void finishWith(ErrorCode code, String msg) {
        // Stops a late callback from setting a second result once the screen is already finishing.
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        // The caller's "bundle" is copied into the result before "msg", so a "msg" key inside that
        // bundle is overwritten.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            result.putExtras(bundle);
        }
        result.putExtra("msg", msg);
        setResult(code.getCode(), result);
        finish();
    }
}
