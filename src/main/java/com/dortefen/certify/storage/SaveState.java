/*
 * Keeps the certification session's values (ppu, appId, pid, uid, refer) in a private
 * SharedPreferences file, so they outlive the process. Each getter returns null for a value never
 * written. Setters use apply: later getters see the new value at once, and the disk write happens
 * in the background. Every getSaveState call wraps the same preferences file anew.
 */
package com.dortefen.certify.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The certification session saved for a restarted process (SharedPreferences "certify_state").
 */
public class SaveState {
    private final SharedPreferences sp;

    private SaveState(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("certify_state", Context.MODE_PRIVATE);
    }

    public static SaveState getSaveState(Context context) {
        return new SaveState(context);
    }

    public String getPPU() {
        return sp.getString("ppu", null);
    }

    public void setPPU(String ppu) {
        sp.edit().putString("ppu", ppu).apply();
    }

    public String getAppId() {
        return sp.getString("appId", null);
    }

    public void setAppId(String appId) {
        sp.edit().putString("appId", appId).apply();
    }

    public String getPID() {
        return sp.getString("pid", null);
    }

    public void setPID(String pid) {
        sp.edit().putString("pid", pid).apply();
    }

    public String getUid() {
        return sp.getString("uid", null);
    }

    public void setUid(String uid) {
        sp.edit().putString("uid", uid).apply();
    }

    public String getRefer() {
        return sp.getString("refer", null);
    }
}
