package car.wuba.saas.clue.activity;

/**
 * View of the help-sell (帮卖) car list. The screen does its own requests, so the view offers
 * nothing to its presenter.
 */
public interface CSBMView {
}
