/*
 * Defines a callback carrying a boolean login state and keeps the listener most recently passed to
 * setOnLoginStateListener.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

/**
 * 登陆状态事件
 *
 */

public class LoginStateEvent extends BasicEvent {

    private OnLoginStateListener listener;

    @Override
    public void doEvent(Context context, String param) {

    }

    public void setOnLoginStateListener(OnLoginStateListener listener) {
        this.listener = listener;
    }

    public interface OnLoginStateListener {
        void onLoginState(boolean state);
    }
}
