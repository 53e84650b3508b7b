package com.dortefen.certify;

import android.content.Context;
import android.util.Log;

/**
 * The certify SDK's page tracker: logs where a certification came from and when its screen ends.
 * It sends nothing.
 */
public class WubaAgent {
    private static final WubaAgent INSTANCE = new WubaAgent();
    private String refer;

    public static WubaAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("WubaAgent", "init " + context.getPackageName());
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void onPageEnd() {
        Log.d("WubaAgent", "page end, refer=" + refer);
    }
}
