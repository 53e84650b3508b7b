package com.zenvelor.timeline;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.struct.RenderContext;

import org.json.JSONObject;

/**
 * An entry of the effect's "audio_actions". It acts on sound only, so it draws nothing.
 */
public class VolumeAction extends BaseAction {

    public VolumeAction(JSONObject actionJson) throws Exception {
        super(actionJson);
    }

    @Override
    public void onRender(RenderContext renderContext) {
    }
}
