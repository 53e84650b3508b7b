/*
 * A blend filter that also passes the input texture's width and height to its shader each frame.
 * onInitAdditionHandler extends the base lookup with "width" and "height" locations,
 * onLoadFilterTexture loads the gradient texture once, and onRender sets both sizes before the
 * base draw. GradientActionGenerator builds instances from a JSON action description.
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
 * 梯度化滤镜
 * <p>
 */

public class GradientAction extends BaseBlendFilterAction {

    /**
     * Action 名称
     */
    public static final String NAME = "GradientAction";

    /**
     * 滤镜宽度
     */
    protected int glHWidth;
    /**
     * 滤镜高度
     */
    protected int glHHeight;

    public GradientAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    protected void onInitAdditionHandler() {
        // Keeps the base "uTexture2" lookup before adding the two size uniforms.
        super.onInitAdditionHandler();
        glHWidth = GLES20.glGetUniformLocation(mProgram, "width");
        glHHeight = GLES20.glGetUniformLocation(mProgram, "height");
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only when no positive texture handle is held yet.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(
                    AndroidGlobalResource.getApplication(), R.raw.d1001_gradient);
        }
    }

    @Override
    protected void onLoadShader() {
        // There is no mProgram check, so every call builds and assigns a new program.
        mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_natural_beauty);
    }

    @Override
    public void onRender(RenderContext renderContext) {
        // The sizes go in as floats, so a 720x1280 input sends 720.0 and 1280.0. They are set
        // before super.onRender, which then binds the program and draws.
        setFloat(glHWidth, mTextureBundle.width);
        setFloat(glHHeight, mTextureBundle.height);
        super.onRender(renderContext);
    }

    /**
     * Action 生成器
     */
    public static class GradientActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <ENTITY> ENTITY generateEntity(Object[] args) throws Exception {
            // args[0] must be the action JSONObject, and the returned type is an unchecked cast.
            return (ENTITY) new GradientAction((JSONObject) args[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] args) throws Exception {
            // No static methods are offered, so any name yields null.
            return null;
        }
    }

}
