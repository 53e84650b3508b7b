// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// state changes of a timeline, reported on the main thread.
package com.zenvelor.core;

import com.zenvelor.core.struct.RenderContext;

public interface ITimelineListener {

    void onJsonParsed(String jsonId);

    void onPrepared(RenderContext context);

    void onStarted(RenderContext context);

    void onRendering(RenderContext context);

    void onResumed(RenderContext context);

    void onPaused(RenderContext context);

    void onFinished(RenderContext context);

    void onStopped(RenderContext context);
}
