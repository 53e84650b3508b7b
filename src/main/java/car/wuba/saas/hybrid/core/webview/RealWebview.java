/*
 * A WebView subclass that every constructor configures the same way through init. Its back check
 * refuses to step back onto a leading about:blank entry, such as the one the pool loads when
 * recycling a view. originalUrl is a public slot that the fragment fills with the requested URL
 * before loading.
 */
package car.wuba.saas.hybrid.core.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

/**
 * Description: webview的重封装
 */
 public class RealWebview extends WebView {
    public String originalUrl;

    public RealWebview(Context context) {
        super(context);
        init();
    }

    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条一点空间
        // Remote debugging of web contents is turned on only on KitKat or later, and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    @Override
    public boolean canGoBack() {
        WebBackForwardList backForwardList=copyBackForwardList();
        if (backForwardList==null){
            return false;
        }
        // 回退目标只剩空白页时，不再回退
        if (backForwardList.getCurrentIndex()==1){
            // Example: the history [about:blank, page A] with current index 1 gives false, so back
            // never reveals the blank page. The history [page A, page B] falls through to the
            // WebView's own check.
            if ("about:blank".equals(backForwardList.getItemAtIndex(0).getUrl())){
                return  false;
            }
        }

        return super.canGoBack();
    }

    public RealWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RealWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RealWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }
}
