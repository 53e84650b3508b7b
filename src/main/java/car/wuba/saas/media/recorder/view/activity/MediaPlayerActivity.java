/*
 * Hosts a full-screen video player that receives its URL through a launch intent. onCreate reads
 * the URL, binds views and the tool fragment, then configures the player and starts playback.
 * Remote http addresses go through a process-wide proxy cache server, while other paths go to the
 * video view as they are. The prepared callback sets the duration and starts a one-second timer
 * whose handler messages move both progress bars and the tool fragment. Touches and clicks go to
 * the presenter, which calls back through the PlayerView and PlayerController methods to show or
 * hide the controls, seek and track completion.
 */
package car.wuba.saas.media.recorder.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter.PlayerPresenter;
import car.wuba.saas.media.view.PlayerView;
import car.wuba.saas.media.recorder.view.fragment.MediaPlayerToolFragment;

import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.wplayer.api.WBPlayerPresenter;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 视频播放页面
 */
public class MediaPlayerActivity extends BaseActivity<PlayerPresenter, PlayerView> implements PlayerView, MediaPlayerToolFragment.PlayerController {

    private WPlayerVideoView videoView;

    private ImageView statusView;

    private LinearLayout restartView;

    private ImageView backButton;

    private ProgressBar progressBar;
    private ProgressBar gestureProgress;
    private SimpleDateFormat timeFormat;

    /**
     * Message code for the one-second progress refresh posted by the timer task.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x1;

    private Timer progressTimer;
    private TimerTask progressTask;

    private View gestureView;
    private ImageView gestureImage;

    private TextView gestureCurrent;

    private static final String EXTRA_PLAYER_URL = "player_url";
    /**
     * Static, so one proxy server is created lazily and shared by every instance in the process.
     */
    private static HttpProxyCacheServer proxyCacheServer;

    private MediaPlayerToolFragment toolFragment;
    private FragmentTransaction transaction;

    private String url;
    private TextView headerText;
    private TextView gestureMax;
    private int duration;
    private IMediaPlayer mediaPlayer;
    /**
     * Tracks whether the play button and tool fragment are shown; hideControls and showControls
     * keep it in step with the views.
     */
    private boolean controlsShown = true;

    /**
     * Set by the completion callback and read by onResume so a finished video is not restarted on
     * return.
     */
    private boolean completed = false;
    private WBPlayerPresenter wbPlayerPresenter;


    /**
     * Created with the activity, so messages from the timer thread are handled on the main thread,
     * where the views may be touched.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Updates only while playing, so a paused video keeps its bars still. Buffer
                    // percentage is scaled to milliseconds: with a duration of 120000 and 50%
                    // buffered, the secondary progress is 50 * 120000 / 100 = 60000.
                    if (videoView.isPlaying()) {
                        progressBar.setProgress(videoView.getCurrentPosition());
                        progressBar.setSecondaryProgress(videoView.getBufferPercentage() * duration / 100);
                        toolFragment.updateProgress(videoView.getCurrentPosition(), videoView.getBufferPercentage() * duration / 100);
                    }
                    break;
            }

        }
    };

    /**
     * Entry point for callers; the URL travels as the player_url extra and is read back in
     * onCreate.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra(EXTRA_PLAYER_URL, url);
        context.startActivity(intent);
    }

    /**
     * Reuses an existing timer and task if either is already present. The first refresh comes
     * after 1000 ms and later ones every 1000 ms after that.
     */
    private void startProgressTimer() {
        if(progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so it only posts a message and leaves view
                    // updates to the handler.
                    Message msg = new Message();
                    msg.what = MSG_UPDATE_PROGRESS;
                    msg.obj = System.currentTimeMillis();
                    progressHandler.sendMessage(msg);
                }
            };
        }
        progressTimer.schedule(progressTask, 1000, 1000);
    }

    private void initView() {
        // Keeps a touch outside the busy dialog from cancelling it while the video loads.
        getDialog().getDialog().setCanceledOnTouchOutside(false);

        backButton = findViewById(R.id.player_back);
        videoView = findViewById(R.id.video_view);
        statusView = findViewById(R.id.player_statue);
        gestureView = findViewById(R.id.player_gesture_view);
        gestureImage = findViewById(R.id.gesture_view_image);

        gestureCurrent = findViewById(R.id.gesture_view_current);
        gestureMax = findViewById(R.id.gesture_view_max);
        gestureProgress = findViewById(R.id.gesture_view_progress);

        restartView = findViewById(R.id.player_restart);
        headerText = findViewById(R.id.player_header_text);

        // add touch listener
        videoView.setOnTouchListener(mPresenter.getTouchListener());

        backButton.setOnClickListener(mPresenter.getClickListener());
        statusView.setOnClickListener(mPresenter.getClickListener());
        restartView.setOnClickListener(mPresenter.getClickListener());


        // Must be bound before addToolFragment, because hideControls changes this bar's
        // visibility.
        progressBar = findViewById(R.id.player_progress);
        // mm:ss in UTC, so a duration in milliseconds formats as elapsed time without a local time
        // zone offset.
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        addToolFragment();

    }


    private void initPlayer2(){
        // Shows the busy indicator until the prepared, error or buffering-end callback clears it.
        setOnBusy(true);
        videoView.setIsUseBuffing(true, -1L);
        videoView.setPlayer(2);
        // If the native library fails to load, the error is logged and the buffer stays at the -1
        // setting made just above.
        try {
            wbPlayerPresenter = new WBPlayerPresenter(this);
            wbPlayerPresenter.initPlayer();

            //15M的buffer
            videoView.setIsUseBuffing(true, 15L * 1024 * 1024);
        }catch (UnsatisfiedLinkError e){
            Log.d("playerTest","mWBPlayerPresenter初始化错误");
        }

        // A missing or empty URL closes the screen before any path or listener is set.
        if (url == null || TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("http")) {
            // The proxy URL lets the cache server stream and store http media; the original
            // address is passed in and the local proxy address is played.
            if (proxyCacheServer == null) {
                proxyCacheServer = new HttpProxyCacheServer(getApplicationContext());
            }
            String proxyUrl = proxyCacheServer.getProxyUrl(url);
            videoView.setVideoPath(proxyUrl);
        }else {
            videoView.setVideoPath(url);
        }

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.i("playerTest","加载失败:");
                // Clears the busy indicator so a failed load does not leave the spinner running.
                setOnBusy(false);
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case 10002:
                        Log.e("playerTest","MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case 901:
                        Log.e("playerTest","MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;

                    case 902:
                        Log.e("playerTest","MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;

                    case 10001:
                        Log.e("playerTest","MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                        break;

                    case 3:
                        Log.i("playerTest","MEDIA_INFO_VIDEO_RENDERING_START:");
                        break;

                    case 701:
                        // Codes 701 and 702, logged as buffering start and end, toggle the busy
                        // indicator; the other codes are only logged.
                        setOnBusy(true);
                        Log.i("playerTest","MEDIA_INFO_BUFFERING_START:");
                        break;

                    case 702:
                        setOnBusy(false);
                        Log.i("playerTest","MEDIA_INFO_BUFFERING_END:");
                        break;

                    case 703:
                        Log.i("playerTest","MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                        break;

                    case 800:
                        Log.i("playerTest","MEDIA_INFO_BAD_INTERLEAVING:");
                        break;

                    case 801:
                        Log.i("playerTest","MEDIA_INFO_NOT_SEEKABLE:");
                        break;

                    case 802:
                        Log.i("playerTest","MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case 700:
                        Log.i("playerTest","MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                }
                return true;
            }});

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                // Marks playback finished, hides the controls and shows the replay layout, which
                // onResume also respects.
                completed = true;
                hideControls();
                restartView.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                setOnBusy(false);
                mediaPlayer = iMediaPlayer;
                // Duration is cast to int milliseconds and becomes the max of both progress bars
                // and the tool fragment, so all of them share one scale.
                duration = (int) iMediaPlayer.getDuration();
                progressBar.setMax(duration);


                // Formats minutes and seconds from milliseconds: 125000 gives 125000 / 60000 = 2
                // and 125000 / 1000 % 60 = 5, shown as "/02:05".
                gestureMax.setText("/" + String.format("%02d:%02d", duration / 60000, duration / 1000 % 60));
                gestureProgress.setMax(duration);

                toolFragment.setDuration(duration);


                // The timer starts only once the duration is known, so progress values always fit
                // the bars' max.
                startProgressTimer();
            }
        });

        // Playback is requested right after the listeners are set, so the prepared callback finds
        // them in place.
        videoView.start();

    }


    private void addToolFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        toolFragment = new MediaPlayerToolFragment();
        // The fragment drives playback through this activity as its controller.
        toolFragment.setController(this);
        transaction.add(R.id.tools, toolFragment).commit();
        // Starts with the controls hidden, which also sets controlsShown to false despite its
        // initial true.
        hideControls();
    }

    @Override
    public WPlayerVideoView getVideoView() {
        return videoView;
    }

    @Override
    public LinearLayout getReplayLayout() {
        return restartView;
    }

    @Override
    public TextView getTimeView() {
        return gestureCurrent;
    }

    @Override
    public ImageView getPlayButton() {
        return statusView;
    }

    @Override
    public boolean isControlsVisible() {
        return controlsShown;
    }

    @Override
    public void exitFullScreen() {
        // Leaving full screen is delegated to the fragment, which toggles the orientation.
        toolFragment.toggleOrientation();
    }

    @Override
    public ProgressBar getSeekProgressBar() {
        return gestureProgress;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // The header is hidden in full screen and shown otherwise; the presenter is told so it can
        // answer isFullScreen for onBackPressed.
        if (fullScreen) {
            headerText.setVisibility(View.GONE);
        } else {
            headerText.setVisibility(View.VISIBLE);
        }
        mPresenter.setFullScreen(fullScreen);
    }

    @Override
    public SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void seekTo(int progress) {
        // Moves the thin bar at once instead of waiting up to a second for the next timer refresh.
        videoView.seekTo(progress);
        progressBar.setProgress(progress);
    }

    @Override
    public Handler getHandler() {
        return progressHandler;
    }

    @Override
    public void setSeekVisible(boolean visible) {
        if (visible) {
            gestureView.setVisibility(View.VISIBLE);
        } else {
            gestureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSeeking(boolean seeking) {
        // Passes the seeking state to the presenter, which toggles its auto-hide of the controls.
        mPresenter.toggleAutoHide(seeking);
    }

    @Override
    public ImageView getSeekIcon() {
        return gestureImage;
    }

    @Override
    public void hideControls() {
        // Hidden mode swaps the play button for the thin progress bar. A committed transaction
        // cannot be reused, so each call starts a new one.
        statusView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        controlsShown = false;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(toolFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen; otherwise it closes the player.
        if (mPresenter.isFullScreen()) {
            exitFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_custom_player);
        // The URL must be read before initPlayer2, which closes the screen when it is empty, and
        // initView must run first because the player callbacks use its views and fragment.
        url = getIntent().getStringExtra(EXTRA_PLAYER_URL);
        initView();
        initPlayer2();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the view, then ends the native session if its presenter was created.
        videoView.stopPlayback();
        videoView.release(true);
        if (wbPlayerPresenter != null) {
            wbPlayerPresenter.onEndPlayerNative();
        }

        // Cancels the timer and task and clears queued messages so no refresh reaches the released
        // view.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }

        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onPause() {
        // Removes the presenter's pending auto-hide runnable so it does not fire while paused,
        // then hides the controls.
        progressHandler.removeCallbacks(mPresenter.hideRunnable);
        hideControls();
        controlsShown = false;
        super.onPause();
        videoView.pause();
        // After pausing, the play button shows the pause drawable.
        statusView.setImageDrawable(getResources().getDrawable(R.drawable.medialib_player_pause));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A completed video stays on the replay layout instead of starting again when the screen
        // returns.
        if (completed) {
            return;
        }
        videoView.start();
    }

    @Override
    public int getMax() {
        // Duration in milliseconds, 0 until the prepared callback sets it.
        return duration;
    }

    @Override
    public void showControls() {
        // Inverse of hideControls: play button and tool fragment shown, thin bar hidden.
        statusView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        controlsShown = true;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(toolFragment);
        transaction.commit();
    }


    @Override
    public PlayerPresenter createPresenter() {
        return new PlayerPresenter(this);
    }

    @Override
    public void setCompleted(boolean completed) {
        // Lets the presenter reset or set the completion flag that onResume checks.
        this.completed = completed;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

}
