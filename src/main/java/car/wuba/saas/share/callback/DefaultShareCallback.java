/*
 * Reports each share outcome to the user as a long toast on the given Activity. Failure and cancel
 * show the message they receive, and success shows a fixed text. The Activity is held weakly, so
 * once it has been collected every callback does nothing.
 */
package car.wuba.saas.share.callback;

import android.app.Activity;
import android.widget.Toast;

import car.wuba.saas.share.OnShareCallback;

import cn.sharesdk.framework.Platform;

import java.lang.ref.WeakReference;

/**
 * 默认实现，toast 分享结果.
 */
public class DefaultShareCallback implements OnShareCallback {

    /**
     * Weak so that a pending share result does not keep a finished Activity alive; each callback
     * re-checks get() before toasting.
     */
    private WeakReference<Activity> mContext;

    public DefaultShareCallback(Activity context) {
        this.mContext = new WeakReference<>(context);
    }

    public static OnShareCallback get(Activity context) {
        return new DefaultShareCallback(context);
    }

    @Override
    public void onFail(Platform platform, String message) {
        if (mContext != null && mContext.get() != null) {
            Toast.makeText(mContext.get(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel(Platform platform, String message) {
        if (mContext != null && mContext.get() != null) {
            Toast.makeText(mContext.get(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Platform platform) {
        if (mContext != null && mContext.get() != null) {
            Toast.makeText(mContext.get(), "分享成功", Toast.LENGTH_LONG).show();
        }
    }
}
