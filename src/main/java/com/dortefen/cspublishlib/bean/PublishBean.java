/*
 * Response model on top of BaseData whose data payload holds two counters, anewPublishNum and
 * checkedNum. The payload is read and written through getRespData and setRespData.
 */
package com.dortefen.cspublishlib.bean;

import com.dortefen.csbaselib.model.BaseData;

public class PublishBean extends BaseData {

    /**
     * Stays null until setRespData is called, so callers must check it before reading the
     * counters.
     */
    private respBean data;

    public respBean getRespData() {
        return data;
    }

    public void setRespData(respBean data) {
        this.data = data;
    }

    public static class respBean {
        private int anewPublishNum;
        private int checkedNum;

        public int getAnewPublishNum() {
            return anewPublishNum;
        }

        public int getCheckedNum() {
            return checkedNum;
        }

        public void setAnewPublishNum(int anewPublishNum) {
            this.anewPublishNum = anewPublishNum;
        }

        public void setCheckedNum(int checkedNum) {
            this.checkedNum = checkedNum;
        }
    }
}
