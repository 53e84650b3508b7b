package com.zenvelor.timeline;

import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * A text resource of an effect description: the text, its size in px and its colour (ARGB,
 * white when not given).
 */
public class TextInfo {

    public String id;
    public String content;
    public int size;
    public int argb;

    public TextInfo(JSONObject json) {
        id = JsonUtil.getParameterFromJson(json, "id", "");
        content = JsonUtil.getParameterFromJson(json, "content", "");
        size = JsonUtil.getParameterFromJson(json, "size", 0);
        argb = JsonUtil.getParameterFromJson(json, "argb", 0xFFFFFFFF);
    }
}
