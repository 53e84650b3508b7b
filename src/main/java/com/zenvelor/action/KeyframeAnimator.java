/*
 * Builds keyframe sequences from named JSON arrays and samples them at render time. loadSequence
 * must run for a name before getValue can return anything for it. It turns each array element into
 * a track, adds the tracks in order and stores the sequence under that name, replacing any earlier
 * one. getValue shifts the context timestamp onto the sequence clock and lets the chosen track
 * interpolate.
 */
package com.zenvelor.action;

import android.text.TextUtils;

import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.RenderContext;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyframeAnimator {

    //动画配置
    private JSONObject inputJson;
    private HashMap<String, KeyframeSequence> sequences = new HashMap<>();
    //起始时间戳
    public long absoluteStartPoint = 0;

    public KeyframeAnimator(JSONObject json) throws Exception {
        this.inputJson = json;
    }

    public void loadSequence(String jsonName) throws Exception {
        if (TextUtils.isEmpty(jsonName)) {
            throw new CodeMessageException(131851, "\u5165\u53c2JsonName\u4e3a\u7a7a");
        }
        //info的标准格式转成json数组
        JSONArray jsonArray = inputJson.getJSONArray(jsonName);
        //关键帧序列
        KeyframeSequence sequence = new KeyframeSequence();
        // A track that fails to parse or breaks the time order throws out of this loop, so nothing
        // is stored under this name.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject keyframe = jsonArray.getJSONObject(i);
            sequence.addKeyframe(new KeyframeTrack(keyframe));
        }
        sequences.put(jsonName, sequence);
    }

    public void release() {
        if (sequences != null) {
            sequences.clear();
            sequences = null;
        }
    }

    /**
     * 返回指定序列在当前渲染时间的插值结果
     *
     * @return 插值结果，没有对应的序列或关键帧时返回null
     **/
    public double[] getValue(String sequenceName, RenderContext context) {
        KeyframeSequence sequence = sequences.get(sequenceName);
        if (sequence != null) {
            //absoluteStartPoint是个相对传入的时间戳即可 2000 -> 0  5230 ->  3230
            long timestamp = getRelativeTime(context);
            KeyframeTrack track = sequence.getKeyframeAt(timestamp);
            if (track != null) {
                //进一帧的情况下
                if (context.getLastTimestamp() != 0) {
                    // If the previous frame would fall before the track's first key, this frame is
                    // the first one inside the track and snaps to it: with an interval of 33,
                    // first key 1000 and time 1020, 987 < 1000, so 1000 is sampled.
                    long timeBef = context.getTimestamp() - context.getLastTimestamp();
                    if (timeBef > 0 && timestamp - timeBef < track.getFirstKeyTime()) {
                        timestamp = track.getFirstKeyTime();
                    }
                }
                if (context.getNextTimestamp() != 0) {
                    // Likewise, if the next frame would land past the last key, the last key is
                    // used: with the next frame 40 later, last key 2000 and time 1980, 2020 >
                    // 2000, so 2000 is sampled.
                    long timeAft = context.getNextTimestamp() - context.getTimestamp();
                    if (timeAft > 0 && timestamp + timeAft > track.getLastKeyTime()) {
                        timestamp = track.getLastKeyTime();
                    }
                }
                return track.getValue(timestamp);
            }
        }
        return null;
    }

    private long getRelativeTime(RenderContext context) {
        // 相对于 absoluteStartPoint 的时间
        return (context.getTimestamp() - absoluteStartPoint);
    }
}
