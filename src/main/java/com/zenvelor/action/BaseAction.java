package com.zenvelor.action;

import android.text.TextUtils;

import com.zenvelor.core.IAction;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * Base of the timeline's actions. Parses name, id and the "timeline" block (base, start_point,
 * length, from_end) the way AbstractStage does for stages; the timeline lays the action out from
 * these and calls the render callbacks while it is active.
 */
public abstract class BaseAction implements IAction {

    protected JSONObject actionJson;
    private String actionName;
    private String actionId;
    private String base;
    private String baseInfo;
    private double startPoint;
    private boolean startPointPercentage;
    private boolean fromEnd;
    private double length;
    private boolean lengthPercentage;
    private long absoluteStartPoint;
    private long absoluteLength;
    private int index;

    public BaseAction(JSONObject actionJson) throws Exception {
        this.actionJson = actionJson;
        actionName = JsonUtil.getParameterFromJson(actionJson, "name", "");
        if (TextUtils.isEmpty(actionName)) {
            throw new CodeMessageException(196874, "ActionName为空，请检查Json。");
        }
        actionId = JsonUtil.getParameterFromJson(actionJson, "id", "");
        if (TextUtils.isEmpty(actionId)) {
            throw new CodeMessageException(196872, "ActionId为空，请检查Json。");
        }
        JSONObject timeInfo = JsonUtil.getParameterFromJson(actionJson, "timeline", new JSONObject());
        // "stage3" and "action2" name the stage or action the times are measured against.
        base = JsonUtil.getParameterFromJson(timeInfo, "base", "timeline");
        if (base.startsWith("timeline")) {
            base = "timeline";
            baseInfo = "";
        } else if (base.startsWith("stage")) {
            baseInfo = base.substring(5);
            base = "stage";
        } else if (base.startsWith("action")) {
            baseInfo = base.substring(6);
            base = "action";
        } else {
            throw new CodeMessageException(196875, "base非法：" + base);
        }
        fromEnd = JsonUtil.getParameterFromJson(timeInfo, "from_end", Boolean.FALSE);
        PercentageStruct start = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeInfo, "start_point", "0"));
        startPoint = start.value;
        startPointPercentage = start.isPercentage;
        // Without a length the action covers its whole base.
        PercentageStruct len = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeInfo, "length", "100%"));
        length = len.value;
        lengthPercentage = len.isPercentage;
        if (length <= 0) {
            throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionId() {
        return actionId;
    }

    public String getBase() {
        return base;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public double getStartPoint() {
        return startPoint;
    }

    public boolean isStartPointPercentage() {
        return startPointPercentage;
    }

    public boolean isFromEnd() {
        return fromEnd;
    }

    public double getLength() {
        return length;
    }

    public boolean isLengthPercentage() {
        return lengthPercentage;
    }

    public long getAbsoluteStartPoint() {
        return absoluteStartPoint;
    }

    public void setAbsoluteStartPoint(long absoluteStartPoint) {
        this.absoluteStartPoint = absoluteStartPoint;
    }

    public long getAbsoluteLength() {
        return absoluteLength;
    }

    public void setAbsoluteLength(long absoluteLength) {
        this.absoluteLength = absoluteLength;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * An action that renders into its own framebuffer answers true and gives its texture and
     * framebuffer; the others draw into the one the timeline binds for them.
     */
    public boolean isFrameBufferSelf() {
        return false;
    }

    public TextureBundle getFrameBufferTextureBundle() {
        return null;
    }

    public int getSelfFbo() {
        return 0;
    }

    /** After parsing, once the action is laid out. */
    public void onInitialized() {
    }

    /** When the timeline reaches the action's start. */
    public void onAdded(RenderContext renderContext) {
    }

    /** When the timeline passes the action's end, or stops. */
    public void onRemoved(RenderContext renderContext) {
    }

    public void beforeRender(RenderContext renderContext) {
    }

    public abstract void onRender(RenderContext renderContext);

    public void afterRender(RenderContext renderContext) {
    }

    /** When the timeline is released. */
    public void onReleased() {
    }
}
