package car.wuba.saas.clue.presenter;

import car.wuba.saas.baseRes.BasePresenter;

/**
 * Presenter of the coupon wallet; the tabs' fragments load the lists themselves.
 */
public class CouponPresenter extends BasePresenter<Void> {
}
