/*
 * Shows a camera screen that takes a photo on a tap or records a video on a long press, then shows
 * the photo or plays the clip with cancel and next buttons. RecorderPresenter2 drives the screen.
 * It supplies the click and record-button listeners and calls back into the view methods here,
 * such as showMode, showVideo and onComposeFinished. UploadPresenter is created alongside it and
 * is reached through getUploadPresenter. onCreate reads optional duration limits from the intent
 * and sets the output folder, then builds the views only if the presenter can prepare storage.
 * Preview size, record limits and paths live in fields that the presenter reads back through
 * getters.
 */
package car.wuba.saas.media.video.zenvelor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter.RecorderPresenter2;
import car.wuba.saas.media.presenter.UploadPresenter;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;
import car.wuba.saas.media.view.UploadView2;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wblog.WLog;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CustomRecorderActivity extends BaseActivity<RecorderPresenter2, UploadView2> implements UploadView2 {
    /**
     * Extra key for the HashMap given to startWithParams.
     */
    public static final String PARAMS_KEY = "params_key";
    /**
     * Minimum gap in milliseconds between two launches. Both start methods check it against the
     * same static lastLaunchTime, so a call to either one blocks the other.
     */
    public static final long MIN_LAUNCH_INTERVAL = 1000L;
    public static final String FROM_DATA_KEY = "FROM_DATA";
    /**
     * Extra key for the int maxTime given to startWithParams, which getMaxDuration reads back.
     */
    public static final String FROM_TAG_KEY = "from_tag";
    /**
     * Preference key that initView writes as false on every launch.
     */
    private static final String FIRST_RECORDER_FLAG_KEY = "first_recorder";
    /**
     * Static, so it is shared by every instance. Its starting value of zero lets the first launch
     * pass, because the current time is far larger than the interval.
     */
    private static long lastLaunchTime = 0L;
    /**
     * Created and attached in createPresenter, and destroyed in onDestroy.
     */
    UploadPresenter composer;
    /**
     * Default limit of 60,000 ms. onCreate replaces it when the intent carries a MediaQueryBean
     * whose max time is at least one second.
     */
    protected long maxRecordTime = 60 * 1000L;
    protected String outputDir;
    /**
     * Absolute path of the renamed clip, set in onRecordingFinished. It stays null until a
     * recording has finished.
     */
    private String recordedPath;
    /**
     * When true, onStop also calls recordAtEnd and deleteClip on the presenter before pausing it.
     */
    private boolean presenterReleasable = false;
    private CustomGLSurfaceView previewView;
    /**
     * Screen size in pixels, rounded up to even numbers in initView. getRecorderParameters and the
     * button slide animation both use it.
     */
    private int previewWidth;
    private int previewHeight;
    private ImageView backBtn;
    private ImageView ruleBtn;
    private ImageView playBtn;
    private ImageView lightBtn;
    private ImageView photoView;
    private TextView tipsText;
    private TextView recordStatusText;
    private TextView cancelText;
    private TextView nextText;
    private View tipsView;
    private RecordButton recordButton;
    private WPlayerVideoView videoView;
    /**
     * Set when playback completes and cleared by startPlayback, so that onResume does not restart
     * a finished clip.
     */
    private boolean playbackPaused = false;
    /**
     * Created on the first remote video and reused for later ones. onDestroy shuts it down.
     */
    private HttpProxyCacheServer proxyServer;
    /**
     * Default of 5,000 ms, replaced in onCreate by a MediaQueryBean min time of at least one
     * second.
     */
    private long minRecordTime = 5 * 1000L;

    /**
     * Runs only from onCreate, after the storage check, so maxRecordTime and minRecordTime already
     * hold any values from the intent when they are passed to the record button.
     */
    private void initView() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        previewWidth = dm.widthPixels;
        previewHeight = dm.heightPixels;
        //视频画面宽高必须是偶数
        if (previewHeight % 2 != 0) {
            // For example, a height of 2159 becomes 2160. A width of 1081 becomes 1082 in the same
            // way.
            previewHeight = dm.heightPixels + 1;
        }

        if (previewWidth % 2 != 0) {
            previewWidth = dm.widthPixels + 1;
        }

        previewView = (CustomGLSurfaceView) findViewById(R.id.camera_preview);
        // The presenter's onCreate runs after previewView is assigned, so getPreviewView no longer
        // returns null from this point.
        mPresenter.onCreate();
        backBtn = (ImageView) findViewById(R.id.back_btn);
        lightBtn = (ImageView) findViewById(R.id.light_btn);
        //第一次启动录制页，记录该值
        SharedPreferencesUtil.getInstance(this).setBoolean(FIRST_RECORDER_FLAG_KEY, false);
        // Every button shares the presenter's single click listener, which tells them apart.
        backBtn.setOnClickListener(mPresenter.getClickListener());
        lightBtn.setOnClickListener(mPresenter.getClickListener());
        playBtn = (ImageView) findViewById(R.id.im_play);
        playBtn.setOnClickListener(mPresenter.getClickListener());
        ruleBtn = (ImageView) findViewById(R.id.rule_btn);
        ruleBtn.setOnClickListener(mPresenter.getClickListener());
        tipsText = (TextView) findViewById(R.id.tips);
        tipsView = findViewById(R.id.view_tips);
        recordStatusText = (TextView) findViewById(R.id.tv_record_status);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        nextText = (TextView) findViewById(R.id.tv_record_next);
        cancelText.setOnClickListener(mPresenter.getClickListener());
        nextText.setOnClickListener(mPresenter.getClickListener());
        recordButton = (RecordButton) findViewById(R.id.record_button);
        recordButton.setRecordTime(getMaxRecordTime());
        // minRecordTime is in milliseconds, as setMinRecordTime expects.
        recordButton.setMinRecordTime(getMinRecordTime());
        recordButton.setRecordButtonListener(mPresenter.getRecordButtonListener());
        photoView = (ImageView) findViewById(R.id.image_photo);
        videoView = (WPlayerVideoView) findViewById(R.id.video_view);
        // The presenter gets the video view first. initData receives the launch intent last, once
        // all views and listeners are in place.
        mPresenter.playVideo(videoView);
        //初始化数据
        mPresenter.initData(getIntent());
    }


    // 距上次启动不足 MIN_LAUNCH_INTERVAL 的重复启动会被忽略
    public static void startWithParams(Activity activity, int requestCode, int maxTime, HashMap<String, String> param) {
        // Example: the last launch was at 10,000 ms. A call at 10,800 ms gives a gap of 800, which
        // is not more than 1,000, so it is ignored. A call at 11,001 ms opens the screen. A gap of
        // exactly 1,000 is also ignored.
        long time = System.currentTimeMillis();
        if (time - lastLaunchTime > MIN_LAUNCH_INTERVAL) {
            Intent intent = new Intent(activity, CustomRecorderActivity.class);
            // The max time is stored as an int, and getMaxDuration reads it with a default of 0,
            // which is also what a startWithQuery launch returns.
            intent.putExtra(FROM_TAG_KEY, maxTime);
            intent.putExtra(PARAMS_KEY, param);
            // With SINGLE_TOP, a launch while this screen is already on top goes to onNewIntent
            // instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
            // The timestamp is updated only when a launch really happens, so ignored calls do not
            // extend the wait.
            lastLaunchTime = time;
        }
    }

    // 携带录制时长配置启动，同样忽略过于频繁的重复启动
    public static void startWithQuery(Activity activity, int requestCode, MediaQueryBean param) {
        long time = System.currentTimeMillis();
        if (time - lastLaunchTime > MIN_LAUNCH_INTERVAL) {
            Intent intent = new Intent(activity, CustomRecorderActivity.class);
            // onCreate reads this bean's max and min times as seconds.
            intent.putExtra(FROM_DATA_KEY, param);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
            lastLaunchTime = time;
        }
    }

    /**
     * Handles the recorder's JSON result. It moves the clip named under "out_path" into outputDir
     * and then plays it from its new place.
     */
    private void onRecordingFinished(String msg) {
        setOnBusy(false);
        HashMap<String, Object> result = (HashMap<String, Object>) JsonParser.parseToObj(msg, HashMap.class);
        String path = (String) result.get("out_path");
        File file = new File(path);
        // The new name is the stored device id, an underscore and the current milliseconds, for
        // example "abc_123.mp4".
        String name = SharedPreferencesUtil.getInstance(this).getString("device_id") + "_" + System.currentTimeMillis() + ".mp4";
        File renamedFile = new File(outputDir, name);
        // After the move, recordedPath points at the new name, and getRecordedPath returns it to
        // the presenter.
        file.renameTo(renamedFile);
        recordedPath = renamedFile.getAbsolutePath();
        // The clip is a local file, so it plays directly without the caching proxy.
        showVideo(recordedPath, false);
    }

    /**
     * Slides cancel and next in from a quarter of the preview width toward the centre. On versions
     * below Honeycomb no animation runs and nothing is made clickable here.
     */
    private void animateButtonsIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With a width of 1080, cancel starts 270 px to the right and next starts 270 px to
            // the left, and both end at their layout position. The division is integer division.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(cancelText, "translationX", new float[]{previewWidth / 4, 0});
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(nextText, "translationX", new float[]{-previewWidth / 4, 0});
            AnimatorSet animators = new AnimatorSet();
            animators.playTogether(new Animator[]{oa1, oa2});
            animators.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The buttons become clickable only when the slide ends, so a tap during the
                    // 200 ms animation does nothing here.
                    cancelText.setClickable(true);
                    nextText.setClickable(true);
                }
            });
            animators.setDuration(200);
            animators.start();
        }
    }

    @Override
    public void showRecordTime(String seconds) {
        // The seconds are shown with a suffix, for example "12" becomes "12s".
        recordStatusText.setText(seconds + "s");
    }

    @Override
    public void showVideo(String path, boolean remote) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        //主动切换视频地址
        if (remote) {
            //预加载
            setLoading(true, "视频加载中");
            if (proxyServer == null) {
                proxyServer = new HttpProxyCacheServer(getApplicationContext());
            }
            // Remote URLs are played through the local caching proxy. The loading message is shown
            // first, while the video fetches.
            String proxyUrl = proxyServer.getProxyUrl(path);
            videoView.setVideoPath(proxyUrl);
        } else {
            videoView.setVideoPath(path);
        }
        // Playback starts at once, which also hides the play button and clears playbackPaused.
        startPlayback();
    }

    @Override
    public void showImage(String url) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideLoader.getInstance().displayImage(photoView, url);
    }

    @Override
    public void setLoading(boolean loading, String msg) {
        setOnBusy(loading, msg);
    }

    @Override
    public void showToast(String string, boolean b) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void startPlayback() {
        videoView.start();
        playBtn.setVisibility(View.GONE);
        playbackPaused = false;
    }

    @Override
    public long getMinRecordTime() {
        return minRecordTime;
    }

    @Override
    public int getMaxDuration() {
        return getIntent().getIntExtra(FROM_TAG_KEY, 0);
    }

    @Override
    public void showMode(int mode) {
        videoView.stopPlayback();
        videoView.release(true);
        switch (mode) {
            case 0:
                tipsText.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.VISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                recordStatusText.setVisibility(View.VISIBLE);
                recordStatusText.setText("轻触拍摄，长按摄像");
                previewView.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
                nextText.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                break;
            case 1:
                tipsText.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                lightBtn.setVisibility(View.GONE);
                recordStatusText.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                previewView.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                animateButtonsIn();
                break;
            case 2:
                tipsText.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                lightBtn.setVisibility(View.GONE);
                recordStatusText.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                previewView.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                animateButtonsIn();
                break;
        }
    }

    @Override
    public void setThumbnail(Drawable drawable) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setImageDrawable(drawable);
    }

    @Override
    public UploadPresenter getUploadPresenter() {
        return composer;
    }

    @Override
    public void showVideoName(String videoName) {
        tipsText.setText(videoName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mPresenter.exitPage();
    }

    @Override
    public void onComposeBegin() {
        setOnBusy(true, "正在处理");
    }

    @TargetApi(8)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.medialib_activity_custom_recorder_new);
        WLog.saveUserInfo(User.getInstance().getUid() + "");
        AnalyticsAgent.getInstance().onEvent(this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_PSYM());
        MediaQueryBean mediaQueryBean = (MediaQueryBean) getIntent().getSerializableExtra(FROM_DATA_KEY);
        if (mediaQueryBean != null) {
            // Intent values are in seconds. For example, a max of 30 gives 30,000 ms. Values below
            // 1 keep the defaults of 60,000 and 5,000 ms.
            maxRecordTime = mediaQueryBean.getMaxTime() < 1 ? maxRecordTime : mediaQueryBean.getMaxTime() * 1000L;
            minRecordTime = mediaQueryBean.getMinTime() < 1 ? minRecordTime : mediaQueryBean.getMinTime() * 1000L;
        }
        //设置视频输出保存地址
        outputDir = mPresenter.getCachePath() + "zenvelor_recorder/";
        // If the presenter cannot prepare the storage folder, the activity finishes without
        // calling initView, so its views stay null.
        if (mPresenter.ensureStorageDir()) {
            initView();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Today's date in yyyyMMdd form selects which log file WLog uploads.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        WLog.uploadFile(0, today);
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        if (proxyServer != null) {
            proxyServer.shutdown();
            // Nulled after shutdown so that no later call reuses a stopped server.
            proxyServer = null;
        }
        if (mPresenter != null) mPresenter.onDestroy();
        if (composer != null) composer.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is made visible on every resume, whatever state showMode last set.
        previewView.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // onPlaybackCompleted sets playbackPaused and startPlayback clears it. Resume only restarts
        // playback that was not paused.
        if (!playbackPaused) {
            videoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending log lines are flushed each time the screen stops.
        WLog.flush();
        if (mPresenter != null) {
            if (presenterReleasable) {
                mPresenter.recordAtEnd();
                mPresenter.deleteClip();
            }
            mPresenter.onPause();
        }
    }

    @Override
    public void onPlaybackCompleted() {
        playBtn.setVisibility(View.VISIBLE);
        playbackPaused = true;
    }

    @Override
    public long getMaxRecordTime() {
        return maxRecordTime;
    }

    @Override
    public RecorderPresenter2 createPresenter() {
        composer = new UploadPresenter();
        composer.onAttachView(this);
        return new RecorderPresenter2();
    }

    @Override
    public String getVideoPath() {
        return outputDir;
    }

    @Override
    public String getRecordedPath() {
        return recordedPath;
    }

    @Override
    public RecorderParameters getRecorderParameters() {
        RecorderParameters.Builder builder = new RecorderParameters.Builder();
        builder.setWidth(previewWidth)//视频宽度
                .setHeight(previewHeight)//视频高度
                .setUseEffect(false)//是否使用美颜
                .setEncoderFormat(1);
        return builder.build();
    }


    @Override
    public void onComposeFinished(String result) {
        // The recorder's JSON result, not a bare path.
        onRecordingFinished(result);
    }

    @Override
    public CustomGLSurfaceView getPreviewView() {
        return previewView;
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
