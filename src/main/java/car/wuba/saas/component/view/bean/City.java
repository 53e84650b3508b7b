/*
 * Holds a city as three strings fixed at construction; there are no setters, so a changed city
 * needs a new instance.
 */
package car.wuba.saas.component.view.bean;

/**
 * 城市：id、名称与拼音
 */
public class City {

    private String id;
    private String name;
    private String pinyin;

    public City(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
