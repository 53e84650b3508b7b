/*
 * Keeps one offscreen render target for an action: a GL framebuffer whose colour attachment is an
 * RGBA texture. bindFbo creates both on the first call, and creates them again whenever the
 * requested width or height differs from the stored size. textureBundle mirrors the current
 * texture id and size, so other code reads the rendered image through getTextureBundle. It holds
 * -1 and a zero size while no texture exists. Callers bind before drawing and unbind afterwards,
 * and the GL calls need a current context on the calling thread.
 */
package com.zenvelor.timeline;

import android.opengl.GLES20;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.struct.TextureBundle;

/**
 * An action with the framebuffer it renders into. The framebuffer and its texture are made on the
 * first bind, and again when the output size changes.
 */
class FboHolder {

    final BaseAction action;
    /**
     * These are one-element arrays because glGen* and glDelete* pass object names through an array
     * and offset; 0 means no object.
     */
    private final int[] fbo = new int[1];
    private final int[] texture = new int[1];
    /**
     * The stored width and height double as the last size, which is how bindFbo detects a resize.
     */
    private final TextureBundle textureBundle = new TextureBundle(-1, 0, 0, 0);

    FboHolder(BaseAction action) {
        this.action = action;
    }

    void bindFbo(int width, int height) {
        // Example: on the first call fbo[0] is 0, so the objects are created. At 1280x720 after
        // 1920x1080 they are recreated. At the same size the block is skipped and the framebuffer
        // is only bound.
        if (fbo[0] == 0 || width != textureBundle.width || height != textureBundle.height) {
            // Deletes the old framebuffer and texture before making new ones, so a resize does not
            // leave them allocated.
            clear();
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            // Null data allocates storage without uploading pixels, so the contents are undefined
            // until something is drawn.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            // ES 2.0 needs a filter that uses no mipmaps and clamp-to-edge wrapping before a
            // non-power-of-two texture is complete.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, fbo, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, texture[0], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            textureBundle.textureId = texture[0];
            textureBundle.width = width;
            textureBundle.height = height;
        }
        // Runs for both new and reused targets, and sets the viewport to cover the whole texture;
        // unbindFbo does not restore the viewport.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glViewport(0, 0, width, height);
    }

    void unbindFbo() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Returns 0 before the first bind and after clear.
     */
    int getFboId() {
        return fbo[0];
    }

    /**
     * Returns the same mutable object on every call, so anyone holding it sees later resizes and
     * clears.
     */
    TextureBundle getTextureBundle() {
        return textureBundle;
    }

    /** Deletes the framebuffer and its texture; the next bind makes new ones. */
    void clear() {
        if (fbo[0] != 0) {
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            fbo[0] = 0;
        }
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
        textureBundle.textureId = -1;
        textureBundle.width = 0;
        textureBundle.height = 0;
    }
}
