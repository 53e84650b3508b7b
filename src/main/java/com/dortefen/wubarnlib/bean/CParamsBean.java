package com.dortefen.wubarnlib.bean;

import com.dortefen.rn.common.bean.RNCommonBean;

/**
 * Page parameters of an RN protocol plus jumpParams: the JSON text of the parameters the opener
 * hands to the page (JS reads them with the obtainInitParams action).
 */
public class CParamsBean extends RNCommonBean.ParamsBean {

    private String jumpParams;

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }
}
