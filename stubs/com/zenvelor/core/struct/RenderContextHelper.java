// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the one way to change a RenderContext.
package com.zenvelor.core.struct;

public final class RenderContextHelper {

    private static final RenderContextHelper INSTANCE = new RenderContextHelper();

    private RenderContextHelper() {
    }

    public static RenderContextHelper getInstance(Object owner) {
        return INSTANCE;
    }

    public void setTimestamp(RenderContext context, long timestamp) {
        context.timestamp = timestamp;
    }

    public void setLastTimestamp(RenderContext context, long timestamp) {
        context.lastTimestamp = timestamp;
    }

    /** The next frame comes this many ms after the current one. */
    public void setNextTimestamp(RenderContext context, long delta) {
        context.nextTimestamp = context.timestamp + delta;
    }

    public void setDeltaTime(RenderContext context, long deltaTime) {
        context.deltaTime = deltaTime;
    }

    public void setRenderAbsoluteTime(RenderContext context, long time) {
        context.renderAbsoluteTime = time;
    }

    public void setOutputWidth(RenderContext context, int width) {
        context.outputWidth = width;
    }

    public void setOutputHeight(RenderContext context, int height) {
        context.outputHeight = height;
    }

    public void setStageSize(RenderContext context, int size) {
        context.stageSize = size;
    }

    public void setStageIndex(RenderContext context, int index) {
        context.stageIndex = index;
    }

    public void setActionSize(RenderContext context, int size) {
        context.actionSize = size;
    }

    public void setActionIndex(RenderContext context, int index) {
        context.actionIndex = index;
    }

    public void setDefaultTexture(RenderContext context, TextureBundle texture) {
        if (texture != null) {
            context.defaultTexture = texture;
        }
    }

    public void setTexture(RenderContext context, String category, String id, TextureBundle texture) {
        context.textures.put(RenderContext.key(category, id), texture);
    }

    public void clearTexture(RenderContext context, String category, String id) {
        context.textures.remove(RenderContext.key(category, id));
    }

    /** Back to the start of the timeline. */
    public void stop(RenderContext context) {
        context.timestamp = 0;
        context.lastTimestamp = 0;
        context.nextTimestamp = 0;
        context.deltaTime = 0;
        context.renderAbsoluteTime = 0;
    }
}
