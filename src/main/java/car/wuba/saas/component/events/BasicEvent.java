package car.wuba.saas.component.events;

import android.content.Context;

/**
 * Description:一个页面动作要执行的事件（分享、签名、上传等），由动作把页面参数交给它执行
 * <br>
 * An event that answers asynchronously hands its result to the CallbackListener the action set.
 */
public abstract class BasicEvent {

    protected CallbackListener callbackListener;

    /**
     * @param context 发起动作的页面
     * @param data    页面传来的参数（通常是 json）
     */
    public abstract void doEvent(Context context, String data);

    public CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
