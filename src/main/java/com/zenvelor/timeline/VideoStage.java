/*
 * Plays one video file as a timeline stage. It reads the file's metadata, works out which window
 * of the source to play, and decodes that window with separate video and audio grabbers; each new
 * video frame is converted into a texture and each audio frame goes onto a queue. In direct mode,
 * video is decoded on the render thread inside grabFrames. Otherwise GrabThread decodes on its own
 * thread and publishes into latestFrame under frameLock, and render copies it out. The one
 * FrameSegment instance carries the current frame, the audio queue and the running timestamps. The
 * constructor creates the grabbers, onAdded seeks them to the start and sizes the texture, render
 * runs once per tick, onRemoved stops decoding, and release frees everything.
 */
package com.zenvelor.timeline;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IGrabber;
import com.zenvelor.core.codec.YUVToRGBTexture;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderContextHelper;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

public class VideoStage extends AbstractStage {
    protected String videoPath;
    /**
     * Clip length in source milliseconds. A percentage is converted, then the value is truncated
     * to whole milliseconds and clamped to the end of the source.
     */
    protected double videoLength;
    protected boolean videoLengthIsPercentage;
    protected double startPoint;
    protected boolean fromEnd = false;
    protected boolean startIsPercentage = false;
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected int orientation = 0;
    protected long videoDuration = 0;
    /**
     * Source position, in milliseconds, where playback begins. Every restart seeks here, and audio
     * timestamps are shifted by it to get timeline time.
     */
    protected long startTimestamp;
    /**
     * Source position where audio grabbing stops, set only through setAbsoluteLength as
     * startTimestamp plus the stage's absolute length.
     */
    private long endTimestamp;

    /**
     * Set while grabFrames runs. A second entry returns at once, and release defers to
     * releasePending.
     */
    private boolean rendering;
    private long renderTime;
    private boolean releasePending;
    /**
     * Texture size and orientation are filled in by updateTextureSize. The converter writes into
     * this same bundle on each render.
     */
    private final TextureBundle mTextureBundle = new TextureBundle(-1, 0, 0, 0);
    private GrabThread grabThread;
    private IGrabber videoGrabber;
    /**
     * The render side's own copy of the last shown frame, so converting it never races with the
     * grab thread overwriting latestFrame.
     */
    private BaseFrame frameCache;
    /**
     * Written only by GrabThread. Reads and writes go through frameLock.
     */
    private BaseFrame latestFrame;
    private IGrabber audioGrabber;
    private int renderCount = 1;
    private Object frameLock = new Object();
    /**
     * One object reused for every render result, so each call mutates what the previous call
     * returned.
     */
    private FrameSegment segment = new FrameSegment();
    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();
    private final RenderContextHelper contextHelper = RenderContextHelper.getInstance(this);
    private boolean directMode;
    private YUVToRGBTexture yuvConverter;
    /**
     * RGBA staging buffer at 4 bytes per pixel. A 1920x1080 source needs 8,294,400 bytes.
     */
    private byte[] rgbBuffer;
    int grabberIndex = -1;

    /**
     * parseResource has to run before loadVideoMetadata, which looks up resourceId. startGrabbers
     * has to run after it, because it needs videoPath and orientation.
     */
    public VideoStage(JSONObject json, boolean directMode) throws Exception {
        inputJson = json;
        this.directMode = directMode;
        parseStageInfo(inputJson);
        parseResource(inputJson);
        this.loadVideoMetadata(inputJson);
        // The top-level start_point and length choose the source window. The timeline object holds
        // the stage's own placement and length.
        if (!JsonUtil.hasParameter(json, "timeline"))
            throw new CodeMessageException(197134, "Stage没有timeline属性");
        parseBase(json);
        parseStartPoint(json);
        parseLength(json);
        startGrabbers();

        yuvConverter = new YUVToRGBTexture(true, orientation);
        yuvConverter.setWidthAndHeight(videoWidth, videoHeight);
        if (rgbBuffer == null) {
            rgbBuffer = new byte[videoWidth * videoHeight * 4];
        }
        segment.stageName = stageName;
        segment.stageId = stageId;
    }

    /**
     * Reads duration, size and rotation from the file, then turns start_point and length into
     * source milliseconds. Example with an 8000 ms video: start "25%" gives 2000, and length "50%"
     * gives 4000. An absolute length of 7000 with start 2000 would run past the end, so it is
     * clamped to 6000.
     */
    private void loadVideoMetadata(JSONObject json) throws Exception {

        ResourceInfo resourceInfo = ResourceManager.getInstance().getVideoResource(resourceId);

        if (resourceInfo == null || TextUtils.isEmpty(resourceInfo.path))
            throw new CodeMessageException(197122, "Video资源或输入路径为空，请检查Json。");

        this.videoPath = resourceInfo.path;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(this.videoPath);
            } catch (IllegalArgumentException e) {
                throw new CodeMessageException(197123, "视频输入原路径解析出错：" + this.videoPath);
            }

            // Android reports the duration in milliseconds. Integer.valueOf and Long.valueOf throw
            // if a key is absent and extractMetadata returns null.
            this.videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            this.videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            this.videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            this.orientation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            // The retriever is released even when setDataSource fails.
            retriever.release();
        }
        // Folds a negative rotation into 0..359, so -90 becomes 270 and the 90/270 checks in
        // updateTextureSize still match.
        this.orientation = (this.orientation + 360) % 360;
        if (this.videoDuration <= 0 || this.videoWidth <= 0 || this.videoHeight <= 0)
            throw new CodeMessageException(197124, "Video资源解析出错，Duration：" + this.videoDuration + "，Width：" + this.videoWidth + "，Height：" + this.videoHeight);
        this.cycleLength = this.videoDuration;

        this.fromEnd = JsonUtil.getParameterFromJson(json, "from_end", new Boolean(false));

        PercentageStruct pair = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "start_point", "0"));
        this.startPoint = pair.value;
        this.startIsPercentage = pair.isPercentage;
        if (this.startIsPercentage) {
            // A percentage start must be below 100, while an absolute start may equal the
            // duration; that case leaves a clip length of zero after clamping.
            if (this.startPoint < 0 || this.startPoint >= 100)
                throw new CodeMessageException(197125, "videoStartPoint不合法，videoStartPoint：" + this.startPoint + "%");
            this.startTimestamp = (long) (this.videoDuration * this.startPoint / 100);
        } else {
            if (this.startPoint < 0 || this.startPoint > this.videoDuration)
                throw new CodeMessageException(197125, "videoStartPoint不合法，videoStartPoint：" + this.startPoint + "，videoDuration：" + this.videoDuration);
            this.startTimestamp = (long) this.startPoint;
        }

        pair = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "length", "0"));
        this.videoLength = pair.value;
        this.videoLengthIsPercentage = pair.isPercentage;
        if (this.videoLength <= 0)
            throw new CodeMessageException(197126, "videoLength = " + this.videoLength + "，无效，videoLength长度或百分比必须大于零。");
        if (this.videoLengthIsPercentage) {
            if (this.videoLength > 100)
                throw new CodeMessageException(197126, "videoLength = " + this.videoLength + "%，无效，videoLength百分比不可超过100%");
            this.videoLength = (long) (this.videoLength * this.videoDuration / 100);
        } else this.videoLength = (long) this.videoLength;
        if (this.startTimestamp + this.videoLength > this.videoDuration)
            this.videoLength = this.videoDuration - this.startTimestamp;
    }

    /**
     * Shuts down the grab thread by request: its loop sees releaseRequested and its finally block
     * frees the thread's grabber and latestFrame. videoGrabber is released without being cleared,
     * while audioGrabber is set to null.
     */
    private void releaseResources() {
        if (grabThread != null) {
            grabThread.setActive(false);
            grabThread.release();
        }
        if (videoGrabber != null) {
            videoGrabber.release();
        }
        if (audioGrabber != null) {
            audioGrabber.release();
            audioGrabber = null;
        }
        if (frameCache != null)
            frameReleaser.release(frameCache);
        yuvConverter.release();
        rgbBuffer = null;
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo info = new AudioInfo();
        info.stageId = stageId;
        if (audioGrabber != null) {
            info.sampleRate = audioGrabber.getSampleRate();
            info.audioChannels = audioGrabber.getAudioChannels();
            info.audioFormat = audioGrabber.getSampleFormat();
        }
        return info;
    }

    @Override
    public ExportInfo getExportInfo() {
        // Reads output parameters from whichever grabber decodes video in the current mode. If
        // neither exists, the ExportInfo stays empty.
        ExportInfo info = new ExportInfo();
        if (directMode && videoGrabber != null) {
            info.videoOutputWidth = videoGrabber.getImageWidth();
            info.videoOutputHeight = videoGrabber.getImageHeight();
            info.sampleAudioRateInHz = videoGrabber.getSampleRate();
            info.audioChannels = videoGrabber.getAudioChannels();
            info.frameRate = videoGrabber.getFrameRate();
        } else if (grabThread != null && grabThread.grabber != null) {
            info.videoOutputWidth = grabThread.grabber.getImageWidth();
            info.videoOutputHeight = grabThread.grabber.getImageHeight();
            info.sampleAudioRateInHz = grabThread.grabber.getSampleRate();
            info.audioChannels = grabThread.grabber.getAudioChannels();
            info.frameRate = grabThread.grabber.getFrameRate();
        }
        return info;
    }

    @Override
    public void beforeRender(RenderContext context) {

    }

    @Override
    public void afterRender(RenderContext context) {

    }

    @Override
    public long getFrameDeltaTime() {
        // Source-time gap between the last two video frames grabFrames consumed.
        return segment.lastGap;
    }

    @Override
    public double getFrameRate() {
        if (directMode && videoGrabber != null)
            return videoGrabber.getFrameRate();
        // Falls back to 25 when no video grabber has been created.
        return grabThread != null && grabThread.grabber != null ? grabThread.grabber.getFrameRate() : 25;
    }

    @Override
    public void onAdded(RenderContext renderContext) {
        updateTextureSize(renderContext);
    }

    @Override
    public void onRemoved(RenderContext renderContext) {
        if (grabThread != null)
            grabThread.stop();
        if (videoGrabber != null)
            videoGrabber.stop();
        if (audioGrabber != null)
            audioGrabber.stop();
        clearAudioQueue();
    }

    @Override
    protected void parseLength(JSONObject json) throws Exception {
        JSONObject timeline = json.getJSONObject("timeline");
        String lengthStr = JsonUtil.getParameterFromJson(timeline, "length", "");
        if (TextUtils.isEmpty(lengthStr)) {
            length = videoLength;
            isLengthPercentage = false;
            setAbsoluteLength((long) length);
        } else {
            PercentageStruct tmpLength = JsonUtil.parsePercentage(lengthStr);
            length = tmpLength.value;
            isLengthPercentage = tmpLength.isPercentage;
            if (length <= 0)
                throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }

    @Override
    public void pausedRender() {
        if (grabThread != null)
            grabThread.setActive(false);
    }

    @Override
    public synchronized void release() {
        if (!rendering) {
            releaseResources();
        } else {
            releasePending = true;
        }
    }

    @Override
    public void resumedRender() {
        if (grabThread != null)
            grabThread.setActive(true);
    }

    @Override
    public synchronized FrameSegment render(RenderContext renderContext) {
        grabFrames(renderContext);

        FrameSegment frameSegment = segment;
        BaseFrame baseFrame = frameSegment.videoFrame;
        if (baseFrame != null) {
            baseFrame.copyDataToParam(rgbBuffer);
            yuvConverter.setData(rgbBuffer);
            yuvConverter.onRender(mTextureBundle, videoWidth, videoHeight);
            contextHelper.setTexture(renderContext, "stage", this.stageId, mTextureBundle);
        }
        // Stamped on every call, whether or not a frame was produced.
        frameSegment.frameAbsoluteTimestamp = renderContext.getRenderAbsoluteDur();
        return frameSegment;
    }

    @Override
    public void setAbsoluteLength(long absoluteLength) {
        super.setAbsoluteLength(absoluteLength);
        // Worked example: start 2000 with absolute length 3000 gives endTimestamp 5000, so audio
        // grabbing stops at source time 5000.
        this.endTimestamp = this.startTimestamp + absoluteLength;
        segment.stageAbsoluteLength = absoluteLength;
    }

    @Override
    public void setAbsoluteStartPoint(long absoluteStartPoint) {
        super.setAbsoluteStartPoint(absoluteStartPoint);
        segment.stageAbsoluteStartPoint = absoluteStartPoint;
    }

    /**
     * The threaded mode's restart is asynchronous: resetForRestart only raises a flag, and the
     * thread restarts and seeks its grabber later. Both last timestamps are set to startTimestamp,
     * so the first gap is measured from the clip start. Exceptions are printed, and the counters
     * are reset in every case.
     */
    private void restartGrabbers() {
        try {
            if (directMode)
                videoGrabber.restart();
            else {
                if (grabThread != null)
                    grabThread.resetForRestart();
            }
            audioGrabber.restart();
            segment.reset();

            // A start of 0 needs no seek after a restart.
            if (startTimestamp != 0) {
                if (directMode)
                    videoGrabber.setTimestamp(startTimestamp);
                audioGrabber.setAudioTimestamp(startTimestamp);
            }
            // Turns the grab thread's decoding branch on, which open had left off.
            if (grabThread != null)
                grabThread.setActive(true);
            segment.lastAudioTimeStamp = segment.lastVideoTimeStamp = startTimestamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        renderCount = 1;
        renderTime = 0;
    }

    /**
     * A decode loop controlled through volatile request flags, checked in order: release first,
     * then stop, then restart, then decoding. Only the loop itself touches the grabber after open.
     */
    private class GrabThread implements Runnable {
        private boolean opened;
        private IGrabber grabber;
        private volatile boolean paused;
        private volatile boolean stopRequested;
        private volatile boolean releaseRequested;
        private volatile boolean restartRequested;
        /**
         * Source-time gap between the last two video frames decoded without skipping.
         * prevIntervalMs holds the one before it.
         */
        private long frameIntervalMs;
        private long prevIntervalMs;
        /**
         * Wall-clock time of the last decode iteration. -1 means there is no reference, so the
         * next measured interval counts as 0.
         */
        private long lastTickMs;

        /**
         * If a grabber already exists, this only clears `paused`. A failure while creating the
         * grabber is printed and rethrown, leaving opened false.
         */
        public void open(String path) throws CodeMessageException {
            EntityGeneratorProtocol.EntityGenerator generator = EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
            if (generator == null)
                throw new CodeMessageException(197129, "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
            if (grabber == null) {
                try {
                    grabber = (IGrabber) generator.generateEntity(new Object[]{path});
                    if (grabber == null)
                        throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                    grabber.setImageMode(0);
                    grabber.setAudioChannels(2);
                    grabber.setOrientation(orientation);
                    grabber.setSampleFormat(6);
                    grabber.setGrabEnable(true, false);
                    grabber.start();
                    opened = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                }
            }
            paused = false;
        }

        public void release() {
            releaseRequested = true;
            paused = false;
            lastTickMs = -1;
        }

        @Override
        public void run() {
            long lastIntervalMs = 0;
            long totalLagDurationMs = 0;
            try {
                // One scratch frame is reused for every decode and is freed when release is
                // requested.
                BaseFrame frame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[0]);
                while (true) {
                    if (releaseRequested) {
                        frameReleaser.release(frame);
                        return;
                    }
                    if (stopRequested) {
                        grabber.stop();
                        prevIntervalMs = 0;
                        stopRequested = false;
                        lastIntervalMs = 0;
                        continue;
                    }
                    if (restartRequested) {
                        grabber.restart();
                        if (startTimestamp != 0)
                            grabber.setTimestamp(startTimestamp);
                        opened = true;
                        restartRequested = false;
                        continue;
                    }
                    if (paused) {
                        long loopStartTimeMs = System.currentTimeMillis();
                        boolean grab1Frame = true;
                        // the loop fell behind: drop frames to catch up with the render time
                        if (lastIntervalMs > frameIntervalMs + 10 && lastIntervalMs > prevIntervalMs + 10 && frameIntervalMs > 0) {
                            totalLagDurationMs += lastIntervalMs - frameIntervalMs - 10;
                            int frameNum = (int) (totalLagDurationMs / frameIntervalMs);
                            while (frameNum > 0 && latestFrame != null) {
                                // The newest published frame is already 100 ms or more past the
                                // renderer's time, so dropping stops and the lag is forgotten.
                                if (latestFrame.getTimeStamp() >= renderTime + 100) {
                                    totalLagDurationMs = 0;
                                    break;
                                }
                                grabber.grabFrame(frame);
                                totalLagDurationMs -= frameIntervalMs;
                                frameNum--;
                                // Dropped frames would distort the interval, so the next kept
                                // frame does not update it.
                                grab1Frame = false;
                            }
                        }
                        if (!grabber.grabFrame(frame)) {
                            Log.d("VideoStage", "tester-x Stage 抓取失败");
                            Thread.sleep(100);
                            continue;
                        }
                        if (frame.hasVideoFrame()) {
                            if (latestFrame != null && grab1Frame) {
                                prevIntervalMs = frameIntervalMs;
                                frameIntervalMs = frame.getTimeStamp() - latestFrame.getTimeStamp();
                            }
                            // Copies the frame while holding the lock, so grabFrames never sees a
                            // partly written frame.
                            synchronized (frameLock) {
                                if (latestFrame == null)
                                    latestFrame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{frame});
                                else {
                                    latestFrame.copyFrame(frame, false);
                                }
                            }
                        }
                        if (lastTickMs == -1)
                            lastIntervalMs = 0;
                        else
                            lastIntervalMs = System.currentTimeMillis() - lastTickMs;
                        lastTickMs = System.currentTimeMillis();
                        long lastTime = System.currentTimeMillis() - loopStartTimeMs;
                        // Example: interval 40 ms and 15 ms spent this pass give a 25 ms sleep. It
                        // is skipped if the loop is lagging and a previous interval exists, unless
                        // the frame is more than 200 ms ahead of renderTime.
                        if (frameIntervalMs > lastTime && (prevIntervalMs + 10 > lastIntervalMs || prevIntervalMs == 0 || latestFrame.getTimeStamp() > renderTime + 200)) {
                            Thread.sleep(frameIntervalMs - lastTime);
                        }
                    } else if (frameIntervalMs > 0) {
                        Thread.sleep(frameIntervalMs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs however the loop ends, releasing the grabber and the shared frame so
                // grabFrames sees latestFrame as null.
                grabber.release();
                grabber = null;
                synchronized (frameLock) {
                    frameReleaser.release(latestFrame);
                    latestFrame = null;
                }
            }
        }

        /**
         * The loop stops the grabber on its next pass. paused is cleared, so it then idles until a
         * restart and setActive(true).
         */
        public void stop() {
            opened = false;
            stopRequested = true;
            paused = false;
            lastTickMs = -1;
        }

        public void resetForRestart() {
            paused = false;
            stopRequested = false;
            releaseRequested = false;
            frameIntervalMs = 0;
            lastTickMs = -1;
            restartRequested = true;
        }

        public void setActive(boolean active) {
            // The value goes straight into paused, so setActive(true) turns decoding on.
            paused = active;
            lastTickMs = -1;
        }
    }

    private void clearAudioQueue() {
        // Drains the queue, releasing each frame; on the first pass frame is still null and
        // nothing is released.
        BaseFrame frame = null;
        do {
            if (frame != null)
                frameReleaser.release(frame);
        } while ((frame = segment.audioQueue.poll()) != null);
        segment.reset();
    }

    @Override
    protected void parseResource(JSONObject json) throws Exception {
        resourceType = "video";
        resourceId = JsonUtil.getParameterFromJson(json, "resource_id", "");
    }

    /**
     * The audio grabber decodes the same path on its own, with the grab flags reversed from the
     * video grabber's. Only in direct mode is the sample rate fixed to 44100.
     */
    private void startGrabbers() throws Exception {
        EntityGeneratorProtocol.EntityGenerator generator = EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
        if (generator == null)
            throw new CodeMessageException(197129, "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
        clearAudioQueue();
        if (directMode) {
            if (videoGrabber == null) {
                videoGrabber = (IGrabber) generator.generateEntity(new Object[]{videoPath});
                if (videoGrabber == null)
                    throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
                videoGrabber.setImageMode(0);
                videoGrabber.setAudioChannels(2);
                videoGrabber.setOrientation(orientation);
                videoGrabber.setSampleFormat(6);
                videoGrabber.setGrabEnable(true, false);
                videoGrabber.start();
            }
        } else {
            grabThread = new GrabThread();
            // The grabber is opened on the calling thread, so a failure surfaces from the
            // constructor before the thread starts.
            grabThread.open(videoPath);
            new Thread(grabThread, "grabber_thread").start();
        }
        if (audioGrabber == null) {
            audioGrabber = (IGrabber) generator.generateEntity(new Object[]{videoPath});
            if (audioGrabber == null)
                throw new CodeMessageException(197130, "无法生成FFmpegGrabber对象");
            audioGrabber.setImageMode(2);
            audioGrabber.setAudioChannels(2);
            audioGrabber.setOrientation(orientation);
            if(directMode){
                audioGrabber.setSampleRate(44100);
            }
            audioGrabber.setSampleFormat(6);
            audioGrabber.setGrabEnable(false, true);
            audioGrabber.start();
        }
    }

    /**
     * Returns false when re-entered, when the scratch frame can't be created, or on any exception.
     * Only a successful pass increments renderCount and runs a deferred release.
     */
    private synchronized boolean grabFrames(RenderContext renderContext) {
        if (rendering)
            return false;
        rendering = true;
        try {
            BaseFrame frame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", null);
            if (frame == null)
                return false;
            boolean grabbed = false;

            if (directMode) {
                // Grabs until a video frame arrives or a grab fails. Example: a previous position
                // of 2000 and a new frame at 2040 give lastGap 40.
                do {
                    if (!(grabbed = videoGrabber.grabFrame(frame))) {
                        Log.d("VideoStage", "Stage 抓取失败");
                        break;
                    }
                    if (frame.hasVideoFrame()) {
                        if (frameCache == null)
                            frameCache = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{frame});
                        else
                            frameCache.copyFrame(frame, false);
                        segment.videoFrame = frameCache;
                        segment.lastGap = segment.videoFrame.getTimeStamp() - segment.lastVideoTimeStamp;
                        segment.lastVideoTimeStamp = frameCache.getTimeStamp();
                        break;
                    }
                } while (grabbed);
            } else {
                synchronized (frameLock) {
                    // The frame counts as new only if its timestamp differs from the last one
                    // consumed.
                    if (latestFrame != null && latestFrame.getTimeStamp() != segment.lastVideoTimeStamp) {
                        if (frameCache == null)
                            frameCache = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{latestFrame});
                        else {
                            frameCache.copyFrame(latestFrame, false);
                        }
                        grabbed = true;
                    }
                }
                if (grabbed) {
                    segment.videoFrame = frameCache;
                    // A frame 1000 ms or more past lastVideoTimeStamp is still shown, but lastGap
                    // and lastVideoTimeStamp keep their old values.
                    if (segment.videoFrame.getTimeStamp() < (segment.lastVideoTimeStamp + 1000)) {
                        segment.lastGap = segment.videoFrame.getTimeStamp() - segment.lastVideoTimeStamp;
                        segment.lastVideoTimeStamp = frameCache.getTimeStamp();
                    }
                } else {
                    segment.videoFrame = null;
                }
            }

            // renderTime is also read by the grab thread to decide about dropping frames and
            // sleeping.
            long ts = renderTime = renderContext.getRenderAbsoluteDur();
            // Audio is pulled on a tick that produced video, or when audio has started but lags
            // the render time. It must still be before endTimestamp, and video must have started.
            if (grabbed || (segment.lastAudioTimeStamp < ts && segment.lastAudioTimeStamp > 0)) {
                if (segment.lastAudioTimeStamp < endTimestamp && segment.lastVideoTimeStamp > 0) {
                    // Example: video 2040, render 1500, audio 2000 and end 5000 make grabbing run
                    // until audio reaches 2140.
                    long maxTimestamp = Math.max(Math.max(segment.lastVideoTimeStamp, ts), segment.lastAudioTimeStamp);
                    do {
                        if (!(grabbed = audioGrabber.grabFrame(frame))) {
                            Log.d("VideoStage", "Stage 抓取音频失败");
                            break;
                        }
                        if (frame.hasAudioFrame()) {
                            BaseFrame audioFrame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{frame});
                            // Frames decoded before the seek point, with a 5 ms margin, are
                            // dropped.
                            if (audioFrame.getTimeStamp() < startTimestamp - 5) {
                                frameReleaser.release(audioFrame);
                                continue;
                            }
                            // Maps source time to timeline time. A source time of 2100 with start
                            // 2000 and absoluteStartPoint 10000 gives 10100.
                            audioFrame.setAbsoluteTimeStamp(audioFrame.getTimeStamp() - startTimestamp + absoluteStartPoint);
                            segment.audioQueue.offer(audioFrame);
                            segment.lastAudioTimeStamp = audioFrame.getTimeStamp();
                        }
                    } while (grabbed && segment.lastAudioTimeStamp < Math.min(maxTimestamp + 100, endTimestamp));
                }
            }

            frameReleaser.release(frame);

            // the source has no audio track: fill the queue with silent frames up to the video position
            if (!audioGrabber.hasAudioStream() && segment.videoFrame != null) {
                // Silent frames are added until frameScale passes the video position mapped to
                // timeline time. Each one advances frameScale by 23.256.
                while (frameScale <= segment.videoFrame.getTimeStamp() - startTimestamp + absoluteStartPoint) {
                    // frameScale is already in timeline time, so it becomes both timestamps. With
                    // start 2000, absoluteStartPoint 0 and video at 2040, frames go in at 0 and
                    // 23.256, leaving frameScale near 46.5.
                    BaseFrame audioFrame = new EmptyAudioFrame();
                    audioFrame.setTimeStamp((long) frameScale);
                    audioFrame.setAbsoluteTimeStamp((long) frameScale);
                    segment.audioQueue.offer(audioFrame);
                    frameScale += 23.256F;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Cleared before the deferred release runs, so release itself is not deferred again.
            rendering = false;
        }
        renderCount++;
        if (releasePending) {
            releasePending = false;
            releaseResources();
        }
        return true;
    }

    private boolean updateTextureSize(RenderContext renderContext) {
        frameScale = absoluteStartPoint;
        restartGrabbers();

        int viewportWidth = videoWidth;
        int viewportHeight = videoHeight;
        // Rotated sources are sized with width and height swapped.
        if (orientation == 90 || orientation == 270) {
            viewportWidth = videoHeight;
            viewportHeight = videoWidth;
        }

        if (outputWidth > 0 && outputHeight > 0) {
            float outputScale = outputWidth / (outputHeight * 1.0f);
            float scale = viewportWidth / (viewportHeight * 1.0f);

            if (outputScale == scale) {
                viewportWidth = outputWidth;
                viewportHeight = outputHeight;
            } else if (outputScale < scale) {
                viewportWidth = Math.round(scale * outputHeight);
                viewportHeight = outputHeight;
            } else if (outputScale > scale) {
                // The output is wider, so width matches and height grows to outputWidth / scale.
                viewportHeight = Math.round(outputWidth / scale);
                viewportWidth = outputWidth;
            }
        }
        mTextureBundle.width = viewportWidth;
        mTextureBundle.height = viewportHeight;
        mTextureBundle.orientation = orientation;
        return true;
    }

    public static class GeneratorImpl implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <RESULT> RESULT invokeStaticMethod(String functionName, Object[] parameters) throws Exception {
            return null;
        }

        @Override
        public <ENTITY> ENTITY generateEntity(Object[] parameters) throws Exception {
            // parameters[0] is the stage JSON and parameters[1] the direct-mode Boolean.
            // invokeStaticMethod returns null for every name.
            return (ENTITY) new VideoStage((JSONObject) parameters[0], (Boolean) parameters[1]);
        }
    }
}
