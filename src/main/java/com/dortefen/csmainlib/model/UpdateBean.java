/*
 * Getter and setter holder for the update check reply. It holds a code and a message, plus a
 * nested DataBean with the offered version's update flag, version code, description and url. data
 * stays null until set, so a reader checks it before using the nested fields.
 */
package com.dortefen.csmainlib.model;

/**
 * Reply of /forceUpdate: the newest version the server offers.
 */
public class UpdateBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer UpdateBean instance.
     */
    public static class DataBean {
        /**
         * 0 a normal update, 1 a forced one.
         */
        private int forceUpdate;
        /**
         * versionCode is a String, so comparing it with a numeric version code needs a conversion
         * first.
         */
        private String versionCode;
        private String description;
        private String url;

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
