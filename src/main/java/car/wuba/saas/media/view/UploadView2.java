package car.wuba.saas.media.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.presenter.UploadPresenter;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

/**
 * View contract for the upload screen. UploadPresenter shows loading through it and reads the
 * launching intent through getActivity.
 */
public interface UploadView2 extends BaseView {
    void showPath(String videoPath);

    void showMessage(String msg, boolean error);

    void showError(String errorMessage);

    /**
     * UploadPresenter passes a caption on both calls, including when it turns loading off.
     */
    void setLoading(boolean loading, String text);

    void showToast(String text, boolean isLong);

    void finishUpload();

    long getFileSize();

    int getMaxDuration();

    void setProgressMode(int progress);
    void setThumbnail(Drawable thumbnail);

    UploadPresenter getUploadPresenter();

    Activity getActivity();


    void showVideoName(String text);

    //------------------合成视频进度-------------------
    //==========================================================
    void onComposeBegin();


    void onUploadFinished();

    long getVideoLength();

    String getVideoPath();

    String getPicPath();

    RecorderParameters getRecorderParameters();

    void setVideoPath(String videoPath);

    CustomGLSurfaceView getPreviewView();


    void setPreviewBitmap(Bitmap bmp);
}
