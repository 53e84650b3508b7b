package car.wuba.saas.clue.activity;

import car.wuba.saas.baseRes.BasePresenter;

/**
 * Presenter of the help-sell (帮卖) car list; the screen loads its pages itself.
 */
public class CSBMPresenter extends BasePresenter<CSBMView> {
}
