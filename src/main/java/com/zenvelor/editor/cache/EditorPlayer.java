/*
 * Plays a timeline built from JSON into a GLSurfaceView and feeds its audio to one AudioTrack per
 * stage. parseJson stores the JSON and posts a ParseJsonTask to the main thread; if a timeline is
 * active it stops it first and defers the parse to the stop callback. play drives the timeline's
 * state machine: an idle or ended timeline is prepared and play is re-run from onPrepared; a
 * prepared one is started and a paused one resumed. Each draw on the GL thread renders one frame
 * and moves its audio frames into per-stage queues. scheduleNextRender then posts a delayed render
 * request on a private HandlerThread, and AudioWriter loops on pool threads drain the queues into
 * the tracks.
 */
package com.zenvelor.editor.cache;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zenvelor.core.ITimelineListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.preview.Preview;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.editor.Editor;
import com.zenvelor.editor.EditorParameters;
import com.zenvelor.timeline.FrameReleaser;
import com.zenvelor.timeline.Timeline;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across four threads: the GL thread (draws, audio queueing), the main thread
 * (JSON parse tasks), the render HandlerThread (delayed render requests) and one audio pool thread
 * per AudioWriter, which is why most flags are volatile.
 */
public class EditorPlayer {

    /**
     * Used only to post the delayed render requests that pace playback; release quits its thread,
     * which drops any request still queued.
     */
    private final Handler renderHandler;
    private final HandlerThread renderThread;

    private EditorParameters editorParameters;
    private CustomGLSurfaceView glView;
    private Preview preview;
    /**
     * A null value makes checkTimelineReady report an error and most public calls return early;
     * createTimeline sets it and releaseTimeline clears it.
     */
    Timeline timeline;
    private PlayerListener playerListener;
    private GlRenderer renderer;

    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * This field and renderEndMillis bracket one successful render in renderFrame, so their
     * difference is the render cost subtracted from the next frame's delay.
     */
    private volatile long renderStartMillis = 0;
    private volatile long renderEndMillis = 0;
    /**
     * Taken from RenderContext.getDeltaTime after each successful render and treated as
     * milliseconds when the next delay is computed.
     */
    private long renderDeltaTime;//渲染之间的间隔时间
    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();
    /**
     * Keyed by stage id; setAudioVolume treats any key containing "music" as a music track, and
     * AudioWriter.recreateAudioTrack replaces entries here.
     */
    private final LinkedHashMap<String, AudioTrack> audioTracks = new LinkedHashMap<>();
    /**
     * Copy of the last rendered texture's fields so a draw after surface loss can repaint it; the
     * initial id of -1 fails the greater-than-zero check, so nothing is repainted before the first
     * successful render.
     */
    private final TextureBundle displayTexture = new TextureBundle(-1, 0, 0, 0);
    /**
     * With zero core threads and a SynchronousQueue, each execute hands the task straight to an
     * idle thread or starts a new one. Every AudioWriter loops until stopped, so each one holds
     * its own thread; threads idle for 30 seconds are reclaimed.
     */
    private final ExecutorService audioExecutor;
    private final HashMap<String, AudioWriter> audioWriters = new HashMap<>();
    /**
     * Filled on the GL thread by queueAudioFrames and drained on the audio threads by each
     * AudioWriter, hence the concurrent collections.
     */
    private final ConcurrentHashMap<String, ConcurrentLinkedQueue<BaseFrame>> audioQueues = new ConcurrentHashMap<>();
    private volatile boolean playing;
    /**
     * Set when a parse is requested while a draw is in progress; onDrawFrame posts the stored JSON
     * once the draw finishes.
     */
    private volatile boolean pendingJsonRequest;
    private volatile boolean renderRequested;
    /**
     * True only while onDrawFrame is loading resources and rendering a frame.
     */
    private volatile boolean rendering;
    private JSONObject pendingJson;
    /**
     * Set by storeAndParse; parseJson returns at once for the same id, and play ignores any other
     * id once this is non-null.
     */
    private String currentJsonId;
    private volatile boolean resumeRequested;
    /**
     * Set when the surface is destroyed; the next draw only repaints displayTexture and clears it.
     */
    private volatile boolean surfaceDestroyed;
    /**
     * Measured between successive onDrawFrame calls. Because lastFrameTimeMillis starts at 0, the
     * first value equals the current epoch time, which is far above 60 and so never triggers the
     * delay compensation.
     */
    long frameDeltaTime;//记录两次渲染的间隔时间
    long lastFrameTimeMillis;
    /**
     * A value of -1 is a sentinel set by play so that the first scheduled frame reports zero
     * elapsed time to the timeline.
     */
    protected long lastRenderTime;

    private final ITimelineListener timelineListener = new TimelineEventHandler();
    protected Handler mainHandler;
    /**
     * Set by parseJson to block a second parse; the shown code resets it only when parseJson's
     * state switch throws.
     */
    protected volatile boolean parsingJson = false;
    /**
     * Guards play against re-entry only while timeline.prepare() is executing, since it is cleared
     * in a finally block as soon as prepare returns.
     */
    protected volatile boolean preparing = false;
    /**
     * Holds exactly two keys, "renderPrepare" and "renderStop", created in the constructor; each
     * matching timeline event runs and removes only the first queued task.
     */
    protected final HashMap<String, LinkedList<Runnable>> pendingCallbacks = new HashMap<>();
    /**
     * The lowest positive sample rate among the timeline's audio streams, computed in startAudio.
     */
    int audioSampleRate;



    /**
     * The render HandlerThread is started here and lives until release. GLES 2 with
     * RENDERMODE_WHEN_DIRTY means frames are drawn only when requestRender is called or the system
     * forces a redraw, which the renderRequested flag tells apart.
     */
    public EditorPlayer(CustomGLSurfaceView glView, EditorParameters parameters, PlayerListener listener) {
        pendingCallbacks.put("renderPrepare", new LinkedList<Runnable>());
        pendingCallbacks.put("renderStop", new LinkedList<Runnable>());
        playerListener = listener;
        this.editorParameters = parameters;
        this.renderThread = new HandlerThread("TimelineRenderThread");
        this.renderThread.start();
        this.renderHandler = new Handler(this.renderThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());

        this.glView = glView;
        this.renderer = new GlRenderer();
        this.glView.setEGLContextClientVersion(2);
        this.glView.setRenderer(this.renderer);
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.glView.getHolder().addCallback(new SurfaceCallback());

        this.preview = new Preview(false, 4096);

        this.audioExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    /**
     * Returns -1 when no timeline exists, after also reporting the missing-timeline error to the
     * listener.
     */
    public int getState() {
        if (!checkTimelineReady()) {
            return -1;
        }

        return timeline.getState();
    }

    /**
     * Pauses the timeline, then disables every audio writer while keeping its queued frames, so
     * resuming continues from buffered audio.
     */
    public void pause() {
        if (!checkTimelineReady()) {
            return;
        }

        if (!checkPreviewReady()) {
            return;
        }

        try {
            this.timeline.renderPause();
            pauseAudioWriters(false);
        } catch (Exception e) {
            if (e instanceof CodeMessageException) {
                notifyError(((CodeMessageException) e).getCode(), e.getMessage());
            } else {
                notifyError(8519942, e.getMessage());
            }
        }
    }

    public void play(final String jsonId) {

        // A null current id accepts any id; otherwise a mismatched id returns silently without
        // reporting an error.
        if (this.currentJsonId != null && !this.currentJsonId.equals(jsonId)) {
            return;
        }

        if (!checkTimelineReady()) {
            return;
        }

        if (!checkPreviewReady()) {
            return;
        }

        final int state = this.timeline.getState();
        try {
            switch (state) {
                case Editor.TIMELINE_STATE_IDLE:
                case Editor.TIMELINE_STATE_RENDER_END:
                    // Prepare path: the queued task re-runs play once onPrepared fires, when the
                    // state is RENDER_PREPARED, so the second call takes the start branch.
                    // Example: IDLE, then prepare, then onPrepared calls play, then renderStart
                    // and the first requested frame.
                    if (!checkNotPreparing()) {
                        return;
                    }
                    this.preparing = true;
                    // 准备完成后再次调用play开始播放
                    Runnable rtTask = new Runnable() {
                        @Override
                        public void run() {
                            play(jsonId);
                        }
                    };
                    try {
                        // Queued before prepare so the task is already present even if the
                        // prepared event is delivered while prepare is still running.
                        this.pendingCallbacks.get("renderPrepare").add(rtTask);
                        this.timeline.prepare();
                    } catch (Exception e) {
                        if (e instanceof CodeMessageException) {
                            notifyError(((CodeMessageException) e).getCode(), e.getMessage());
                        } else {
                            notifyError(8519941, e.getMessage());
                        }
                    } finally {
                        this.preparing = false;
                    }
                    break;
                case Editor.TIMELINE_STATE_RENDER_PREPARED:
                    // Resetting to the sentinel makes scheduleNextRender start its elapsed-time
                    // measurement fresh after a start.
                    this.lastRenderTime = -1;
                    this.timeline.renderStart();
                    // The flag must be set before requestRender, because onDrawFrame skips any
                    // draw that was not flagged.
                    this.renderRequested = true;
                    this.glView.requestRender();
                    this.playing = true;
                    // Re-enables every writer so audio queued by the new frames is written again.
                    if (audioWriters != null && !audioWriters.isEmpty()) {
                        Set<Map.Entry<String, AudioWriter>> entrySet = audioWriters.entrySet();
                        for (Map.Entry<String, AudioWriter> entry : entrySet) {
                            entry.getValue().setWriteEnabled(true);
                        }
                    }
                    break;
                case Editor.TIMELINE_STATE_RENDER_PAUSED:
                    this.lastRenderTime = -1;
                    this.timeline.renderResume();
                    this.renderRequested = true;
                    this.glView.requestRender();
                    this.playing = true;
                    synchronized(audioWriters) {
                        if (audioWriters != null && !audioWriters.isEmpty()) {
                            Set<Map.Entry<String, AudioWriter>> entrySet = audioWriters.entrySet();
                            for (Map.Entry<String, AudioWriter> entry : entrySet) {
                                entry.getValue().setWriteEnabled(true);
                            }
                        }
                    }
                    break;
                // Any other state, including RENDERING itself, ends up as an error reported
                // through notifyError with the fallback code.
                default:
                    throw new Exception("播放失败，Timeline状态值异常：" + state);
            }
        } catch (Exception e) {
            if (e instanceof CodeMessageException) {
                notifyError(((CodeMessageException) e).getCode(), e.getMessage());
            } else {
                notifyError(8519941, e.getMessage());
            }
        }
    }

    /**
     * Audio is torn down first, so writers stop and queued frames are returned before the timeline
     * that produced them is released; the preview is then cleared and the render thread quit.
     */
    public void release() {
        releaseAudioResources();

        if (this.timeline != null) {
            releaseTimeline();
        }

        this.preview.clear();
        this.renderThread.quit();
    }

    /**
     * Affects only tracks whose stage id contains "music".
     */
    public void setMusicVolume(final float volume) {
        setAudioVolume("music", volume);
    }

    /**
     * Affects every track whose stage id does not contain "music".
     */
    public void setVideoVolume(final float volume) {
        setAudioVolume("video", volume);
    }

    /**
     * With shouldClearCache set, each writer is flagged to drop its queued frames and rebuild its
     * AudioTrack on its own thread, rather than just being disabled.
     */
    public void stop(boolean shouldClearCache) {

        if (!checkTimelineReady()) {
            return;
        }

        if (!checkPreviewReady()) {
            return;
        }

        try {
            timeline.renderStop();
            pauseAudioWriters(shouldClearCache);
        } catch (Exception e) {
            if (e instanceof CodeMessageException) {
                notifyError(((CodeMessageException) e).getCode(), e.getMessage());
            } else {
                notifyError(8519943, e.getMessage());
            }
        }
    }

    /**
     * Runs before every render on the GL thread; a load failure is reported and the player is
     * stopped without clearing audio caches.
     */
    private void loadTimelineResources() {
        if (timeline == null) {
            Log.e("EditorPlayer", "renderTimeline: Timeline为空");
            return;
        }

        if (timeline.needLoadResource()) {
            try {
                timeline.loadResource();
            } catch (Exception e) {
                if (e instanceof CodeMessageException) {
                    notifyError(((CodeMessageException) e).getCode(), e.getMessage());
                } else {
                    notifyError(8519944, e.getMessage());
                }

                // 资源加载失败
                stop(false);
            }
        }
    }

    /**
     * Callers must check for null first, as release does.
     */
    final void releaseTimeline() {
        timeline.release();
        timeline = null;
    }

    /**
     * Tracks are released and each stage queue is drained through frameReleaser, so frames are
     * returned rather than simply dropped. Only then are the maps cleared and the writers stopped;
     * each writer notices the stop flag on its next loop pass.
     */
    final void releaseAudioResources() {
        for (Map.Entry<String, AudioTrack> audioTrackMap : audioTracks.entrySet()) {
            final AudioTrack track = audioTrackMap.getValue();
            if (track != null) {
                track.release();
            }

            final ConcurrentLinkedQueue<BaseFrame> queue = audioQueues.get(audioTrackMap.getKey());
            if (queue != null) {
                BaseFrame frame = queue.poll();
                while (frame != null) {
                    frameReleaser.release(frame);
                    frame = queue.poll();
                }
            }
        }

        audioTracks.clear();
        audioQueues.clear();

        synchronized(audioWriters) {
            if (audioWriters != null && !audioWriters.isEmpty()) {
                Set<Map.Entry<String, AudioWriter>> entrySet = audioWriters.entrySet();
                for (Map.Entry<String, AudioWriter> entry : entrySet) {
                    entry.getValue().stop();
                }
            }
            audioWriters.clear();
        }
    }

    /**
     * The output size comes from the editor parameters, and the listener wiring is what routes the
     * timeline's events into TimelineEventHandler.
     */
    final void createTimeline() {
        timeline = new Timeline();
        timeline.setOutputSize(editorParameters.getWidth(), editorParameters.getHeight());
        timeline.setListener(timelineListener);
    }

    /**
     * Registers a track, a queue and a writer for each stream with a positive sample rate. The
     * track and queue must be stored before the writer is built, because its constructor looks
     * both up by stage id. Example: rates 44100, 0, 48000 and 22050 skip the 0 stream and leave
     * audioSampleRate at 22050. Two bytes per sample selects 16-bit PCM, matching the short
     * buffers the writers use.
     */
    final void startAudio() {
        LinkedList<AudioInfo> audioInfos = timeline.getAudiosInfo();
        int minSampleRate = 0;
        for (int i = 0; i < audioInfos.size(); i++) {
            AudioInfo audioInfo = audioInfos.get(i);
            int sampleRate = audioInfo.sampleRate;
            if (sampleRate <= 0) {
                continue;
            }

            if (minSampleRate == 0) {
                minSampleRate = sampleRate;
                audioSampleRate = minSampleRate;
            } else {
                if (sampleRate < audioSampleRate) {
                    audioSampleRate = sampleRate;
                }
            }

            // 创建AudioTrack
            createAudioTrack(audioInfo.stageId, sampleRate, audioInfo.audioChannels, 2);

            // 为音频流设置音频队列
            audioQueues.put(audioInfo.stageId, new ConcurrentLinkedQueue<BaseFrame>());

            // 为音频流创建音频写入线程
            AudioWriter audioWriter = new AudioWriter(audioInfo.stageId);
            audioWriter.setWriteEnabled(true);
            audioExecutor.execute(audioWriter);
            audioWriters.put(audioInfo.stageId, audioWriter);
        }
    }

    /**
     * Each of these checks reports a specific error to the listener and returns false when the
     * condition fails.
     */
    private boolean checkNotParsing() {
        if (parsingJson) {
            notifyError(8519937, "正在解析Json，请勿重复操作");
        }

        return !parsingJson;
    }

    private boolean checkNotPreparing() {
        if (preparing) {
            notifyError(8519938, "正在准备视频，请勿重复操作");
        }

        return !preparing;
    }

    private boolean checkPreviewReady() {
        boolean ret = preview != null;
        if (!ret) {
            notifyError(8519939, "没有Preview");
        }
        return ret;
    }

    private boolean checkTimelineReady() {
        boolean ret = timeline != null;
        if (!ret) {
            notifyError(8519940, "Timeline没有初始化，请先调用parse()方法");
        }
        return ret;
    }

    /**
     * Errors are silently dropped when no listener was supplied.
     */
    void notifyError(int code, String msg) {
        if (playerListener != null) {
            playerListener.onError(code, msg);
        }
    }

    /**
     * Stream-mode track at half volume with twice the minimum buffer size; for example, 2 channels
     * and 2 bytes give stereo 16-bit PCM. More than 2 channels also give stereo, as every stage's
     * grabber hands out 2-channel samples. Other channel counts, and byte sizes other than 1, 2 or
     * 4, map to the INVALID constants. The track is stored even if it fails to initialise, but it
     * is played and reported only once initialised.
     */
    private void createAudioTrack(String stageID, int sampleRate, int channelCount, int bytePerSampleCount) {
        int channelConfig;
        if (channelCount == 1) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (channelCount >= 2) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            channelConfig = AudioFormat.CHANNEL_INVALID;
        }
        int audioFormat;
        if (bytePerSampleCount == 1) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (bytePerSampleCount == 2) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else if (bytePerSampleCount == 4) {
            audioFormat = AudioFormat.ENCODING_PCM_FLOAT;
        } else {
            audioFormat = AudioFormat.ENCODING_INVALID;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufferSize * 2, AudioTrack.MODE_STREAM);

        // AudioTrack.setVolume exists only from Lollipop, so older devices set both stereo
        // channels to the same gain instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            track.setVolume(0.5F);
        } else {
            track.setStereoVolume(0.5F, 0.5F);
        }

        audioTracks.put(stageID, track);

        if (track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
            if (playerListener != null) {
                playerListener.onAudioTrackStarted();
            }
        }
    }

    /**
     * Runs under the audioWriters lock so it does not interleave with release or resume walking
     * the same map.
     */
    private void pauseAudioWriters(boolean shouldClearCache) {
        synchronized(audioWriters) {
            if (audioWriters != null && !audioWriters.isEmpty()) {
                Set<Map.Entry<String, AudioWriter>> entrySet = audioWriters.entrySet();
                for (Map.Entry<String, AudioWriter> entry : entrySet) {
                    AudioWriter audioWriter = entry.getValue();
                    audioWriter.setWriteEnabled(false);
                    if (shouldClearCache) audioWriter.clear();//清理音频缓存
                }
            }
        }
    }

    /**
     * Renders only in the RENDERING or RENDER_END states. Any result code other than 1 skips the
     * audio, display and scheduling steps, so no further frame is requested from here.
     */
    private void renderFrame() {
        if (timeline == null) {
            Log.e("EditorPlayer", "renderTimeline: Timeline为空");
            return;
        }
        int state = timeline.getState();
        if (!(state == Editor.TIMELINE_STATE_RENDERING ||
                state == Editor.TIMELINE_STATE_RENDER_END)) {
            return;
        }

        this.renderStartMillis = System.currentTimeMillis();
        timeline.beforeRender();
        RenderResult result = timeline.render();
        if (result.resultCode == 1) {
            queueAudioFrames(result);
            // The fields are copied rather than the bundle kept, so a repaint after surface loss
            // uses the values from this frame.
            TextureBundle bundle = result.renderContext.getDefaultTexture();
            displayTexture.textureId = bundle.textureId;
            displayTexture.width = bundle.width;
            displayTexture.height = bundle.height;
            displayTexture.orientation = bundle.orientation;
            preview.onRender(bundle, surfaceWidth, surfaceHeight);
            timeline.afterRender();
            // The delta and the end timestamp feed the delay that scheduleNextRender computes for
            // the following frame.
            this.renderDeltaTime = result.renderContext.getDeltaTime();
            timeline.refreshAdaptiveTimestamp();
            this.renderEndMillis = System.currentTimeMillis();

            scheduleNextRender(result.renderContext);
        }
    }

    /**
     * The parse itself always runs on the main thread, never on the GL thread.
     */
    private void postParseJson(JSONObject json, String jsonId) {
        mainHandler.post(new ParseJsonTask(this, json, jsonId));
    }

    /**
     * Moves every audio frame from each stage segment into that stage's player queue; frames for a
     * stage without a queue are released instead. Music segments use queue keys prefixed with
     * "music:" and are processed only when the stage segment map is non-empty.
     */
    private void queueAudioFrames(RenderResult renderResult) {
        final LinkedHashMap<String, FrameSegment> segments = renderResult.frameSegments;
        if (segments != null && segments.size() >= 1) {
            for (Map.Entry<String, FrameSegment> entry : renderResult.frameSegments.entrySet()) {
                final ConcurrentLinkedQueue<BaseFrame> queue = audioQueues.get(entry.getKey());
                final FrameSegment segment = entry.getValue();
                if (segment != null && segment.audioQueue.size() > 0) {
                    BaseFrame frame;
                    do {
                        frame = segment.audioQueue.poll();
                        if (frame != null) {
                            if (queue != null) {
                                queue.offer(frame);
                            } else {
                                frameReleaser.release(frame);
                            }
                        }
                    } while (frame != null);
                }
            }

            final LinkedHashMap<String, FrameSegment> musicSegments = renderResult.musicSegments;
            if (musicSegments != null && musicSegments.size() >= 1) {
                for (Map.Entry<String, FrameSegment> entry : renderResult.musicSegments.entrySet()) {
                    final ConcurrentLinkedQueue<BaseFrame> queue = audioQueues.get("music:" + entry.getKey());
                    final FrameSegment segment = entry.getValue();
                    if (segment != null && segment.audioQueue.size() > 0) {
                        BaseFrame frame;
                        do {
                            frame = segment.audioQueue.poll();
                            if (frame != null) {
                                if (queue != null) {
                                    queue.offer(frame);
                                } else {
                                    frameReleaser.release(frame);
                                }
                            }
                        } while (frame != null);
                    }
                }
            }
        }
    }

    /**
     * Example: a target delta of 40 ms and a render taking 15 ms give a 25 ms delay; if the last
     * two draws were 50 ms apart (above 40 and below 60), the 10 ms overshoot is subtracted,
     * giving 15 ms. A render taking 45 ms gives no delay at all.
     */
    private void scheduleNextRender(RenderContext context) {
        int state = timeline.getState();
        if (state == Editor.TIMELINE_STATE_RENDERING) {
            final long renderTime = renderEndMillis - renderStartMillis;
            long delayInMillis = 0;
            if (this.renderDeltaTime > renderTime) {
                delayInMillis = this.renderDeltaTime - renderTime;
                if (this.frameDeltaTime > this.renderDeltaTime && this.frameDeltaTime < 60) {
                    delayInMillis -= this.frameDeltaTime - this.renderDeltaTime;
                }
            }
            // The timeline receives the wall-clock time since the previous scheduled frame; the
            // first frame after play or resume reports 0.
            if (lastRenderTime == -1) {
                lastRenderTime = System.currentTimeMillis();
            }
            timeline.setLastRenderTime(System.currentTimeMillis() - lastRenderTime);//记录与上次渲染之间的时间差
            lastRenderTime = System.currentTimeMillis();
            renderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorPlayer.this.renderRequested = true;
                    EditorPlayer.this.glView.requestRender();
                }
            }, delayInMillis);
        } else if (state == Editor.TIMELINE_STATE_RENDER_END) {
            pauseAudioWriters(false);
            timeline.stopClear();
        }
    }

    /**
     * Storing the JSON before checking the flag lets onDrawFrame post the same object and id once
     * the current draw completes.
     */
    private void storeAndParse(JSONObject json, String jsonId) {
        pendingJson = json;
        currentJsonId = jsonId;
        if (rendering) {
            pendingJsonRequest = true;
        } else {
            postParseJson(pendingJson, jsonId);
        }
    }

    /**
     * Returns false only when another parse is running or no preview exists; a repeated id returns
     * true without starting any work.
     */
    public boolean parseJson(final JSONObject json, final String jsonId) {
        if (currentJsonId != null && currentJsonId.equals(jsonId)) {
            return true;
        }
        if (!checkNotParsing()) {
            return false;
        }


        if (!checkPreviewReady()) {
            return false;
        }

        parsingJson = true;

        if (timeline == null) {
            //第一次解析Json，timeline为空，直接解析
            storeAndParse(json, jsonId);
            return true;
        }

        final int state = timeline.getState();
        try {
            switch (state) {
                case Editor.TIMELINE_STATE_IDLE:
                case Editor.TIMELINE_STATE_RENDER_END:
                    //停止后再次播放，timeline已经被停止播放，直接解析
                    storeAndParse(json, jsonId);
                    break;
                case Editor.TIMELINE_STATE_RENDER_PREPARED:
                case Editor.TIMELINE_STATE_RENDERING:
                case Editor.TIMELINE_STATE_RENDER_PAUSED:
                    //在播放过程中，先停止播放timeline
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            storeAndParse(json, jsonId);
                        }
                    };
                    // The timeline is stopped first, and the parse is queued to run from the
                    // onStopped callback.
                    pendingCallbacks.get("renderStop").add(task);
                    timeline.renderStop();
                    break;
                default:
                    throw new Exception("状态值异常，无法解析特效，状态值：" + state);
            }
        } catch (Exception e) {
            if (e instanceof CodeMessageException) {
                notifyError(((CodeMessageException) e).getCode(), e.getMessage());
            } else {
                notifyError(8519937, e.getMessage());
            }
            parsingJson = false;
        }

        return true;
    }

    /**
     * Matching is by substring, so a key such as "music:bgm" counts as music while "stage1" counts
     * as video.
     */
    private void setAudioVolume(String tag, float volume) {
        for (Map.Entry<String, AudioTrack> audioTrackMap : audioTracks.entrySet()) {
            final AudioTrack track = audioTrackMap.getValue();
            if ("music".equals(tag) && audioTrackMap.getKey().contains("music")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    track.setVolume(volume);
                } else {
                    track.setStereoVolume(volume, volume);
                }
            } else if ("video".equals(tag) && !audioTrackMap.getKey().contains("music")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    track.setVolume(volume);
                } else {
                    track.setStereoVolume(volume, volume);
                }
            }
        }
    }

    /**
     * onAudioTrackStarted comes from createAudioTrack and onError from notifyError; the rest are
     * forwarded by TimelineEventHandler.
     */
    public interface PlayerListener {

        void onError(int code, String msg);

        void onJsonParsed(JSONObject json);

        void onAudioTrackStarted();

        void onPlayPrepared();

        void onPlayStarted();

        void onPlaying(long renderDuration);

        void onPlayResumed();

        void onPlayPaused();

        void onPlayStopped();

        void onPlayFinished();
    }

    /**
     * Forwards timeline events to the player listener; only the prepared and stopped events also
     * run a pending callback.
     */
    private class TimelineEventHandler implements ITimelineListener {

        public void onJsonParsed(String jsonId) {
            if (playerListener != null) {
                // The id is wrapped as a JSON object with a single "jsonId" field before being
                // handed to the listener.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("jsonId", jsonId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                playerListener.onJsonParsed(jsonObject);
            }
        }

        public void onPrepared(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayPrepared();
            }
            LinkedList<Runnable> callbacks = pendingCallbacks.get("renderPrepare");
            if (callbacks != null && callbacks.size() > 0) {
                // Only one task is removed per event, so two queued tasks need two prepared
                // events.
                Runnable task = callbacks.removeFirst();
                task.run();
            }
        }

        public void onStarted(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayStarted();
            }
        }

        public void onRendering(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlaying(renderContext.getRenderAbsoluteDur());
            }
        }

        public void onResumed(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayResumed();
            }
        }

        public void onPaused(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayPaused();
            }
        }

        public void onFinished(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayFinished();
            }
        }

        public void onStopped(RenderContext renderContext) {
            if (playerListener != null) {
                playerListener.onPlayStopped();
            }
            LinkedList<Runnable> callbacks = pendingCallbacks.get("renderStop");
            if (callbacks != null && callbacks.size() > 0) {
                Runnable task = callbacks.removeFirst();
                task.run();
            }
        }
    }

    /**
     * Polling loop for one audio stream: it takes frames from the stream's queue, writes their
     * samples to its track while the timeline is rendering, and returns every frame to
     * frameReleaser.
     */
    private class AudioWriter implements Runnable {
        ConcurrentLinkedQueue<BaseFrame> audioQueue;
        AudioTrack audioTrack;
        String streamId;
        private volatile boolean writeEnabled;
        private volatile boolean stopped;
        private volatile boolean needsReset;
        private int sampleRate;
        private int channelConfig;
        private int audioFormat;
        boolean hasFrame;

        /**
         * Reused across frames and reallocated only when a frame's sample count differs from the
         * current length.
         */
        short[] sampleBuffer = null;

        /**
         * The queue and track are looked up once here, so they must already be registered under
         * this stage id; otherwise these fields stay null.
         */
        public AudioWriter(String stageId) {
            this.streamId = stageId;
            this.audioQueue = audioQueues.get(streamId);
            this.audioTrack = audioTracks.get(streamId);
        }

        public void setWriteEnabled(boolean flag) {
            this.writeEnabled = flag;
        }

        /**
         * Captures the current track's format so the rebuilt track matches it; the drain and
         * rebuild themselves happen on the writer's own thread.
         */
        public void clear() {
            this.sampleRate = this.audioTrack.getSampleRate();
            this.channelConfig = this.audioTrack.getChannelConfiguration();
            this.audioFormat = this.audioTrack.getAudioFormat();
            needsReset = true;
        }

        /**
         * The new track also replaces the map entry, so volume changes and release reach the
         * rebuilt track.
         */
        public void recreateAudioTrack() {
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize * 2 , AudioTrack.MODE_STREAM);
            audioTrack.play();
            audioTracks.put(streamId, audioTrack);
        }

        @Override
        public void run() {
            while (true) {
                // A pending reset is handled before stop and before the write check: it returns
                // all queued frames, releases the track and builds a fresh one.
                if (this.needsReset) {
                    if (this.audioQueue != null && this.audioQueue.size() > 0) {
                        BaseFrame frame = this.audioQueue.poll();
                        while (frame != null) {
                            frameReleaser.release(frame);
                            frame = this.audioQueue.poll();
                        }
                        this.audioQueue.clear();
                    }
                    this.audioTrack.release();
                    recreateAudioTrack();
                    this.needsReset = false;
                    continue;
                } else if (stopped) {
                    return;
                }else if (!this.writeEnabled) {
                    continue;
                }

                this.hasFrame = false;

                if (this.audioQueue != null && !this.audioQueue.isEmpty()) {
                    BaseFrame frame = this.audioQueue.poll();
                    if (frame != null) {
                        this.hasFrame = true;
                        // Frames polled while the timeline is in any other state are released
                        // without being written.
                        if (getState() == Editor.TIMELINE_STATE_RENDERING) {
                            if (this.sampleBuffer == null || frame.getSampleSize() != this.sampleBuffer.length) {
                                this.sampleBuffer = new short[frame.getSampleSize()];
                            }
                            frame.copySampleDataToParam(this.sampleBuffer);
                            // Samples are written only to a track that is actually playing.
                            if (this.audioTrack != null && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                this.audioTrack.write(this.sampleBuffer, 0, this.sampleBuffer.length);
                            }
                        }

                        // Each polled frame is returned to frameReleaser, whether or not it was
                        // written.
                        frameReleaser.release(frame);
                    }
                }

                // The 50 ms sleep happens only when no frame was taken on this pass.
                if (!this.hasFrame) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The loop exits at its next check, unless a pending reset runs first.
         */
        public void stop() {
            stopped = true;
        }
    }

    /**
     * Only destruction matters here; it marks that the next draw must repaint the last texture.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceDestroyed = true;
        }
    }

    /**
     * All callbacks run on the GL thread, which is also where timeline rendering and audio
     * queueing happen.
     */
    private class GlRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Stored for preview.onRender, which draws to these dimensions.
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // The interval between draws feeds the delay compensation in scheduleNextRender.
            frameDeltaTime = System.currentTimeMillis() - lastFrameTimeMillis;
            lastFrameTimeMillis = System.currentTimeMillis();
            // After surface loss the draw only repaints the saved texture and returns without
            // rendering a timeline frame.
            if (surfaceDestroyed && displayTexture.textureId > 0 && preview != null) {
                preview.onRender(displayTexture, surfaceWidth, surfaceHeight);
                surfaceDestroyed = false;
                return;
            }

            // Draws the system triggers on its own, such as after a surface change, are ignored
            // unless a render was requested.
            if (!renderRequested) {
                return;
            }

            // The flag brackets both steps so that storeAndParse defers any parse requested in the
            // meantime.
            rendering = true;
            renderRequested = false;
            loadTimelineResources();
            renderFrame();
            rendering = false;

            // The deferred parse is posted only after the frame has finished, so the timeline is
            // never re-parsed mid-render.
            if (pendingJsonRequest) {
                pendingJsonRequest = false;
                postParseJson(pendingJson, currentJsonId);
            }
        }
    }

}
