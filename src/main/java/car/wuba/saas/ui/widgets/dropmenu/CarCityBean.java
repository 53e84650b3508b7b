package car.wuba.saas.ui.widgets.dropmenu;

import java.io.Serializable;

/**
 * A row of the city picker. viewType 0 is the located city, 1 the common-city grid, 2 a city or
 * (with cityId "-1") a letter title; listName is the group the city belongs to.
 */
public class CarCityBean implements Serializable {
    private String cityId;
    private String cityName;
    private String listName;
    private int viewType = 2;

    public CarCityBean() {
    }

    public CarCityBean(String cityId, String cityName, int viewType) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.viewType = viewType;
    }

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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
