/*
 * A blend filter that adds a 3x3 texture-coordinate matrix uniform to the base two-texture draw.
 * The constructor sets that matrix to identity, onInitAdditionHandler looks up its location after
 * the base "uTexture2" lookup, and onRender uploads it before the base draw. The filter texture
 * and the sun-shine fragment shader are each created only while their handles are not positive.
 * SunshineActionGenerator builds instances from a JSON action description.
 */
package com.zenvelor.action.filter;

import android.opengl.GLES20;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

/**
 * “阳光雨露”滤镜
 * <p>
 */

public class SunshineAction extends BaseBlendFilterAction {
    /**
     * Action 名称
     */
    public static final String NAME = "SunshineAction";

    /**
     * 纹理调整矩阵
     */
    protected float[] mGlobalTexCoordMatrix = new float[9];

    /**
     * 纹理调整矩阵
     */
    protected int glHGlobalTexCoMatrix;

    public SunshineAction(JSONObject actionJson) throws Exception {
        super(actionJson);
        // Replaces the zero-filled initial array, so the first upload is a 3x3 identity rather
        // than all zeros.
        mGlobalTexCoordMatrix = new float[]{
                1.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 1.0f
        };
    }

    @Override
    protected void onInitAdditionHandler() {
        // The base lookup of "uTexture2" must still run, because the base onRender binds the
        // filter sampler through it.
        super.onInitAdditionHandler();
        //初始化纹理调整指针
        glHGlobalTexCoMatrix = GLES20.glGetUniformLocation(mProgram, "uGlobalTexCoordMatrix");
    }

    @Override
    protected void onLoadFilterTexture() {
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(
                    AndroidGlobalResource.getApplication(), R.raw.d1011_yangguangwuyu);
        }
    }

    @Override
    protected void onLoadShader() {
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_sun_shine);
        }
    }

    @Override
    public void onRender(RenderContext renderContext) {
        // Set ahead of the base draw because the base onRender never touches this uniform. A
        // location of -1 here makes the upload a no-op.
        setUniformMatrix3f(glHGlobalTexCoMatrix, mGlobalTexCoordMatrix);
        super.onRender(renderContext);
    }

    /**
     * Action 生成器
     */
    public static class SunshineActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <ENTITY> ENTITY generateEntity(Object[] args) throws Exception {
            // args[0] must be the action JSONObject, and the cast to ENTITY is unchecked.
            return (ENTITY) new SunshineAction((JSONObject) args[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] args) throws Exception {
            // Returns null for every method name.
            return null;
        }
    }
}
