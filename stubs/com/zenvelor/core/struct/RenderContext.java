// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the clock, output size and textures of the timeline frame being rendered. Stages and actions
// read it; only RenderContextHelper changes it.
package com.zenvelor.core.struct;

import java.util.HashMap;

public class RenderContext {

    long timestamp;
    long lastTimestamp;
    long nextTimestamp;
    long deltaTime;
    /** Real time since the previous render, in ms. */
    long renderAbsoluteTime;
    int outputWidth;
    int outputHeight;
    int stageSize;
    int stageIndex;
    int actionSize;
    int actionIndex;
    TextureBundle defaultTexture = new TextureBundle(-1, 0, 0, 0);
    final HashMap<String, TextureBundle> textures = new HashMap<>();

    /** The kinds of resource a stage may name as resource_type. */
    public static boolean isTypeAvailable(String type) {
        return "default".equals(type) || "video".equals(type) || "image".equals(type)
                || "text".equals(type) || "audio".equals(type);
    }

    static String key(String category, String id) {
        return category + ":" + id;
    }

    /** Position of the frame on the timeline, in ms. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public long getNextTimestamp() {
        return nextTimestamp;
    }

    public long getDeltaTime() {
        return deltaTime;
    }

    /** How far along the timeline rendering has come, in ms. */
    public long getRenderAbsoluteDur() {
        return timestamp;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public TextureBundle getDefaultTexture() {
        return defaultTexture;
    }

    /** A texture by category ("image", "text", "stage", "action", "input") and id; null if none. */
    public TextureBundle getTexture(String category, String id) {
        return textures.get(key(category, id));
    }
}
