package car.wuba.saas.component.actions.hb_action.impls;

import car.wuba.saas.middleware.annomation.Action;

/**
 * The page path of the current container (WebAddress.path): opens a web page like
 * /commonWebPage and answers its result the same way.
 */
@Action(key = "/loadWebPage", requestCode = HybridToWebPageNewAction.REQUEST_CODE)
public class HybridToWebPageNewAction extends HybridToWebPageAction {
    public static final int REQUEST_CODE = 2;
}
