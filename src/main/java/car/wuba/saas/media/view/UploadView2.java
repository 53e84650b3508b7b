/*
 * View contract for the upload screen. UploadPresenter calls only getActivity, whose intent
 * supplies the parameter map and which hosts the dialogs, and setLoading, which shows or hides a
 * loading state with a message. Its other members cover record time, video and image display,
 * playback, thumbnails, compose events, recorder parameters, paths and a preview surface.
 */
package car.wuba.saas.media.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.presenter.UploadPresenter;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

public interface UploadView2 extends BaseView {
    void showRecordTime(String seconds);

    void showVideo(String path, boolean remote);

    void showImage(String url);

    void setLoading(boolean loading, String text);

    void showToast(String text, boolean isLong);

    void startPlayback();

    long getMinRecordTime();

    int getMaxDuration();

    void showMode(int mode);
    void setThumbnail(Drawable thumbnail);

    UploadPresenter getUploadPresenter();

    Activity getActivity();


    void showVideoName(String text);

    //------------------合成视频进度-------------------
    //==========================================================
    void onComposeBegin();


    void onPlaybackCompleted();

    long getMaxRecordTime();

    String getVideoPath();

    String getRecordedPath();

    RecorderParameters getRecorderParameters();

    void onComposeFinished(String result);

    CustomGLSurfaceView getPreviewView();


    void setPreviewBitmap(Bitmap bmp);
}
