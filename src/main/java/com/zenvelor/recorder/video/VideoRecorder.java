/*
 * Records video as a list of clips that can be inserted, reordered, deleted and finally joined
 * into one file. startRecord builds a ClipRecorder and its Clip, inserts the Clip into clipList at
 * a clamped index and makes it current; camera YUV frames or GL textures and audio chunks are then
 * queued onto that clip with timestamps scaled by the record speed, until stopRecord stops it.
 * composeClip hands a ComposeTask to a thread pool, which waits for every clip to reach state 3
 * and then copies or stitches the files. Public operations share operationLock, which holds the
 * code of the running action, and recordState (0 idle, 1 recording, 2 composing), which decides
 * which calls are allowed.
 */
package com.zenvelor.recorder.video;

import android.hardware.Camera;
import android.util.Log;

import com.zenvelor.capture.CameraUtil;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.ISoundTouch;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.other.ThreadPoolHelper;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.recorder.BaseRecorder;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.MediaSaveUtil;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.recorder.RecorderParameters;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecorder implements RecorderControl {
    private final String TAG = "VideoRecorder";
    private volatile int recordState = 0;   //录制状态：0空闲，1录制中，2合成中
    private volatile float recordSpeed = 1.0f;  //录制倍速
    RecordingTicker recordingTicker;    //计时器Runnable

    private RecorderParameters parameters;
    private RecorderConfig config;
    private RecorderListener listener;
    private int sampleRate;
    private String clipDir;

    private int sourceType;
    private int startIndex;
    private final LinkedHashMap<String, ClipRecorder> clipRecorders;  //片段录制的recorder，key：片段name
    private final ReadOnlyList<Clip> clipsView;                       //形式化片段信息，只读列表
    private final LinkedList<Clip> clipList;                          //形式化片段信息，可修改列表
    Thread recordThread;                                //计时线程
    private ISoundTouch soundTouch;     //变速用

    private ClipRecorder currentClip;   //当前录制的片段

    Camera camera;
    int previewHeight, previewWidth;
    int cameraRotation;
    boolean cameraFront;

    /**
     * -1 means free; any other value is the action code of the public method now running, set by
     * acquireLock's compare-and-set and put back by unlock. It is not reentrant, so a method
     * holding it cannot call another locking method.
     */
    private final AtomicInteger operationLock = new AtomicInteger(-1);
    /**
     * Serializes frame counting and timestamp derivation between recordVideoFrame and drawTexture,
     * which may arrive on different threads.
     */
    private final Object frameLock = new Object();
    /**
     * Starts at -1 so the first increment gives 0, and 0 % speed == 0 keeps that first frame when
     * speed is above 1; setRecordSpeed resets it the same way.
     */
    private volatile int frameCounter = -1;
    private String composeOutputDir;

    DropFrameStrategy dropFrameStrategy; //丢帧策略
    /**
     * Real milliseconds since recordStartTime at the last appended frame, and the speed-scaled
     * timestamp given to that frame; startRecord zeroes both so each clip's timestamps start near
     * 0.
     */
    private long lastElapsedMs = 0, lastTimestamp = 0;
    private long recordStartTime = 0;
    private byte[] pendingAudio; //暂存的音频数据，停止录制时交给当前片段

    /**
     * Maps each action code passed to acquireLock to a method name, used only to word the "busy"
     * error.
     */
    private static final HashMap<Integer, String> actionNames = new HashMap<>();
    static {
        actionNames.put(0x01, "startRecord");
        actionNames.put(0x02, "stopRecord");
        actionNames.put(0x11, "moveClip");
        actionNames.put(0x12, "deleteClip");
        actionNames.put(0x21, "compose");
        actionNames.put(0x31, "release");
    }

    public VideoRecorder(RecorderParameters parameters, String clipDir, RecorderConfig config,
                         int sourceType, int sampleRate, RecorderListener listener) {
        this.parameters = parameters;
        this.clipDir = clipDir;
        // The clip directory is created up front because every ClipRecorder writes its file
        // directly into it.
        File clipDirFile = new File(this.clipDir);
        if (!clipDirFile.exists()){
            clipDirFile.mkdirs();
        }
        this.config = config;
        this.sourceType = sourceType;
        this.sampleRate = sampleRate;
        this.listener = listener;
        //生成可修改列表和只读列表
        ReadOnlyList.ReadOnlyListGenerator<Clip> clipListGenerator = new ReadOnlyList.ReadOnlyListGenerator<>();
        clipsView = clipListGenerator.readOnlyList;
        clipList = clipListGenerator.realList;
        clipRecorders = new LinkedHashMap<>();
        recordingTicker = new RecordingTicker();
        dropFrameStrategy = new DropFrameStrategy(); // 初始化丢帧策略
        // When SoundTouch cannot be built, the error goes to the listener and soundTouch stays
        // null, so audio later passes through addAudioSamples without tempo change.
        if (this.parameters.isUseSoundTouch()) {
            try {
                soundTouch = (ISoundTouch) EntityGeneratorProtocol.
                        generateEntity("SoundTouch", new Object[]{this.sampleRate, this.config.audioChannels});
            } catch (Exception e) {
                if (this.listener != null) {
                    // Errors without their own code are reported with 8454416.
                    this.listener.onError(e instanceof CodeMessageException ?
                                    ((CodeMessageException) e).getCode() : 8454416,
                            e.getMessage());
                }
            }
        }
    }

    /**
     * 删除最后一个片段
     */
    @Override
    public void deleteClip() throws Exception {
        // The size is read without the lock; removeClip then takes the lock and checks idle state
        // and bounds again.
        if (clipList.size() > 0) {
            removeClip(clipList.size() - 1);
        }
    }

    /**
     * 根据index获取clip
     * @param index index
     * @return Clip
     */
    @Override
    public Clip getClip(int index) {
        // Returns null rather than throwing for an out-of-range index or any exception while
        // reading.
        Clip clip = null;
        try {
            // Same monitor that startRecord, removeClip and releaseResources hold while they
            // change clipList.
            synchronized (clipList) {
                if (index >= 0 && index < clipsView.size()){
                    clip = clipsView.get(index);
                }
                else {
                    Log.e(TAG, "index 非法");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "获取clip异常: " + e.toString());
        }
        return clip;
    }

    /**
     * 返回只读的Clip列表
     * @return ReadOnlyList
     */
    @Override
    public ReadOnlyList<Clip> getClips() {
        // The same view object is returned on every call, so callers can keep it.
        return clipsView;
    }

    /**
     *获取当前录制的倍速
     * @return 倍速
     */
    @Override
    public float getRecordSpeed(){
        return recordSpeed;
    }

    @Override
    public int getRecordState() {
        return recordState;
    }

    /**
     * 释放资源，停止所有录制、合成任务
     */
    @Override
    public void release() throws Exception {
        // No state check, so release may run while recording; on failure the lock is freed and
        // recordState is left as it was, on success it returns to idle.
        acquireLock(0x31);
        try {
            releaseResources();
        } catch (Exception e) {
            unlock();
            throw e;
        }
        recordState = 0;
        unlock();
    }

    @Override
    public void setCamera(Camera camera, int cameraRotation, boolean frontCamera) {
        this.camera = camera;
        this.cameraRotation = cameraRotation;
        this.cameraFront = frontCamera;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    @Override
    public boolean setRecordSpeed(float speed) {
        // Applies the tempo to SoundTouch so audio keeps pace with the frame sampling below; the
        // method always returns false.
        this.recordSpeed = speed;
        if (soundTouch != null) {
            soundTouch.setTempo(speed);
        }
        // Restarting the counter makes the first frame after a speed change a kept frame.
        frameCounter = -1;  // 重置变速计数器
        return false;
    }

    /**
     * Sums clip durations in milliseconds; ComposeTask uses it as the progress denominator.
     */
    private long getLength() {
        long length = 0;
        for (Iterator<Clip> iterator = clipList.iterator(); iterator.hasNext();) {
            Clip clip = iterator.next();
            length += clip.duration;
        }
        return length;
    }

    /**
     * 创建片段并开启录制
     * @param index 片段的插入位置
     */
    private void createClip(int channelCount, int index) throws Exception {
        Log.d("jdoe", "createClip index=" + index);
        ClipRecorder clipRecorder;
        BaseRecorder recorder;
        Clip clip;
        clipRecorder = new ClipRecorder(new ClipListener());
        clip = new Clip();
        clipRecorder.clip = clip;
        // The same name serves as clip.id and as the clipRecorders key, which is how doRemoveClip,
        // releaseResources and indexOfClip tie a Clip to its recorder.
        String clipName = VideoFileUtil.createName(System.currentTimeMillis());
        clipRecorder.clipName = clipName;
        clip.id = clipName;
        clip.state = 0;
        clipRecorder.outputDir = this.clipDir;
        clip.width = config.targetWidth;
        clip.height = config.targetHeight;
        // A nonzero orientation gives the output file a TMP_ prefix.
        if (clip.orientation != 0) {
            clipRecorder.clipPath = this.clipDir +  "/" + "TMP_" + clipName + ".mp4";
        }
        else {
            clipRecorder.clipPath = this.clipDir +  "/" + clipName + ".mp4";
        }
        // Base for duration, which appendFrame and the ticker compute as now minus startTime.
        clipRecorder.startTime = System.currentTimeMillis();
        try {
            // channelCount is passed in the position createRecorder names startIndex.
            recorder = createRecorder(clipRecorder.clipPath, config.targetWidth, config.targetHeight,
                    config.audioChannels, config.frameRate,
                    config.videoBitrate,config.videoQuality,
                    config.videoCodec,
                    config.audioCodec,
                    config.sampleAudioRateInHz, channelCount, sourceType);
            clipRecorder.recorder = recorder;
        } catch (ExceptionInInitializerError e) {
            throw e;
        }

        // The recorder is initialized and started before the clip is registered, so if any of
        // these calls throws, clipRecorders, clipList and currentClip are left unchanged.
        if (recorder != null) {
            recorder.initialize();
            clipRecorder.recorder.startRecording();
            clipRecorder.start();
            clipRecorders.put(clipRecorder.clipName, clipRecorder);
            // index has already been clamped by startRecord to 0..size, so this insert cannot go
            // out of range.
            clipList.add(index, clip);
            currentClip = clipRecorder;

            if (listener != null) {
                listener.onClipAdded(index);
            }
        }
        else {
            throw new CodeMessageException(8454400, "recorder实例化失败！");
        }
    }

    /**
     * 对实例方法上锁
     * @param actionCode 动作
     */
    private void acquireLock(int actionCode) throws Exception {
        // Fails fast instead of waiting. Example: while stopRecord holds 0x02, a startRecord call
        // gets "Timeline正在执行：stopRecord方法"; if the lock was freed between the compare-and-set and
        // get, the state read is negative and the generic busy message is used.
        if (!operationLock.compareAndSet(-1, actionCode)) {
            int state = operationLock.get();
            if (state < 0) {
                throw new CodeMessageException(8454401, "Timeline正忙，请稍后重试");
            }
            throw new CodeMessageException(8454401,
                    "Timeline正在执行：" + actionNames.get(state) + "方法，请稍后重试");
        }
    }

    /**
     * 删除片段
     * @param index 索引
     */
    @Override
    public void removeClip(int index) throws Exception {
        // Every failure path frees the lock before rethrowing, so a rejected call does not block
        // later ones.
        acquireLock(0x12);
        try {
            checkState("视频必须在空闲状态下才可以进行删除", 0);
            if (index < 0 || index >= clipList.size()) {
                throw new CodeMessageException(8454404, "删除失败，index非法");
            }
            synchronized (clipList) {
                doRemoveClip(index);
            }
        } catch (Exception e) {
            unlock();
            throw e;
        }
        unlock();
    }

    /**
     * 在片段列表末尾开启录制
     */
    @Override
    public void startRecord(int channelCount) throws Exception{
        // Appends after the last clip; the size is read before the lock is taken and startRecord
        // clamps it again.
        startRecord(channelCount, clipList.size());
    }

    /**
     * 根据index开启录制
     * @param index 录制片段的插入位置
     */
    @Override
    public void startRecord(int channelCount, int index) throws Exception {
        acquireLock(0x01);
        try {
            checkState("视频必须在空闲状态下才可以录制", 0);
            // With SimpleRecorder only one clip may ever exist, so a second start fails once any
            // clip is in the list.
            if ("SimpleRecorder".equals(parameters.getRecorder())){
                if (clipList.size() > 0){
                    throw new CodeMessageException(8454403, "SimpleRecorder只可录制一段视频");
                }
            }
            // Clamps the insert position, e.g. with 3 clips an index of 7 becomes 3 and -2 becomes
            // 0.
            index = index > clipList.size() ? clipList.size() : index;
            index = Math.max(index, 0);
            if (clipRecorders.size() < 1) {
                this.startIndex = channelCount;
            }
            synchronized (clipList) {
                createClip(channelCount, index);
            }
            // Starts a new ticker thread that reports duration every 40 ms until stopCurrentClip
            // or releaseResources clears the flag.
            recordingTicker.setRecording(true);
            // 重置统计信息
            if (dropFrameStrategy != null) {
                dropFrameStrategy.reset();
            }
            // Resetting the baselines makes appendFrame measure the new clip's frame gaps from
            // this moment.
            recordStartTime = System.currentTimeMillis();
            lastElapsedMs = 0;
            lastTimestamp = 0;
        } catch (Exception e) {
            unlock();
            throw e;
        }
        // recordState becomes 1 only after the clip exists, so frames and audio arriving during
        // setup are ignored by the recordState checks.
        recordState = 1;
        if (currentClip != null) {
            currentClip.clip.state = 1;
            if (listener != null) {
                listener.onClipStateChanged(indexOfClip(currentClip.clip.id));
            }
        }
        unlock();

        // Reported after the lock is released, with the clamped index.
        if (listener != null) {
            listener.onRecordStarted(index);
        }
    }

    /**
     * clip排序
     * @param index 原位置
     * @param index2 目标位置
     */
    @Override
    public void moveClip(int index, int index2) throws Exception {
        acquireLock(0x11);
        try {
            checkState("视频必须在空闲状态下才可以移动", 0);
            // Both indices must be inside the current list, so a clip cannot be moved past the
            // end.
            if (index < 0 || index >= clipList.size() || index2 < 0 || index2 >= clipList.size()) {
                throw new CodeMessageException(8454404, "移动失败，index非法");
            }
            // Removal happens first, so index2 refers to the shortened list: for [A,B,C],
            // moveClip(0,2) gives [B,C] and then [B,C,A].
            Clip item = clipList.remove(index);
            clipList.add(index2, item);
            if (listener != null) {
                listener.onClipMoved(index, index2);
            }
        } catch (Exception e) {
            unlock();
            throw e;
        }
        unlock();
    }

    /**
     * 判断传入的clipId 返回index，找不到时返回0
     * @param id clip id
     * @return index
     */
    private int indexOfClip(String id){
        // A missing id yields 0, which looks the same as the first clip; callers pass listener
        // indices built this way.
        int index = 0;
        for (int i=0; i<clipList.size(); i++){
            Clip clip = clipList.get(i);
            if (clip.id.equals(id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 判断所有Clip是否都已暂停完毕
     * @return boolean 判断所有Clip是否都已暂停完毕
     */
    private boolean allClipsStopped(){
        // Only state 3 counts as finished; an empty list returns true.
        for (Iterator<Clip> iterator = clipList.iterator(); iterator.hasNext();) {
            Clip clip = iterator.next();
            if (clip.state != 3){
                return false;
            }
        }
        return true;
    }

    private int stopCurrentClip(boolean writeTail) throws  Exception {
        if (currentClip != null) {
            // 当前片段尚无备份音频时，将暂存的音频交给当前片段
            if (pendingAudio != null && currentClip.audioBackup == null) {
                currentClip.audioBackup = pendingAudio.clone();
                pendingAudio = null;
            }
            // The ticker stops before the recorder so duration reports end before the clip's file
            // is finalized.
            recordingTicker.setRecording(false);
            currentClip.stopRecording(writeTail); //recorder结束录制,写入视频数据
            currentClip.clip.state = 2;
            // clipName equals clip.id, so this finds the clip's current position even after moves.
            int index = indexOfClip(currentClip.clipName);
            if (listener != null) {
                listener.onClipStateChanged(index);
            }
            return index;
        }
        // Reached when stopRecord is called with no clip ever started.
        throw new CodeMessageException(8454405, "找不到当前正在录制的片段");
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord(boolean writeTail) throws Exception{
        int clipIndex;
        acquireLock(0x02);
        try {
            // Only a recording session can be stopped; from idle or composing this throws before
            // any clip is touched.
            checkState("视频必须在录制状态下才可以停止录制", 1);
            clipIndex = stopCurrentClip(writeTail);
        } catch (Exception e) {
            // On failure a recording state still goes back to idle, and the listener gets -1
            // instead of a clip index.
            if (recordState == 1) {
                recordState = 0;
            }
            unlock();
            if (listener != null) {
                listener.onRecordStopped(-1);
            }
            throw e;
        }
        // currentClip stays set, but with state back to 0 the frame and audio methods ignore
        // further input.
        recordState = 0;
        unlock();

        if (listener != null) {
            listener.onRecordStopped(clipIndex);
        }
    }

    /**
     * 删除clip
     * @param index 索引
     */
    private void doRemoveClip(int index){
        // Callers hold the clipList monitor and operationLock; the recorder is looked up by id
        // before the list entry is removed, and the listener gets the index the clip had.
        Clip clip = clipList.get(index);
        ClipRecorder recorder = clipRecorders.remove(clip.id);
        clipList.remove(index);
        recorder.release();
        if (listener != null) {
            listener.onClipDeleted(index);
        }
    }

    private void releaseResources() throws Exception{
        // SoundTouch is closed and nulled, so audio is no longer tempo-processed after release.
        if (soundTouch != null) {
            soundTouch.close();
            soundTouch = null;
        }
        // Each listed clip's recorder is released before the map is cleared.
        synchronized (clipList) {
            for (int i=0; i< clipList.size(); i++) {
                Clip clip = clipList.get(i);
                ClipRecorder recorder = clipRecorders.get(clip.id);
                recorder.release();
            }
            clipRecorders.clear();
        }
        if (recordingTicker != null) {
            recordingTicker.setRecording(false);
        }
        // interrupt wakes the ticker from its sleep; with recording already false its loop ends,
        // and join waits for that.
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread.join();
            recordThread = null;
        }
    }

    /**
     * 合成
     * @param dir 输出路径
     */
    @Override
    public void composeClip(String dir) throws Exception {
        // The lock covers only the checks and the hand-off, not the compose itself.
        acquireLock(0x21);
        try {
            checkState("视频必须在空闲状态下才可以进行合成", 0);
            this.composeOutputDir = dir;
            File folder = new File(composeOutputDir);
            // The output directory must already exist; ComposeTask does not create it in this
            // case.
            if (!folder.exists() || !folder.isDirectory()) {
                throw new CodeMessageException(8454418, "文件路径不存在：" + composeOutputDir);
            }
            // Set before the task is queued, so idle-only calls fail until ComposeTask puts
            // recordState back to 0 in its finally block.
            recordState = 2;

            if (listener != null) {
                listener.onComposeBegin();
            }
            ThreadPoolHelper.getThreadPool().execute(new ComposeTask());
        } catch (Exception e) {
            unlock();
            throw e;
        }
        unlock();
    }

    /*释放timeline中的lock对象*/
    private void unlock() {
        operationLock.set(-1);
    }

    /**
     * 录制图像
     * @param data 图像数据
     * @param width 宽
     * @param height 高
     * @param oritation 旋转角度
     * @param frontCamera 是否为前置摄像头
     */
    @Override
    public void recordVideoFrame(byte[] data, int width, int height, int oritation, boolean frontCamera){
        // Read once into a local so a concurrent startRecord changing the field cannot switch
        // clips mid-frame.
        ClipRecorder currentClip = this.currentClip;
        if (recordState == 1 && currentClip != null) {
            synchronized (frameLock) {      // 按倍速抽帧
                frameCounter++;
                if (recordSpeed > 1.0f) {
                    //save 1 of [speed] frames
                    if (frameCounter % recordSpeed != 0) {
                        Log.d("jdoe_audio", " drop!!! video frame");
                        return;
                    }
                }
                long startTime = System.currentTimeMillis();
                BaseFrame frame;
                try {
                    // A fresh frame object is made for each kept frame, from the class named by
                    // parameters.getFrame().
                    frame = (BaseFrame) EntityGeneratorProtocol.generateEntity(this.parameters.getFrame(), new Object[]{});
                } catch (Exception e) {
                    if (listener != null) {
                        int code = e instanceof CodeMessageException ? ((CodeMessageException) e).getCode() : 8454417;
                        listener.onError(code, "找不到Frame：" + e.getMessage());
                    }
                    return;
                }

                try {
                    Log.d("asmith", "isFront: " + frontCamera);
                    // A failed copy is only printed; the frame is still appended.
                    frame.copyYUVData(data, width, height, 26, oritation, frontCamera);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appendFrame(currentClip, frame, width, height, oritation);
            }
        }
    }

    @Override
    public void drawTexture(int textureId, TextureBundle textureBundle) {
        // Same local-copy pattern as recordVideoFrame.
        ClipRecorder currentClip = this.currentClip;
        if (recordState == 1 && currentClip != null) {
            synchronized (frameLock) {
                frameCounter++;
                if (recordSpeed > 1.0f) {
                    //save 1 of [speed] frames
                    if (frameCounter % recordSpeed != 0) {
                        Log.d("jdoe_audio", " drop!!! video frame");
                        return;
                    }
                }
                //丢帧处理
                if (dropFrameStrategy != null) {
                    // Only the texture path consults DropFrameStrategy; such drops still advance
                    // frameCounter.
                    boolean drop = dropFrameStrategy.onFrameInput();
                    if (drop) {
                        return;
                    }
                }
                long startTime = System.currentTimeMillis();
                BaseFrame frame;
                try {
                    frame = (BaseFrame) EntityGeneratorProtocol.generateEntity(this.parameters.getFrame(), new Object[]{});
                } catch (Exception e) {
                    if (listener != null) {
                        int code = e instanceof CodeMessageException ? ((CodeMessageException) e).getCode() : 8454417;
                        listener.onError(code, "找不到Frame：" + e.getMessage());
                    }
                    return;
                }

                try {
                    // A failed read from GL is only printed, and the frame is still queued.
                    frame.gatherFromGL(textureId, textureBundle.width, textureBundle.height);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appendFrame(currentClip, frame, textureBundle.width, textureBundle.height, textureBundle.orientation);
            }
        }
    }

    private void appendFrame(ClipRecorder currentClip, BaseFrame frame, int width, int height, int oritation) {
        long now = System.currentTimeMillis();
        // Elapsed real time is turned into media time by scaling each gap by 1/speed and adding it
        // up. Example at speed 2: frames at 40 ms and 80 ms get 0+40/2=20 and 20+40/2=40. A speed
        // change affects only later gaps, and time spent on skipped frames is added to the next
        // kept frame's gap.
        long realDelta = now - recordStartTime;
        float delta = realDelta - lastElapsedMs;
        long timestamp = (long) (lastTimestamp + delta / recordSpeed);
        FrameData frameData = new FrameData();

        frameData.frame = frame;
        frameData.timestamp = timestamp;
        frameData.width = width;
        frameData.height = height;
        // The orientation travels in the frame's order field.
        frameData.order = oritation;
        lastElapsedMs = realDelta;
        lastTimestamp = timestamp;

        frameData.name = currentClip.clipName;
        if (listener != null) {
            listener.onRecordingFrame(frame);
        }

        currentClip.videoFrames.add(frameData);
        if (dropFrameStrategy != null) {
            // Receives the queue length just after this frame was added.
            dropFrameStrategy.onFrameDequeued(currentClip.videoFrames.size());
        }
        // Duration is wall-clock time since the clip started, not the scaled timestamp.
        currentClip.clip.duration = System.currentTimeMillis() - currentClip.startTime;
    }

    @Override
    public void addAudioSamples(int count, short[] samples){
        ClipRecorder currentClip = this.currentClip;
        if (count > 0){
            try {
                if (recordState == 1 && currentClip != null){
                    if (soundTouch != null) {
                        samples = soundTouch.processChunk(samples, samples.length);
                    }
                    AudioSample audioSample = new AudioSample();
                    audioSample.name = currentClip.clipName;
                    audioSample.samples = samples;
                    audioSample.count = samples.length;
                    currentClip.audioSamples.add(audioSample);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addAudioBytes(int count, byte[] byteBuffer){
        ClipRecorder currentClip = this.currentClip;
        if (count > 0){
            try {
                if (recordState == 1 && currentClip != null){
                    AudioSample audioSample = new AudioSample();
                    audioSample.name = currentClip.clipName;
                    audioSample.byteSamples = byteBuffer;
                    audioSample.count = byteBuffer.length;
                    currentClip.audioSamples.add(audioSample);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建Recorder
     * @param path 目标路径
     * @param width 宽
     * @param height 高
     * @return Recorder
     */
    public BaseRecorder createRecorder(String path, int width, int height, int audioChannels, int videoFrameRate,
                                       int videoBitrate, int videoQuality, int videoCodec, int audioCodec, int audioSampleRate,
                                       int startIndex, int sourceType) throws Exception {
        //兼容Camera旋转
        if ("SimpleRecorder".equals(this.parameters.getRecorder())) {
            // For SimpleRecorder the encoder size comes from what the camera supports, video sizes
            // first and preview sizes when none are reported, so setCamera must have been called
            // before startRecord.
            List<Camera.Size> videoSizes = camera.getParameters().getSupportedVideoSizes();
            if (videoSizes == null) {
                videoSizes = camera.getParameters().getSupportedPreviewSizes();
            }
            Camera.Size size = selectPreviewSize(videoSizes, width, height, cameraRotation);
            if (size == null) {
                throw new CodeMessageException(8454400, "recorder实例化失败，无法找到合适的相机尺寸");
            }
            Log.d("jdoe-l", "createRecorder imageWidth="+width + " imageHeight="+height + " size.width=" + size.width + " size.height="+size.height);
            // The size is swapped back for 90/270: target 720x1280 at 90 searches for about
            // 1280x720, and a chosen 1280x720 yields width 720, height 1280.
            if (cameraRotation == 90 || cameraRotation == 270) {
                width = size.height;
                height = size.width;
            } else {
                width = size.width;
                height = size.height;
            }
        }
        Log.d("jdoe507","createRecorder " + width + " " + height);
        BaseRecorder recorder = (BaseRecorder) EntityGeneratorProtocol.generateEntity(this.parameters.getRecorder(),
                new Object[]{new BaseRecorder.InfoEvents() {
                    @Override
                    public void onState(int what) {
                        // When the recorder reports state 256, the clip is stopped as if
                        // stopRecord(true) were called; that fails if another action holds the
                        // lock, and the error is only printed.
                        if (what == 256) {
                            try {
                                stopRecord(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new BaseRecorder.ErrorEvents() {
                    @Override
                    public void onError(int what, String message) {
                        if (listener != null) {
                            listener.onError(what, message);
                        }
                    }
                }, path, width, height,
                        audioChannels, videoFrameRate, videoBitrate, videoQuality, videoCodec, audioCodec, (int) audioSampleRate, startIndex, sourceType, this.parameters.getInputPixelFormat()});
        // The factory may return null, which is reported as the same failure code used by
        // createClip.
        if (recorder == null) {
            throw new CodeMessageException(8454400, "recorder实例化失败");
        }
        // The recorder gets the current camera and preview size, so they must be set before
        // recording starts.
        recorder.setCamera(camera, cameraRotation, cameraFront);
        recorder.setPreviewSize(previewWidth, previewHeight);
        return recorder;
    }

    private Camera.Size selectPreviewSize(List<Camera.Size> choices, int textureWidth, int textureHeight,
                                          int sensorOrientation) {
        // Empty choices or a nonpositive target yields null, which createRecorder turns into an
        // exception.
        if (choices.isEmpty() || textureWidth <= 0 || textureHeight <= 0) {
            return null;
        }
        // 90/270度时交换宽高
        if (sensorOrientation == 90 || sensorOrientation == 270) {
            int swapTmp = textureWidth;
            textureWidth = textureHeight;
            textureHeight = swapTmp;
        }

        return CameraUtil.getOptimalSize(choices, textureWidth, textureHeight);
    }

    /**
     * 判断当前状态是否为传入的状态之一，不符合时抛出异常
     * @param errorMessage 错误信息
     * @param state 允许的状态值
     */
    private void checkState(String errorMessage, int... state) throws Exception {
        // Passes if the current state equals any listed state; called with no states it always
        // throws.
        int conformity = 0;
        for (int s : state) {
            if ((s == recordState)) {
                conformity++;
            }
        }
        if (conformity <= 0) {
            throw new CodeMessageException(8454402, errorMessage +
                    "\n状态值不符合条件，当前状态值：" + recordState);
        }
    }

    /**
     *记录时长计时器
     */
    private class RecordingTicker implements Runnable {

        private volatile boolean recording;

        /**
         * Each true call creates and starts a new thread that runs this same instance, replacing
         * recordThread; false only clears the flag, and the loop ends after its current sleep.
         */
        public void setRecording(boolean recording) {
            this.recording = recording;
            if (recording) {
                recordThread = new Thread(recordingTicker, "video_record");
                recordThread.start();
            }
        }

        @Override
        public void run() {
            // Every 40 ms while recording, the current clip's duration is recomputed and reported
            // by index.
            while (recording) {
                if (listener != null && currentClip != null) {
                    int index = indexOfClip(currentClip.clip.id);
                    listener.onClipDataChanged(index, "duration");
                    currentClip.clip.duration = System.currentTimeMillis() - currentClip.startTime;
                    listener.onRecording(index, currentClip.clip.duration);
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *片段录制结束接口实现类
     */
    private class ClipListener implements ClipRecorder.ClipFinishListener {
        @Override
        public void onClipFinished(Clip clip) {
            // Fires when a ClipRecorder finishes; the clip's index is looked up again because
            // moves or deletes may have changed it.
            int index = indexOfClip(clip.id);
            if (listener != null) {
                listener.onClipDataChanged(index, "duration");
                listener.onClipDataChanged(index, "path");
                listener.onClipStateChanged(index);
            }
        }
    }

    /**
     *合并线程
     */
    private class ComposeTask implements Runnable {

        @Override
        public void run() {
            boolean success = false;
            String outputPath = null;
            try {
                File composeOutDir = new File(composeOutputDir);
                if (!composeOutDir.exists()) {
                    composeOutDir.mkdirs();
                }
                int percetage = 0;
                // 等待所有片段进入停止状态，期间按已编码时长回调进度
                while (!allClipsStopped()) {
                    long totalDuration = getLength();
                    long currentEncoded = 0;
                    for (Map.Entry<String, ClipRecorder> entry : clipRecorders.entrySet()) {
                        ClipRecorder recorder = entry.getValue();
                        currentEncoded += recorder.lastTimestamp;
                    }
                    if (listener != null) {
                        percetage = (int)(currentEncoded * 99L / totalDuration);
                        listener.onComposing(percetage);
                    }
                    Thread.sleep(50);
                }
                // If no progress above 0 was ever reported, 99 is sent so the listener still sees
                // progress before 100.
                if (percetage == 0 && listener != null) {
                    listener.onComposing(99);
                }
                // The output name is built from the current time inside the caller's directory.
                outputPath = composeOutDir.getAbsolutePath() + "/" + VideoFileUtil.createName(System.currentTimeMillis()) + ".mp4";

                // A single recorder is copied as it is. Several clips are stitched in the current
                // clipList order, so moveClip changes the output order.
                if (clipRecorders.size() == 1) {
                    // With exactly one recorder, the first listed clip's file is copied rather
                    // than re-encoded.
                    File file = new File(clipList.getFirst().path);
                    if (!file.exists()) {
                        throw new CodeMessageException(8454406, "找不到录制的文件。");
                    }
                    MediaSaveUtil.copyVideoFile(file, new File(outputPath));
                }
                else {
                    // Paths are gathered in list order, which is the order of the stitched output.
                    String[] srcs = new String[clipList.size()];
                    for (int i=0; i<clipList.size(); i++) {
                        Clip clip = clipList.get(i);
                        srcs[i] = clip.path;
                    }
                    //使用反射调用FFmpegClip类进行视频拼接
                    try {
                        // 1. 获取FFmpegClip类
                        Class<?> ffmpegClipClass = Class.forName("com.zenvelor.codec.ffmpeg.FFmpegClip");
                        // 2. 获取stitchVideos方法
                        Method stitchMethod = ffmpegClipClass.getMethod("stitchVideos", String[].class, String.class);
                        // 3. 调用静态方法
                        Object result = stitchMethod.invoke(null, srcs, outputPath);
                        System.out.println(result);
                    }
                    catch (Exception e) {
                        // Any reflection or stitching failure is reported with the same code.
                        throw new CodeMessageException(8454407, "使用FFmpegClip.stitchVideos方法出错，请检查是否加载了codec库。");
                    }

                }
                success = true;
            }
            catch (Exception e) {
                if (listener != null) {
                    int code = e instanceof CodeMessageException ? ((CodeMessageException) e).getCode() : 8454408;
                    listener.onError(code, e.getMessage());
                }
            } finally {
                // The listener always gets 100 and a JSON result, with out_path only on success.
                if (listener != null) {
                    listener.onComposing(100);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("success", success);
                        if (success) {
                            object.put("out_path", outputPath);
                        }
                    } catch (JSONException e) {
                        if (listener != null) {
                            listener.onError(8454409, "视频输出结果合成出错");
                        }
                    }
                    listener.onComposeFinished(object.toString());
                }
                // Ends the compose state set in composeClip, whether compose succeeded or failed.
                recordState = 0;
            }
        }
    }
}
