// Stand-in for the maker's login SDK (not served): the page-load callbacks of LoginWebView.
package com.dortefen.loginsdk.webview;

public class LoginWebViewHolder {

    public interface WebCallback {
        void dispatchError();

        void dispatchFinish(boolean isError);
    }
}
