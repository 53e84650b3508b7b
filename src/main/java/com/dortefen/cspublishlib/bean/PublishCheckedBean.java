/*
 * Response model on top of BaseData whose data payload holds one counter, checkedNum. The payload
 * is read and written through getRespData and setRespData, and is null until set.
 */
package com.dortefen.cspublishlib.bean;

import com.dortefen.csbaselib.model.BaseData;

public class PublishCheckedBean extends BaseData {
    private PublishCheckedBean.respBean data;

    public PublishCheckedBean.respBean getRespData() {
        return data;
    }

    public void setRespData(PublishCheckedBean.respBean data) {
        this.data = data;
    }

    public static class respBean {
        private int checkedNum;

        public int getCheckedNum() {
            return checkedNum;
        }

        public void setCheckedNum(int checkedNum) {
            this.checkedNum = checkedNum;
        }
    }
}
