/*
 * Builds an audio-only timeline stage from a JSON description. It resolves an audio resource,
 * reads its duration, checks the start point and length against that duration, and opens an FFmpeg
 * grabber set to stereo 44100 Hz output. Each render call decodes a little ahead of the current
 * render time. It copies each audio frame into the queue of one shared FrameSegment, shifting the
 * frame's timestamp into timeline time, and returns that segment until the chosen source range is
 * used up. onAdded rewinds the grabber to the start offset, onRemoved stops it and frees frames
 * still queued, and release drops it.
 */
package com.zenvelor.timeline;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IGrabber;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

public class MusicStage extends AbstractStage {
    private final static String TAG = "MusicStage";

    /**
     * Path of the resolved audio resource, used both for the metadata read and for opening the
     * grabber.
     */
    protected String audioPath;
    protected boolean audioLengthIsPercentage;
    /**
     * After parsing, this holds a whole number of source milliseconds to play from
     * audioStartOffset; a percentage is converted against audioDuration, so "50%" of 8000 becomes
     * 4000.
     */
    protected double audioLengthValue;
    protected boolean audioFromEnd = false;
    protected boolean audioStartIsPercentage = false;
    protected double startPointValue;

    /**
     * Source time in milliseconds where playback begins; for example, start_point "25%" of an 8000
     * ms track gives 2000.
     */
    protected long audioStartOffset;
    protected long audioDuration = 0;
    /**
     * Source time of the furthest grabbed frame. render compares it with audioDuration and
     * audioStartOffset + audioLengthValue to decide when to stop, and onAdded resets it to 0.
     */
    protected long grabbedTimestamp;
    private IGrabber grabber;

    private final FrameReleaser releaser = FrameReleaser.getInstance();
    /**
     * One segment is reused by every render call; stage name, id, start point and length are
     * copied into it as they are set.
     */
    private final FrameSegment outputSegment = new FrameSegment();

    /**
     * The parse order matters: resourceId must be read before parseAudioSource looks it up, and
     * audioPath must be set before initGrabber opens it. Any failing step throws, so no grabber is
     * created for an invalid description.
     */
    public MusicStage(JSONObject json) throws Exception {

        inputJson = json;
        parseStageInfo(json);
        parseResource(json);
        parseAudioSource(json);
        parseBase(json);
        parseStartPoint(json);
        parseLength(json);
        initGrabber();
        outputSegment.stageName = stageName;
        outputSegment.stageId = stageId;
    }

    private void parseAudioSource(JSONObject json) throws Exception {

        ResourceInfo info = ResourceManager.getInstance().getAudioResource(resourceId);

        // A missing resource, or one with an empty path, stops construction with a resource-path
        // error.
        if (null == info || TextUtils.isEmpty(info.path)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PATH_NULL,
                    "Audio资源或输入路径为空，请检查Json。");
        }
        audioPath = info.path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                // A bad path raises IllegalArgumentException here, which is rethrown as a coded
                // exception; the finally block releases the retriever in every case.
                retriever.setDataSource(audioPath);
            } catch (IllegalArgumentException iae) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PATH_ILLEGAL,
                        "音频输入原路径解析出错：" + audioPath);
            }
            // The metadata duration is in milliseconds; a missing or non-numeric value makes
            // Long.valueOf throw NumberFormatException, which leaves the constructor.
            audioDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            retriever.release();
        }
        if (audioDuration <= 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PARSE_ERROR,
                    "Audio资源解析出错，Duration：" + audioDuration);
        }
        // The wrap period in computeTargetTime is the full source duration, whatever length is
        // chosen below.
        cycleLength = audioDuration;//设定最小循环周期时间

        audioFromEnd = JsonUtil.getParameterFromJson(json, "from_end", new Boolean(false));
        PercentageStruct start = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "start_point", "0"));
        startPointValue = start.value;
        audioStartIsPercentage = start.isPercentage;
        // A percentage start must lie in [0, 100), while an absolute start may equal audioDuration
        // itself.
        if (audioStartIsPercentage) {
            if (startPointValue < 0 || startPointValue >= 100) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_START_POINT_ILLEGAL,
                        "audioStartPoint不合法，audioStartPoint：" + startPointValue + "%");
            }
            audioStartOffset = (long) (startPointValue * audioDuration / 100);
        } else {
            if (startPointValue < 0 || startPointValue > audioDuration) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_START_POINT_ILLEGAL,
                        "audioStartPoint不合法，audioStartPoint：" + startPointValue + "，audioDuration：" + audioDuration);
            }
            audioStartOffset = (long) startPointValue;
        }
        // This "length" is the source range to play; parseLength reads a separate "length" under
        // "timeline" for the stage's own span.
        PercentageStruct len = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(json, "length", "100%"));
        audioLengthValue = len.value;
        audioLengthIsPercentage = len.isPercentage;
        if (audioLengthValue <= 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_LENGTH_ILLEGAL,
                    "audioLength = " + audioLengthValue + "，无效，audioLength长度或百分比必须大于零。");
        }

        // An absolute length is not checked against the remaining duration, but render also stops
        // at audioDuration, so a range past the end is cut short there.
        if (audioLengthIsPercentage) {
            if (audioLengthValue > 100) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_LENGTH_ILLEGAL,
                        "audioLength = " + audioLengthValue + "%，无效，audioLength百分比不可超过100%");
            }
            // Truncates to whole milliseconds; for example, 33.3% of 1000 gives 333.
            audioLengthValue = (long) (audioLengthValue * audioDuration / 100);
        } else {
            audioLengthValue = (long) audioLengthValue;
        }
    }

    /**
     * Each pass releases the frame polled in the previous pass, so every queued frame is handed to
     * the releaser once, and the loop ends on the first null poll.
     */
    private void releaseQueuedFrames() {
        BaseFrame nextFrame = null;
        do {
            if (null != nextFrame) releaser.release(nextFrame);
            nextFrame = outputSegment.audioQueue.poll();
        } while (null != nextFrame);
        outputSegment.audioQueue.clear();
    }

    @Override
    protected void parseStageInfo(JSONObject json) throws Exception {
        stageName = "MusicStage";
        // The id is required; an empty or missing "id" aborts construction.
        stageId = JsonUtil.getParameterFromJson(json, "id", "");
        if (TextUtils.isEmpty(stageId)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_STAGE_ID_NULL,
                    "StageId为空，请检查Json。");
        }
    }

    @Override
    protected void parseResource(JSONObject json) throws Exception {
        resourceId = JsonUtil.getParameterFromJson(json, "resource_id", "");
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo info = new AudioInfo();
        info.stageId = "music:" + stageId;
        // After release the grabber is null, so the returned info keeps AudioInfo's default sample
        // rate and channel count.
        if (null != grabber) {
            info.sampleRate = grabber.getSampleRate();
            info.audioChannels = grabber.getAudioChannels();
        }
        return info;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    @Override
    public void afterRender(RenderContext context) {

    }

    @Override
    public void beforeRender(RenderContext context) {

    }

    @Override
    public void onAdded(RenderContext context) {
        // Resetting to 0 reopens the render window, and restartGrabber seeks back to
        // audioStartOffset.
        grabbedTimestamp = 0L;
        restartGrabber();
    }

    @Override
    public void onRemoved(RenderContext context) {
        if (null != grabber) grabber.stop();
        // Frames still in the output queue are released so the stage keeps none after leaving the
        // timeline.
        releaseQueuedFrames();
    }

    @Override
    protected void parseLength(JSONObject json) throws Exception {
        // A missing "timeline" yields an empty object, so the stage length defaults to "100%".
        JSONObject timeInfo = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
        PercentageStruct len = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeInfo, "length", "100%"));
        length = len.value;
        isLengthPercentage = len.isPercentage;
        if (length <= 0) {
            throw new CodeMessageException(131333,
                    "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }

    @Override
    public void pausedRender() {

    }

    @Override
    public void release() {
        if (null != grabber) {
            grabber.release();
            // With the grabber null, render skips grabbing, and initGrabber would build a new one,
            // since it only creates one when none exists.
            grabber = null;
        }
    }

    /**
     * Grabs frames until a frame's source time reaches computeTargetTime and queues the audio
     * ones. Returns the same outputSegment on every call, or null once grabbedTimestamp reaches
     * audioDuration or the end of the stage's audio length.
     */
    @Override
    public FrameSegment render(RenderContext context) {
        // Grabbing continues only while the furthest frame lies before both the end of the file
        // and the end of the chosen range; otherwise render returns null.
        if (grabbedTimestamp < audioDuration && grabbedTimestamp < audioStartOffset + audioLengthValue) {
            long grabTimeStamp = 0;
            if (null != grabber) {
                try {
                    // This frame is refilled on every grab. A new entity is built from it for each
                    // grabbed audio frame before queuing, and it goes to the releaser after the loop.
                    BaseFrame frame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame");
                    boolean more = true;
                    while (more) {
                        // TODO 这里没有进行缓冲区判断和回退策略
                        more = grabber.grabFrame(frame);
                        if (!more) {
                            Log.d(TAG, "音频抓取失败");
                            // A failed grab resets grabbedTimestamp to 0; if an earlier frame in
                            // this call set grabTimeStamp, the check after the loop raises it
                            // again.
                            grabbedTimestamp = 0;
                            break;
                        }
                        // A frame past the stage's audio length ends its audio and is not queued.
                        if (frame.getTimeStamp() >= audioStartOffset + audioLengthValue) {
                            // Recording this time lifts grabbedTimestamp to the range end, so the
                            // next render call returns null.
                            grabTimeStamp = frame.getTimeStamp();
                            break;
                        }
                        if (frame.hasAudioFrame()) {
                            BaseFrame tmp = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{frame});
                            // Moves source time onto the timeline; with offset 2000 and
                            // absoluteStartPoint 10000, a frame at 2500 gets 10500.
                            tmp.setAbsoluteTimeStamp(tmp.getTimeStamp() - audioStartOffset + absoluteStartPoint);
                            outputSegment.audioQueue.offer(tmp);
                        }

                        grabTimeStamp = frame.getTimeStamp();
                        // The loop stops after the first frame at or past the target, so each call
                        // decodes just beyond the current render position.
                        more = more && (frame.getTimeStamp() < computeTargetTime(context));
                    }
                    // Only the reusable grab buffer is released; the copies stay in the queue.
                    releaser.release(frame);
                } catch (Exception e) {
                    // Exceptions are only printed, so render still returns the segment with
                    // whatever was queued.
                    e.printStackTrace();
                }
            }
            // grabbedTimestamp only moves forward here.
            if (grabTimeStamp > grabbedTimestamp) {
                grabbedTimestamp = grabTimeStamp;
            }
            outputSegment.frameAbsoluteTimestamp = context.getRenderAbsoluteDur();
            return outputSegment;
        }
        return null;
    }

    @Override
    public ExportInfo getExportInfo() {
        return null;
    }

    @Override
    public void resumedRender() {

    }

    @Override
    public long getFrameDeltaTime() {
        return 0;
    }

    @Override
    public double getFrameRate() {
        return 25.f;
    }

    @Override
    public void setAbsoluteLength(long length) {
        super.setAbsoluteLength(length);
        // Mirrored into outputSegment so every returned segment carries the stage's placement on
        // the timeline.
        outputSegment.stageAbsoluteLength = length;
    }

    @Override
    public void setAbsoluteStartPoint(long start) {
        super.setAbsoluteStartPoint(start);
        outputSegment.stageAbsoluteStartPoint = start;
    }

    private void initGrabber() throws Exception {
        // The grabber is looked up by name, so it must have been registered with
        // EntityGeneratorProtocol beforehand; without it, construction fails.
        EntityGeneratorProtocol.EntityGenerator gen = EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
        if (null == gen) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_GRABBER_NOT_FOUND,
                    "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
        }
        if (null == grabber) {
            grabber = (IGrabber) gen.generateEntity(new Object[]{audioPath});
            if (null == grabber) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_GRABBER_GENERATE_ERROR,
                        "无法生成FFmpegGrabber对象");
            }
            // The output format is set before start, so decoded audio comes out stereo at 44100
            // Hz.
            grabber.setAudioChannels(2);
            grabber.setSampleRate(44100);
            grabber.setSampleFormat(6);
            grabber.start();
        }
    }

    /**
     * Wraps the stage's render time into one cycle, turns it into source time like the grabbed
     * frames and grabbedTimestamp, and aims 500 ahead. If grabbing is already further ahead, it
     * returns grabbedTimestamp. For example, stage start 0, offset 0, cycle 8000 and render 17300
     * give 1300, so the target is 1800.
     */
    private long computeTargetTime(RenderContext context) {
        // A render time before the stage start gives a negative value, which the loop below leaves
        // unchanged; cycleLength is audioDuration, already checked positive, so the loop ends.
        long output = context.getRenderAbsoluteDur() - absoluteStartPoint;
        while (output >= cycleLength) output -= cycleLength;
        output += audioStartOffset;
        if (grabbedTimestamp > output + 500) {
            output = grabbedTimestamp;
        } else {
            output += 500;
        }
        return output;
    }

    private void restartGrabber() {
        try {
            grabber.restart();
            // The seek is skipped when the range starts at 0. Failures are printed and not
            // rethrown, so onAdded always completes.
            if (audioStartOffset != 0) {
                grabber.setAudioTimestamp(audioStartOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
