/*
 * Shows a web page under a header bar. The page address and the title start from field defaults,
 * and the "url" and "name" arguments can override them in onCreate; onCreateView then applies both
 * values. The header's back button and the system back key behave the same way: they step back
 * through the web history and close the host activity once no earlier page is left.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.clue.R;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMWebView;

/**
 * 线索推广
 */
public class CarCollectXSTGFragment extends ClueBaseFragment implements IMHeadBar.IOnBackClickListener {
    private IMWebView mWebView;
    private IMHeadBar mHeadBar;
    /**
     * This default stays in effect when the fragment has no arguments or when the "url" key is
     * absent.
     */
    private String url="https://static.example/car/m/2016/shenqing_app.html";
    private String name="VIP线索推广";

    @Override
    public void onBackClick(View v) {
        // mActivity is cached in ClueBaseFragment.onCreate; finishing it closes the whole host
        // screen, not just this fragment.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
        // Always returns true, so the caller treats the back press as consumed even after
        // finishing the activity.
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the arguments bundle is null, both fields keep their defaults; if a key is
            // missing, the same default string is used.
            url = bundle.getString("url","https://static.example/car/m/2016/shenqing_app.html");
            name=bundle.getString("name","VIP线索推广");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.clue_fragment_car_xiansuo_tuiguang, container, false);
        mHeadBar = (IMHeadBar) v.findViewById(R.id.xiansuo_tuiguang_headbar);
        mHeadBar.setOnBackClickListener(this);
        mWebView = (IMWebView) v.findViewById(R.id.xiansuo_tuiguang_webView_id);
        mHeadBar.setTitle(name);
        // Loading happens here, after onCreate has resolved the address from the arguments.
        mWebView.loadUrl(url);
        return v;
    }
}
