/*
 * A curve-2D filter that supplies one fixed 4x4 color matrix and loads its filter texture from a
 * raw resource, using the base class's default shader. ElegantActionGenerator creates instances
 * from a JSON action description.
 */
package com.zenvelor.action.filter;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.util.OpenGlUtils;
import com.dortefen.action.R;

import org.json.JSONObject;

/**
 * 优雅滤镜
 * <p>
 */

public class ElegantAction extends BaseCurve2DAction {

    /**
     * Action 名称
     */
    public static final String NAME = "ElegantAction";

    public ElegantAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    protected void onInitMatrix() {
        // Read column-major on upload, so the first four values are column one, which sums to
        // 0.825 + 0.075 + 0.075 = 0.975.
        mColorMatrix = new float[]{0.825f, 0.075f, 0.075f, 0.0f,
                0.147f, 0.897f, 0.147f, 0.0f,
                0.029f, 0.029f, 0.779f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };
    }

    @Override
    protected void onLoadFilterTexture() {
        // Loads only while no positive handle is held, so a repeated onAdded reuses the first
        // texture.
        if (mFilterTexture <= 0) {
            mFilterTexture = OpenGlUtils.getTextureById(
                    AndroidGlobalResource.getApplication(), R.raw.d1003_danya);
        }
    }

    /**
     * Action 生成器
     */
    public static class ElegantActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <ENTITY> ENTITY generateEntity(Object[] args) throws Exception {
            // args[0] must be the action JSONObject: an empty array or a different type throws
            // before construction. The cast to ENTITY is unchecked, so a wrong target type fails
            // at the caller.
            return (ENTITY) new ElegantAction((JSONObject) args[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] args) throws Exception {
            // No static methods are exposed, and any name returns null.
            return null;
        }
    }

}
