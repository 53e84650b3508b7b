package car.wuba.saas.component.view.sheet;

import car.wuba.saas.component.model.HbSelectDataBean;

/**
 * Told what the user did in an action sheet: picked an option, closed the sheet, or picked a city
 * in the letter list (saveHybridBaseParamBean).
 */
public interface MenuListener {
    void onItemSelected(int position, HbSelectDataBean.SelectDataBean dataBean);

    void onCancel();

    void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean selectDatabean);
}
