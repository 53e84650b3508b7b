package car.wuba.saas.ui.widgets.dropmenu;

import java.io.Serializable;
import java.util.Objects;

/**
 * A filter group (id is the request parameter) or one of its options (value, with extValue a
 * colour for colour options). Two beans are equal when id, text and value are.
 */
public class CarFilterBean implements Serializable {
    private String id;
    private String text;
    private String value;
    private String extValue;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtValue() {
        return extValue;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CarFilterBean)) {
            return false;
        }
        CarFilterBean other = (CarFilterBean) o;
        return Objects.equals(id, other.id) && Objects.equals(text, other.text) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, value);
    }
}
