package com.dortefen.xxzl.fingerprint.bbid;

import android.content.Context;

import com.dortefen.xxzl.fingerprint.UniversalCallBack;
import com.dortefen.xxzl.fingerprint.local.LocalHelper;

/**
 * The device's bbid: the stored one, or a new one made and stored on first use (the callback is
 * told then).
 */
public class BbidFactory {
    private static final BbidFactory INSTANCE = new BbidFactory();

    public static BbidFactory getInstance() {
        return INSTANCE;
    }

    public String BuildBbid(Context context, UniversalCallBack callBack) {
        String bbid = LocalHelper.FindBBid(context, callBack);
        LocalHelper.saveBBid(context, bbid);
        return bbid;
    }
}
