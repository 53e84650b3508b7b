/*
 * Shows a dialog that loops a demo clip from a fixed remote address, with a confirm button that
 * reports the click and dismisses. initViews finds the video view, wires the button and then runs
 * setupPlayer. setupPlayer configures buffering, builds the player presenter, points the view at a
 * proxied URL, installs the listeners and starts playback. The window is 345 dp wide and wraps its
 * content; that size is set in getLayoutParams and set again on the window in show().
 */
package car.wuba.saas.media.video.zenvelor;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.api.WBPlayerPresenter;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

public class VideoRuleDialog extends AlertBaseDialog {

    private static final String VIDEO_URL = "https://media.example/video/rule_demo.mp4";
    /**
     * Kept as a field because the completion listener restarts playback on this same view.
     */
    private WPlayerVideoView videoView;

    public VideoRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.medialib_video_rule_dialog, null);
    }

    @Override
    protected void initViews(View contentView) {
        videoView = contentView.findViewById(R.id.video_view);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            getDialog().dismiss();
        });
        setupPlayer();
    }

    private void setupPlayer() {
        // Buffering is switched on with -1 first, so it is already set if presenter creation fails
        // below.
        videoView.setIsUseBuffing(true, -1L);
        videoView.setPlayer(2);
        // UnsatisfiedLinkError is thrown when a native library cannot be linked; it is only
        // logged, and the setup goes on with the earlier buffer setting.
        try {
            presenter = new WBPlayerPresenter(getContext());
            presenter.initPlayer();
            // Reached only when the presenter initialised, raising the buffer to 1024 * 1024 * 15
            // = 15,728,640 bytes.
            videoView.setIsUseBuffing(true, 1024 * 1024 * 15);
        } catch (UnsatisfiedLinkError error) {
            Logger.w("playerTest", "mWBPlayerPresenter初始化错误");
        }

        HttpProxyCacheServer proxy = new HttpProxyCacheServer(getContext());
        // The view is given the URL returned by the cache proxy, not the remote address itself.
        String proxyUrl = proxy.getProxyUrl(VIDEO_URL);
        videoView.setVideoPath(proxyUrl);

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                Logger.w("playerTest", "加载失败:");
                return false;
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                Logger.e(">>>>segTime", "");
                // Starting again on completion makes the clip loop until the dialog goes away.
                videoView.start();
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                Logger.e(">>>>segTime", "");
            }
        });

        // Playback is requested right away; the prepared listener only logs, so it does not gate
        // the start.
        videoView.start();
    }

    /**
     * Assigned in setupPlayer only when construction does not throw.
     */
    private WBPlayerPresenter presenter;

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // A fixed 345 dp width, so unlike the warning dialog it does not follow the screen width.
        params.width = dp2px(345);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void show() {
        // The window layout is set before super.show() runs.
        getDialog().getWindow().setLayout(dp2px(345), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }
}
