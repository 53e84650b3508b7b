/*
 * Shared base for timeline stages. It holds the fields parsed from a stage's JSON description
 * (name, id, resource, timing base, start point, length), plus the absolute timing and output size
 * that are assigned from outside. Each parse method reads one part of the JSON and throws
 * CodeMessageException with a numeric code on invalid input. A subclass constructor calls the
 * parse methods it needs and may override any of them. The setters only store values; nothing here
 * derives absolute times from the parsed ones.
 */
package com.zenvelor.timeline;

import android.text.TextUtils;

import com.zenvelor.core.IStage;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

abstract public class AbstractStage implements IStage {

    protected final float fixedRatio = 23.256f;

    protected String stageName;
    protected String stageId;
    protected String resourceType;
    protected String resourceId;
    protected String base;
    protected String baseInfo;
    protected boolean isLengthPercentage;
    protected double length;
    protected double startPoint;
    protected boolean fromEnd = false;
    protected boolean isStartPointPercentage = false;
    protected long cycleLength;
    protected long absoluteStartPoint;
    protected long absoluteLength;
    protected int index = 0;
    protected int outputWidth;
    protected int outputHeight;
    protected float frameScale = 0.0f;

    protected JSONObject inputJson;

    /**
     * Name and id both default to the empty string, so a missing key and an empty value fail the
     * same way; name is checked first.
     */
    protected void parseStageInfo(JSONObject json) throws Exception {
        stageName = JsonUtil.getParameterFromJson(json, "name", "");
        if (TextUtils.isEmpty(stageName)) {
            throw new CodeMessageException(197131, "StageName不可为空");
        }
        stageId = JsonUtil.getParameterFromJson(json, "id", "");
        if (TextUtils.isEmpty(stageId)) {
            throw new CodeMessageException(197121, "StageId为空，请检查Json。");
        }
    }


    /**
     * resource_type falls back to "default" and must pass RenderContext.isTypeAvailable;
     * resource_id is not checked and may stay empty.
     */
    protected void parseResource(JSONObject json) throws Exception {
        resourceType = JsonUtil.getParameterFromJson(json, "resource_type", "default");
        if (!RenderContext.isTypeAvailable(resourceType)) {
            throw new CodeMessageException(131596, "输入类型非法");
        }
        resourceId = JsonUtil.getParameterFromJson(json, "resource_id", "");
    }


    /**
     * A missing timeline object or base key gives "timeline". Matching is by prefix: anything
     * starting with "timeline" collapses to base "timeline" with an empty baseInfo. "stage3"
     * becomes base "stage" with baseInfo "3", the text after the five letters.
     */
    protected void parseBase(JSONObject json) throws Exception {
        JSONObject timeInfo = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
        base = JsonUtil.getParameterFromJson(timeInfo, "base", "timeline");

        if (TextUtils.isEmpty(base)) {
            throw new CodeMessageException(197127, "base不可为空字符串");
        }
        if (base.startsWith("timeline")) {
            base = "timeline";
            baseInfo = "";
        } else if (base.startsWith("stage")) {
            baseInfo = base.substring(5);
            base = "stage";
        } else {
            throw new CodeMessageException(197128, "base非法");
        }
    }

    protected void parseLength(JSONObject json) throws Exception {
        JSONObject timeInfo = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
        // The default "0" means a stage without timeline.length fails the check below; percentages
        // and absolute values alike must be above zero.
        PercentageStruct len = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeInfo, "length", "0"));
        length = len.value;
        isLengthPercentage = len.isPercentage;
        if (length <= 0) {
            throw new CodeMessageException(131333,
                    "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }

    }

    /**
     * Unlike length, the start point gets no range check here, and from_end defaults to false.
     */
    protected void parseStartPoint(JSONObject json) throws Exception {
        JSONObject timeInfo = JsonUtil.getParameterFromJson(json, "timeline", new JSONObject());
        fromEnd = JsonUtil.getParameterFromJson(timeInfo, "from_end", new Boolean(false));
        PercentageStruct start = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeInfo,
                "start_point", "0"));
        startPoint = start.value;
        isStartPointPercentage = start.isPercentage;
    }

    public void setAbsoluteLength(long length) {
        this.absoluteLength = length;
    }

    public void setAbsoluteStartPoint(long start) {
        this.absoluteStartPoint = start;
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }
}
