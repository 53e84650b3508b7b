package car.wuba.saas.clue.interfaces;

import android.app.Activity;

/**
 * View of the min/max condition picker (price, mileage, vehicle age).
 */
public interface SelectLocalConditionView {

    Activity getActivity();

    String getMinText();

    String getMaxText();

    void showByPriceCondition();

    void showByMileageCondition();

    void showByVehicleAgeCondition();

    String[] getDataText();

    String[] getDataValue();

    boolean isMinEmpty();

    boolean isMaxEmpty();
}
