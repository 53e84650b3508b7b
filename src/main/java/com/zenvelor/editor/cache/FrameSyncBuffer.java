/*
 * Sorts audio frames from render results into numbered FrameCache groups, so frames from the first
 * frame segment and the first music segment land in shared groups and are read out together. Each
 * onRenderResult call runs four steps in a fixed order: keep one segment of each kind, register
 * new segments and drop departed ones, spread queued frames over group indices, and advance
 * readyIndex over complete groups. A group counts as complete when its frame count equals its
 * bufferCount, which is set from version, the number of active segments. pollReadyGroup removes
 * ready groups from headIndex onward, and markRemainingReady closes the rest at the end.
 */
package com.zenvelor.editor.cache;

import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 帧同步缓冲池
 */
public class FrameSyncBuffer {

  // 同步帧组
  private final ConcurrentHashMap<Integer, FrameCache> frameGroups = new ConcurrentHashMap<>();

  /**
   * Index of the last group each segment key has filled. enqueueAudioFrames continues from the
   * next index, so -1 makes the key start at group 0.
   */
  private final HashMap<String, Integer> lastIndexByKey = new HashMap<>();
  /**
   * Active segment keys in the order they were added. reconcileSegments compares them against
   * segments to decide which keys to add or remove.
   */
  private final ArrayList<String> orderedKeys = new ArrayList<>();
  /**
   * headIndex is the next group to hand out, tailIndex is raised once per created group, and
   * readyIndex is the highest group known complete; -1 means none yet.
   */
  private volatile int headIndex = 0;
  private volatile int tailIndex = -1;
  private volatile int readyIndex = -1;
  /**
   * Count of active segments. addSegment raises it, removeSegment lowers it, and both copy it into
   * bufferCount of the affected groups.
   */
  private volatile int version = 0;
  /**
   * Sample count of the first frame ever seen, used as the target amount per segment in one group.
   * Neither clear nor release resets it.
   */
  private float sampleLength;

  //临时片段池
  private final LinkedHashMap<String, FrameSegment> segments = new LinkedHashMap<>();

  /**
   * 解析片段池
   */
  private void reconcileSegments() {
    // Keys are gathered first and changed afterwards, so orderedKeys and segments are not modified
    // while being iterated.
    ArrayList<String> buffer = new ArrayList<>();
    String key;
    for (int i = 0; i < orderedKeys.size(); i++) {
      key = orderedKeys.get(i);
      if (!segments.containsKey(key)) {
        buffer.add(key);
      }
    }
    for (int i = 0; i < buffer.size(); i++) {
      removeSegment(buffer.get(i));
    }
    buffer.clear();
    for (Map.Entry<String, FrameSegment> entry : segments.entrySet()) {
      if (!orderedKeys.contains(entry.getKey())) {
        buffer.add(entry.getKey());
      }
    }
    for (int i = 0; i < buffer.size(); i++) {
      FrameSegment segment = segments.get(buffer.get(i));
      addSegment(buffer.get(i), segment.frameAbsoluteTimestamp);
    }
    buffer.clear();
  }

  /**
   * 帧填充
   */
  private void enqueueAudioFrames() {
    int index;
    for (Map.Entry<String, FrameSegment> entry : segments.entrySet()) {
      // Unboxes the stored Integer. Every key in segments has an entry here because
      // reconcileSegments ran first.
      index = lastIndexByKey.get(entry.getKey());
      BaseFrame frame = entry.getValue().audioQueue.poll();
      while (frame != null) {
        if (sampleLength == 0) sampleLength = frame.getSampleData().length;
        index++;
        FrameCache group = frameGroups.get(index);
        if (null == group) {
          group = new FrameCache(version, entry.getValue().frameAbsoluteTimestamp);
          group.addFrame(entry.getKey(), frame);
          int sampleCount = frame.getSampleData().length;
          // A frame shorter than sampleLength pulls extra frames from the same queue into this
          // group. For example, sampleLength 2048 with a 1024-sample frame gives round(2.0) - 1 =
          // 1 extra frame; a frame at or above sampleLength adds none.
          if (sampleCount > 0 && sampleLength > sampleCount) {
            int count = Math.round(sampleLength / sampleCount) - 1;
            while (count > 0) {
              BaseFrame audioFrame = entry.getValue().audioQueue.poll();
              if (audioFrame != null) group.addFrame(entry.getKey(), audioFrame);
              count--;
            }
          }
          // Only a newly created group raises tailIndex, by one each time.
          frameGroups.put(index, group);
          tailIndex++;
        } else {
          group.addFrame(entry.getKey(), frame);
          int sampleCount = frame.getSampleData().length;
          if (sampleCount > 0 && sampleLength > sampleCount) {
            int count = Math.round(sampleLength / sampleCount) - 1;
            while (count > 0) {
              BaseFrame audioFrame = entry.getValue().audioQueue.poll();
              if (audioFrame != null) group.addFrame(entry.getKey(), audioFrame);
              count--;
            }
          }
        }
        frame = entry.getValue().audioQueue.poll();
      }
      // Saved so the next result continues this key at the following index.
      lastIndexByKey.put(entry.getKey(), index);
    }
  }

  /**
   * 将数据完整的帧标注为可读状态
   */
  private void markReadyGroups() {
    try {
      // Checks groups strictly in index order and stops at the first incomplete one, so a later
      // complete group waits until every earlier one is ready.
      FrameCache group = frameGroups.get(readyIndex + 1);
      while (group != null) {
        if (group.bufferCount == group.frames.size()) {
          group.closed = true;
          readyIndex += 1;
        } else {
          return;
        }
        group = frameGroups.get(readyIndex + 1);
      }
    } catch (Exception e) {

    }
  }

  /**
   * 接收拼图片段
   *
   * @param result 拼图片段
   */
  public void onRenderResult(RenderResult result) {
    // The steps depend on each other. The enqueue step needs the lastIndexByKey entries created
    // during reconcile, and the readiness check uses the bufferCount values written by addSegment
    // and removeSegment.
    collectSegments(result);
    reconcileSegments();
    enqueueAudioFrames();
    markReadyGroups();
  }

  public boolean hasGroups() {
    return frameGroups.size() > 0;
  }

  /**
   * 标注剩余帧为可读状态
   */
  public void markRemainingReady() {
    FrameCache group;
    // Closes groups from readyIndex through tailIndex and leaves readyIndex at tailIndex + 1, so
    // pollReadyGroup can then hand out every remaining group. Nothing happens while readyIndex is
    // still -1.
    while (readyIndex <= tailIndex && readyIndex >= 0) {
      try {
        group = frameGroups.get(readyIndex);
        if (group != null) {
          group.closed = true;
        }
        readyIndex++;
      } catch (Exception e) {
        break;
      }
    }
  }

  /**
   * 清空缓存
   */
  public void clear() {
    // Unlike release, it also resets the indices and version, so the next groups start again at
    // index 0.
    headIndex = 0;
    tailIndex = -1;
    readyIndex = -1;
    version = 0;
    frameGroups.clear();
    lastIndexByKey.clear();
    orderedKeys.clear();
    segments.clear();
  }

  /**
   * 释放缓存
   */
  public void release() {
    frameGroups.clear();
    lastIndexByKey.clear();
    orderedKeys.clear();
    segments.clear();
  }

  /**
   * 合并图像和声音最小片段
   * @param result 拼图片段
   */
  private void collectSegments(RenderResult result) {
    segments.clear();
    // Only the first entry of each map is kept. Music keys get a prefix so that a music key and a
    // frame key with the same name stay separate entries.
    if (result.frameSegments != null && result.frameSegments.size() > 0) {
      for (Map.Entry<String, FrameSegment> str : result.frameSegments.entrySet()) {
        segments.put(str.getKey(), str.getValue());
        break;
      }
    }

    if (result.musicSegments != null && result.musicSegments.size() > 0) {
      for (Map.Entry<String, FrameSegment> str : result.musicSegments.entrySet()) {
        segments.put(MUSIC_KEY_PREFIX + str.getKey(), str.getValue());
        break;
      }
    }
  }

  private static final String MUSIC_KEY_PREFIX = "music:";

  /**
   * 读取已经合成的帧
   * @return 已经合成的帧
   */
  public FrameCache pollReadyGroup() {
    // The strict comparison leaves the group at readyIndex in the map until readyIndex moves past
    // it. For example, with headIndex 0 and readyIndex 2, groups 0 and 1 can be taken.
    if (headIndex < readyIndex) {
      FrameCache group = frameGroups.get(headIndex);
      if (group != null && group.closed) {
        FrameCache cache = frameGroups.remove(headIndex);
        headIndex++;
        return cache;
      }
    }
    return null;
  }

  private void addSegment(String name, long start) {
    int currentIndex;
    FrameCache lastGroup = frameGroups.get(tailIndex);

    // A start later than the last group's bufferTime places the segment at tailIndex, so its first
    // frame goes to tailIndex + 1. Otherwise the not-yet-ready groups are scanned backwards for
    // neighbours whose bufferTime values enclose start.
    if (lastGroup != null && start > lastGroup.bufferTime) {
      currentIndex = tailIndex;
    } else {

      // If no pair matches, -1 makes the segment's frames start at group 0.
      currentIndex = -1;
      for (int index = tailIndex; index > readyIndex; index--) {
        FrameCache currentGroup = frameGroups.get(index - 1);
        FrameCache nextGroup = frameGroups.get(index);
        if (currentGroup == null || nextGroup == null) {
          continue;
        }
        if (currentGroup.bufferTime <= start && start <= nextGroup.bufferTime) {
          currentIndex = index;
          break;
        }
      }
    }

    lastIndexByKey.put(name, currentIndex);
    orderedKeys.add(name);
    version++;

    // Groups after the insertion point now expect frames from one more segment.
    for (int index = currentIndex + 1; index <= tailIndex; index++) {
      FrameCache group = frameGroups.get(index);
      if (group == null) {
        continue;
      }
      group.bufferCount = version;
    }
  }

  private void removeSegment(String name) {
    int removedIndex = lastIndexByKey.remove(name);

    orderedKeys.remove(name);
    version--;

    // Groups after the segment's last filled index no longer wait for its frames.
    for (int index = removedIndex + 1; index <= tailIndex; index++) {
      FrameCache group = frameGroups.get(index);
      if (group == null) {
        continue;
      }
      group.bufferCount = version;
    }
  }
}
