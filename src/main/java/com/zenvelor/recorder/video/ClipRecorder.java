/*
 * Records one clip on a thread-pool thread. Callers fill videoFrames and audioSamples, and
 * RecordLoop polls one of each per pass and writes them to recorder under the ClipRecorder lock.
 * The public fields clip, recorder, clipPath, outputDir and clipName are read by the loop and
 * finishClip, and frames are discarded while recorder is null. After stopRecording, once both
 * queues drain, finishClip stops the recorder, rotates the file if needed, reads its duration and
 * calls the listener. release() ends the loop and runs CleanupTask, which waits for it and then
 * frees resources and deletes the clip file.
 */
package com.zenvelor.recorder.video;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.zenvelor.core.other.ThreadPoolHelper;
import com.zenvelor.core.recorder.BaseRecorder;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.muxer.MP4ParserUtil;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClipRecorder {

    public ClipRecorder(ClipFinishListener listener) {
        this.listener = listener;
    }

    public interface ClipFinishListener {
        void onClipFinished(Clip clip);
    }

    public Clip clip;
    public BaseRecorder recorder;
    public byte[] audioBackup;
    public byte[] audioData;
    public String outputDir;
    public String clipName;
    public String clipPath;
    /**
     * Timestamp of the last written video frame; after finishClip it holds the clip duration in
     * milliseconds from the file's metadata.
     */
    public long lastTimestamp;

    public final ConcurrentLinkedQueue<FrameData> videoFrames = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<AudioSample> audioSamples = new ConcurrentLinkedQueue<>();

    private ClipFinishListener listener;
    public long startTime;
    private volatile boolean inputFinished = false;
    private volatile boolean writeTail = true;
    private volatile boolean released = false;
    private volatile boolean loopRunning = false;
    private volatile boolean composing = false;
    private volatile boolean finishing = false;

    private class CleanupTask implements Runnable {

        @Override
        public void run() {
            // Waits in 50 ms steps while the loop or the composing or finishing flag is set, for
            // at most 5000 ms (100 sleeps), then cleans up regardless.
            int time = 0;
            while ((loopRunning || composing || finishing) && time < 5000) {
                final int sleep = 50;
                time += 50;
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            VideoFileUtil.cleanupFileAsync(clipPath);
            try {
                // Locked so the recorder is not released while RecordLoop is writing a frame or
                // running finishClip.
                synchronized (ClipRecorder.this) {
                    if (recorder != null) {
                        recorder.release();
                        recorder = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FrameData fd;
                do {
                    fd = videoFrames.poll();
                    if (fd != null) {
                        fd.frame.release();
                    }
                } while (fd != null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                audioSamples.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (clip.firstFrame != null) {
                    clip.firstFrame.recycle();
                }
                if (clip.lastFrame != null) {
                    clip.lastFrame.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With clip null, finishClip does nothing, and with listener null no further callback
            // can be made.
            clip = null;
            listener = null;
            audioData = null;
            audioBackup = null;
        }
    }

    public void release() {
        // Setting released first makes RecordLoop leave its loop at the next check and skip
        // finishClip.
        released = true;
        ThreadPoolHelper.getThreadPool().execute(new CleanupTask());
    }

    public void start() {
        inputFinished = false;
        ThreadPoolHelper.getThreadPool().execute(new RecordLoop());
    }

    /**
     * Marks input as finished so the loop drains both queues and then calls finishClip. With
     * writeTail false, finishClip does nothing and recorder is stopped right away, so recorder must
     * be non-null here.
     */
    public void stopRecording(boolean writeTail) {
        inputFinished = true;
        this.writeTail = writeTail;
        if (!writeTail) {
            recorder.stopRecording();
        }
    }

    private void finishClip() throws Exception {
        if (clip != null && writeTail) {

            recorder.stopRecording();
            // Rotation must come after stopRecording, since it reads the finished file at clipPath
            // and may replace clipPath.
            rotateClip();
            recorder = null;
            clip.path = clipPath;

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            File f = new File(clip.path);
            // A missing or empty file leaves the clip's state unchanged, and the listener is not
            // called.
            if (f.exists() && f.length() != 0){
                try {
                    mmr.setDataSource(clip.path);
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // If extraction or parsing throws, duration keeps its earlier value, but the
                    // clip is still marked composed and reported.
                    clip.duration = Integer.parseInt(duration);
                    lastTimestamp = clip.duration;
                } catch (Exception e) {
                    mmr.release();
                }
                mmr.release();

                clip.state = Clip.STATE_COMPOSED;

                Log.e("rowan-l", "clip finish mmr duration=" + clip.duration);

                if (listener != null) {
                    listener.onClipFinished(clip);
                }
            }
        }
    }

    private class RecordLoop implements Runnable {

        @Override
        public void run() {
            loopRunning = true;
            try {
            android.os.Process.setThreadPriority(1);
            while (!released) {
                if (videoFrames.isEmpty()) {
                    if (audioSamples.isEmpty()) {
                        // The loop ends here only when input is finished and both queues are
                        // empty, so every frame and sample queued before stopRecording is written
                        // first.
                        if (inputFinished) {
                            try {
                                synchronized (ClipRecorder.this) {
                                    if (!released) {
                                        finishClip();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in finishClip is rethrown unchecked, ending the
                                // loop; the finally block still clears loopRunning for
                                // CleanupTask.
                                throw new RuntimeException(e);
                            }
                            break;
                        }
                    }
                }
                FrameData fd = videoFrames.poll();
                if (fd != null) {
                    synchronized (ClipRecorder.this) {
                        // A frame is written only if its timestamp is not behind the recorder's: a
                        // recorder at 500 skips a frame stamped 480 but writes one at 500 or 520.
                        if (recorder != null && recorder.getTimeStamp() <= fd.timestamp && !released && fd.frame.hasVideoFrame()) {

                            lastTimestamp = fd.timestamp;
                            recorder.setTimeStamp(lastTimestamp);
                            recorder.recordVideoFrame(fd.frame);
                        }
                    }
                    fd.frame.release();
                }

                AudioSample as = audioSamples.poll();
                synchronized (ClipRecorder.this) {
                    if (as != null && recorder != null){
                        // Short samples take precedence; byteSamples is used only when samples is
                        // null, and the channel argument is always 1.
                        if (as.samples != null){
                            recorder.recordAudioSample(as.samples, 1, as.count);
                        } else if (as.byteSamples != null){
                            recorder.recordAudioSample(as.byteSamples, 1, as.count);
                        }

                    }
                }

                if (fd == null && as == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            } finally {
                loopRunning = false;
            }
        }
    }

    private void rotateClip() {
        // With orientation 0, the file and clipPath are kept. Otherwise a rotated copy goes to
        // outputDir/clipName.mp4, the original is deleted and clipPath points at the copy.
        if (clip.orientation != 0) {
            String targetVideo = this.outputDir + "/" + this.clipName + ".mp4";
            MP4ParserUtil.rotateVideo(this.clipPath, targetVideo, clip.orientation);
            VideoFileUtil.deleteFile(this.clipPath);
            this.clipPath = targetVideo;
            Log.d("rowan-l", "clipPath=" + this.clipPath + " targetVideo" + targetVideo);
        }
    }

}
