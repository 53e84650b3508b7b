/*
 * A data holder for the picker's JSON result. The top level carries the page callback and the
 * parameter name, and option holds one OptionDTO per chosen city, so a multi-city choice has
 * several entries and a single choice has one. No method checks or changes a value.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * The city picker's result ("selected_city", a CityCommpont as JSON): callback, parameter name and
 * the chosen cities.
 */
public class CitySelectResultModel implements Serializable {
    private String callback;
    private String paramname;
    /**
     * Null when the JSON has no option key, so a reader may meet null as well as an empty list.
     */
    private List<OptionDTO> option;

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

    public List<OptionDTO> getOption() {
        return option;
    }

    public void setOption(List<OptionDTO> option) {
        this.option = option;
    }

    /**
     * Static nested, so it can be built from JSON without an outer instance; all three fields stay
     * strings exactly as the picker writes them.
     */
    public static class OptionDTO implements Serializable {
        private String cityId;
        private String cityName;
        private String listName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getListName() {
            return listName;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }
    }
}
