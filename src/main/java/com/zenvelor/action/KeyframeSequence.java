/*
 * Holds tracks in time order and picks the one that applies at a given time. addKeyframe keeps
 * tracks from overlapping, which findIndex relies on. getKeyframeAt caches the last matched index,
 * so times that stay inside one track skip the linear scan.
 */
package com.zenvelor.action;

import com.zenvelor.core.other.CodeMessageException;

import java.util.LinkedList;

public class KeyframeSequence {

    private final LinkedList<KeyframeTrack> keyframes = new LinkedList<>();
    private int currentIndex = -1;
    /**
     * Start of the first track and end of the last one; both are -1 until a track is added.
     */
    private long firstKeyTime = -1, lastKeyTime = -1;

    // 查找时间戳所在的关键帧，落在两段之间时取前一段
    private void findIndex(long timestamp) {
        // The locals here shadow the sequence-wide fields and hold the bounds of track i.
        for (int i = 0; i < keyframes.size(); i++) {
            long firstKeyTime = keyframes.get(i).getFirstKeyTime();
            long lastKeyTime = keyframes.get(i).getLastKeyTime();
            if (timestamp >= firstKeyTime && timestamp < lastKeyTime) {
                currentIndex = i;
                return;
            } else if (i > 0) {
                if (timestamp >= keyframes.get(i - 1).getLastKeyTime() && timestamp < firstKeyTime) {
                    currentIndex = i - 1;
                    return;
                }
            }
        }
        currentIndex = -1;
    }

    //看下关键帧的连续性
    public void addKeyframe(KeyframeTrack track) throws Exception {
        // A track may start exactly where the previous one ended, but not before it.
        if (lastKeyTime >= 0) {
            if (track.getFirstKeyTime() < lastKeyTime) {
                throw new CodeMessageException(131850,
                        "\u4e24\u4e2a\u5173\u952e\u5e27\u6dfb\u52a0\u987a\u5e8f\u5b58\u5728\u5f02\u5e38\uff0c\u5fc5\u987b\u4fdd\u8bc1\u5148\u6dfb\u52a0\u7684\u5173\u952e\u5e27\u65f6\u95f4\u603b\u4f53\u5c0f\u4e8e\u540e\u6dfb\u52a0\u7684\u5173\u952e\u5e27\u65f6\u95f4\u3002");
            }
        } else {
            firstKeyTime = track.getFirstKeyTime();
        }
        lastKeyTime = track.getLastKeyTime();
        keyframes.add(track);
    }

    /**
     * 返回指定时间的关键帧。<br>
     * 如果小于第一个的key值，将返回null<br>
     * 如果是个大于最后一个key值，将返回最后一个
     */
    public KeyframeTrack getKeyframeAt(long timestamp) {
        if (timestamp < firstKeyTime) {
            return null;
        } else if (timestamp >= lastKeyTime) {
            return keyframes.getLast();
        }
        // A time that falls in a gap never lies inside the cached track's range, so it rescans on
        // every call: with tracks [0,100) and [200,300), time 150 gives track 0 and time 250 gives
        // track 1.
        if (currentIndex < 0 || currentIndex > keyframes.size() - 1
                || timestamp < keyframes.get(currentIndex).getFirstKeyTime()
                || timestamp >= keyframes.get(currentIndex).getLastKeyTime()) {
            findIndex(timestamp);//在一段范围内进行匹配
        }
        if (currentIndex >= 0 && currentIndex <= keyframes.size() - 1) {
            return keyframes.get(currentIndex);
        }
        return null;
    }
}
