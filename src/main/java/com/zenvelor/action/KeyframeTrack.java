/*
 * Parses one keyframe track from JSON and checks it: value_size components per key, at least two
 * strictly rising key times, and a flat values array of exactly keys times value_size numbers.
 * Each failed check throws a CodeMessageException with its own code. The track then builds an
 * interpolator by name, falling back to LinearInterpolator, and links the interpolator back to
 * itself so getValue can hand sampling to it.
 */
package com.zenvelor.action;

import android.text.TextUtils;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyframeTrack {

    // 首尾关键帧的时间戳和值
    private long firstKeyTime = -1;
    private double[] firstValue;
    private long lastKeyTime = -1;
    private double[] lastValue;
    /**
     * The getters return these arrays themselves rather than copies, so callers share the parsed
     * data.
     */
    private long[] keyTimes;
    private double[][] values;
    private BaseInterpolator interpolator;
    private int valueSize;

    public KeyframeTrack(JSONObject keyframe) throws Exception {

        // 小于零说明从文件里解析数据有问题
        valueSize = JsonUtil.getParameterFromJson(keyframe, "value_size", 1);
        if (valueSize <= 0) {
            throw new CodeMessageException(131841, "value_size\u4e0d\u5408\u6cd5");
        }
        JSONArray keys;
        try {
            keys = keyframe.getJSONArray("keys");
        } catch (Exception e) {
            throw new CodeMessageException(131842, "\u5173\u952e\u5e27\u7684keys\u4e3a\u7a7a");
        }
        //keys 的时间戳 从数组中数据
        if (keys.length() < 2) {
            throw new CodeMessageException(131843, "keys\u957f\u5ea6\u5c0f\u4e8e2");
        }

        keyTimes = new long[keys.length()];
        // 需要升序排列
        for (int i = 0; i < keys.length(); i++) {
            long key;
            try {
                key = keys.getLong(i);
            } catch (Exception e) {
                throw new CodeMessageException(131844, "\u5173\u952e\u5e27\u7684keys\u5185\u5bb9\u4e0d\u5408\u6cd5");
            }
            // lastKeyTime starts at -1, so the first key must be 0 or more and each later key must
            // be greater than the one before; equal keys are rejected.
            if (key <= lastKeyTime) {
                throw new CodeMessageException(131845, "\u5173\u952e\u5e27\u7684keys\u7684\u503c\u4e0d\u662f\u5347\u5e8f\u6392\u5217\u7684");
            }
            keyTimes[i] = key;
            lastKeyTime = key;
        }
        // 存入第一个时间戳
        firstKeyTime = keyTimes[0];

        // values 分为好几片
        JSONArray vals;
        try {
            vals = keyframe.getJSONArray("values");
        } catch (Exception e) {
            throw new CodeMessageException(131846, "\u5173\u952e\u5e27\u7684value\u4e3a\u7a7a");
        }
        // 这里的value分为好几片
        if (vals.length() != keys.length() * valueSize) {
            throw new CodeMessageException(131847, "values\u957f\u5ea6\u5fc5\u987b\u4e3akeys\u957f\u5ea6\u4e58\u4ee5value_size");
        }
        try {
            // values 单独的解析
            values = new double[keys.length()][valueSize];
            // 时间戳的对应数值
            for (int i = 0; i < keys.length(); i++) {
                for (int j = 0; j < valueSize; j++) {
                    // Values are grouped by key: with 3 keys and value_size 2, key 1 takes vals[2]
                    // and vals[3].
                    values[i][j] = vals.getDouble(i * valueSize + j);
                }
            }
        } catch (Exception e) {
            throw new CodeMessageException(131848, "\u5173\u952e\u5e27\u7684values\u5185\u5bb9\u4e0d\u5408\u6cd5");
        }

        // These point to rows of values and do not copy them.
        firstValue = values[0];
        lastValue = values[keys.length() - 1];

        JSONObject interpolatorInfo = null;
        String interpolatorName = null;
        // If reading the interpolator object or its name fails, the name stays empty, which
        // selects the linear default below.
        try {
            if (JsonUtil.hasParameter(keyframe, "interpolator")) {
                interpolatorInfo = keyframe.getJSONObject("interpolator");
                if (JsonUtil.hasParameter(interpolatorInfo, "name")) {
                    interpolatorName = interpolatorInfo.getString("name");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 默认使用线性插值
        if (interpolatorInfo == null || TextUtils.isEmpty(interpolatorName)) {
            interpolatorName = "LinearInterpolator";
            interpolatorInfo = new JSONObject();
            interpolatorInfo.put("name", "LinearInterpolator");
        }
        // The interpolator is created from its class name, with the JSON object passed in a
        // one-element argument array.
        interpolator = (BaseInterpolator) EntityGeneratorProtocol.generateEntity(interpolatorName, new Object[]{interpolatorInfo});
        if (interpolator == null) {
            throw new CodeMessageException(131849,
                    "\u63d2\u503c\u5668\u751f\u6210\u5931\u8d25\uff1a" + interpolatorInfo.toString());
        }

        // Links this track into the interpolator before any getValue call hands sampling to it.
        interpolator.keyframes = this;
    }

    public int getValueSize() {
        return valueSize;
    }

    public long[] getKeyTimes() {
        return keyTimes;
    }

    public long getFirstKeyTime() {
        return firstKeyTime;
    }

    public long getLastKeyTime() {
        return lastKeyTime;
    }

    public double[][] getValues() {
        return values;
    }

    public double[] getFirstValue() {
        return firstValue;
    }

    /**
     * Sampling goes entirely to the interpolator, with the timestamp passed unchanged.
     */
    public double[] getValue(long timestamp) {
        if (interpolator != null) {
            return interpolator.getValue(timestamp);
        }
        return null;
    }

    public double[] getLastValue() {
        return lastValue;
    }
}
