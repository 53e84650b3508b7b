/*
 * Exports an edited video to a new .mp4 file on worker threads and reports to a listener on the
 * main thread. startExport checks the request and posts an ExportLoopTask to a thread pool. That
 * consumer builds a recorder and starts one producer: RenderTask on the GL render thread when a
 * timeline config is given, or FrameGrabTask decoding the source file otherwise. Producers pass
 * video frames and plain audio through the bounded frameQueue, pass grouped audio through
 * frameSyncBuffer, and clear isProcessing when they finish. The consumer drains both until the
 * producer has stopped and both are empty, then releases everything and posts an end or cancel
 * message. Volatile flags shared by all three threads carry cancellation and errors between them.
 */
package com.zenvelor.editor.cache;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.codec.ffmpeg.FFmpegException;
import com.zenvelor.codec.ffmpeg.FFmpegGrabber;
import com.zenvelor.codec.ffmpeg.FFmpegRecorder;
import com.zenvelor.codec.ffmpeg.Frame;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.other.ThreadPoolHelper;
import com.zenvelor.core.preview.Preview;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.ErrorStruct;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.editor.Editor;
import com.zenvelor.editor.ExportConfig;
import com.zenvelor.timeline.EmptyAudioFrame;
import com.zenvelor.timeline.FrameReleaser;
import com.zenvelor.timeline.MusicStage;
import com.zenvelor.timeline.Timeline;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoExporter {
    private FFmpegGrabber videoGrabber = null;  // 视频提取器
    private FFmpegGrabber musicGrabber = null;  // 音乐提取器

    /**
     * Created for each timeline export by ExportLoopTask and rendered by RenderTask. The
     * consumer's cleanup releases it and sets it to null.
     */
    private Timeline timeline;              // 特效
    /**
     * Created with the exporter and reused across exports. RenderTask is queued on it, so the GL
     * readback in gatherFromGL runs on this thread.
     */
    private GlRenderThread renderThread = null;
    private JSONObject timelineConfig;
    /**
     * Set for each export from whether a timeline config was passed. It picks the producer,
     * decides whether the source rotation is written, and decides whether width and height may be
     * swapped.
     */
    private boolean hasTimeline = false;
    /**
     * Set true by the consumer before its producer starts, and set false only in the producer's
     * finally block. The consumer's loop and its cleanup both wait on it.
     */
    private volatile boolean isProcessing = false;   //当前是否在保存过程中
    /**
     * Set by a producer when it fails. It stops the consumer loop and marks the result
     * unsuccessful.
     */
    private volatile boolean hasError = false;   //当前保存过程中是否有错误
    /**
     * Guards startExport against overlapping exports. It is set there, and cleared either at the
     * very end of the consumer's cleanup or when the source check fails.
     */
    private volatile boolean isExporting = false;   //当前导出是否已经开始
    /**
     * Set when the consumer itself fails. Both producers poll it so they can stop early.
     */
    private volatile boolean hasExportError = false;
    /**
     * Reset to false at the start of each ExportLoopTask, so a cancel() made before that task runs
     * is discarded.
     */
    private volatile boolean isCanceled = false;   //当前导出过程是否被取消


    /**
     * Collects audio segments from render results into groups. The consumer takes only groups that
     * are ready, and each producer's finally calls markRemainingReady so that leftover groups can
     * still be drained.
     */
    private final FrameSyncBuffer frameSyncBuffer = new FrameSyncBuffer();
    /**
     * Holds at most 20 frames. Producers offer with a 300-second timeout, so a full queue holds
     * them back to the consumer's pace.
     */
    private final LinkedBlockingQueue<BaseFrame> frameQueue = new LinkedBlockingQueue<>(20);

    /**
     * Each frame taken off the queue or out of a group is handed back through this once it has
     * been recorded or dropped.
     */
    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();
    private ExportListener exportListener;
    private final ExportHandler messageHandler;
    /**
     * Used only to post thread-pool submissions from the main thread.
     */
    private final Handler mainHandler;

    /**
     * Only raises the flag. The producers and the consumer loop check it between frames, so the
     * export stops after the current pass, deletes its partial file, and reports onExportCancel
     * instead of onExportEnd.
     */
    public void cancel() {
        isCanceled = true;
    }

    /**
     * Cancels as cancel() does, then releases the render thread once the producer running on it
     * has ended. Called by the owner once it is done with this exporter.
     */
    public void release() {
        cancel();
        renderThread.release();
    }

    /**
     * Turns messages from sendMessage into listener calls on the main looper. It reaches the
     * exporter through mOperatedEntityReference, so messages are dropped when the exporter is gone
     * or no listener is set. The codes are: 0 start, 1 progress as an Integer, 2 end with a
     * JSONObject result, 3 error with an ErrorStruct, and 4 cancel, whose result object is not
     * passed on.
     */
    private static class ExportHandler extends MemorySafetyHandler<VideoExporter> {
        public ExportHandler(VideoExporter exporter, Looper looper) {
            super(exporter, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoExporter exporter = mOperatedEntityReference.get();
            if (exporter != null) {
                if (exporter.exportListener != null) {
                    switch (msg.what) {
                        case 0:
                            exporter.exportListener.onExportStart();
                            break;
                        case 1:
                            Integer progress = (Integer) msg.obj;
                            exporter.exportListener.onExporting(progress);
                            break;
                        case 2:
                            JSONObject result = (JSONObject) msg.obj;
                            exporter.exportListener.onExportEnd(result);
                            break;
                        case 3:
                            ErrorStruct struct = (ErrorStruct) msg.obj;
                            exporter.exportListener.onExportError(struct.code, struct.msg);
                            break;
                        case 4:
                            exporter.exportListener.onExportCancel();
                            break;
                    }
                }
            }
        }
    }

    public VideoExporter() {
        // Both handlers are bound to the main looper, so listener callbacks run on the main thread
        // whichever worker sends them.
        messageHandler = new ExportHandler(this, Looper.getMainLooper());
        renderThread = new GlRenderThread("ProcessThread");
        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * 加载资源
     */
    private void loadTimelineResource() throws Exception {
        // A null timeline is only logged, and the render pass goes on without loading.
        if (timeline == null) {
            Log.e("EditorExporter", "renderTimeline: Timeline为空");
            return;
        }
        // Loads only when the timeline reports that it needs to. This runs on every render pass,
        // and a failure propagates to RenderTask, which reports it with code 8520193.
        if (timeline.needLoadResource()) {
            try {
                timeline.loadResource();
            } catch (Exception e2) {
                throw e2;
            }
        }
    }

    /**
     * Opens the music file as a decoder at 44100 Hz stereo with sample format 6, the same channel
     * count and format value the source grabber uses. It returns false for a null or empty path or
     * a failed start, and the caller then records without a music mix. musicGrabber stays assigned
     * either way, so the cleanup still releases it.
     */
    private boolean startAudioGrabber(String audioPath) {
        if (TextUtils.isEmpty(audioPath))
            return false;
        musicGrabber = new FFmpegGrabber(audioPath);
        musicGrabber.setSampleRate(44100);
        musicGrabber.setAudioChannels(2);
        musicGrabber.setSampleFormat(6);
        try {
            musicGrabber.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 开始保存
     *
     * @param srcVideoPath 源视频路径
     * @param timeLineCfg  时间轴配置参数
     * @param exportConfig 合成配置参数
     * @return 开始保存的结果
     */
    public synchronized boolean startExport(String srcVideoPath, JSONObject timeLineCfg, ExportConfig exportConfig) {
        try {
            if (exportConfig == null) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520195;
                struct.msg = "输入的特效或配置为空";
                sendMessage(3, struct);
                return false;
            }

            // The save path must already be an existing directory. The output file name is
            // generated later, in createRecorder.
            File file = new File(exportConfig.getVideoSavePath());
            if (!file.exists() || !file.isDirectory()) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520195;
                struct.msg = "文件路径不存在：" + exportConfig.getVideoSavePath();
                sendMessage(3, struct);
                return false;
            }

            // The method is synchronized, so this check and the set of isExporting below cannot
            // interleave between two callers. isExporting stays true until the previous consumer
            // has finished its cleanup.
            if (isProcessing || isExporting) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520195;
                struct.msg = "目前正在进行导出，请稍后再试";
                sendMessage(3, struct);
                return false;
            }

            // ExportLoopTask reads these fields later on a pool thread, so they are set before it
            // is posted.
            this.srcVideoPath = srcVideoPath;
            timelineConfig = timeLineCfg;
            this.exportConfig = exportConfig;
            isExporting = true;
            // The start message goes out before the source check, so a missing source produces
            // onExportStart followed by onExportError with no end message.
            sendMessage(0, null);

            // With a timeline, the source path is not checked here.
            hasTimeline = !(timeLineCfg == null);

            if (!hasTimeline && !new File(this.srcVideoPath).exists()) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520195;
                struct.msg = "输入视频不存在：" + this.srcVideoPath;
                sendMessage(3, struct);
                isExporting = false;
                return false;
            }

            // The consumer starts asynchronously, so true only means the export was queued. Later
            // failures arrive as error messages followed by the end message.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolHelper.getThreadPool().execute(new ExportLoopTask());
                }
            });
            return true;
        } catch (Exception e) {
            // Any unexpected exception is reported with code 8520195 and its message.
            ErrorStruct struct = new ErrorStruct();
            struct.code = 8520195;
            struct.msg = e.getMessage();
            sendMessage(3, struct);
            return false;
        }
    }

    /**
     * Per-export state written by startExport and the consumer. outputWidth and outputHeight are
     * also read by RenderTask for the preview and readback size.
     */
    private String srcVideoPath;
    private String videoSavePath;
    private int outputWidth;
    private int outputHeight;
    private ExportConfig exportConfig;
    private ExportInfo exportInfo;

    /**
     * Sets outputWidth and outputHeight and builds a recorder that writes a new .mp4 file into the
     * configured directory. videoRotation is the source rotation in degrees; the timeline path
     * passes 0.
     */
    private FFmpegRecorder createRecorder(int videoRotation) throws Exception {
        videoSavePath = exportConfig.getVideoSavePath();
        int videoWidth;
        int videoHeight;

        // Adaptive mode takes the size from exportInfo; otherwise it comes from the config.
        // Without a timeline and with rotation 90 or 270, the pair is swapped. For example, stored
        // frames of 1920x1080 with rotation 90 give an exportInfo of 1080x1920, and the recorder
        // gets 1920x1080 back, with the rotation written below.
        if (exportConfig.isAdaptiveResolution()) {
            if (hasTimeline || (videoRotation != 90 && videoRotation != 270)) {
                videoWidth = exportInfo.videoOutputWidth;
                videoHeight = exportInfo.videoOutputHeight;
            } else {
                videoWidth = exportInfo.videoOutputHeight;
                videoHeight = exportInfo.videoOutputWidth;
            }
            outputWidth = videoWidth;
            outputHeight = videoHeight;
        } else {
            if (hasTimeline || (videoRotation != 90 && videoRotation != 270)) {
                videoWidth = exportConfig.getWidth();
                videoHeight = exportConfig.getHeight();
            } else {
                videoWidth = exportConfig.getHeight();
                videoHeight = exportConfig.getWidth();
            }
            outputWidth = videoWidth;
            outputHeight = videoHeight;
        }

        // exportInfo must be filled before this call, and both branches of ExportLoopTask do that.
        int audioChannelsCount = exportInfo.audioChannels;
        int videoFrameRate = (int) exportInfo.frameRate;
        int audioSampleRate = exportInfo.sampleAudioRateInHz;
        int videoBitRate = exportConfig.getBitRate();


        //合成视频的帧率不能太大也不能太小。范围是15～30
        if (videoFrameRate > 30 || videoFrameRate < 15) {
            videoFrameRate = 24;
        }

        //合成视频的音频采样率使用默认值
        audioSampleRate = ExportInfo.SAMPLE_AUDIO_RATE_IN_HZ;

        File dirFile = new File(videoSavePath);
        // Checked again because time passes between startExport and this call. Code 8520196 is
        // passed through by the consumer's catch as the reported error code.
        if (!dirFile.exists()) {
            throw new CodeMessageException(8520196, "文件路径不存在：" + videoSavePath);
        }
        // The name comes from VideoFileUtil.createName with the current time in milliseconds. The
        // full path stays in videoSavePath so the cleanup can either return it or delete the file.
        videoSavePath = dirFile.getAbsolutePath() + "/" + VideoFileUtil.createName(System.currentTimeMillis()) + ".mp4";

        RecorderConfig recorderConfig;
        // Format 1 selects the H.264 config, and any other value gives MPEG-4.
        if (exportConfig.getEncoderFormat() == 1) {
            recorderConfig = RecorderConfig.createH264Config();
        } else {
            recorderConfig = RecorderConfig.createMPEG4Config();
        }
        FFmpegRecorder mRecorder = new FFmpegRecorder(videoSavePath, outputWidth, outputHeight,
                audioChannelsCount, videoFrameRate, videoBitRate,
                recorderConfig.videoQuality, recorderConfig.videoCodec,
                recorderConfig.audioCodec, audioSampleRate);

        // Only the direct path writes the source rotation; timeline frames are recorded as they
        // were rendered.
        if (!hasTimeline)
            mRecorder.setRotate(String.valueOf(videoRotation));

        if (exportConfig != null) {
            mRecorder.setMusicMixVolumeRate(exportConfig.getVideoVolume(), exportConfig.getMusicVolume());
        }

        return mRecorder;
    }

    /**
     * Consumer for one export, run on a pool thread. It resets shared state, sets up the producer
     * and the recorder, then records frames until the producer has finished and nothing is left.
     * Its finally block ends with one end or cancel message.
     */
    private class ExportLoopTask implements Runnable {

        @Override
        public void run() {
            FFmpegRecorder mRecorder = null;
            long totalLength = 0;

            // Clears leftovers and flags from a previous export before any producer of this export
            // is started.
            frameQueue.clear();
            frameSyncBuffer.clear();
            hasError = false;
            hasExportError = false;
            isCanceled = false;
            videoSavePath = null;
            boolean audioConfigSuccess = false;

            try {
                if (hasTimeline) {
                    timeline = new Timeline();
                    timeline.setExport(true);

                    //若使用自适应合成分辨率，则使用配置的分辨率作为timeline的输出大小，并进行渲染计算
                    if (exportConfig.isAdaptiveResolution()) {
                        outputWidth = exportConfig.getWidth();
                        outputHeight = exportConfig.getHeight();
                    } else {
                        outputWidth = exportConfig.getWidth();
                        outputHeight = exportConfig.getHeight();
                    }

                    timeline.setOutputSize(outputWidth, outputHeight);
                    timeline.parseJson(timelineConfig, "export");
                    // The timeline does not render music. The recorder mixes it in from
                    // musicGrabber instead.
                    timeline.setRenderMusic(false);
                    exportInfo = timeline.getExportInfo();

                    String musicPath = null;
                    // Keeps the path of the last music stage. With no stages it stays null, and
                    // startAudioGrabber returns false.
                    for (MusicStage musicStage : timeline.getMusicStages()) {
                        musicPath = musicStage.getAudioPath();
                    }

                    audioConfigSuccess = startAudioGrabber(musicPath);
                    mRecorder = createRecorder(0);

                    if (audioConfigSuccess) {
                        mRecorder.setMusicMixGrabber(musicGrabber);
                        mRecorder.setAudioMixMode(0);
                    }

                    // The recorder is told there is no source audio only when there is no music
                    // and the video volume is 0.
                    if (!audioConfigSuccess && exportConfig.getVideoVolume() == 0) {
                        mRecorder.setSourceHasAudioStream(false);
                    } else {
                        mRecorder.setSourceHasAudioStream(true);
                    }

                    // Set before the render task is queued, so the consumer loop cannot see the
                    // producer as finished before it has begun.
                    isProcessing = true;
                    renderThread.queueEvent(new RenderTask());
                    // The 200 ms pause gives the producer a head start but does not synchronise
                    // with it; the loop below also copes with an empty queue.
                    Thread.sleep(200);
                    totalLength = timeline.getLength();
                } else {
                    // Duration and rotation come from the platform retriever. A missing key makes
                    // valueOf throw, which ends the export with code 8520194.
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    long duration;
                    int videoRotation;
                    try {
                        retr.setDataSource(srcVideoPath);
                        duration = Long.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        videoRotation = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    } finally {
                        retr.release();
                    }
                    // 开始读取原始视频
                    videoGrabber = new FFmpegGrabber(srcVideoPath);
                    videoGrabber.setImageMode(2);
                    videoGrabber.setAudioChannels(2);
                    videoGrabber.setSampleFormat(6);
                    videoGrabber.start();

                    exportInfo = new ExportInfo();
                    // exportInfo holds the size with width and height swapped for rotation 90 or
                    // 270, and createRecorder swaps them back for this path.
                    if (videoRotation == 90 || videoRotation == 270) {
                        exportInfo.videoOutputWidth = videoGrabber.getImageHeight();
                        exportInfo.videoOutputHeight = videoGrabber.getImageWidth();
                    } else {
                        exportInfo.videoOutputWidth = videoGrabber.getImageWidth();
                        exportInfo.videoOutputHeight = videoGrabber.getImageHeight();
                    }
                    exportInfo.sampleAudioRateInHz = videoGrabber.getSampleRate();
                    exportInfo.audioChannels = videoGrabber.getAudioChannels();
                    exportInfo.frameRate = videoGrabber.getFrameRate();

                    mRecorder = createRecorder(videoRotation);
                    isProcessing = true;
                    // isProcessing is already true when the grab task is posted, which keeps the
                    // consumer loop alive until that task clears it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ThreadPoolHelper.getThreadPool().execute(new FrameGrabTask());
                        }
                    });
                    Thread.sleep(200);
                    totalLength = duration;
                }

                // If initialize or start throws, the finally block still waits for the producer,
                // which sees hasExportError and stops.
                mRecorder.initialize();
                mRecorder.start();
                // totalLength is the total length used to compute progress.
                mRecorder.setTimeTotal(totalLength);

                // 开始读取帧数据，然后保存
                while (true) {
                    // Keeps looping while the producer runs or either buffer holds data, so frames
                    // queued just before isProcessing drops are still recorded.
                    if ((isProcessing || frameQueue.size() > 0 || frameSyncBuffer.hasGroups())) {
                        Log.d("EditorExporter", "合成循环，mIsProcessing：" + isProcessing + "，视频队列长度：" + frameQueue.size());
                        BaseFrame videoFrame = null;
                        boolean handleFrame = false;
                        if (frameQueue.size() > 0) {
                            videoFrame = frameQueue.poll();
                            if (videoFrame != null) {
                                if (videoFrame.hasVideoFrame()) {
                                    // A dropped frame still reaches the release call below.
                                    if (mRecorder.getTimeStamp() > videoFrame.getTimeStamp()) {
                                        //丢弃重复的视频帧
                                    } else {
                                        Log.d("EditorExporter", "合成视频帧，时间戳：" + videoFrame.getTimeStamp());
                                        mRecorder.recordFrameNoException((Frame) videoFrame);
                                        // Example: totalLength 10000 and timestamp 2500 give 25;
                                        // timestamps past the total are clamped to 100. A total of
                                        // 0 throws ArithmeticException, which ends the export with
                                        // code 8520194.
                                        int progress = (int) (Math.min(videoFrame.getTimeStamp(), totalLength) * 100 / totalLength);
                                        handleFrame = true;
                                        // One progress message is sent per recorded video frame.
                                        sendMessage(1, progress);
                                    }
                                } else if (videoFrame.hasAudioFrame()) {
                                    Log.d("EditorExporter", "合成音频帧，时间戳：" + videoFrame.getTimeStamp());
                                    mRecorder.recordFrameNoException((Frame) videoFrame);
                                    handleFrame = true;
                                }
                            }
                            // Each polled frame is released here, whether it was recorded or
                            // dropped.
                            frameReleaser.release(videoFrame);
                        }

                        // At most one queued frame and one ready audio group are handled per pass,
                        // which interleaves the two sources.
                        if (frameSyncBuffer.hasGroups()) {
                            FrameCache frameCache = frameSyncBuffer.pollReadyGroup();
                            if (frameCache != null) {
                                Map<String, ArrayList<BaseFrame>> takeFrames = frameCache.takeFrames();
                                // The number of sources in the group decides the handling: one is
                                // recorded as is, two are mixed, and any other count is discarded.
                                switch (takeFrames.size()) {
                                    case 1:
                                        for (Map.Entry<String, ArrayList<BaseFrame>> entry : takeFrames.entrySet()) {
                                            ArrayList<BaseFrame> receives = entry.getValue();
                                            if (receives != null) {
                                                for (BaseFrame frame : receives) {
                                                    if (frame instanceof EmptyAudioFrame) {
                                                        Log.d("EditorExporter", "合成音频空帧，时间戳：" + frame.getTimeStamp());
                                                        // An EmptyAudioFrame is written as a block of 2048
                                                        // zero samples instead of frame data.
                                                        mRecorder.recordAudioSample(new short[2048], 1, 2048);
                                                    } else {
                                                        Log.d("EditorExporter", "合成音频帧，时间戳：" + frame.getTimeStamp());
                                                        mRecorder.recordFrameNoException((Frame) frame);
                                                    }
                                                    frameReleaser.release(frame);
                                                }
                                                receives.clear();
                                            }
                                        }
                                        break;
                                    // When one list holds a single frame, that frame becomes the
                                    // PCM base, and the frames of the other list are mixed into
                                    // it. If both lists hold one frame, the one iterated first is
                                    // the base. The mixed result is recorded through the base
                                    // frame, and then every frame of both lists is released.
                                    case 2:
                                        ArrayList<BaseFrame> pcmFrames = null;
                                        Frame[] openalFrames = null;
                                        Iterator<ArrayList<BaseFrame>> iterator2 = takeFrames.values().iterator();
                                        while (iterator2.hasNext()) {
                                            ArrayList<BaseFrame> receive = iterator2.next();
                                            if (receive.size() == 1) {
                                                if (pcmFrames == null) {
                                                    pcmFrames = receive;
                                                } else {
                                                    if (openalFrames == null) {
                                                        openalFrames = new Frame[receive.size()];
                                                        for (int i = 0; i < receive.size(); i++) {
                                                            openalFrames[i] = (Frame) receive.get(i);
                                                        }
                                                    }
                                                }
                                            } else {
                                                openalFrames = new Frame[receive.size()];
                                                for (int i = 0; i < receive.size(); i++) {
                                                    openalFrames[i] = (Frame) receive.get(i);
                                                }
                                            }
                                        }
                                        Frame pcmFrame = (Frame) pcmFrames.get(0);
                                        mRecorder.mixAudios(pcmFrame, openalFrames);
                                        mRecorder.recordFrameNoException(pcmFrame);
                                        for (BaseFrame frame : pcmFrames) {
                                            frameReleaser.release(frame);
                                        }

                                        Frame[] finalOpenalFrames = openalFrames;
                                        for (Frame openal : finalOpenalFrames) {
                                            frameReleaser.release(openal);
                                        }
                                        pcmFrames.clear();
                                        break;
                                    default: {
                                        // Frames are released without being recorded, so that
                                        // group's audio is dropped.
                                        Log.d("EditorExporter", "合成音频异常");
                                        Iterator<ArrayList<BaseFrame>> iterator = takeFrames.values().iterator();
                                        while (iterator.hasNext()) {
                                            ArrayList<BaseFrame> receive = iterator.next();
                                            if (receive != null) {
                                                for (BaseFrame frame : receive) {
                                                    frameReleaser.release(frame);
                                                }
                                            }
                                        }
                                    }
                                }
                                frameCache.clear();
                                // A handled group counts as work done, so the pass does not sleep.
                                handleFrame = true;
                            }
                        }
                        // Checked after each pass. Frames still unread are released in the
                        // cleanup.
                        if (hasError || isCanceled) {
                            break;
                        }
                        if (!handleFrame) {
                            // Sleeps only when the pass recorded nothing, which avoids a busy spin
                            // while waiting on the producer.
                            Thread.sleep(50);
                        }
                    } else {
                        // Reached when the producer has finished and both buffers are empty; this
                        // is the normal end.
                        break;
                    }
                }

            } catch (Exception e) {
                // A CodeMessageException keeps its own code, such as 8520196 from createRecorder,
                // and anything else gets 8520194. hasExportError makes the producer stop and marks
                // the result unsuccessful.
                hasExportError = true;
                ErrorStruct struct = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    struct.code = ((CodeMessageException) e).getCode();
                } else {
                    struct.code = 8520194;
                }
                struct.msg = e.getMessage();
                sendMessage(3, struct);
            } finally {
                // Waits for the producer to stop before anything it uses is released.
                while (isProcessing) {
                    // Polling while waiting lets a producer blocked in offer on a full queue
                    // complete its offer and then see the stop flags. An interrupt ends the wait
                    // early.
                    BaseFrame pending = frameQueue.poll();
                    if (pending != null) {
                        frameReleaser.release(pending);
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }
                }
                // A failure to stop is only printed, and the recorder is released anyway.
                if (mRecorder != null) {
                    try {
                        mRecorder.stop();
                    } catch (FFmpegException e) {
                        e.printStackTrace();
                    }
                    mRecorder.release();
                }

                // Released only after the producer has stopped, because RenderTask uses the
                // timeline until it clears isProcessing.
                if (timeline != null) {
                    timeline.release();
                    timeline = null;
                }

                if (videoGrabber != null) {
                    videoGrabber.release();
                    videoGrabber = null;
                }

                if (musicGrabber != null) {
                    musicGrabber.release();
                    musicGrabber = null;
                }

                // Frames still in either buffer are released so none are left behind for the next
                // export.
                frameSyncBuffer.release();
                while (frameQueue != null && !frameQueue.isEmpty()) {
                    BaseFrame frame = frameQueue.poll();
                    frameReleaser.release(frame);
                }

                // The result always holds success. videoSavePath is added only on success, and on
                // any error or cancel the partly written file is deleted. Because videoSavePath
                // was reset to null at the start, a failure before createRecorder leaves nothing
                // to delete.
                JSONObject result = new JSONObject();
                try {
                    result.put("success", hasError || hasExportError || isCanceled ? false : true);
                    if (!hasError && !hasExportError && !isCanceled) {
                        result.put("videoSavePath", videoSavePath);
                    } else if (videoSavePath != null) {
                        new File(videoSavePath).delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cleared last, so a new startExport is accepted only once the cleanup above has
                // finished.
                int endCode = isCanceled ? 4 : 2;
                isExporting = false;
                sendMessage(endCode, result);
            }
        }

    }

    /**
     * Producer for exports without a timeline. It decodes the source file on a pool thread and
     * queues each grabbed frame until the grabber returns false, the export is cancelled, or the
     * consumer fails.
     */
    private class FrameGrabTask implements Runnable {

        @Override
        public void run() {
            try {
                // A result with a single segment, id "1", reused for every audio frame that takes
                // the frameSyncBuffer branch below.
                RenderResult renderResult = new RenderResult();
                FrameSegment frameSegment = new FrameSegment();
                frameSegment.stageId = "1";
                frameSegment.stageName = "VideoStage";
                LinkedHashMap<String, FrameSegment> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("1", frameSegment);
                renderResult.frameSegments = linkedHashMap;
                // frame is passed to grabFrame on each call, and a new Frame built from it is what
                // gets queued.
                Frame frame = new Frame();
                BaseFrame baseFrame;
                while (true) {
                    if (isCanceled || hasExportError) {
                        break;
                    }
                    // A false return ends the loop as the end of the source.
                    if (videoGrabber.grabFrame(frame)) {
                        baseFrame = new Frame(frame);
                        Log.d("EditorExporter", "抓取一帧，该帧是否含有视频: " + baseFrame.hasVideoFrame());
                        if (baseFrame.hasVideoFrame()) {
                            // Blocks for up to 300 seconds while the queue is full.
                            frameQueue.offer(baseFrame, 300, TimeUnit.SECONDS);
                        } else if (baseFrame.hasAudioFrame()) {
                            if (hasTimeline) {
                                frameSegment.frameAbsoluteTimestamp = baseFrame.getTimeStamp();
                                frameSegment.audioQueue.offer(baseFrame, 300, TimeUnit.SECONDS);
                                frameSyncBuffer.onRenderResult(renderResult);
                            } else {
                                frameQueue.offer(baseFrame, 300, TimeUnit.SECONDS);
                            }
                        } else {
                            // Frames with neither video nor audio are released at once.
                            frameReleaser.release(baseFrame);
                        }
                    } else {
                        Log.d("EditorExporter", "抓取失败");
                        break;
                    }
                }
            } catch (Exception e) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520193;
                struct.msg = e.getMessage();
                sendMessage(3, struct);
                // hasError is set after the error message is sent, and it stops the consumer loop
                // on its next check.
                hasError = true;
            } finally {
                // Runs on every exit, so the consumer can finish. markRemainingReady lets the
                // consumer drain any audio groups that are not yet complete.
                isProcessing = false;
                frameSyncBuffer.markRemainingReady();
            }
        }
    }

    /**
     * Producer for timeline exports, run on the GL render thread. It renders the timeline one pass
     * at a time, feeds each pass's audio segments to frameSyncBuffer, and reads the rendered
     * texture back into a video frame for frameQueue. It stops when the timeline leaves the
     * rendering state, the export is cancelled, or the consumer fails.
     */
    private class RenderTask implements Runnable {

        @Override
        public void run() {
            // The preview draws the timeline texture into its framebuffer at the output size. It
            // is cleared in the finally block.
            Preview preview = new Preview(true, 4096);
            try {
                timeline.prepare();
                timeline.renderStart();

                BaseFrame frame = null;
                do {
                    // A pass made while the timeline is not rendering does nothing, and the loop
                    // condition then ends the task.
                    if (timeline.getState() == Editor.TIMELINE_STATE_RENDERING) {
                        frame = null;
                        loadTimelineResource();
                        long startRenderMetric = System.currentTimeMillis();

                        timeline.beforeRender();
                        RenderResult result = timeline.render();
                        // Only resultCode 1 yields output. Any other code produces no frame, and
                        // the loop renders again.
                        if (result.resultCode == 1) {
                            LinkedHashMap<String, FrameSegment> segments = result.frameSegments;
                            // A successful result with no segments or no render context is treated
                            // as a failure and reported with code 8520193.
                            if (segments == null || segments.size() < 1 || result.renderContext == null) {
                                throw new Exception("处理失败，RenderResult无内容");
                            }

                            // Audio is handed over before the video frame is queued. A video frame
                            // is made only when the preview has a framebuffer id above 0.
                            frameSyncBuffer.onRenderResult(result);
                            preview.onRender(result.renderContext.getDefaultTexture(), outputWidth, outputHeight);
                            if (preview.getFboId() > 0) {
                                frame = new Frame();
                                frame.gatherFromGL(preview.getFboId(), outputWidth, outputHeight);
                                // The timestamp comes from the render context, so the consumer's
                                // progress follows timeline time against timeline.getLength().
                                frame.setTimeStamp(result.renderContext.getTimestamp());
                                Log.d("EditorExporter", "Timeline 时间戳重置，视频帧时间戳：" + frame.getTimeStamp());
                            }
                            timeline.afterRender();
                            timeline.refreshAdaptiveTimestamp();
                            if (frame != null) {
                                // Queued after afterRender, blocking for up to 300 seconds while
                                // the consumer catches up.
                                frameQueue.offer(frame, 300, TimeUnit.SECONDS);
                            }
                        }

                        if (frame != null) {
                            Log.d("EditorExporter", "已处理好一帧");
                        } else {
                            Log.d("EditorExporter", "处理帧为空");
                        }
                    }
                } while (!isCanceled && !hasExportError && timeline.getState() == Editor.TIMELINE_STATE_RENDERING);
            } catch (Exception e) {
                ErrorStruct struct = new ErrorStruct();
                struct.code = 8520193;
                struct.msg = e.getMessage();
                sendMessage(3, struct);
                // hasError stops the consumer, which still drains whatever was queued before.
                hasError = true;
            } finally {
                // Partial audio groups are made ready first so they can drain. renderStop is
                // skipped when the timeline state is 19. A failure in renderStop is reported but
                // does not stop isProcessing from being cleared last, so the consumer releases the
                // timeline only after rendering has stopped.
                frameSyncBuffer.markRemainingReady();
                preview.clear();
                try {
                    if (timeline.getState() != 19) {
                        timeline.renderStop();
                    }
                } catch (Exception e) {
                    ErrorStruct struct = new ErrorStruct();
                    if (e instanceof CodeMessageException) {
                        struct.code = ((CodeMessageException) e).getCode();
                    } else {
                        struct.code = 8520193;
                    }
                    struct.msg = e.getMessage();
                    sendMessage(3, struct);
                }
                isProcessing = false;
            }
        }
    }

    /**
     * Called from the worker threads and startExport. Message.obtain takes a message from the
     * platform pool, and obj is left unset when null is passed.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * Callbacks arrive on the main thread through ExportHandler, and onExporting receives values
     * from 0 to 100. Once the consumer task runs, its cleanup ends with onExportEnd carrying a
     * success flag, or with onExportCancel after cancel(). Errors arrive through onExportError
     * before that.
     */
    public interface ExportListener {
        void onExportStart();

        void onExporting(int progress);

        void onExportEnd(JSONObject result);

        void onExportError(int code, String msg);

        void onExportCancel();
    }

    /**
     * Read on the main thread for each message, so the listener can be replaced during an export.
     * null silences all callbacks.
     */
    public void setExportListener(ExportListener listener) {
        this.exportListener = listener;
    }

}
