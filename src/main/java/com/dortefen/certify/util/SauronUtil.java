package com.dortefen.certify.util;

import com.dortefen.certify.CertifyApp;
import com.dortefen.xxzl.sauron.Sauron;

/**
 * Starts the security SDK (Sauron) for the certification: once per process, with the certify app
 * id as its app key and the signed-in user.
 */
public class SauronUtil {
    private static boolean started;

    public static synchronized void sauronInit() {
        CertifyApp app = CertifyApp.getInstance();
        if (!started) {
            started = true;
            Sauron.getInstance().init("certify", app.mStrAppid, "");
        }
        Sauron.getInstance().setUid(app.mStrUid);
    }
}
