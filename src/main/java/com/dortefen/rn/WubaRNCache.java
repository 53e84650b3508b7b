/*
 * Process-wide LRU map from an int hash code to a jump protocol string, capped at 64 entries with
 * the least recently used evicted. addJumpProtocol stores a protocol and getJumpProtocol reads it
 * back with the same code.
 */
package com.dortefen.rn;

import android.text.TextUtils;
import android.util.LruCache;

import com.dortefen.rn.common.log.WubaRNLogger;

public final class WubaRNCache {
    private final LruCache<Integer, String> sJumpProtocolCache = new LruCache<>(64);

    private static class Holder {
        private static WubaRNCache INSTANCE = new WubaRNCache();
    }

    public static WubaRNCache getInstance() {
        return Holder.INSTANCE;
    }

    public void addJumpProtocol(int hashCode, String jumpProtocol) {
        // Null or empty protocols are not stored, so a later lookup for that code returns null.
        if (TextUtils.isEmpty(jumpProtocol)) {
            return;
        }
        try {
            sJumpProtocolCache.put(hashCode, jumpProtocol);
        } catch (Exception e) {
            WubaRNLogger.e(e);
        }
    }

    public String getJumpProtocol(int hashCode) {
        try {
            return sJumpProtocolCache.get(hashCode);
        } catch (Exception e) {
            WubaRNLogger.e(e);
        }
        // A plain miss returns null from the cache; the empty string comes back only after an
        // exception.
        return "";
    }
    private WubaRNCache() {
    }
}
