package com.dortefen.wubarnlib.bean;

/**
 * Reply of the hot-update server for one bundle: data.url is the download address of the newest
 * bundle package.
 */
public class HotUpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
