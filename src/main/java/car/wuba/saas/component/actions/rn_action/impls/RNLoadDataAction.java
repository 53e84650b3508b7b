/*
 * Runs a LoadDataEvent on the request's query and sends its result back under the request's
 * protocol. The listener holds the context only weakly.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.LoadDataEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.lang.ref.WeakReference;

@Action(key = "loadData")
public class RNLoadDataAction extends RNAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        LoadDataEvent event = new LoadDataEvent();
        event.setCallbackListener(new HybridLoadDataListener(context, bean.getProtocol()));
        event.doEvent(context, bean.getQuery());
    }

    /**
     * Captures the protocol when the request arrives, so the reply matches that request even if
     * the result comes much later.
     */
    private class HybridLoadDataListener implements CallbackListener {

        private String protocol;
        WeakReference<Context> mContext;

        public HybridLoadDataListener(Context context, String protocol) {
            this.protocol = protocol;
            // The weak reference lets the context be collected while the event is pending. send
            // then receives whatever get() returns at that time.
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onResult(String result) {
            RNResponse response = new RNResponse(protocol, result);
            send(mContext.get(), response);
        }
    }
}
