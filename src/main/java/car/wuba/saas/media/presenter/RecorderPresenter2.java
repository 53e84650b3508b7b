/*
 * Runs a camera capture screen that yields either a still image or a recorded video and hands the
 * result back to the calling activity or to an upload presenter. A tap starts a recording whose
 * first frame becomes the still, after which that recording is stopped and its clip discarded. A
 * long press records a real clip, which is composed on release. The shared mode field (0 capture,
 * 1 photo preview, 2 video preview) chooses what confirmCapture returns. onCreate must follow view
 * attachment and builds the Recorder; onResume and onPause reopen and close the camera, and
 * onDestroy releases everything before detaching. initData can preset media from the intent, and
 * then confirm simply returns a flag.
 */
package car.wuba.saas.media.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.view.UploadView2;
import car.wuba.saas.media.upload.PermissionUtil2;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.RecordWarningDialog;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvelor.capture.CameraController;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.IRecorderListener;
import com.zenvelor.recorder.Recorder;
import com.zenvelor.recorder.video.Clip;
import com.dortefen.wblog.WLog;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.api.WBPlayerPresenter;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * State shared by the listeners below: mode, bitmap, capturePending, pressStartTime and
 * hasPresetMedia tie the record-button callbacks, the recorder callbacks and confirmCapture
 * together, so changing one path usually means checking the others.
 */
public class RecorderPresenter2 extends BasePresenter<UploadView2> {

    protected static final String TAG = "RecorderPresenter";

    /**
     * Every permission request made here uses request code 1, and onRequestPermissionsResult only
     * reacts to that code.
     */
    String[] requiredPermissions = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Upper bound in milliseconds checked by toggleRecording against the summed clip durations;
     * for example, clips of 20000 and 45000 total 65000, so no further clip is started.
     */
    protected long maxDuration = 60000;

    protected Recorder recorder;

    /**
     * Filled by captureFrame from a recorded frame and later encoded to PNG by confirmCapture
     * while in mode 1.
     */
    private Bitmap bitmap; // preview界面展示的

    private MediaQueryBean queryBean;

    private String lastPath;

    // 0: recording, 1: photo preview, 2: video preview
    private int mode = 0;
    /**
     * Set when a long press begins and compared in onRecordFinish against the view's minimum
     * record time.
     */
    private long pressStartTime;

    /**
     * Most callbacks only log; onComposeBegin and onComposeFinished forward to the view, and
     * onRecordingFrame feeds captureFrame, which is how a tap turns into a still image.
     */
    protected class RecorderListener implements IRecorderListener {

        public void a(boolean focused) {
            WLog.d(TAG, "onFocused:" + focused);
        }

        @Override
        public void onCameraClosed(boolean front) {
            WLog.d(TAG, "onCameraClosed:" + front);
        }

        @Override
        public void onCameraOpened(boolean front) {
            WLog.d(TAG, "onCameraClosed:" + front);
        }

        @Override
        public void onCameraPreviewed(boolean front) {
            WLog.d(TAG, "onCameraPreviewed:" + front);
        }

        @Override
        public void onCameraSwitched(boolean front) {
            WLog.d(TAG, "onCameraSwitched:" + front);
        }

        @Override
        public void onClipAdded(int index) {
            WLog.d(TAG, "onClipAdded:" + index);
        }

        @Override
        public void onClipDataChanged(int index, String field) {
            WLog.d(TAG, "onClipMoved:" + index + "--" + (field == null ? "" : field));
        }

        @Override
        public void onClipDeleted(int index) {
            WLog.d(TAG, "onClipDeleted:" + index);
        }

        @Override
        public void onClipMoved(int from, int to) {
            WLog.d(TAG, "onClipMoved:" + from + "--" + to);
        }

        @Override
        public void onClipStateChanged(int index) {
            WLog.d(TAG, "onClipStateChanged:" + index);
        }

        @Override
        public void onComposeBegin() {
            WLog.d(TAG, "onComposeBegin:");
            // The null check keeps a compose callback that arrives while no view is attached from
            // failing.
            if(getView() != null){
                getView().onComposeBegin();
            }
        }

        @Override
        public void onComposeFinished(String result) {
            WLog.d(TAG, "onComposeFinished:" + result);

            // The compose result goes to the view, so no output path is kept here.
            if (getView() != null) {
                getView().onComposeFinished(result);
            }
        }

        @Override
        public void onComposing(int progress) {
            WLog.d(TAG, "onComposing:" + progress);

        }

        @Override
        public void onError(int code, String message) {
            WLog.d(TAG, "onComposeFinished:" + code + "--" + (message == null ? "s is null" : message));
        }

        @Override
        public void onFlashClosed() {
            WLog.d(TAG, "onFlashClosed:");
        }

        @Override
        public void onFlashOpened() {
            WLog.d(TAG, "onFlashClosed:");
        }

        @Override
        public void onInitialized() {
            WLog.d(TAG, "onInitialized");

        }

        @Override
        public void onJsonLoaded(JSONObject jsonObject) {
            WLog.d(TAG, "onJsonLoaded:" + (jsonObject != null ? jsonObject.toString() : "jsonObject in null"));

        }

        @Override
        public void onRecordStarted(int index) {
            WLog.d(TAG, "onRecordStarted:" + index);
        }

        @Override
        public void onRecordStopped(int index) {
            WLog.d(TAG, "onRecordStopped:" + index);
        }

        @Override
        public void onRecording(int index, long ms) {
            WLog.d(TAG, "onRecording:" + index + "--" + ms);
        }

        @Override
        public void onRecordingFrame(BaseFrame baseFrame) {
            WLog.d(TAG, "onRecordingFrame:" + (baseFrame != null ? baseFrame.toString() : "frame in null"));
            // Every frame is passed on, but captureFrame acts only while capturePending is set, so
            // only the first frame after a tap becomes the still.
            captureFrame(baseFrame);
        }

        @Override
        public void onReleased() {
            WLog.d(TAG, "onReleased:");
        }

        @Override
        public void onTakenPhoto(byte[] data, int width, int height) {
            WLog.d(TAG, "onTakenPhoto:");
        }
    }

    /**
     * Set by startRecord on the tap path and cleared by the first frame in captureFrame; a
     * long-press recording started through toggleRecording leaves it false, so its frames pass
     * through untouched.
     */
    private boolean capturePending;

    /**
     * Glide target used by initData for a preset image: the loading indicator is switched on when
     * loading starts and off when the load is ready, cleared or failed, with the thumbnail set to
     * the resource, placeholder or error drawable respectively.
     */
    private CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
            WLog.e(TAG, "SimpleTarget onResourceReady");
            final UploadView2 uploadView = getView();
            if (null == uploadView) {
                return;
            }
            uploadView.setThumbnail(resource);
            uploadView.setLoading(false, "图片加载中");
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            WLog.e(TAG, "SimpleTarget onLoadCleared");
            final UploadView2 uploadView = getView();
            if (null == uploadView) {
                return;
            }
            uploadView.setThumbnail(placeholder);
            uploadView.setLoading(false, "图片加载中");
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            WLog.e(TAG, "SimpleTarget onLoadFailed");
            final UploadView2 uploadView = getView();
            if (null == uploadView) {
                return;
            }
            uploadView.setThumbnail(errorDrawable);
            uploadView.setLoading(false, "图片加载中");
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            WLog.e(TAG, "SimpleTarget onLoadStarted");
            final UploadView2 uploadView = getView();
            if (null == uploadView) {
                return;
            }
            uploadView.setLoading(true, "图片加载中");
        }
    };

    /**
     * Clears the flag first, so frames that arrive before the recording actually stops are
     * ignored, and asks the recorder to drop a clip because this recording exists only to grab one
     * frame. It then copies the frame into a new bitmap sized from the view's recorder parameters,
     * and shows it on the main thread.
     */
    private void captureFrame(BaseFrame baseFrame) {
        if (capturePending) {
            capturePending = false;
            deleteClip();
            final int width = getView().getRecorderParameters().getWidth();
            final int height = getView().getRecorderParameters().getHeight();

            WLog.d(TAG, "Width:" + width + " Height:" + height);
            // Four bytes per pixel to match ARGB_8888; for a 720 by 1280 frame that is 720 × 1280
            // × 4 = 3,686,400 bytes, and copyPixelsFromBuffer needs the buffer to hold at least
            // the bitmap's byte count.
            byte[] tempBuffer = new byte[width * height * 4];

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            baseFrame.copyDataToParam(tempBuffer);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(tempBuffer));

            // The bitmap is already built on the calling thread before just() wraps it; the chain
            // only moves delivery to the main thread so the view is touched there.
            Observable.just(bitmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.d(TAG, "getImageFrame" + e.getMessage());
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Switching to mode 1 is what makes confirmCapture encode this bitmap
                            // rather than return a video path.
                            getView().setPreviewBitmap(bitmap);
                            setMode(1);
                        }
                    });

            // Runs synchronously, before the posted onNext sets the preview.
            recorder.stopRecord();
        }
    }

    private WBPlayerPresenter playerPresenter;

    /**
     * Maps the record button to the two capture paths: a tap checks permissions and then calls
     * startRecord for a photo, a long press checks permissions and then toggles a video recording,
     * and onRecordFinish decides whether the recording is kept.
     */
    private RecordButton.RecordButtonListener recordButtonListener = new RecordButton.RecordButtonListener() {
        @Override
        public void onRecordFinish(int result) {
            WLog.d(TAG, "onLongClickFinish:" + result);

            // The press counts as too short when result is RECORD_TOO_SHORT or when the elapsed milliseconds are
            // below getMinRecordTime(). The toast shows that limit in whole seconds, e.g. 3000 -> "3s".
            if (result == RecordButton.RECORD_TOO_SHORT || ((System.currentTimeMillis() - pressStartTime) < getView().getMinRecordTime())) {
                WBToast.make(getView().getActivity(), String.format("视频时长要超过%ds", getView().getMinRecordTime() / 1000), Style.FAIL).show();
                // On a too-short press the recording is stopped, both the current clip and clip 0
                // are dropped, and mode 0 returns the screen to capture, reopening the camera if
                // it is disabled.
                stopRecord();
                deleteClip();
                if (recorder != null) {
                    recorder.deleteClip(0);
                }
                setMode(0);
            } else {
                // composeClips acts only when the record state is 0, so the recording is stopped
                // first; mode 2 then shows the video preview while composition runs.
                stopRecord();
                composeClips();
                setMode(2);
            }
        }

        @Override
        public void onProgress(float seconds) {
            // Seconds are shown with one decimal, for example 2.46 becomes "2.5", and the raw
            // value is kept in progress.
            getView().showRecordTime(new DecimalFormat("0.0").format(seconds));
            progress = seconds;
        }

        @Override
        public void onClick() {

            // Granted permissions lead to startRecord, which arms capturePending so this tap
            // yields a photo; a denial shows the settings dialog instead.
            PermissionUtil2.requestPermissions(getView().getActivity(),
                    requiredPermissions,
                    1,
                    new PermissionUtil2.PermissionCallback() {
                        @Override
                        public void onCheckedPermission(boolean isGranted) {
                            WLog.e(TAG, "onCheckedPermission" + isGranted);
                            if (!isGranted) {
                                showPermissionDialog();
                            } else {
                                startRecord();
                            }
                        }
                    });

        }

        @Override
        public void onLongClick() {
            // The start time is taken before the permission request, so any time spent answering a
            // permission prompt counts toward the minimum-duration check in onRecordFinish.
            pressStartTime = System.currentTimeMillis();
            PermissionUtil2.requestPermissions(getView().getActivity(), requiredPermissions, 1, new PermissionUtil2.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean isGranted) {
                    WLog.e(TAG, "onCheckedPermission" + isGranted);
                    if (!isGranted) {
                        showPermissionDialog();
                    } else {
                        // With the recorder idle this starts a clip at index 0; if it is already
                        // recording, it stops it.
                        toggleRecording(0);
                    }
                }
            });

        }
    };

    /**
     * Set by initData when the intent carries a video or image and cleared by the cancel button;
     * while set, confirmCapture returns FLAG=true instead of a new file.
     */
    private boolean hasPresetMedia;

    /**
     * Adds up the durations of all recorded clips, giving 0 for an empty list; it needs
     * initRecorder to have created the recorder.
     */
    public long getTotalDuration() {
        ReadOnlyList<Clip> clips = recorder.getClips();
        long duration = 0;
        for (int i = 0; i < clips.size(); i++) {
            duration += clips.get(i).getDuration();
        }
        return duration;
    }

    /**
     * Configures the video view for player type 2 and tries to initialise the native player; an
     * UnsatisfiedLinkError is only logged, so playback is still started. The listeners turn the
     * loading indicator off on error or prepare and report completion to the view.
     */
    public void playVideo(WPlayerVideoView playerVideoView) {
        playerVideoView.setIsUseBuffing(true, -1);
        playerVideoView.setPlayer(2);
        try {
            playerPresenter = new WBPlayerPresenter(getView().getActivity());
            playerPresenter.initPlayer();
            // Reached only when native initialisation succeeded, replacing the -1 passed above
            // with 15728640.
            playerVideoView.setIsUseBuffing(true, 15728640L);
        } catch (UnsatisfiedLinkError error) {
            WLog.d(TAG, "mWBPlayerPresenter初始化错误" + error.getMessage());
        }
        playerVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                WLog.w(TAG, "加载失败:" + what + "--" + extra);
                final UploadView2 uploadView = getView();
                if (null == uploadView) {
                    return false;
                }
                uploadView.setLoading(false, "视频加载中");
                return false;
            }
        });
        playerVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            public void a(IMediaPlayer iMediaPlayer) {
                WLog.w(TAG, "onCompletion:");
                final UploadView2 uploadView = getView();
                if (null == uploadView) {
                    return;
                }
                uploadView.onPlaybackCompleted();
            }
        });
        playerVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            public void a(IMediaPlayer iMediaPlayer) {
                WLog.e(TAG, ">>>>onPrepared");
                final UploadView2 uploadView = getView();
                if (null == uploadView) {
                    return;
                }
                uploadView.setLoading(false, "视频加载中");
            }
        });
        playerVideoView.start();

    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses external cache storage when it is mounted, otherwise the internal cache, and creates
     * the parent directories but not the file; for example ("image", "123.png") gives
     * <cache>/image/123.png.
     */
    public static File getCacheFile(String directory, String filename) {
        File cacheFile;

        if (isExternalStorageMounted()) {
            cacheFile = new File(BaseApp.getInstance().getExternalCacheDir(), directory + "/" + filename);
        } else {
            cacheFile = new File(BaseApp.getInstance().getCacheDir(), directory + "/" + filename);
        }

        cacheFile.getParentFile().mkdirs();
        return cacheFile;
    }

    /**
     * When the view's max duration is 0, the path is put into the activity's own intent with TYPE
     * 1 and returned as the result before the activity finishes; an empty or null path leaves the
     * screen open. Any other max duration hands the path to the upload presenter.
     */
    private void returnImagePath(String path) {

        if (getView().getMaxDuration() == 0) {
            if (!TextUtils.isEmpty(path)) {

                Intent intent = getView().getActivity().getIntent();
                intent.putExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY, path);
                intent.putExtra("TYPE", 1);
                getView().getActivity().setResult(Activity.RESULT_OK, intent);
                getView().getActivity().finish();
            }
        } else {
            getView().getUploadPresenter().uploadPicture(path);
        }
    }

    /**
     * Same split as returnImagePath, with TYPE 0 for video and without the empty-path check.
     */
    private void returnVideoPath(String path) {
        if (getView().getMaxDuration() == 0) {
            Intent intent = getView().getActivity().getIntent();
            intent.putExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY, path);
            intent.putExtra("TYPE", 0);
            getView().getActivity().setResult(Activity.RESULT_OK, intent);
            getView().getActivity().finish();

        } else {
            getView().getUploadPresenter().uploadVideo(path);
        }
    }

    /**
     * Dispatches by view id after reporting the click to the analytics agent.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int id = v.getId();
            if (id == R.id.back_btn) {
                exitPage();
            } else if (id == R.id.light_btn) {
                // The analytics event is sent before the flash is toggled.
                AnalyticsAgent.getInstance(). onEvent(getView().getActivity(), "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_SGD());

                toggleFlash();

            } else if (id == R.id.im_play) {
                getView().startPlayback();

            } else if (id == R.id.recorder_verify) {
                // Loads a jump class by name through the activity's class loader and calls its
                // executeCommonJump(String) reflectively on a new instance with the fixed URL; any
                // failure, including the class not being found, is only printed.
                try {
                    String url = "wubacst://jumppage/commonWebPage?query=%7b%22elements%22%3a%7b%22title%22%3a%7b%22text%22%3a%22%e8%a7%86%e9%a2%91%e5%ae%a1%e6%a0%b8%e8%a7%84%e5%88%99%22%2c%22color%22%3a%22%22%7d%7d%2c%22data%22%3a%7b%22jumpParameter%22%3a%7b%7d%2c%22url%22%3a%22http%3a%2f%2fstatic.example%2fruler.html%22%2c%22isDestoryBeforePage%22%3a0%7d%7d";

                    final String className = "air.com.wuba.cardealertong.car.android.common.CSTJMPManager";

                    final Class<?> jumpClass = getView().getActivity().getClass().getClassLoader().loadClass(className);
                    Method method;
                    method = jumpClass.getDeclaredMethod("executeCommonJump", String.class);
                    method.setAccessible(true);
                    method.invoke(jumpClass.newInstance(), url);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.tv_record_next) {
                confirmCapture();
            } else if (id == R.id.tv_cancel) {

                // Cancel drops the preset flag and the current clip and returns to capture mode,
                // so a later confirm produces new media.
                hasPresetMedia = false;

                deleteClip();

                setMode(0);


            } else if (id == R.id.rule_btn) {
                new RecordWarningDialog(getView().getActivity()).show();
            }
        }
    };

    /**
     * Chooses the result by state: preset media returns only FLAG=true; otherwise mode 1 encodes
     * the captured bitmap, mode 2 returns the recorded video path, and mode 0 does nothing.
     */
    private void confirmCapture() {
        if (!hasPresetMedia) {
            if (mode == 1) {

                UploadView2 uploadView = getView();
                if (null != uploadView) {
                    uploadView.setLoading(true, "正在处理");
                }
                // The PNG encode in map runs on an io thread because of subscribeOn, while the
                // resulting path arrives on the main thread; the loading indicator is turned on
                // here and off in onNext or onError.
                Observable.just(bitmap)
                        .map(new Func1<Bitmap, String>() {

                            @Override
                            public String call(Bitmap baseBitmap) {
                                FileOutputStream pic = null;
                                // The file is named by the current millisecond under the image
                                // cache directory, and its parent directory is created by
                                // getCacheFile.
                                File imageFile = getCacheFile("image", System.currentTimeMillis() + ".png");
                                // A missing bitmap yields a null path; in direct-return mode
                                // returnImagePath then leaves the screen open.
                                if (baseBitmap == null) {
                                    return null;
                                }
                                try {
                                    pic = new FileOutputStream(imageFile);
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect on the output.
                                    baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, pic);
                                    pic.flush();
                                    return imageFile.getAbsolutePath();
                                } catch (Exception e) {
                                    WLog.d(TAG, e.getMessage());
                                    e.printStackTrace();
                                } finally {
                                    // The stream is closed on both the success and the failure
                                    // path; a failure to close is only printed.
                                    if (pic != null) {
                                        try {
                                            pic.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                WLog.d(TAG, "photoBitmap" + e.getMessage());
                                final UploadView2 uploadView = getView();
                                if (null == uploadView) {
                                    return;
                                }
                                uploadView.setLoading(false, "正在处理");
                            }

                            @Override
                            public void onNext(String path) {

                                final UploadView2 uploadView = getView();
                                if (null == uploadView) {
                                    return;
                                }
                                uploadView.setLoading(false, "正在处理");
                                returnImagePath(path);

                            }
                        });

            } else if (mode == 2) {
                // The video path comes from the view, not from onComposeFinished, which only
                // forwards its result to the view.
                returnVideoPath(getView().getRecordedPath());
            }
        } else {
            // Preset media is returned as a flag on the activity's own intent, without writing any
            // new file.
            Intent intent = getView().getActivity().getIntent();
            intent.putExtra("FLAG", true);
            getView().getActivity().setResult(Activity.RESULT_OK, intent);
            getView().getActivity().finish();
        }
    }

    /**
     * Last value reported by onProgress.
     */
    private float progress;

    /**
     * Reopens the camera only in recorder state 260 (camera disabled). Called when setMode returns to mode 0.
     */
    private void resetCamera() {
        if (recorder != null && recorder.getRecordState() == CameraController.STATE_DISABLED) {
            recorder.closeCamera();
            recorder.openCamera(false);
        }
    }

    /**
     * Deletes only the plain files directly inside <videoPath>/temp; subdirectories and the temp
     * directory itself stay.
     */
    private void clearTempFiles() {
        File tempPathFile = new File(getView().getVideoPath(), "temp");
        if (tempPathFile.exists()) {
            for (File clipFile : tempPathFile.listFiles()) {
                if (clipFile.isFile()) {
                    clipFile.delete();
                }
            }
        }
    }

    /**
     * Flips the flash according to isFlashOpen and does nothing before the recorder exists.
     */
    private void toggleFlash() {
        if (recorder != null) {
            if (recorder.isFlashOpen()) {
                recorder.closeFlash();
            } else {
                recorder.openFlash();
            }
        }
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public RecordButton.RecordButtonListener getRecordButtonListener() {
        return recordButtonListener;
    }

    public CustomTarget<Drawable> getImageTarget() {
        return imageTarget;
    }

    /**
     * Only a denial is handled, by showing the settings dialog; a grant needs no action because
     * onCreate builds the recorder regardless.
     */
    protected void requestPermissions() {
        if (getView() != null) {
            PermissionUtil2.requestPermissions(getView().getActivity(), requiredPermissions, 1, new PermissionUtil2.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean isGranted) {
                    if (!isGranted) {
                        showPermissionDialog();
                    }
                }
            });
        }
    }

    /**
     * The recorder gets the view's preview, parameters and max record time, not the maxDuration
     * field; if initialize returns false, a toast is shown and the activity is finished.
     */
    protected void initRecorder() {
        recorder = new Recorder(getView().getActivity(), getView().getPreviewView(),
                getView().getRecorderParameters(), getView().getMaxRecordTime(), new RecorderListener());
        if (!recorder.initialize() && getView() != null) {
            WBToast.make(getView().getActivity(), "Recorder初始化失败，页面关闭。", Style.ALERT).show();
            getView().getActivity().finish();
        }
    }

    public void handleIntent(Intent intent) {
        //获取传递参数
        initData(intent);
    }

    /**
     * Releases the camera and audio while the screen is hidden and stops an active recording
     * (state 1); onResume reopens the camera and audio.
     */
    public void onPause() {
        if (recorder != null) {
            recorder.closeCamera();
            recorder.stopAudio();
            if (recorder.getRecordState() == 1) {
                recorder.stopRecord();
            }
        }
    }

    public void onResume() {
        if (recorder != null) {
            recorder.openCamera(false);
            recorder.startAudio();
        }
    }

    /**
     * Requires an attached view and throws otherwise; initRecorder runs right after the permission
     * request is issued, without waiting for its callback.
     */
    public void onCreate() {
        if (getView() == null) {
            throw new RuntimeException("RecorderPresenter未调用attach(IRecorderView)方法！");
        }

        requestPermissions();

        initRecorder();
    }


    /**
     * clearTempFiles reads the video path from the view, so it has to run before detachView; the
     * native player is ended last, and only if playVideo created it.
     */
    public void onDestroy() {
        if (recorder != null) {
            recorder.release();
        }
        clearTempFiles();
        detachView();

        if (playerPresenter != null) {
            playerPresenter.onEndPlayerNative();
        }
    }

    /**
     * The only button routes to the app's system settings page through the router and then
     * dismisses the dialog.
     */
    public void showPermissionDialog() {
        GeneralDialog dialog = new GeneralDialog(getView().getActivity());
        dialog.setTitle("权限设置");
        SpannableString msg = new SpannableString("未开放相机、麦克风等权限，请前往设置页面打开权限");
        dialog.setContent(msg);
        dialog.setNegativeButtonTextColor(getView().getActivity().getResources().getColor(R.color.color_666666));
        dialog.setNegativeButton("前往设置", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An empty result array is ignored; otherwise each permission is sorted by its result, and any
     * denial shows the settings dialog. For example, CAMERA granted and RECORD_AUDIO denied gives
     * one denial, so the dialog appears.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }

        if (requestCode == 1) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                String p = permissions[i];
                int res = grantResults[i];
                if (res == PackageManager.PERMISSION_GRANTED) {
                    granted.add(p);
                } else {
                    denied.add(p);
                }
            }
            if (denied.size() != 0) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Passes the current clip count as the index so the new clip is appended; with two clips this
     * calls startRecordAt(2).
     */
    public void recordAtEnd() {
        if (recorder != null) {
            toggleRecording(recorder.getClips().size());
        }
    }

    /**
     * State 0 starts a clip at the given index only while the total recorded time is below
     * maxDuration; state 1 stops the recording; any other state is ignored.
     */
    public void toggleRecording(int index) {
        if (recorder != null) {
            switch (recorder.getRecordState()) {
                case 0:
                    long videoDuration = getTotalDuration();
                    if(videoDuration < maxDuration){
                        recorder.startRecordAt(index);
                    }
                    break;
                case 1:
                    recorder.stopRecord();
                    break;
            }
        }
    }

    /**
     * Stores the mode before telling the view, and mode 0 first gives resetCamera a chance to
     * reopen a disabled camera; it needs an attached view.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            resetCamera();
        }
        getView().showMode(mode);
    }

    public void stopRecord() {
        if (recorder != null && recorder.getRecordState() == 1) {
            recorder.stopRecord();
        }
    }

    /**
     * capturePending is armed before the recording starts, so the first frame delivered to
     * captureFrame becomes the still image.
     */
    public void startRecord() {
        if (recorder != null && getView() != null && recorder.getRecordState() == 0) {
            capturePending = true;
            recorder.startRecordAt(0);
        }
    }

    /**
     * Rejects an empty path, an existing non-directory path and a directory that cannot be created
     * with a toast. A missing directory is created one level deep (mkdir, not mkdirs).
     */
    public boolean ensureStorageDir() {
        String savePath = getView().getVideoPath();
        if (TextUtils.isEmpty(savePath)) {
            WBToast.make(getView().getActivity(), "存储路径为空", Style.ALERT).show();
            return false;
        }

        File file = new File(savePath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                WBToast.make(getView().getActivity(), "存储目录创建失败：" + file.getAbsolutePath(), Style.ALERT).show();
                return false;
            }
        } else {
            if (!file.isDirectory()) {
                WBToast.make(getView().getActivity(), "存储路径不是文件夹：" + file.getAbsolutePath(), Style.ALERT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * The preview view is made visible again just before the activity finishes.
     */
    public void exitPage() {
        getView().getPreviewView().setVisibility(View.VISIBLE);
        getView().getActivity().finish();
    }

    /**
     * Composes only when the recorder is idle, writing into the view's video path; progress and
     * the result come back through RecorderListener.
     */
    public void composeClips() {
        if (recorder != null && getView() != null && recorder.getRecordState() == 0) {
            recorder.compose(getView().getVideoPath());
        }
    }

    public void deleteClip() {
        if (recorder != null) {
            recorder.deleteClip();
        }
    }

    /**
     * Same storage choice as getCacheFile, returned with a trailing separator.
     */
    public String getCachePath() {
        if (isExternalStorageMounted()) {
            return BaseApp.getInstance().getExternalCacheDir().getPath() + File.separator;
        } else {
            return BaseApp.getInstance().getCacheDir().getPath() + File.separator;
        }
    }

    /**
     * Reads the MediaQueryBean under "FROM_DATA" and previews the first preset video, then the
     * first preset image. If both are present, the image is handled second, so the mode ends at 1.
     * Either one sets hasPresetMedia, and a non-empty select description is shown as the name.
     */
    public void initData(Intent intent) {
        if (intent != null) {

            queryBean = (MediaQueryBean) intent.getSerializableExtra("FROM_DATA");

            if (queryBean != null) {

                if (queryBean.getData() != null) {

                    List<MediaQueryBean.MediaData> videoArr = queryBean.getData().getVideoArr();
                    List<MediaQueryBean.MediaData> imgarr = queryBean.getData().getImgarr();

                    if (videoArr != null && videoArr.size() > 0) {

                        String localPath = videoArr.get(0).getLocalPath();
                        String networkPath = videoArr.get(0).getNetworkPath();
                        //设置类型为预览模式
                        setMode(2);

                        // An empty local path, or one whose file is gone, falls back to the
                        // network path, and the second argument tells the view which one it got.
                        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                            getView().showVideo(networkPath, true);
                        } else {
                            getView().showVideo(localPath, false);
                        }
                        //标记为已预设
                        hasPresetMedia = true;
                    }
                    if (imgarr != null && imgarr.size() > 0) {

                        String localPath = imgarr.get(0).getLocalPath();
                        String networkPath = imgarr.get(0).getNetworkPath();
                        //设置类型为预览模式
                        setMode(1);
                        // The same fallback as for video, with Glide delivering the image into
                        // imageTarget.
                        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                            Glide.with(getView().getActivity()).load(networkPath).into(getImageTarget());
                        } else {
                            Glide.with(getView().getActivity()).load(new File(localPath)).into(getImageTarget());
                        }
                        //标记为已预设
                        hasPresetMedia = true;
                    }
                }
                if (!TextUtils.isEmpty(queryBean.getSelectDesc())) {
                    getView().showVideoName(queryBean.getSelectDesc());
                }
            }
        }
    }

}
