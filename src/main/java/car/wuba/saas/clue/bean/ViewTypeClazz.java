package car.wuba.saas.clue.bean;

/**
 * One row of a mixed list: its view type and the item it shows (null for a divider).
 */
public class ViewTypeClazz {

    public int type;

    public Object data;

    public ViewTypeClazz(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
