/*
 * Collects frames in per-key lists and hands them over in one batch. addFrame appends to the list
 * for a key, creating the list on first use. takeFrames copies the frames out, dropping nulls and
 * EmptyAudioFrame instances, and then empties the map so the next batch starts fresh. clear hands
 * every stored frame to the shared FrameReleaser.
 */
package com.zenvelor.editor.cache;

import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.timeline.EmptyAudioFrame;
import com.zenvelor.timeline.FrameReleaser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 帧画面缓存管理
 */

public final class FrameCache{

    protected volatile boolean closed = false;
    protected volatile int bufferCount = 0;
    /**
     * Maps each key to its frames in the order addFrame received them; because this is a HashMap,
     * the order in which keys are iterated is not defined.
     */
    protected final HashMap<String, ArrayList<BaseFrame>> frames = new HashMap<>();
    protected long bufferTime = 0L;

    /**
     * 初始化队列
     * @param count
     * @param time
     */
    public FrameCache(int count, long time){
        bufferCount = count;
        bufferTime = time;
    }

    /**
     * 传入帧画面队列
     * @param key
     * @param frame
     */
    public void addFrame(String key, BaseFrame frame){
        if (frames.containsKey(key)) {
            frames.get(key).add(frame);
        } else {
            ArrayList<BaseFrame> listStorage = new ArrayList<>();
            listStorage.add(frame);
            frames.put(key, listStorage);
        }
    }

    /**
     * 清除所有帧画面
     */
    public void clear() {
        Set<Map.Entry<String, ArrayList<BaseFrame>>> temp = frames.entrySet();
        for (Map.Entry<String, ArrayList<BaseFrame>> item : temp) {
            if (item.getValue() != null) {
                ArrayList<BaseFrame> list = item.getValue();
                // Frames are passed to the releaser, but the lists themselves are left in the map.
                for (BaseFrame frame : list) {
                    FrameReleaser.getInstance().release(frame);
                }
            }
        }
    }

    /**
     * 取出所有列表数据
     * 清空列表
     * @return
     */
    public Map<String, ArrayList<BaseFrame>> takeFrames() {
        // A LinkedHashMap keeps keys in the order they are first met while walking frames, and a
        // key appears only if at least one of its frames is kept.
        Map<String, ArrayList<BaseFrame>> listStorage = new LinkedHashMap<>();
        Set<Map.Entry<String, ArrayList<BaseFrame>>> temp = frames.entrySet();
        EmptyAudioFrame emptyAudioFrame = null;
        for (Map.Entry<String, ArrayList<BaseFrame>> item : temp) {
            ArrayList<BaseFrame> list = item.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (BaseFrame frame : list) {
                if (frame == null) {
                    continue;
                }
                // Empty-audio frames never go into the result lists; only the last one met is
                // remembered, for the fallback below.
                if (frame instanceof EmptyAudioFrame) {
                    emptyAudioFrame = (EmptyAudioFrame) frame;
                    continue;
                }
                if (listStorage.containsKey(item.getKey())) {
                    listStorage.get(item.getKey()).add(frame);
                } else {
                    ArrayList<BaseFrame> _list = new ArrayList<>();
                    listStorage.put(item.getKey(), _list);
                    _list.add(frame);
                }
            }
        }

        // When nothing else was kept, for example when every list held only empty-audio frames,
        // the result is a single empty_audio entry holding that last frame, which is null if none
        // was seen.
        if (listStorage.size() == 0) {
            ArrayList<BaseFrame> emptyAudio = new ArrayList<>();
            emptyAudio.add(emptyAudioFrame);
            listStorage.put("empty_audio", emptyAudio);
        }

        // Only the map is cleared; the returned frames are not released here.
        frames.clear();
        return listStorage;
    }
}
