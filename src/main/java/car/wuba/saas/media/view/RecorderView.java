package car.wuba.saas.media.view;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

/**
 * View contract for the recording screen. It covers start, pause, stop and reset of recording,
 * camera open, preview and switch events, clip add and delete, compose progress, and the preview
 * surface and output path.
 */
public interface RecorderView extends BaseView {
    void stopRecording();

    void startRecording();

    void pauseRecording();
    boolean isRecording();

    boolean isFrontCamera();

    void resetRecording();

    void setFlashMode(int flashOnTop);

    void setPreviewSize(int width, int height);
    Activity getActivity();

    int getDuration();

    CircleProgressView getProgress();

    //------------------相机被打开-预览等一系列操作-------------
    //==========================================================
    void setRecordButtonEnabled(boolean enabled);

    void setBeautyEnabled(boolean enabled);

    int getClipCount();

    void onCameraClosed(boolean flag);

    void onCameraOpened(boolean flag);

    void onCameraPreviewed(boolean flag);

    void onCameraSwitched(boolean flag);

    void onClipAdded(int cLipAdded);

    void setCountdown(int delay);

    void onClipDeleted(int cLipDeleted);

    void onComposeBegin();

    void onComposing(int composeProgress);

    void onError(int errorType, String message);

    void onJsonLoaded(JSONObject object);


    /**
     * clipDuration is an int and duration a long, so the total can hold larger values than a
     * single clip.
     */
    void onRecording(int clipDuration, long duration);


    //----------------设置视频保存路径------
    //==========================================================

    String getVideoPath();

    String getOutputPath();

    RecorderParameters getRecorderParameters();

    void setOutputPath(String videoPath);

    CustomGLSurfaceView getPreviewView();
}
