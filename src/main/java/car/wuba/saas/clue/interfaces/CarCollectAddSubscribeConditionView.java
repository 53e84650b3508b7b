package car.wuba.saas.clue.interfaces;

import car.wuba.saas.baseRes.BaseActivity;

/**
 * View of the add-subscription-condition screen: the chosen texts and the push limit; the
 * presenter also drives the activity itself (busy state, result, finish, pickers).
 */
public interface CarCollectAddSubscribeConditionView {

    String getPushLimitText();

    void updateCityText(String cityText);

    void updateBrandText(String brandText);

    void updatePriceText(String priceText);

    void updateMileageText(String mileageText);

    void updateVehicleAgeText(String vehicleAgeText);

    BaseActivity getActivity();
}
