/*
 * Keeps one shared lookup table from a click key to the action that handles a dialog button press.
 * The table lives in a lazily created singleton. A static block fills it with twelve actions keyed
 * by their key() value, and callers fetch one by key with getCptAction.
 */
package car.wuba.saas.component.actions.cpt_action;

import car.wuba.saas.component.actions.cpt_action.impls.CptActivityStartAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptCallPhoneAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptCancelAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptConfirmAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptExitAppAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptFinishActivityAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptOpenChromeAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptReloginAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSDKPayAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSDKRechargeAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptSendSMSAction;
import car.wuba.saas.component.actions.cpt_action.impls.CptWebRechargeAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:弹窗点击类action管理器
 */

public final class HBCptActionManager<T extends HBCptAction> {
    private Map<String, T> mCptActions = new HashMap<>();

    private static class SingleTon {
        /**
         * Created the first time getInstance runs, because the holder class is only initialized on
         * first access.
         */
        private static HBCptActionManager INSTANCE = new HBCptActionManager();
    }

    public static HBCptActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private HBCptActionManager() {
    }

    public HBCptActionManager addCptAction(T action) {
        // Null actions are skipped. A second action whose key is already present replaces the
        // first.
        if (action != null) {
            mCptActions.put(action.key(), action);
        }

        return this;
    }

    /**
     * Returns null for a key that no action was registered under.
     */
    public T getCptAction(String key) {
        return mCptActions.get(key);
    }

    static {
        // Runs when this class is first initialized, which happens before any outside call to
        // getInstance returns, so callers never see the table unfilled.
        getInstance()
                .addCptAction(new CptActivityStartAction())
                .addCptAction(new CptCallPhoneAction())
                .addCptAction(new CptCancelAction())
                .addCptAction(new CptConfirmAction())
                .addCptAction(new CptExitAppAction())
                .addCptAction(new CptFinishActivityAction())
                .addCptAction(new CptOpenChromeAction())
                .addCptAction(new CptReloginAction())
                .addCptAction(new CptSDKPayAction())
                .addCptAction(new CptSDKRechargeAction())
                .addCptAction(new CptSendSMSAction())
                .addCptAction(new CptWebRechargeAction());
    }

}
