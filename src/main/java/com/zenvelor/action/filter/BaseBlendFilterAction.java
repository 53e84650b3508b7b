/*
 * Blends an input texture with a second filter texture in one shader program and draws a single
 * quad per frame. On onAdded the superclass setup runs first. Subclasses may then look up extra
 * uniform locations, and each must load its filter texture into mFilterTexture. onRender binds the
 * input to texture unit 0 and the filter to unit 1, uploads the model-view-projection matrix and
 * draws. Subclasses that set extra uniforms do so before calling super.onRender.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;

import com.zenvelor.action.OpenGLAction;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;

import org.json.JSONObject;

/**
 * 滤镜基类
 *
 */
public abstract class BaseBlendFilterAction extends OpenGLAction {

    /**
     * Location of the "uTexture2" sampler. glGetUniformLocation gives -1 when the shader does not
     * declare that name, and GL ignores uploads to location -1.
     */
    private int glHFilterTexture;

    protected int mFilterTexture;


    public BaseBlendFilterAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    public void onAdded(RenderContext renderContext) {
        // The uniform lookups that follow read mProgram, so the superclass setup has to run before
        // them.
        super.onAdded(renderContext);
        onInitAdditionHandler();
        onLoadFilterTexture();
    }

    protected void onInitAdditionHandler() {
        //初始化滤镜纹理的指针
        glHFilterTexture = GLES20.glGetUniformLocation(mProgram, "uTexture2");
    }

    /**
     * 加载滤镜纹理
     */
    protected abstract void onLoadFilterTexture();

    @Override
    public void onReleased() {
        super.onReleased();
        OpenGlUtils.release();
    }

    @Override
    public void onRender(RenderContext renderContext) {
        //present the texture onto the screen
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // This check comes after the clear, so a missing or zero-sized input still leaves an
        // opaque black frame.
        if (null == mTextureBundle || mTextureBundle.width == 0 || mTextureBundle.height == 0) {
            return;
        }

        GLES20.glUseProgram(mProgram);
        GLES20.glViewport(0, 0, mTextureBundle.width, mTextureBundle.height);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBundle.textureId);
        // Sampler uniforms take the texture unit index, not the texture id: 0 for the input here,
        // 1 for the filter below.
        GLES20.glUniform1i(glHTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterTexture);
        GLES20.glUniform1i(glHFilterTexture, 1);

        runPendingOnDrawTasks();

        updateMatrix();
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        GLES20.glEnableVertexAttribArray(glHPosition);
        GLES20.glEnableVertexAttribArray(glHTexCoord);
        GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, bPos);
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, bCoord);
        // Four vertices drawn as a triangle strip make two triangles covering the quad. Each
        // vertex reads two tightly packed floats (stride 0) from bPos and from bCoord.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        // TEXTURE1 is still the active unit here, so only the filter texture binding is cleared.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

}
