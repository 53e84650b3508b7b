/*
 * Host activity for the certification screens. It picks a theme from the app id, loads the one
 * AbsCertifyFragment named by the launch URI's fragment, and reports a result to the caller when
 * it finishes. The result code and message start as CANCEL and change through setCertifyResult or
 * through a nested REQUEST_CODE_CERTIFY result. finish() writes them as JSON under the result
 * extra, mapping the state to 100, 102 or 103 for SUCCESS, CANCEL and CERTIFING and keeping any
 * other code unchanged. Back presses go to the topmost fragment first.
 */
package com.dortefen.certify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.fragment.AbsCertifyFragment;
import com.dortefen.certify.thrid.parsefull.impl.LoadingDialog;
import com.dortefen.certify.util.SoLoader;
import com.dortefen.certify.util.StatusBarHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 认证 Activity
 */
public class CertifyActivity extends AppCompatActivity {

    /**
     * Defaults to CANCEL, so leaving before any result is reported sends the cancel state.
     */
    private int mCode = ErrorCode.CANCEL.getCode();
    private String mMsg = ErrorCode.CANCEL.getMsg();

    /**
     * Custom action-bar title view. It stays null until initTitle inflates it, and setTitle writes
     * through it when it exists.
     */
    protected TextView mTextView;

    /**
     * The URI fragment names a class in AbsCertifyFragment's package. For example, "FooFragment"
     * loads com.dortefen.certify.fragment.FooFragment. Returns null when there is no intent data or
     * when reflection fails for any reason. The class needs a public no-argument constructor.
     */
    private AbsCertifyFragment createFragment() {
        if (getIntent() == null) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }
        String fragmentName = uri.getFragment();

        try {
             String name = AbsCertifyFragment.class.getPackage().getName() + "." + fragmentName;
            return Class.forName(name)
                    .asSubclass(AbsCertifyFragment.class)
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Called from onCreate after super.onCreate. On a fresh start the fragment is built from the
     * intent. On a restore, the FragmentManager keeps the restored fragments and the CertifyApp
     * session is reloaded from saved state instead.
     */
    protected void callCreate(Bundle savedInstanceState) {

        initTitle();
        setContentView(R.layout.certify_activity_fragment);

        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            // With no fragment to resolve there is nothing to show, so the activity ends at once
            // and returns the default CANCEL result.
            if (fragment == null) {
                finish();
                return;
            } else {
                // The q string is merged into the caller's bundle, and a bundle is created if none
                // was passed. With no q and no bundle, the fragment gets null arguments.
                String q = getIntent().getStringExtra("q");
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (!TextUtils.isEmpty(q)) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("q", q);
                }

                fragment.setArguments(bundle);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.activity_certify, fragment);
                // Allowing state loss keeps the commit from throwing if it runs after the state
                // has been saved.
                transaction.commitAllowingStateLoss();
            }
        } else {
            // The process may have been killed, so when ppu is null this reloads ppu, app id, pid
            // and uid from SaveState.
            CertifyApp.getInstance().checkKilled(this);
        }

        // Reads isLightTheme and colorPrimaryDark from the theme chosen in initTheme. On a light
        // theme, StatusBarHelper switches the status bar to dark mode, and on Lollipop and later
        // the bar takes colorPrimaryDark, or white if it is unset.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.isLightTheme, R.attr.colorPrimaryDark});
        boolean lightTheme = typedArray.getBoolean(0, false);
        if (lightTheme) {
            StatusBarHelper.setDarkStatusDarkMode(getWindow(), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int color = typedArray.getColor(1, Color.WHITE);
                getWindow().setStatusBarColor(color);
            }
        }
        typedArray.recycle();

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller's bundle is copied back into the result, so its extras come back with it.
        if (getIntent().getBundleExtra("bundle") != null) {
            intent.putExtras(getIntent().getBundleExtra("bundle"));
        }
        JSONObject object = new JSONObject();
        try {
            // For example, a code equal to SUCCESS's code becomes state 100, while a code matching
            // none of the three is sent unchanged.
            int state = this.mCode;

            if (this.mCode == ErrorCode.SUCCESS.getCode()) {
                state = 100;
            } else if (this.mCode == ErrorCode.CANCEL.getCode()) {
                state = 102;
            }else if (this.mCode ==ErrorCode.CERTIFING.getCode()){
                state = 103;
            }

            object.put("state", state);
            object.put("msg", mMsg);
        } catch (Exception e) {

        }
        // The JSON text is always put under result, even when a failed put left it partial.
        intent.putExtra("result", object.toString());

        // The caller receives the raw mCode as the result code, not the mapped state.
        setResult(this.mCode, intent);

        super.finish();
        // The page-end event is reported after super.finish().
        WubaAgent.getInstance().onPageEnd();


    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }


    /**
     * Runs before super.onCreate so that the chosen style applies. The dark check comes first, so
     * the dark style wins when both checks match.
     */
    protected void initTheme() {
        CertifyApp app = CertifyApp.getInstance();
        if (app.showDark()) {
            setTheme(R.style.Certify_AppCompat_Dark);
        } else if (app.ganji()) {
            setTheme(R.style.Certify_AppCompat_Ganji);
        }
    }

    /**
     * Replaces the default title with a centered custom TextView that shows the activity title,
     * and enables the up arrow. It does nothing without an action bar and inflates the view only
     * once.
     */
    protected void initTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setElevation(0);
        if (actionBar.getCustomView() == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            mTextView = (TextView) inflater.inflate(R.layout.certify_title_view, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
            actionBar.setCustomView(mTextView, layoutParams);
            mTextView.setText(getTitle());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code of a nested certify flow becomes this activity's result.
        // RESULT_FIRST_USER is the exception and leaves mCode unchanged.
        if (requestCode == CertifyApp.REQUEST_CODE_CERTIFY && resultCode != Activity.RESULT_FIRST_USER) {
            mCode = resultCode;
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            // The top fragment is cast to AbsCertifyFragment, and if its onBackPressed returns
            // true the press is consumed here.
            if (fragment != null && ((AbsCertifyFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both SoLoader.install and initTheme run before super.onCreate.
        SoLoader.install(this);
        initTheme();
        super.onCreate(savedInstanceState);

        callCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 300 creates the loading dialog, and any other id goes to the framework.
        if (id == 300) {
            return new LoadingDialog(this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        if (view == null) {
            return null;
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow behaves like the back key, so fragments can intercept it too.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments call this to set the code and message that finish() reports.
     */
    public void setCertifyResult(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }
}
