/*
 * Performs the same two-texture quad draw as the blend base, and adds a 4x4 color matrix and a 3x3
 * texture-coordinate matrix that are uploaded as uniforms every frame. The constructor fills both
 * matrices with identity. onAdded then reads the uniform locations, has the subclass load its
 * filter texture, and finally calls onInitMatrix so the subclass can replace mColorMatrix. The
 * default program pairs the shared vertex shader with the curve-2D fragment shader and is built
 * only while mProgram is not positive.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.action.OpenGLAction;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

/**
 * 抽象的通用滤镜
 * <p>
 */

public abstract class BaseCurve2DAction extends OpenGLAction {

    /**
     * 滤镜纹理
     */
    protected int mFilterTexture;
    /**
     * 颜色矩阵
     */
    protected float[] mColorMatrix = new float[16];
    /**
     * 纹理调整矩阵
     */
    protected float[] mGlobalTexCoordMatrix = new float[9];

    /**
     * 滤镜纹理
     */
    protected int glHFilterTexture;
    /**
     * 颜色矩阵
     */
    protected int glHColorMatrix;
    /**
     * 纹理调整矩阵
     */
    protected int glHGlobalTexCoMatrix;

    public BaseCurve2DAction(JSONObject actionJson) throws Exception {
        super(actionJson);
        // Identity here means a subclass that never replaces the matrix still uploads a neutral
        // value.
        Matrix.setIdentityM(mColorMatrix, 0);
        // Replaces the zero-filled array from the field initializer with a 3x3 identity.
        mGlobalTexCoordMatrix = new float[]{
                1.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 1.0f
        };

    }

    /**
     * A location is -1 when the current shader does not declare that name, and the matching upload
     * in onRender then has no effect.
     */
    private void initUniformLocations() {
        //初始化滤镜纹理的指针
        glHFilterTexture = GLES20.glGetUniformLocation(mProgram, "uTexture2");
        //初始化颜色滤镜
        glHColorMatrix = GLES20.glGetUniformLocation(mProgram, "uColorMatrix");

        //初始化纹理调整指针
        glHGlobalTexCoMatrix = GLES20.glGetUniformLocation(mProgram, "uGlobalTexCoordMatrix");
    }


    @Override
    public void onAdded(RenderContext renderContext) {
        super.onAdded(renderContext);
        initUniformLocations();
        onLoadFilterTexture();
        // Runs last, so the matrix a subclass sets here is the one used from then on and is not
        // the constructor's identity.
        onInitMatrix();
    }

    @Override
    protected void onLoadShader() {
        // A program handle that is already above zero, whether from an override or an earlier
        // call, is kept instead of being rebuilt.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_curve_2d);
        }
    }

    /**
     * 初始化映射矩阵
     */
    protected abstract void onInitMatrix();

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

        if (null == mTextureBundle || mTextureBundle.width == 0 || mTextureBundle.height == 0) {
            return;
        }

        GLES20.glUseProgram(mProgram);
        GLES20.glViewport(0, 0, mTextureBundle.width, mTextureBundle.height);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBundle.textureId);
        GLES20.glUniform1i(glHTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterTexture);
        GLES20.glUniform1i(glHFilterTexture, 1);

        // With transpose false, GL reads the 16 floats column by column, so mColorMatrix[0..3]
        // forms the first column.
        GLES20.glUniformMatrix4fv(glHColorMatrix, 1, false, mColorMatrix, 0);
        // Uses the same column-major layout with 9 floats; it stays the constructor's identity
        // unless something assigns a new array.
        GLES20.glUniformMatrix3fv(glHGlobalTexCoMatrix, 1, false, mGlobalTexCoordMatrix, 0);

        updateMatrix();

        // updateMatrix runs just before this upload so the frame uses the current
        // modelViewProjectMatrix.
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        GLES20.glEnableVertexAttribArray(glHPosition);
        GLES20.glEnableVertexAttribArray(glHTexCoord);
        GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, bPos);
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, bCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        // Unit 1 is still active, so this call unbinds only the filter texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

}
