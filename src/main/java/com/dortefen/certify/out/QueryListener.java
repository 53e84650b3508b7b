package com.dortefen.certify.out;

import java.util.ArrayList;

/**
 * Hears the certification list with each item's state.
 */
public interface QueryListener {
    void onGetList(ArrayList<CertifyQueryItem> list);

    void onError(int errorNo, String errorMsg);
}
