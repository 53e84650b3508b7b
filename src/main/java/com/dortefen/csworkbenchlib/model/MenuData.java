package com.dortefen.csworkbenchlib.model;

import java.util.List;

/**
 * Reply of the menu endpoints for the workbench (page=WORKBENCH): code 0 with the sections in
 * data.children, each section's cells in its children; code 2 when the user may not see the
 * workbench, with data.imgUrl the picture shown instead.
 */
public class MenuData {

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

    public static class DataBean {
        private String imgUrl;
        private List<ChildrenBean> children;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A section (resourceCode names it, e.g. "work_tongji") or one of its cells (text is the
         * badge count, resourceUrl the router protocol a tap opens).
         */
        public static class ChildrenBean {
            private String resourceCode;
            private String resourceName;
            private String resourceUrl;
            private String text;
            private String imgUrl;
            private List<ChildrenBean> children;

            public String getResourceCode() {
                return resourceCode == null ? "" : resourceCode;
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

            public String getText() {
                return text;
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

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }
        }
    }
}
