/*
 * Ties one protocol to one component and forwards button clicks. doAction looks the click name up
 * in the HBCptActionManager singleton, then runs the matching action on the component, passing the
 * callback, alert type and data straight through.
 */
package car.wuba.saas.component.view;

import android.util.Log;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.actions.cpt_action.HBCptActionManager;
import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * 组件的代理：把协议翻译成组件的文字、颜色与监听，点击时按 click 交给 HBCptActionManager 里的动作
 */
public class BaseComponentProxy<P extends CptProtocol, C extends BaseComponent> {

    private static final String TAG = "BaseComponentProxy";

    protected P protocol;
    protected C component;

    public BaseComponentProxy(P protocol, C component) {
        this.protocol = protocol;
        this.component = component;
    }

    /**
     * 没有注册该 click 的动作时忽略这次点击，页面收不到回答
     */
    public void doAction(String click, String callback, String alertType, String data) {
        // A null click takes the same silent path as an unregistered one and is only logged.
        HBCptAction action = click == null ? null : HBCptActionManager.getInstance().getCptAction(click);
        if (action == null) {
            Log.w(TAG, "no component action for click " + click);
            return;
        }
        action.doAction(component, callback, alertType, data);
    }
}
