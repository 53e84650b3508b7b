/*
 * A curve-2D filter with its own fixed color matrix, a filter texture from a raw resource, and a
 * different fragment shader from the base default. On each onAdded the base still looks up
 * "uTexture2", "uColorMatrix" and "uGlobalTexCoordMatrix" in this program, and it uploads them
 * every frame. FantasyActionGenerator builds instances from a JSON action description.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

/**
 * 幻想滤镜
 * <p>
 */

public class FantasyAction extends BaseCurve2DAction {
    /**
     * Action 名称
     */
    public static final String NAME = "FantasyAction";

    public FantasyAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    protected void onInitMatrix() {
        // Read column by column on upload, so the last four values, 0, 0, 0, 1, form the fourth
        // column.
        mColorMatrix = new float[]{0.5326f, 0.1993f, 0.1993f, 0.0f,
                0.3910f, 0.7243f, 0.3910f, 0.0f,
                0.0760f, 0.0760f, 0.4093f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loaded once: a positive handle from an earlier onAdded is kept.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(
                    AndroidGlobalResource.getApplication(), R.raw.d1014_huanxiang);
        }
    }

    @Override
    protected void onLoadShader() {
        // Replaces the base choice of fragment shader. If this shader lacks one of the base
        // uniform names, that location is -1 and its upload does nothing.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_tonny_two_pass);
        }
    }


    /**
     * Action 生成器
     */
    public static class FantasyActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <ENTITY> ENTITY generateEntity(Object[] args) throws Exception {
            // args[0] must be a JSONObject, and the cast to ENTITY is unchecked.
            return (ENTITY) new FantasyAction((JSONObject) args[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] args) throws Exception {
            // Returns null for every method name.
            return null;
        }
    }

}
