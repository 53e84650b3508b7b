/*
 * A two-level data holder. The outer bean carries the page's callback, the category id and the
 * first-level flag. Data carries the sheet's title, parameter name, parent and letter-sort flags
 * and the option list. Each SelectDataBean is one option, with fields that the chosen entry
 * carries back. Only isfirstlevel starts with a non-default value, and no method checks or changes
 * any other field.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * Query of /selectdata and CSTShowSelecter: the page's callback, the category id, whether this is
 * the first level of a (linked) choice, and the options with the sheet's title and parameter name.
 * The chosen SelectDataBean goes back to the page as JSON.
 */
public class HbSelectDataBean implements Serializable {
    private String callback;
    /**
     * An int, so a query without cateid leaves 0.
     */
    private int cateid;
    /**
     * Starts as true, so a query that leaves the key out reads as first level; only an explicit
     * false clears it.
     */
    private boolean isfirstlevel = true;
    private Data data;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    /**
     * Reads the same field as isIsfirstlevel, so the two getters can never disagree.
     */
    public boolean isfirstlevel() {
        return isfirstlevel;
    }

    /**
     * Pairs with setIsfirstlevel as the getter and setter of one bean property.
     */
    public boolean isIsfirstlevel() {
        return isfirstlevel;
    }

    public void setIsfirstlevel(boolean isfirstlevel) {
        this.isfirstlevel = isfirstlevel;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so JSON parsing can create it from the query's "data" object without an outer
     * instance.
     */
    public static class Data implements Serializable {
        private String title;
        private String paramname;
        /**
         * isparent and lettersort are primitive booleans, so they read false when the query omits
         * them.
         */
        private boolean isparent;
        private boolean lettersort;
        /**
         * Kept in the order of the query; null when the option key is missing.
         */
        private List<SelectDataBean> option;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public boolean isIsparent() {
            return isparent;
        }

        public void setIsparent(boolean isparent) {
            this.isparent = isparent;
        }

        public boolean isLettersort() {
            return lettersort;
        }

        public void setLettersort(boolean lettersort) {
            this.lettersort = lettersort;
        }

        public List<SelectDataBean> getOption() {
            return option;
        }

        public void setOption(List<SelectDataBean> option) {
            this.option = option;
        }
    }

    /**
     * One option. name is the pinyin the letter list sorts by; paramname/paramid/callback are set
     * by the sheet when the option is chosen.
     */
    public static class SelectDataBean implements Serializable {
        private String text;
        private String value;
        private String name;
        private String callback;
        private String paramname;
        private String paramid;
        /**
         * title, isparent and lettersort use the same names as Data's fields, so one option can
         * carry the sheet's settings with it.
         */
        private String title;
        private boolean isparent;
        private boolean lettersort;

        /**
         * A no-argument constructor, so JSON parsing can create an option before it fills the
         * fields through the setters.
         */
        public SelectDataBean() {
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIsparent() {
            return isparent;
        }

        public void setIsparent(boolean isparent) {
            this.isparent = isparent;
        }

        public boolean isLettersort() {
            return lettersort;
        }

        public void setLettersort(boolean lettersort) {
            this.lettersort = lettersort;
        }
    }
}
