package car.wuba.saas.clue.view.selectcityview;

import java.io.Serializable;

/**
 * A city of the city pickers: its id ("" for "不限"), name and pinyin. Serializable, since pickers
 * return it as an Intent extra.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final String pinyin;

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
