package com.dortefen.certify.out;

import com.dortefen.certify.CertifyItem;

/**
 * One row of the certification list: the authType code, its name and this user's state.
 */
public class CertifyQueryItem {
    private String authType;
    private String name;
    private int state;

    public CertifyItem getCertifyItem() {
        return CertifyItem.value(authType);
    }

}
