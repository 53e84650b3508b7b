/*
 * Records camera video with microphone audio to an MPEG-4 file through Android's MediaRecorder.
 * The constructors store the output settings and create the recorder, and setCamera must supply
 * the camera before initialize runs. initialize unlocks the camera and configures sources,
 * H.264/AAC encoders, size, rotation hint, bitrate and output path. startRecording prepares and
 * starts the recorder, while stopRecording, a reached maximum duration and a start failure all go
 * through releaseMediaRecord, which leaves the recorder field null. Errors and the max-duration
 * event reach the optional listeners as numeric codes.
 */
package com.zenvelor.mediarecorder;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseRecorder;

import java.io.IOException;

public class SimpleRecorder extends BaseRecorder {

    public static final String NAME = "SimpleRecorder";
    private static final String TAG = "SimpleRecorder";

    private InfoEvents infoListener;
    private ErrorEvents errorListener;

    private Camera camera;
    private boolean frontCamera;  // 是否前置摄像头
    private int cameraOrientation;

    private MediaRecorder mediaRecorder;

    private String outputPath;                   // 视频文件本地路径
    private int videoWidth;                      // 视频宽度
    private int videoHeight;                     // 视频高度
    private int frameRate;                       // 视频帧率
    private int videoBitrate;                    // 视频码率
    private int audioBitrate;                    // 音频码率
    private int audioChannels;                   // 音频声道数
    private int deviceOrientation;                // 设备方向
    private int maxDuration;                     // 最大时长

    private int videoRotation;                   // 视频旋转方向

    /**
     * When the limit from setMaxDuration is reached, recording is stopped and released, and
     * maxDuration becomes -1 so a later initialize skips the limit; state 256 is then passed on.
     */
    private MediaRecorder.OnInfoListener mediaInfoListener = new MediaRecorder.OnInfoListener() {
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
                maxDuration = -1;
                if (infoListener != null) {
                    infoListener.onState(256);
                }
            }
        }
    };

    /**
     * Builds a SimpleRecorder from a positional array. Indices 0 to 4 give the listeners, path,
     * width and height; 6, 7, 9, 10, 12 and 13 give frame rate, video bitrate, audio bitrate,
     * channels, device orientation and max duration; 5, 8 and 11 are not read. A wrong type at any
     * index fails with ClassCastException, and a null at an int index fails with
     * NullPointerException.
     */
    public static class RecorderEntityGenerator implements EntityGeneratorProtocol.EntityGenerator{

        @Override
        public <ENTITY> ENTITY generateEntity(Object [] params) throws Exception{
            SimpleRecorder recorder = new SimpleRecorder(
                    (InfoEvents)params[0],
                    (ErrorEvents)params[1],
                    (String)params[2],
                    (int)params[3],
                    (int)params[4],
                    (int)params[6],
                    (int)params[7],
                    (int)params[9],
                    (int)params[10],
                    (int)params[12],
                    (int)params[13]
            );
            return (ENTITY)recorder;
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(
                String methodName,
                Object [] params)throws Exception{
            // No static methods are offered; every name yields null.
            return null;
        }
    }

    public SimpleRecorder(InfoEvents infoListener,
                          ErrorEvents errorListener,
                          String outputPath, int outputWidth, int outputHeight, int frameRate,
                          int videoBitrate, int audioBitrate, int audioChannels, int deviceOrientation, int maxDuration) {

        // The delegated constructor builds the recorder and its error callback first, and the
        // listeners are assigned afterwards. The callback reads errorListener only when it fires,
        // so it sees this value.
        this(outputPath, outputWidth, outputHeight, frameRate,
                videoBitrate, audioBitrate, audioChannels, deviceOrientation, maxDuration);
        this.infoListener = infoListener;
        this.errorListener = errorListener;
    }

    public SimpleRecorder(String outputPath, int outputWidth, int outputHeight, int frameRate,
                           int videoBitrate, int audioBitrate, int audioChannels, int deviceOrientation, int maxDuration) {

        // This is always true during construction, since the field has no initializer; the error
        // callback reports code 327937 along with MediaRecorder's what value.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (errorListener != null) {
                        errorListener.onError(327937, "MediaRecorder异常：" + what);
                    }
                }
            });
        }

        this.outputPath = outputPath;
        this.videoWidth = outputWidth;
        this.videoHeight = outputHeight;
        this.frameRate = frameRate;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.audioChannels = audioChannels;
        this.deviceOrientation = deviceOrientation;
        this.maxDuration = maxDuration;
    }

    @Override
    public void initialize() {
        // setCamera must have been called and the recorder must not yet be released; otherwise
        // setup is skipped without notice.
        if (mediaRecorder == null || camera == null) {
            return;
        }
        // reset returns a reused recorder to its idle state so the setters below are accepted
        // again.
        mediaRecorder.reset();
        camera.setPreviewCallback(null);

        // Preview must stop and the camera must be unlocked before MediaRecorder can use it; a
        // RuntimeException here is ignored and setup continues.
        try{
            camera.stopPreview();
            camera.unlock();
        }catch (RuntimeException e){}

        // 设置摄像头
        mediaRecorder.setCamera(camera);
        // 设置视频源 一般是设置为摄像头
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置音频源 一般采用麦克风
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置录制文件输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        // 设置视频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 设置音频编码
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Frame rate and max duration are applied only when positive; otherwise the recorder's
        // defaults stay in effect.
        if (frameRate > 0) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }

        if (maxDuration > 0) {
            mediaRecorder.setMaxDuration(maxDuration);
        }
        mediaRecorder.setOnInfoListener(mediaInfoListener);

        // 设置视频尺寸
        if (cameraOrientation == 90 || cameraOrientation == 270){
            // When the camera is mounted at 90 or 270 degrees, width and height are swapped, so a
            // 720x1280 setting is passed as 1280x720.
            mediaRecorder.setVideoSize(videoHeight,videoWidth);
        }else{
            mediaRecorder.setVideoSize(videoWidth,videoHeight);
        }
        Log.d("ailey-l", "simplearecorder setVideoSize" + videoWidth + " " + videoHeight + " " + cameraOrientation);

        // orient is the device orientation shifted by 90 degrees and wrapped: device 0 gives 90,
        // and device 270 gives 0.
        int orient =  (deviceOrientation + 90) % 360;
        if (frontCamera) {
            if(cameraOrientation == 90){
                
                // For a front camera mounted at 90 degrees on API 26 and later, orient 90 and 270
                // pass through and other values are turned by 180 (0 becomes 180). On earlier
                // versions, 0 gives 180, 270 gives 270, and anything else gives 90.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    if (orient == 90) {
                        videoRotation = 90;
                    }else if (orient == 270){
                        videoRotation = 270;
                    }else {
                        videoRotation = (orient+180) % 360;
                    }
                }else {
                    if (orient == 0) {
                        videoRotation = 180;
                    }else if (orient == 270) {
                        videoRotation = 270;
                    }else {
                        videoRotation = 90;
                    }
                }

            }else{
                // A front camera at any other mounting swaps 90 and 270 and keeps every other
                // value unchanged.
                if (orient == 90) {
                    videoRotation = 270;
                }else if (orient == 270){
                    videoRotation = 90;
                }else {
                    videoRotation = orient;
                }
            }

        }else {
            // A back camera uses orient directly, except when it is mounted at 270 on API 26 and
            // later, where orient is turned by 180 (90 becomes 270).
            if (cameraOrientation == 270 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                videoRotation = (orient + 180) % 360;
            }else{
                videoRotation = orient;
            }
        }

        Log.d("ailey-l", "startRecord mediaRecorder setOrientHit orient = " + orient + " mVideoRotation = " + videoRotation+ " mDeviceOrient = " + deviceOrientation+ " mVideoBitrate=" + videoBitrate + " videoPath=" + outputPath);

        // The hint only tags the file so players rotate it on display; the frames themselves are
        // not rotated.
        mediaRecorder.setOrientationHint(videoRotation);

        // 设置视频码率
        mediaRecorder.setVideoEncodingBitRate(videoBitrate);

        // 设置录制视频文件的输出路径
        mediaRecorder.setOutputFile(outputPath);
    }

    public void releaseMediaRecord() {
        if (mediaRecorder != null) {

            // Listeners are removed before stopping so later recorder events are not delivered to
            // this object.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop throws when nothing was recorded or recording never started. The failed
                // instance is then released and replaced by a new one, which finally releases.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }catch (Exception e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            } finally {
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                // The field always ends null here, so a repeated call does nothing and initialize
                // returns early from then on.
                mediaRecorder = null;
            }


        }
    }

    @Override
    public void setCamera(Camera camera, int orientation, boolean frontCamera) {
        // These values are only stored here; initialize reads them, so this call must come before
        // it.
        this.camera = camera;
        this.cameraOrientation = orientation;
        this.frontCamera = frontCamera;
    }

    @Override
    public void startRecording() {
        try {
            // prepare depends on the configuration done in initialize; start then begins writing
            // to outputPath.
            mediaRecorder.prepare();
            mediaRecorder.start();   // 开始录制
        } catch (IllegalStateException ie) {
            // IllegalStateException is a RuntimeException, so it is caught first to get its own
            // code; every failure releases the recorder before the error is reported.
            ie.printStackTrace();
            releaseMediaRecord();
            if (errorListener != null) {
                errorListener.onError(327938, ie.getMessage());
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            releaseMediaRecord();
            if (errorListener != null) {
                errorListener.onError(327939, ioe.getMessage());
            }
        } catch (RuntimeException re) {
            releaseMediaRecord();
            if (errorListener != null) {
                errorListener.onError(327940, re.getMessage());
            }
        }
    }

    @Override
    public void stopRecording() {
        // Stopping and releasing are one step, so recording again needs a new SimpleRecorder.
        releaseMediaRecord();
    }

}
