/*
 * Holds one upload report as plain serializable fields with getters and setters. Nothing is
 * checked or derived here, so the state codes and the 0..1 progress range hold only if the caller
 * sets values within them.
 */
package car.wuba.saas.media.video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Upload report sent back to the web page: the media, the state (0 uploading, 1 done, -1 failed),
 * the progress (0..1), the count of finished uploads and the video's cover.
 */
public class VideoBean implements Serializable {

    /**
     * Videos and images arrive as separate lists of MediaQueryBean.MediaData. Each setter stores
     * the list reference it is given, so later changes to that list show through this bean.
     */
    private List<MediaQueryBean.MediaData> videoArr;
    private List<MediaQueryBean.MediaData> imgarr;
    private int state;
    /**
     * This is a fraction, not a percent: 0.5 means half uploaded.
     */
    private float uploadPercent;
    /**
     * The count of finished uploads, kept apart from state.
     */
    private int sucNum;
    private String firstFrame;

    public List<MediaQueryBean.MediaData> getVideoArr() {
        return videoArr;
    }

    public void setVideoArr(List<MediaQueryBean.MediaData> videoArr) {
        this.videoArr = videoArr;
    }

    public List<MediaQueryBean.MediaData> getImgarr() {
        return imgarr;
    }

    public void setImgarr(List<MediaQueryBean.MediaData> imgarr) {
        this.imgarr = imgarr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(float uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public int getSucNum() {
        return sucNum;
    }

    public void setSucNum(int sucNum) {
        this.sucNum = sucNum;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }
}
