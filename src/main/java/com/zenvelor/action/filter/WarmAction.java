/*
 * A blend filter that pairs the base two-texture draw with a warm-tone filter texture and fragment
 * shader, and adds no uniforms of its own. WarmActionGenerator builds instances from a JSON action
 * description.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import org.json.JSONObject;

/**
 * 暖色滤镜
 *
 */
public class WarmAction extends BaseBlendFilterAction {

    /**
     * Action 名称
     */
    public static final String NAME = "WarmAction";

    public WarmAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    protected void onLoadFilterTexture() {
        // There is no handle check, so each onAdded loads the texture again and replaces
        // mFilterTexture.
        mFilterTexture = OpenGlUtils.getTextureById(
                AndroidGlobalResource.getApplication(), R.raw.d1010_warmfilter);
    }

    @Override
    protected void onLoadShader() {
        // The program is built once, and a positive mProgram is reused.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(
                    AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader, R.raw.filter_fragment_shader_warm);
        }
    }

    public static class WarmActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <E> E generateEntity(Object[] args) throws Exception {
            // args[0] must be the JSONObject, and the cast to E is unchecked.
            return (E) new WarmAction((JSONObject) args[0]);
        }

        @Override
        public <T> T invokeStaticMethod(String methodName, Object[] args) throws Exception {
            // Returns null for any method name.
            return null;
        }
    }
}
