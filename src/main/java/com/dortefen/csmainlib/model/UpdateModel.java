/*
 * Mutable holder that pairs update details with a local APK file path. Both fields start null and
 * change only through their setters.
 */
package com.dortefen.csmainlib.model;

public class UpdateModel {

    private UpdateBean.DataBean mUpdateBean;
    private String apkFilePath;

    public String getApkFilePath() {
        return apkFilePath;
    }

    public UpdateBean.DataBean getUpdateBean() {
        return mUpdateBean;
    }

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }

    public void setUpdateBean(UpdateBean.DataBean updateBean) {
        this.mUpdateBean = updateBean;
    }
}
