/*
 * Process-wide registry of resources by id, with one map per kind: video, image, text and audio.
 * Register methods validate the input and insert or update an entry, while unregister and release
 * remove entries. The package-private getters let stages such as MusicStage resolve a resource_id,
 * getting null when it was never registered. The JSON register overloads read id, name and path
 * and pass them to the string overloads, which all end in putResource; text goes through TextInfo
 * instead.
 */
package com.zenvelor.timeline;

import android.text.TextUtils;

import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.util.JsonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 存储资源仓库类（视频、音频、文字、图片），全局唯一
 */
public class ResourceManager {

    /**
     * Keyed by resource id. As LinkedHashMaps they keep first-registration order, and
     * re-registering an id does not move it.
     */
    private final LinkedHashMap<String, ResourceInfo> videoResources;
    private final LinkedHashMap<String, ResourceInfo> imageResources;
    private final LinkedHashMap<String, TextInfo> textResources;
    private final LinkedHashMap<String, ResourceInfo> audioResources;

    private static ResourceManager instance = null;

    private ResourceManager() {
        videoResources = new LinkedHashMap<>();
        imageResources = new LinkedHashMap<>();
        textResources = new LinkedHashMap<>();
        audioResources = new LinkedHashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (null == instance) instance = new ResourceManager();
        return instance;
    }

    /**
     * Returns null for an unknown id; MusicStage treats that as an error.
     */
    ResourceInfo getVideoResource(String id) {
        return videoResources.get(id);
    }

    ResourceInfo getImageResource(String id) {
        return imageResources.get(id);
    }

    TextInfo getTextResource(String id) {
        return textResources.get(id);
    }

    ResourceInfo getAudioResource(String id) {
        return audioResources.get(id);
    }

    public void registerAudio(JSONObject json) throws Exception {
        // Missing keys default to the empty string, so a JSON entry without id or path is rejected
        // by putResource.
        String id = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerAudio(id, name, path);
    }


    public void registerImage(JSONObject json) throws Exception {
        String id = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerImage(id, name, path);
    }

    public void registerText(JSONObject json) throws Exception {
        TextInfo textInfo = new TextInfo(json);
        // Text entries need an id, non-empty content and a size of zero or more; a repeated id
        // replaces the earlier TextInfo object.
        if (TextUtils.isEmpty(textInfo.id) || TextUtils.isEmpty(textInfo.content) || textInfo.size < 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_ID_PATH_ILLEGAL, "resourceId和path均不可为空，且size不可小于0");
        }
        textResources.put(textInfo.id, textInfo);
    }

    public void registerVideo(JSONObject json) throws Exception {
        String id = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerVideo(id, name, path);
    }

    /**
     * Empties every map but keeps the singleton, so later registrations go into the same instance.
     */
    public void release() {
        videoResources.clear();
        imageResources.clear();
        textResources.clear();
        audioResources.clear();
    }

    /**
     * Removing an unknown id does nothing.
     */
    public void unregisterAudio(String id) {
        audioResources.remove(id);
    }

    public void unregisterImage(String id) {
        imageResources.remove(id);
    }

    public void unregisterText(String id) {
        textResources.remove(id);
    }

    public void unregisterVideo(String id) {
        videoResources.remove(id);
    }

    /**
     * Id and path are required, while a missing name becomes empty. An already registered id has
     * its existing ResourceInfo updated in place, so anyone holding that object sees the new name
     * and path.
     */
    private void putResource(String resourceId, String resourceName, String resourcePath, HashMap<String, ResourceInfo> infoGroup) throws Exception {
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourcePath)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_ID_PATH_ILLEGAL, "resourceId和path均不可为空");
        }
        if (TextUtils.isEmpty(resourceName)) resourceName = "";
        ResourceInfo info = infoGroup.get(resourceId);
        if (null == info) info = new ResourceInfo();
        info.id = resourceId;
        info.name = resourceName;
        info.path = resourcePath;
        infoGroup.put(resourceId, info);
    }

    /**
     * The two-argument overloads register with an empty name.
     */
    public void registerAudio(String resourceId, String resourcePath) throws Exception {
        registerAudio(resourceId, "", resourcePath);
    }

    public void registerImage(String resourceId, String resourcePath) throws Exception {
        registerImage(resourceId, "", resourcePath);
    }

    public void registerVideo(String resourceId, String resourcePath) throws Exception {
        registerVideo(resourceId, "", resourcePath);
    }

    public void registerAudio(String resourceId, String resourceName, String resourcePath) throws Exception {
        putResource(resourceId, resourceName, resourcePath, audioResources);
    }

    public void registerImage(String resourceId, String resourceName, String resourcePath) throws Exception {
        putResource(resourceId, resourceName, resourcePath, imageResources);
    }

    public void registerVideo(String resourceId, String resourceName, String resourcePath) throws Exception {
        putResource(resourceId, resourceName, resourcePath, videoResources);

    }
}
