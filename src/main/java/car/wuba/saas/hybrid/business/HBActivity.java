package car.wuba.saas.hybrid.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web page container: hosts one HBBizFragment in hybrid_fragment_layout. It is opened with a
 * PageJumpBean whose query is a ToHBJumpParamBean (url, title, jumpParameter, destPageParams,
 * isDestoryBeforePage, saveDataKey/saveDataContent). jumpParameter carries the page options
 * (WebAddress keys: isHardwareAccelerated, isWholeDocumentDraw, hiddenNativeHeaderView, showClose,
 * isPostUrl, cacheStrategy, webviewPoolStrategy, concurrentLoadStrategy, "1"/"true" or a number);
 * its other entries are the page's parameters (query or post body). The page's result ("ToWebParam")
 * goes back to the opener.
 */
public class HBActivity extends AppCompatActivity {
    public static final String REQ_PAGE_JUMP_BEAN = "reqPageJumpBean";
    private static final String FRAGMENT_TAG = "HBBizFragment";

    /**
     * jumpParameter keys that are page options, not page parameters.
     */
    private static final List<String> OPTION_KEYS = Arrays.asList(WebAddress.TITLE, WebAddress.ISDBG,
            WebAddress.ISWDD, WebAddress.ISHA, WebAddress.ISHNHV, WebAddress.ISCLOSE, WebAddress.ISPU,
            WebAddress.CACHE_STRATEGY, WebAddress.WEBVIEW_POOL_STRATEGY, WebAddress.CONCURRENT_LOAD_STRATEGY,
            WebAddress.IS_NEW_CONTAINER, REQ_PAGE_JUMP_BEAN);

    public HBBizFragment fragment;

    /**
     * Opens a page. reqPageJumpBean is the JSON of a PageJumpBean whose query holds the
     * ToHBJumpParamBean, or a bare URL. From an Activity it starts for a result with the bean's
     * request code (the ToHBJumpParamBean's when set, else the PageJumpBean's; negative: no
     * result); with isDestoryBeforePage 1 the opener then finishes.
     */
    public static void goHBActivityForResult(Context context, String reqPageJumpBean) {
        if (context == null || TextUtils.isEmpty(reqPageJumpBean)) {
            return;
        }
        PageJumpBean jumpBean = null;
        String text = reqPageJumpBean.trim();
        if (text.startsWith("{")) {
            jumpBean = JSON.parseObject(text, PageJumpBean.class);
        } else {
            jumpBean = generatePageJumpBean(text, "", new HashMap<String, String>(), 0, null);
        }
        if (jumpBean == null || TextUtils.isEmpty(jumpBean.getQuery())) {
            return;
        }
        ToHBJumpParamBean paramBean = JSON.parseObject(jumpBean.getQuery(), ToHBJumpParamBean.class);
        if (paramBean == null || TextUtils.isEmpty(paramBean.getUrl())) {
            return;
        }
        ThemeFragment.startTime = System.currentTimeMillis();
        Intent intent = new Intent(context, HBActivity.class);
        intent.putExtra(WebAddress.JUMP_PARAM_KEY, paramBean);
        intent.putExtra(REQ_PAGE_JUMP_BEAN, jumpBean);
        if (context instanceof Activity) {
            int requestCode = paramBean.getRequestCode() >= 0 ? paramBean.getRequestCode() : jumpBean.getRequestCode();
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            if (1 == paramBean.getIsDestoryBeforePage()) {
                ((Activity) context).finish();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A PageJumpBean for a page (path WebAddress.path) whose query is the JSON of its
     * ToHBJumpParamBean.
     */
    public static PageJumpBean generatePageJumpBean(String url, String title, HashMap<String, String> jumpParameter,
                                                    int isDestoryBeforePage, HashMap<String, String> destPageParams) {
        ToHBJumpParamBean paramBean = new ToHBJumpParamBean();
        paramBean.setUrl(url);
        paramBean.setTitle(title);
        paramBean.setJumpParameter(jumpParameter == null ? new HashMap<String, String>() : jumpParameter);
        paramBean.setIsDestoryBeforePage(isDestoryBeforePage);
        paramBean.setDestPageParams(destPageParams == null ? new HashMap<String, String>() : destPageParams);
        PageJumpBean pageJumpBean = new PageJumpBean();
        pageJumpBean.setPath(WebAddress.path);
        pageJumpBean.setQuery(JSON.toJSONString(paramBean));
        return pageJumpBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page draws under the status bar; HBBizFragment pads the container by its height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.hybrid_activity_layout);

        Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof HBBizFragment) {
            fragment = (HBBizFragment) existing;
            return;
        }
        ToHBJumpParamBean paramBean = (ToHBJumpParamBean) getIntent().getSerializableExtra(WebAddress.JUMP_PARAM_KEY);
        if (paramBean == null || TextUtils.isEmpty(paramBean.getUrl())) {
            finish();
            return;
        }
        PageJumpBean reqPageJumpBean = (PageJumpBean) getIntent().getSerializableExtra(REQ_PAGE_JUMP_BEAN);
        fragment = HBBizFragment.createFragment(this, buildWebAddress(paramBean), reqPageJumpBean);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.hybrid_fragment_layout, fragment, FRAGMENT_TAG)
                .commitNow();
    }

    private static WebAddress buildWebAddress(ToHBJumpParamBean paramBean) {
        Map<String, String> jumpParameter = paramBean.getJumpParameter() == null
                ? new HashMap<String, String>() : paramBean.getJumpParameter();
        String title = paramBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = jumpParameter.get(WebAddress.TITLE);
        }
        Map<String, String> pageValues = new HashMap<>();
        if (!TextUtils.isEmpty(paramBean.getSaveDataKey())) {
            pageValues.put(paramBean.getSaveDataKey(), paramBean.getSaveDataContent());
        }
        WebAddress.Builder builder = new WebAddress.Builder()
                .setUrl(paramBean.getUrl())
                .setTitle(title)
                .setHardwareAccelerated(!isFalse(jumpParameter.get(WebAddress.ISHA)))
                .setEnableWholeDocumentDraw(isTrue(jumpParameter.get(WebAddress.ISWDD)))
                .setHiddenNativeHeaderView(isTrue(jumpParameter.get(WebAddress.ISHNHV)))
                .setShowClose(isTrue(jumpParameter.get(WebAddress.ISCLOSE)))
                .setIsDestoryBeforePage(paramBean.getIsDestoryBeforePage())
                .setDestPageParams(paramBean.getDestPageParams() == null
                        ? new HashMap<String, String>() : paramBean.getDestPageParams())
                .setPageValues(pageValues);
        if (isTrue(jumpParameter.get(WebAddress.ISPU))) {
            builder.postUrl();
        } else {
            builder.loadUrl();
        }
        builder.setCacheStrategy(toInt(jumpParameter.get(WebAddress.CACHE_STRATEGY), 1));
        builder.setWebviewPoolStrategy(toInt(jumpParameter.get(WebAddress.WEBVIEW_POOL_STRATEGY), 0));
        builder.setConcurrentLoadStrategy(toInt(jumpParameter.get(WebAddress.CONCURRENT_LOAD_STRATEGY), 0));
        for (Map.Entry<String, String> entry : jumpParameter.entrySet()) {
            if (!OPTION_KEYS.contains(entry.getKey())) {
                builder.addQueryParamers(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static boolean isFalse(String value) {
        return "0".equals(value) || "false".equalsIgnoreCase(value);
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Results of activities the page's actions started reach the fragment, which passes them to
     * the action that asked (by request code).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back steps through the page's history; at its start the page sets its result and closes.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isAdded()) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
