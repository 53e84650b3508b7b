package com.dortefen.certify;

import java.util.ArrayList;

/**
 * Hears the certifications the server offers this user.
 */
public interface QueryListListener {
    void onGetList(ArrayList<CertifyItem> list);

    void onError(int errorNo, String errorMsg);
}
