/*
 * Returns to React Native the jump parameters its current page was opened with. It asks the Router
 * for the stored RN protocol, observes the answer on the main thread, unwraps params and then
 * jumpParams from it, and replies under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <<获取初始化的参数>>
 * @Target: ObtainInitParamsAction
 */
@Action(key = "obtainInitParams")
public class ObtainInitParamsAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        Log.d("rn_debug", "onAction  obtainInitParams  =" + bean.toString());
        Log.d("rn_debug", "onAction  obtainInitParams  =" + bean.getQuery());
        // Calls the "getRNProtocol" method of the RNForMain router target with an empty argument.
        Router.get().route("CarRouter://rnlib/RNForMain", "getRNProtocol", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RouterResult>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(RouterResult result) {
                        String protocol = result.getResult();
                        Log.d("rn_debug", " protocol= " + protocol);
                        try {
                            JSONObject jsonObjectAll = new JSONObject(protocol);
                            // The params value is read as a string and parsed again. A missing
                            // params or jumpParams throws JSONException, which is only logged and
                            // leaves RN without a reply.
                            String paramsJson = jsonObjectAll.getString("params");

                            JSONObject paramsObject = new JSONObject(paramsJson);
                            String jumpParams = paramsObject.getString("jumpParams");
                            RNResponse response = new RNResponse(bean.getProtocol(), jumpParams);
                            send(context, response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
