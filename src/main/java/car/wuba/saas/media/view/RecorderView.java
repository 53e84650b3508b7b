package car.wuba.saas.media.view;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

/**
 * View contract for the recording screen. It covers the exit, modify and delete dialogs, segment
 * start and stop, camera open, preview and switch events, clip add and delete, compose progress,
 * and the preview surface and output path.
 */
public interface RecorderView extends BaseView {
    void confirmDeleteVideo();

    void confirmModify();

    void confirmExit();
    boolean isFirstRecording();

    boolean isSegmentRecording();

    void toggleFlashSelected();

    void onSegmentStopped(int index);

    void onClipStateChanged(int index, int state);
    Activity getActivity();

    int getDuration();

    CircleProgressView getProgress();

    //------------------相机被打开-预览等一系列操作-------------
    //==========================================================
    void setRecordButtonEnabled(boolean enabled);

    void setFirstRecording(boolean firstRecording);

    int getClipCount();

    void onCameraClosed(boolean flag);

    void onCameraOpened(boolean flag);

    void onCameraPreviewed(boolean flag);

    void onCameraSwitched(boolean flag);

    void onClipAdded(int index);

    void onSegmentStarted(int index);

    void onClipDeleted(int index);

    void onComposeBegin();

    void onComposing(int composeProgress);

    void onError(int errorType, String message);

    void onJsonLoaded(JSONObject object);


    /**
     * index is the recording clip's place in the list and duration its length so far in ms.
     */
    void onRecording(int index, long duration);


    //----------------设置视频保存路径------
    //==========================================================

    String getVideoPath();

    String getOutputPath();

    RecorderParameters getRecorderParameters();

    void onComposeFinished(String result);

    CustomGLSurfaceView getPreviewView();
}
