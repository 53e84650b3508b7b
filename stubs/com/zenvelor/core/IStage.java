// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// one source (video, music...) placed on a timeline, rendered frame by frame.
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;

public interface IStage {

    void onAdded(RenderContext context);

    void onRemoved(RenderContext context);

    void beforeRender(RenderContext context);

    FrameSegment render(RenderContext context);

    void afterRender(RenderContext context);

    void pausedRender();

    void resumedRender();

    void release();

    AudioInfo getAudioInfo();

    ExportInfo getExportInfo();

    long getFrameDeltaTime();

    double getFrameRate();
}
