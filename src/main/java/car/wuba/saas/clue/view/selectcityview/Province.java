/*
 * Holds a province's name and its cities in one list, in the order they were added; the indexed
 * addCity lets a city go ahead of the others, for example at index 0.
 */
package car.wuba.saas.clue.view.selectcityview;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city pickers with its cities in display order.
 */
public class Province {

    private final String id;
    private final String name;
    private final String pinyin;
    private final List<City> cities = new ArrayList<>();

    public Province(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void addCity(City city) {
        cities.add(city);
    }

    public void addCity(int index, City city) {
        cities.add(index, city);
    }

    public int getCityNum() {
        return cities.size();
    }

    /**
     * The live list, not a copy: changes by the caller change the province.
     */
    public List<City> getCities() {
        return cities;
    }
}
