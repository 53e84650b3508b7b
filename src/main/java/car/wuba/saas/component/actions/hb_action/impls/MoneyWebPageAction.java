package car.wuba.saas.component.actions.hb_action.impls;

import car.wuba.saas.middleware.annomation.Action;

/**
 * Opens the dealer's wallet page (the query's url) like /commonWebPage, titled 我的钱包 unless
 * the query names a title.
 */
@Action(key = "/myMoneyWebPage", requestCode = MoneyWebPageAction.REQUEST_CODE)
public class MoneyWebPageAction extends HybridToWebPageAction {
    public static final int REQUEST_CODE = 3;

    @Override
    protected String defaultTitle() {
        return "我的钱包";
    }
}
