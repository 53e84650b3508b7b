// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a parsed effect description (stages and actions on a time axis) that renders frame by frame.
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;

import org.json.JSONObject;

import java.util.LinkedList;

public interface ITimeline {

    void parseJson(JSONObject json, String jsonId) throws Exception;

    void prepare() throws Exception;

    void renderStart() throws Exception;

    void renderPause() throws Exception;

    void renderResume() throws Exception;

    void renderStop() throws Exception;

    void stopClear();

    void beforeRender();

    RenderResult render();

    void afterRender();

    void release();

    boolean needLoadResource();

    void loadResource() throws Exception;

    void refreshAdaptiveTimestamp();

    void refreshCircularTimestamp(long currentRealTime);

    void setCircularStartRealTime(long startRealTime);

    void setExport(boolean export);

    void setInputTextureBundle(String category, String resourceId, TextureBundle textureBundle);

    void setListener(ITimelineListener listener);

    void setOutputSize(int width, int height);

    IAction getAction(String actionId, int mode);

    IStage getStage(String stageId, int mode);

    LinkedList<AudioInfo> getAudiosInfo();

    ExportInfo getExportInfo();

    JSONObject getInputJson();

    long getLength();

    RenderContext getRenderContext();

    int getState();

    String getType();
}
