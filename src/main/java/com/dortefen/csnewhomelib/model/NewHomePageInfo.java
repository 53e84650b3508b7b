package com.dortefen.csnewhomelib.model;

import java.util.List;

/**
 * Reply of the menu endpoints (/v1/authority/menu, /v1/authority/notLoginMenuData) for the home
 * page: code 0 with the page's menu tree in data, code 2 when the user may not see the page.
 * Cached as JSON by RxCache, so it stays a plain bean.
 */
public class NewHomePageInfo {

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
     * One menu node: the page itself, a section, or a cell of a section. A cell's text is its count
     * (a trailing "%" marks a rate) or its badge; resourceUrl is the router protocol a tap opens.
     */
    public static class DataBean {
        private String resourceCode;
        private String resourceName;
        private String resourceUrl;
        private String text;
        private String imgUrl;
        private boolean disabled;
        private List<DataBean> children;

        public String getResourceCode() {
            return resourceCode;
        }

        public void setResourceCode(String resourceCode) {
            this.resourceCode = resourceCode;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        /**
         * Never null, since count cells test its suffix.
         */
        public String getText() {
            return text == null ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean getDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
