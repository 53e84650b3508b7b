/*
 * Drives a segmented camera recording screen. It builds a Recorder from values supplied by the
 * attached RecorderView, relays each recorder callback through RecorderListener to a protected
 * notify method that forwards to the view, and turns user taps into recorder commands. onCreate
 * must run after the view is attached: it derives the minimum and maximum total lengths, asks for
 * camera and microphone permission and creates the recorder. onDestroy releases the recorder,
 * deletes temporary files and detaches the view. Total length is the sum of clip durations;
 * recording stops at the maximum and composing needs the minimum, with recorder state 0 treated as
 * idle and 1 as recording.
 */
package car.wuba.saas.media.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.view.RecorderView;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.upload.PermissionUtil2;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.recorder.IRecorderListener;
import com.zenvelor.recorder.Recorder;
import com.zenvelor.recorder.video.Clip;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Recorder视图的Presenter
 */
public class RecorderPresenter extends BasePresenter<RecorderView> {
    protected static final String TAG = "RecorderPresenter";
    /**
     * Created in initRecorder. Methods that check it for null do nothing before then, while
     * getClips, getTotalDuration and deleteAllClips need it to exist.
     */
    protected Recorder recorder;
    /**
     * 校验的权限
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /********* 最短录制时长(毫秒) **************/
    protected long minRecordMs = 3 * 1000L;
    /********* 最长录制时长(毫秒) **************/
    protected long maxRecordMs = 20 * 1000L;

    /**
     * Recorder回调监听
     */
    protected class RecorderListener implements IRecorderListener {

        /**
         * Each callback passes its arguments unchanged to the matching notify method of the outer
         * presenter, so behaviour is changed by overriding those methods rather than this
         * listener. onCameraStateChanged, onTakenPhoto and onRecordingFrame do nothing.
         */
        @Override
        public void onCameraClosed(boolean front) {
            notifyCameraClosed(front);
        }

        @Override
        public void onCameraOpened(boolean front) {
            notifyCameraOpened(front);
        }

        @Override
        public void onCameraPreviewed(boolean front) {
            notifyCameraPreviewed(front);
        }

        public void onCameraStateChanged(boolean front) {
        }

        @Override
        public void onCameraSwitched(boolean front) {
            notifyCameraSwitched(front);
        }

        @Override
        public void onClipAdded(int num) {
            notifyClipAdded(num);
        }

        @Override
        public void onClipDataChanged(int num, String field) {
            notifyClipDataChanged(num, field);
        }

        @Override
        public void onClipDeleted(int num) {
            notifyClipDeleted(num);
        }

        @Override
        public void onClipMoved(int from, int to) {
            notifyClipMoved(from, to);
        }

        @Override
        public void onClipStateChanged(int num) {
            notifyClipStateChanged(num);
        }

        @Override
        public void onComposeBegin() {
            notifyComposeBegin();
        }

        @Override
        public void onComposeFinished(String result) {
            notifyComposeFinished(result);
        }

        @Override
        public void onComposing(int progress) {
            notifyComposing(progress);
        }

        @Override
        public void onError(int errorCode, String errorString) {
            notifyError(errorCode, errorString);
        }

        @Override
        public void onFlashClosed() {
            notifyFlashClosed();
        }

        @Override
        public void onFlashOpened() {
            notifyFlashOpened();
        }

        @Override
        public void onInitialized() {
            notifyInitialized();
        }

        @Override
        public void onJsonLoaded(JSONObject json) {
            notifyJsonLoaded(json);
        }

        @Override
        public void onTakenPhoto(byte[] bytes, int width, int height) {
        }

        @Override
        public void onRecordingFrame(BaseFrame frame) {
        }

        @Override
        public void onRecordStarted(int num) {
            notifyRecordStarted(num);
        }

        @Override
        public void onRecordStopped(int num) {
            notifyRecordStopped(num);
        }

        @Override
        public void onRecording(int num, long ms) {
            notifyRecording(num, ms);
        }

        @Override
        public void onReleased() {
            notifyReleased();
        }
    }

    /**
     * Deletes only plain files directly inside the temp folder under the video path; subfolders
     * and the folder itself stay. It reads the path from the view, so it must run before
     * detachView.
     */
    private void clearTempFiles() {
        File file = new File(getView().getVideoPath(), "temp");
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                if (file1.isFile()) {
                    file1.delete();
                }
            }
        }
    }

    /**
     * Clip删除回调
     *
     * @param index
     */
    protected void notifyClipDeleted(final int index) {
        if (getView() != null) {
            getView().onClipDeleted(index);
        }
    }

    /**
     * num is used as an index into the recorder's clip list, and the view is told that clip's
     * state.
     */
    protected void notifyClipStateChanged(final int num) {
        if (getView() != null && recorder != null) {
            Clip clip = recorder.getClips().get(num);
            if (clip != null) {
                int state = clip.getState();
                getView().onClipStateChanged(num, state);
            }
        }
    }

    /**
     * 合成开始回调
     */
    protected void notifyComposeBegin() {
        if (getView() != null) {
            getView().onComposeBegin();
        }
    }

    /**
     * 合成结束
     *
     * @param result 合成结果
     */
    protected void notifyComposeFinished(final String result) {
        if (getView() != null) {
            getView().onComposeFinished(result);
        }
    }

    /**
     * 合成进度回调
     *
     * @param progress 进度
     */
    protected void notifyComposing(final int progress) {
        if (getView() != null) {
            getView().onComposing(progress);
        }
    }

    /**
     * 错误回调
     *
     * @param errorCode   错误码
     * @param errorString 错误信息
     */
    protected void notifyError(final int errorCode, final String errorString) {
        if (getView() != null) {
            getView().onError(errorCode, errorString);
        }
    }

    /**
     * The record button's enabled state follows the flash: a closed flash disables it and an
     * opened flash enables it.
     */
    protected void notifyFlashClosed() {
        if (getView() != null) {
            getView().setRecordButtonEnabled(false);
        }
    }

    protected void notifyFlashOpened() {
        if (getView() != null) {
            getView().setRecordButtonEnabled(true);
        }
    }

    /**
     * Left empty, so the recorder's initialized callback has no effect unless a subclass overrides
     * this.
     */
    protected void notifyInitialized() {
    }

    protected void notifyJsonLoaded(final JSONObject json) {
        if (getView() != null) {
            getView().onJsonLoaded(json);
        }
    }

    /**
     * 停止预览
     */
    public void stopCapture() {
        // Camera and audio are closed first, then a segment still in state 1 is stopped.
        if (recorder != null) {
            recorder.closeCamera();
            recorder.stopAudio();
            // 1: 正在录制
            if (recorder.getRecordState() == 1) {
                recorder.stopRecord();
            }
        }
    }

    protected void notifyRecordStarted(final int num) {
        if (getView() != null) {
            getView().onSegmentStarted(num);
        }
    }

    protected void notifyRecordStopped(final int num) {
        if (getView() != null) {
            getView().onSegmentStopped(num);
        }
    }

    /**
     * Runs on each recording progress callback. Once the summed clip durations reach maxRecordMs,
     * the segment is stopped here, and the view still receives this progress update. For example,
     * with maxRecordMs 17000, a sum of 16990 ms keeps recording and 17000 ms stops it.
     */
    protected void notifyRecording(final int num, final long ms) {
        if (recorder != null) {
            if ((int) getTotalDuration() >= maxRecordMs) {
                recorder.stopRecord();
            }
        }
        if (getView() != null) {
            getView().onRecording(num, ms);
        }
    }

    /**
     * 开始预览
     */
    public void startCapture() {
        // Counterpart of stopCapture: opens the camera and starts audio capture, and only once the
        // recorder exists.
        if (recorder != null) {
            recorder.openCamera(false);
            recorder.startAudio();
        }
    }

    /**
     * 录制一个段数据
     */
    public void startRecord() {
        // Uses the current clip count as the new segment number, so with 2 clips the next segment
        // is started at 2.
        if (recorder != null) {
            toggleRecord(recorder.getClips().size());
        }
    }

    /**
     * 录制视频
     *
     * @param num 段号
     */
    public void toggleRecord(int num) {
        if (recorder != null) {
            // Works as a toggle. When idle, a segment starts at num only while the total is below
            // maxRecordMs; when recording, it is stopped; any other state is ignored.
            switch (recorder.getRecordState()) {
                case 0: // 空闲
                    if (getTotalDuration() < maxRecordMs) {
                        recorder.startRecordAt(num);
                    }
                    break;
                case 1: // 正在录制
                    recorder.stopRecord();
                    break;
            }
        }
    }

    /**
     * 提示设置界面
     */
    public void showPermissionSettingsDialog() {
        // Needs an attached view. Its one button routes to the app's system settings page and then
        // closes the dialog; no positive button is set here.
        GeneralDialog dialog = new GeneralDialog(getView().getActivity());
        dialog.setTitle("权限设置");
        //这里是个SpannableString，可以设置一些文字颜色，大小等
        SpannableString msg = new SpannableString("未开放相机、麦克风等权限，请前往设置页面打开权限");
        dialog.setContent(msg);
        dialog.setNegativeButtonTextColor(getView().getActivity().getResources().getColor(R.color.color_666666));
        //第一个参数是按钮上的文字，第二个是覆写原接口类生成的监听类，内部提供了一个button参数用于获取监听点击的是哪个按钮
        dialog.setNegativeButton("前往设置", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View button) {
                Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "");
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 停止录制视频
     */
    public void stopRecord() {
        // Unlike toggleRecord, this never starts a segment; it only stops one in state 1.
        if (recorder != null && recorder.getRecordState() == 1) {
            recorder.stopRecord();
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        if (recorder != null) {
            recorder.switchCamera();
        }
    }

    /**
     * 检查存储目录，不存在则创建
     */
    public boolean ensureStorageDir() {
        // Returns false with a toast when the path is empty, names a non-folder or the folder
        // cannot be created. mkdir creates
        // only the last path level, so the parent has to exist already.
        if (TextUtils.isEmpty(getView().getVideoPath())) {
            WBToast.make(getView().getActivity(), "存储路径为空", Style.ALERT).show();
            return false;
        }
        File outDir = new File(getView().getVideoPath());
        if (!outDir.exists()) {
            if (!outDir.mkdir()) {
                WBToast.make(getView().getActivity(), "存储目录创建失败：" + outDir.getAbsolutePath(), Style.ALERT).show();
                return false;
            }
        } else if (!outDir.isDirectory()) {
            WBToast.make(getView().getActivity(), "存储路径不是文件夹：" + outDir.getAbsolutePath(), Style.ALERT).show();
            return false;
        }
        return true;
    }

    /**
     * 视频合成
     */
    public void composeVideo() {
        if (recorder != null && getView() != null) {
            // Composes into the view's video path only when idle and the summed clips reach
            // minRecordMs. Otherwise a toast reports the time is too short, or nothing happens
            // while recording. For example, minRecordMs 13000 with three 4000 ms clips gives
            // 12000, so the toast shows.
            if (recorder.getRecordState() == 0) {
                if (getTotalDuration() >= minRecordMs) {
                    recorder.compose(getView().getVideoPath());
                } else {
                    WBToast.make(getView().getActivity(), "录制时间不足", Style.ALERT).show();
                }
            }
        }
    }

    /**
     * 删除全部
     */
    public void deleteAllClips() {
        // Reads the count once and then deletes index 0 that many times, so with three clips
        // deleteClip(0) is called three times.
        int count = recorder.getClips().size();
        for (int i = 0; i < count; i++)
            recorder.deleteClip(0);
    }

    /**
     * 删除最后一段视频
     */
    public void deleteLastClip() {
        if (recorder != null) {
            recorder.deleteClip();
        }
    }

    /**
     * 删除视频
     */
    public void deleteClip(int num) {
        if (recorder != null) {
            recorder.deleteClip(num);
        }
    }

    /**
     * 闪光灯切换
     */
    public void toggleFlash() {
        if (recorder != null) {
            if (recorder.isFlashOpen()) {
                recorder.closeFlash();
            } else {
                recorder.openFlash();
            }
        }
    }

    public void onCreate() {
        // Fails fast when no view has been attached, since every later step reads values from the
        // view.
        if (getView() == null) {
            throw new RuntimeException("RecorderPresenter未调用attach(IRecorderView)方法！");
        }
        // Limits come from the view's duration d as 3d - 2 and 3d + 2, scaled by 1000 to
        // milliseconds: d = 5 gives 13000 and 17000. They replace the 3000 and 20000 defaults and
        // are set before initRecorder, because maxRecordMs is passed to the Recorder constructor.
        minRecordMs = (getView().getDuration() * 3 - 2) * 1000L;
        maxRecordMs = (getView().getDuration() * 3 + 2) * 1000L;
        // initRecorder is called next whatever the permission outcome; the permission callback
        // only shows the settings dialog on refusal.
        requestPermissions();
        initRecorder();
    }

    public void onDestroy() {
        if (recorder != null) {
            // The recorder is released first, and detachView comes last because clearTempFiles
            // still reads the video path from the view.
            recorder.release();
        }
        clearTempFiles();
        detachView();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as for an interrupted request, is ignored. Request code 1 is the
        // one used by requestPermissions and the record button. permissions and grantResults are
        // parallel, and any denied entry shows the settings dialog.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1: {
                List<String> perms = new ArrayList<>();
                List<String> failPerms = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        perms.add(permission);
                    } else {
                        failPerms.add(permission);
                    }
                }
                if (failPerms.size() != 0) {
                    showPermissionSettingsDialog();
                }
                break;
            }
        }
    }

    /**
     * 获取Clip列表
     */
    public ReadOnlyList<Clip> getClips() {
        return recorder.getClips();
    }

    /**
     * 获取控件点击监听
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 获取总时长
     */
    public long getTotalDuration() {
        // Adds up the durations of all current clips and returns 0 when there are none; the
        // recorder must already exist.
        ReadOnlyList<Clip> clips = recorder.getClips();
        long duration = 0;
        for (int i = 0; i < clips.size(); i++) {
            duration += clips.get(i).getDuration();
        }
        return duration;
    }

    /**
     * 录制状态，Recorder未创建时返回-1
     */
    public int getRecordState() {
        return recorder != null ? recorder.getRecordState() : -1;
    }

    /**
     * 权限申请
     */
    protected void requestPermissions() {
        if (getView() != null) {
            // Code 1 ties the result to onRequestPermissionsResult; the callback reacts only to a
            // refusal, by showing the settings dialog.
            PermissionUtil2.requestPermissions(getView().getActivity(), permissions, 1, new PermissionUtil2.PermissionCallback() {
                @Override
                public void onCheckedPermission(boolean allow) {
                    if (!allow) {
                        showPermissionSettingsDialog();
                    }
                }
            });
        }
    }

    /**
     * 初始化Recorder
     */
    protected void initRecorder() {
        // Built from the view's activity, preview view and parameters plus maxRecordMs, so
        // onCreate must have set the limits first. If initialize reports failure, the user sees a
        // toast and the activity finishes, while the field still holds the recorder.
        recorder = new Recorder(
                getView().getActivity(),
                getView().getPreviewView(),
                getView().getRecorderParameters(),
                maxRecordMs,
                new RecorderListener());
        if (!recorder.initialize()) {
            if (getView() != null) {
                WBToast.make(getView().getActivity(), "Recorder初始化失败，页面关闭。", Style.ALERT).show();
                getView().getActivity().finish();
            }
        }
    }

    protected void notifyCameraClosed(final boolean front) {
        if (getView() != null) {
            getView().onCameraClosed(front);
        }
    }

    protected void notifyCameraOpened(final boolean front) {
        if (getView() != null) {
            getView().onCameraOpened(front);
        }
    }

    protected void notifyCameraPreviewed(final boolean front) {
        if (getView() != null) {
            getView().onCameraPreviewed(front);
        }
    }

    protected void notifyCameraSwitched(final boolean front) {
        if (getView() != null) {
            getView().onCameraSwitched(front);
        }
    }

    protected void notifyClipAdded(final int index) {
        if (getView() != null) {
            getView().onClipAdded(index);
        }
    }

    /**
     * Clip data changes, clip moves and release are not forwarded to the view; these hooks stay
     * empty unless a subclass overrides them.
     */
    protected void notifyClipDataChanged(final int index, final String field) {
    }

    protected void notifyClipMoved(final int from, final int to) {
    }

    protected void notifyReleased() {
    }

    /**
     * 点击控件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click is first reported to WmdaAgent and then dispatched on the view id; ids
            // not matched do nothing.
            WmdaAgent.onViewClick(view);
            int i = view.getId();
            if (i == R.id.recorder_back) {
                getView().confirmExit();
            } else if (i == R.id.recorder_flash) {
                // Logs the flash event, toggles the recorder flash, and then flips the flash
                // button's selected look.
                AnalyticsAgent.getInstance().onEvent(getView().getActivity(),"cst_zhencheshipin",MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_SGD());
                toggleFlash();
                getView().toggleFlashSelected();
            } else if (i == R.id.recorder_modify) {
                getView().confirmModify();
            } else if (i == R.id.recorder_preview_img) {
                MediaPlayerActivity.launch(getView().getActivity(), getView().getOutputPath());
            } else if (i == R.id.recorder_preview_delete) {
                getView().confirmDeleteVideo();
            } else if (i == R.id.recorder_verify) {
                try {
                    // Loads a class by name through the activity's class loader, creates an
                    // instance and calls its executeCommonJump with a fixed route string. Any
                    // failure, such as the class being absent, is only printed.
                    ClassLoader loader = getView().getActivity().getClass().getClassLoader();
                    Class<?> cls = loader.loadClass("air.com.wuba.cardealertong.car.android.common.CSTJMPManager");
                    Method method = cls.getDeclaredMethod("executeCommonJump", String.class);
                    method.setAccessible(true);
                    method.invoke(cls.newInstance(), "wubacst://jumppage/commonWebPage?query=%7b%22elements%22%3a%7b%22title%22%3a%7b%22text%22%3a%22%e8%a7%86%e9%a2%91%e5%ae%a1%e6%a0%b8%e8%a7%84%e5%88%99%22%2c%22color%22%3a%22%22%7d%7d%2c%22data%22%3a%7b%22jumpParameter%22%3a%7b%7d%2c%22url%22%3a%22http%3a%2f%2fstatic.example%2fruler.html%22%2c%22isDestoryBeforePage%22%3a0%7d%7d");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.m_circle_process) {
                // Permissions are checked again on every tap before anything is recorded, and a
                // refusal shows the settings dialog.
                PermissionUtil2.requestPermissions(getView().getActivity(), permissions, 1, new PermissionUtil2.PermissionCallback() {
                    @Override
                    public void onCheckedPermission(boolean allow) {
                        if (!allow) {
                            showPermissionSettingsDialog();
                        } else {
                            // The first-recording flag is cleared on the first permitted tap.
                            if (getView().isFirstRecording()) {
                                getView().setFirstRecording(false);
                            }
                            // With 3 or more clips, or while a segment records, no new clip is
                            // started. Exactly 3 clips composes and exactly 4 returns the output.
                            // A tap during a segment with fewer than 3 clips does nothing.
                            if (getView().getClipCount() >= 3 || getView().isSegmentRecording()) {
                                if (getView().getClipCount() == 3) {
                                    AnalyticsAgent.getInstance().onEvent(getView().getActivity(),"cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_PSWC());
                                    composeVideo();
                                } else if (getView().getClipCount() == 4) {
                                    AnalyticsAgent.getInstance().onEvent(getView().getActivity(),"cst_zhencheshipin",MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_WCDJ());
                                    // Reuses the intent that started the activity, adds the output
                                    // path under VIDEO_RESULT_KEY, and returns it with RESULT_OK
                                    // before finishing.
                                    Intent mIntent = getView().getActivity().getIntent();
                                    mIntent.putExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY, getView().getOutputPath());
                                    getView().getActivity().setResult(Activity.RESULT_OK, mIntent);
                                    getView().getActivity().finish();
                                }
                            } else {
                                AnalyticsAgent.getInstance().onEvent(getView().getActivity(),"cst_zhencheshipin",MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_PSDJ());
                                // The view's progress indicator starts before the segment, and
                                // startRecord numbers the segment by the recorder's current clip
                                // count.
                                getView().getProgress().startProgress();
                                startRecord();
                            }
                        }
                    }
                });
            }
        }
    };
}
