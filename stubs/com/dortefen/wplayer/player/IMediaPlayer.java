// Stand-in for the maker's WPlayer SDK (not served; a native player): the player handed to the
// listeners. The listener methods keep the SDK's obfuscated name "a", which the app overrides.
package com.dortefen.wplayer.player;

public interface IMediaPlayer {

    long getDuration();

    interface OnErrorListener {
        boolean a(IMediaPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean a(IMediaPlayer player, int what, int extra);
    }

    interface OnCompletionListener {
        void a(IMediaPlayer player);
    }

    interface OnPreparedListener {
        void a(IMediaPlayer player);
    }
}
