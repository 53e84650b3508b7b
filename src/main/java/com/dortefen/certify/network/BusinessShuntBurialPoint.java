package com.dortefen.certify.network;

import android.util.Log;

import com.dortefen.certify.CertifyApp;

/**
 * The tracking point of which department and business line started a certification. It logs and
 * sends nothing.
 */
public class BusinessShuntBurialPoint {
    private static final BusinessShuntBurialPoint INSTANCE = new BusinessShuntBurialPoint();

    public static BusinessShuntBurialPoint getInstance() {
        return INSTANCE;
    }

    public void businessShuntBurialPoint(String url, String authType) {
        CertifyApp app = CertifyApp.getInstance();
        Log.d("BusinessShunt", "authType=" + authType + " department=" + app.mDepartmentDG
                + " line=" + app.mDusinessLine + " url=" + url);
    }
}
