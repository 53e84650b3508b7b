/*
 * Ignores success and cancel, and shows a short toast for a failure only when an Activity was set
 * and the message is non-empty.
 */
package car.wuba.saas.share.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import car.wuba.saas.share.OnShareCallback;

import cn.sharesdk.framework.Platform;

public class NullShareCallback implements OnShareCallback {

    /**
     * Held as a plain reference; stays null unless get() or setActivity supplies one, and while
     * null onFail shows nothing.
     */
    private Activity mActivity;

    public static OnShareCallback get(Activity activity) {
        NullShareCallback callback = new NullShareCallback();
        callback.setActivity(activity);
        return callback;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSuccess(Platform platform) {
    }

    @Override
    public void onCancel(Platform platform, String message) {
    }

    @Override
    public void onFail(Platform platform, String message) {
        if (null != mActivity && !TextUtils.isEmpty(message)) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
