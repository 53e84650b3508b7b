/*
 * Process-wide holder for the test screens' setup: the host app calls init with a default bundle
 * id and a starter, and both test activities read them back through getInstance.
 */
package com.dortefen.rn.support.test;

import android.content.Context;
import android.content.Intent;

public final class WubaRNTestManager {
    public interface IRNActivityStarter {
        void start(Context context, String protocol);
    }

    private IRNActivityStarter rnActivityStarter;
    private String defTestBundleId = "";

    public static WubaRNTestManager getInstance() {
        return Holder.INSTANCE;
    }

    String getDefTestBundleId() {
        return defTestBundleId;
    }

    IRNActivityStarter getRnActivityStarter() {
        return rnActivityStarter;
    }

    /**
     * Until this is called the bundle field starts empty and neither test screen can launch a
     * page.
     */
    public void init(String defaultTestBundleId, IRNActivityStarter starter) {
        this.defTestBundleId = defaultTestBundleId;
        this.rnActivityStarter = starter;
    }

    public void startRNTestActivity(Context context) {
        context.startActivity(new Intent(context, RNTestActivity.class));
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        private static WubaRNTestManager INSTANCE = new WubaRNTestManager();
    }

    private WubaRNTestManager() {

    }
}
