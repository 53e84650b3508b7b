// Stand-in for the maker's WPlayer SDK (not served; a native player): the video view, played by
// the platform VideoView and MediaPlayer, with the SDK's listener types.
package com.dortefen.wplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.dortefen.wplayer.player.IMediaPlayer;

public class WPlayerVideoView extends VideoView {

    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public long getDuration() {
            return WPlayerVideoView.this.getDuration();
        }
    };

    public WPlayerVideoView(Context context) {
        super(context);
    }

    public WPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Buffering before playback: the platform player buffers by itself. */
    public void setIsUseBuffing(boolean useBuffering, long bufferBytes) {
    }

    /** Which decoder to use (1 system, 2 native): there is only the platform one here. */
    public void setPlayer(int playerType) {
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.a(player, what, extra);
            }
        });
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.a(player, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.a(player);
            }
        });
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.a(player);
            }
        });
    }
}
