/*
 * Records the timestamps of one RN page load, from entering the page to the end of rendering, and
 * serializes them with toJson into the keys listed in the comment above. toJson fills phases left
 * at zero before it serializes and writes those values back into the fields, so calling it changes
 * the bean.
 */
package com.dortefen.rn.performance;

import com.dortefen.rn.common.log.WubaRNLogger;

import org.json.JSONException;
import org.json.JSONObject;

//[{"mode":"async|jsonp",
// "in":"$(进页面时间)",
// "getResource_start":"$(开始获取资源时间),
// "getResource_end":"$(结束获取资源时间),
// "bundle_start":"$(开始下载bundle资源时间)",即解析结束
// "bundle_end":"$(结束下载bundle资源时间)",
// "excute_finish":"$(结束渲染时间)"}]
public final class RNPerformanceBean {

    public String mode;

    public long in;

    public long getResourceStart;

    public long getResourceEnd;

    public long bundleStart;

    public long bundleEnd;

    public long excuteFinish;

    /**
     * In "async" mode (matched exactly and case-sensitively) all four resource and bundle times
     * are overwritten with in. In any other mode only zero bundle times are filled from
     * getResourceEnd: mode "jsonp" with getResourceEnd 500 and bundleStart 0 gives bundle_start
     * 500. A JSONException is logged, and "" is returned.
     */
    public String toJson() {
        String json = "";
        try {
            boolean isAsync = mode.equals("async");
            if (isAsync) {
                getResourceStart = in;
                getResourceEnd = in;
                bundleStart = in;
                bundleEnd = in;
            } else {
                if (bundleStart == 0) {
                    bundleStart = getResourceEnd;
                }
                if (bundleEnd == 0) {
                    bundleEnd = getResourceEnd;
                }
            }
            json = new JSONObject()
                    .put("mode", mode)
                    .put("in", in)
                    .put("getResource_start", getResourceStart)
                    .put("getResource_end", getResourceEnd)
                    .put("bundle_start", bundleStart)
                    .put("bundle_end", bundleEnd)
                    .put("excute_finish", excuteFinish)
                    .toString();
        } catch (JSONException e) {
            WubaRNLogger.e(e);
        }

        return json;
    }

    @Override
    public String toString() {
        return "RNPerformance{" +
                "mode='" + mode + '\'' +
                ", in=" + in +
                ", getResourceStart=" + getResourceStart +
                ", getResourceEnd=" + getResourceEnd +
                ", bundleStart=" + bundleStart +
                ", bundleEnd=" + bundleEnd +
                ", excuteFinish=" + excuteFinish +
                '}';
    }
}
