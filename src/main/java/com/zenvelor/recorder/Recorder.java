/*
 * Wraps camera preview, microphone capture and clip recording behind one object that reports
 * through the IRecorderListener. initialize() must run first: it builds the H.264 config from the
 * parameters, then the audio source, the VideoRecorder and the CameraController, and the clip
 * methods use videoRecorder without a null check. The two inner listener fields feed camera frames
 * and audio samples into videoRecorder and pass other events on. Each public operation catches its
 * own failures and reports them through onError, using a CodeMessageException's code or a fixed
 * fallback for that operation.
 */
package com.zenvelor.recorder;

import android.app.Activity;
import android.hardware.Camera;

import com.zenvelor.capture.Audio;
import com.zenvelor.capture.CameraController;
import com.zenvelor.core.IAudioListener;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.recorder.video.Clip;
import com.zenvelor.recorder.video.VideoRecorder;

import java.io.File;

/**
 * The camera recorder: the camera (CameraController) shows its preview on the view and hands its
 * frames, with the microphone's samples (Audio), to the clip recorder (VideoRecorder), which keeps
 * the clips and joins them into one video. Every event goes to the one listener.
 * getRecordState() answers 0 idle or 1 recording, or CameraController.STATE_DISABLED (260) while
 * the camera is unusable and must be reopened.
 */
public class Recorder {

    private final Activity activity;
    private final CustomGLSurfaceView previewView;
    private final RecorderParameters parameters;
    private final long maxDurationMs;
    private final IRecorderListener listener;

    private CameraController camera;
    private Audio audio;
    private VideoRecorder videoRecorder;
    /**
     * Set by a failed openCamera or by a camera error with code 8454400, and cleared at the start
     * of each openCamera. It is volatile because the camera callback may write it on a different
     * thread from the one calling getRecordState.
     */
    private volatile boolean cameraDisabled;

    public Recorder(Activity activity, CustomGLSurfaceView previewView, RecorderParameters parameters,
                    long maxDurationMs, IRecorderListener listener) {
        this.activity = activity;
        this.previewView = previewView;
        this.parameters = parameters;
        this.maxDurationMs = maxDurationMs;
        this.listener = listener;
    }

    /**
     * Sets up the clip recorder, the camera and the microphone. Without a microphone the video is
     * recorded silent; false means no recording is possible.
     */
    public boolean initialize() {
        try {
            RecorderConfig config = RecorderConfig.createH264Config();
            config.targetWidth = parameters.getWidth();
            config.targetHeight = parameters.getHeight();
            config.frameRate = parameters.getFrameRate();
            config.videoBitrate = parameters.getBitRate();
            // Starts from the config's default rate and is replaced only when the microphone
            // reports a positive rate.
            int sampleRate = config.sampleAudioRateInHz;
            audio = new Audio(config, audioListener, 1);
            try {
                audio.initialize();
                if (audio.getAudioInfo().sampleRate > 0) {
                    sampleRate = audio.getAudioInfo().sampleRate;
                }
            } catch (Exception e) {
                // Nulling audio makes startAudio, stopAudio and release skip it while setup goes
                // on. The constructor above is outside this inner try, so a failure there still
                // ends setup.
                audio = null;
                listener.onError(codeOf(e, 8454416), "麦克风不可用：" + e.getMessage());
            }
            File clipDir = new File(activity.getCacheDir(), "recorder_clips");
            // Built after the audio step because it needs the final sample rate, for example the
            // config default when the microphone failed.
            videoRecorder = new VideoRecorder(parameters, clipDir.getAbsolutePath(), config, 0, sampleRate, listener);
            // videoRecorder is already assigned here, so any frame or preview-size callback from
            // the camera passes its null check.
            camera = new CameraController(activity, cameraListener, config.targetWidth, config.targetHeight, true);
            if (previewView != null) {
                camera.setSurfaceHolder(previewView.getHolder());
            }
            listener.onInitialized();
            return true;
        } catch (Exception e) {
            // Any failure outside the inner audio catch, including the camera constructor, reports
            // the setup fallback code and returns false.
            listener.onError(codeOf(e, 8454400), e.getMessage());
            return false;
        }
    }

    /**
     * Fails with a NullPointerException until initialize() has assigned videoRecorder.
     */
    public ReadOnlyList<Clip> getClips() {
        return videoRecorder.getClips();
    }

    public int getRecordState() {
        if (cameraDisabled) {
            return CameraController.STATE_DISABLED;
        }
        // Before initialize() there is no recorder, and that reads as 0.
        return videoRecorder == null ? 0 : videoRecorder.getRecordState();
    }

    /** Starts a clip at this place in the list, unless the clips already fill the longest video. */
    public void startRecordAt(int index) {
        // Sums the clip durations and compares the total with the cap: with a 15000 cap, clips of
        // 6000 and 9000 total 15000, so the start is refused. A cap of 0 or less turns the check
        // off.
        long total = 0;
        ReadOnlyList<Clip> clips = getClips();
        for (int i = 0; i < clips.size(); i++) {
            total += clips.get(i).getDuration();
        }
        if (maxDurationMs > 0 && total >= maxDurationMs) {
            listener.onError(8454410, "已达到最长录制时间");
            return;
        }
        try {
            videoRecorder.startRecord(1, index);
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454402), e.getMessage());
        }
    }

    public void stopRecord() {
        try {
            videoRecorder.stopRecord(true);
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454405), e.getMessage());
        }
    }

    /** Joins the clips into a video in this folder; onComposeFinished gets {"success", "out_path"}. */
    public void compose(String dir) {
        try {
            videoRecorder.composeClip(dir);
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454408), e.getMessage());
        }
    }

    /** Deletes the last clip. */
    public void deleteClip() {
        try {
            // With an empty list this does nothing and reports nothing.
            if (getClips().size() > 0) {
                videoRecorder.deleteClip();
            }
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454404), e.getMessage());
        }
    }

    public void deleteClip(int index) {
        try {
            // An out-of-range index is ignored without an onError.
            if (index >= 0 && index < getClips().size()) {
                videoRecorder.removeClip(index);
            }
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454404), e.getMessage());
        }
    }

    public void openCamera(boolean front) {
        // Cleared first so a successful reopen makes the recorder usable again. With no controller
        // yet (before initialize) the flag simply stays false.
        cameraDisabled = false;
        if (camera != null && !camera.openCamera(front)) {
            cameraDisabled = true;
            listener.onError(8454400, "相机打开失败");
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.closeCamera();
        }
    }

    public void switchCamera() {
        if (camera != null) {
            camera.switchCamera();
        }
    }

    public void startAudio() {
        try {
            if (audio != null) {
                audio.start();
            }
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454416), e.getMessage());
        }
    }

    public void stopAudio() {
        try {
            if (audio != null) {
                audio.stop();
            }
        } catch (Exception e) {
            listener.onError(codeOf(e, 8454416), e.getMessage());
        }
    }

    public boolean isFlashOpen() {
        return camera != null && camera.isFlashOpen();
    }

    public void openFlash() {
        if (camera != null) {
            camera.openFlash();
        }
    }

    public void closeFlash() {
        if (camera != null) {
            camera.closeFlash();
        }
    }

    public void release() {
        try {
            if (videoRecorder != null) {
                // A clip in progress (state 1) is stopped and kept before the recorder is
                // released.
                if (videoRecorder.getRecordState() == 1) {
                    videoRecorder.stopRecord(true);
                }
                videoRecorder.release();
            }
            if (audio != null) {
                audio.release();
            }
        } catch (Exception e) {
            // One throw ends this try, so if the recorder step fails, audio.release is not
            // reached. The camera steps below lie outside the try and run in either case.
            listener.onError(codeOf(e, 8454409), e.getMessage());
        }
        if (camera != null) {
            camera.closeCamera();
            camera.release();
            // Nulled so later camera calls become no-ops instead of reaching a released
            // controller.
            camera = null;
        }
        // Reached after a caught error too, so the listener always hears of the release once the
        // camera steps finish.
        listener.onReleased();
    }

    private static int codeOf(Exception e, int fallback) {
        // A CodeMessageException keeps its own code. Any other exception, for example one thrown
        // by stopRecord, gets the caller's fallback, here 8454405.
        return e instanceof CodeMessageException ? ((CodeMessageException) e).getCode() : fallback;
    }

    /**
     * Forwards camera events to the outer listener, feeds preview frames into videoRecorder and
     * marks the camera disabled on error 8454400.
     */
    private final ICameraListener cameraListener = new ICameraListener() {
        @Override
        public void onTakenPhoto(byte[] data, int degree) {
            // Reads the picture size from the live camera parameters. With no controller or camera
            // the photo is reported as 0 x 0.
            Camera.Size size = camera == null || camera.getCamera() == null ? null
                    : camera.getCamera().getParameters().getPictureSize();
            listener.onTakenPhoto(data, size == null ? 0 : size.width, size == null ? 0 : size.height);
        }

        @Override
        public void onPreviewFrame(byte[] data, int width, int height, int degree, boolean front) {
            // Frames that arrive while there is no recorder are dropped.
            if (videoRecorder != null) {
                videoRecorder.recordVideoFrame(data, width, height, degree, front);
            }
        }

        @Override
        public void onFlashOpened() {
            listener.onFlashOpened();
        }

        @Override
        public void onFlashClosed() {
            listener.onFlashClosed();
        }

        @Override
        public void onError(int code, String message) {
            // The same code openCamera reports on failure. It makes getRecordState answer the
            // disabled state until the next openCamera.
            if (code == 8454400) {
                cameraDisabled = true;
            }
            listener.onError(code, message);
        }

        @Override
        public void onCameraSwitched(boolean front) {
            listener.onCameraSwitched(front);
        }

        @Override
        public void onCameraClosed(boolean front) {
            listener.onCameraClosed(front);
        }

        @Override
        public void onCameraOpened(boolean front) {
            listener.onCameraOpened(front);
        }

        @Override
        public void onCameraPreviewed(boolean front) {
            listener.onCameraPreviewed(front);
        }

        @Override
        public void onCameraPreOpen() {
        }

        @Override
        public void onGetCameraOptimalSize(int width, int height) {
        }

        @Override
        public void onPreviewSizeConfirmed(int width, int height, int degree) {
            // Hands the recorder the opened camera, its rotation and facing, then the confirmed
            // preview size. If either object is missing, the size is not passed on.
            if (videoRecorder != null && camera != null) {
                videoRecorder.setCamera(camera.getCamera(), degree, camera.isCameraFront());
                videoRecorder.setPreviewSize(width, height);
            }
        }
    };

    /**
     * Routes microphone output into videoRecorder in whichever sample format Audio delivers. The
     * recorder methods take the count before the array, the reverse of these callbacks.
     */
    private final IAudioListener audioListener = new IAudioListener() {
        @Override
        public void onAudioOutput(short[] samples, int count) {
            if (videoRecorder != null) {
                videoRecorder.addAudioSamples(count, samples);
            }
        }

        @Override
        public void onAudioOutput(byte[] samples, int count) {
            if (videoRecorder != null) {
                videoRecorder.addAudioBytes(count, samples);
            }
        }

        @Override
        public void onAudioError(int code, String message) {
            listener.onError(code, message);
        }
    };
}
