package car.wuba.saas.http.retrofit.param;

import android.content.Context;

/**
 * Options a subscriber carries for one request: the screen it belongs to and whether a loading
 * dialog is shown while it runs.
 */
public class RequestOptions {

    private final Context mContext;
    private boolean mLoading;

    private RequestOptions(Context context) {
        mContext = context;
    }

    public static RequestOptions create(Context context) {
        return new RequestOptions(context);
    }

    public RequestOptions loading(boolean loading) {
        mLoading = loading;
        return this;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public Context getContext() {
        return mContext;
    }
}
