// Stand-in for the maker's WPlayer SDK (not served): loads the native player. There is no native
// player here, so initPlayer throws UnsatisfiedLinkError as the SDK does when its library is
// missing; callers then play through the platform player of WPlayerVideoView.
package com.dortefen.wplayer.api;

import android.content.Context;

public class WBPlayerPresenter {

    public WBPlayerPresenter(Context context) {
    }

    public void initPlayer() {
        throw new UnsatisfiedLinkError("no native WPlayer library on this host");
    }

    public void onEndPlayerNative() {
    }
}
