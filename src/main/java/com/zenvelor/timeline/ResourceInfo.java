package com.zenvelor.timeline;

import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * A video, image or audio resource of an effect description: its id, name and file path.
 */
public class ResourceInfo {

    public String id;
    public String name;
    public String path;

    public ResourceInfo() {
    }

    /** Missing fields become empty strings. */
    public ResourceInfo(JSONObject json) {
        id = JsonUtil.getParameterFromJson(json, "id", "");
        name = JsonUtil.getParameterFromJson(json, "name", "");
        path = JsonUtil.getParameterFromJson(json, "path", "");
    }
}
