package car.wuba.saas.ui.widgets.dropmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the city picker, sent back as JSON ("selected_city"): the request's callback and
 * parameter name, and the chosen cities in option.
 */
public class CityCommpont {
    private String callback;
    private String paramname;
    private List<CarCityBean> option = new ArrayList<>();

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getParamname() {
        return paramname;
    }

    public void setParamname(String paramname) {
        this.paramname = paramname;
    }

    public List<CarCityBean> getOption() {
        return option;
    }

    public void setOption(List<CarCityBean> option) {
        this.option = option;
    }
}
