// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the outcome of rendering one timeline frame.
package com.zenvelor.core.struct;

import java.util.LinkedHashMap;

public class RenderResult {
    /** 1 rendered, 2 not playing, 3 finished. */
    public int resultCode;
    /** Framebuffer holding the picture, 0 when no action drew. */
    public int fbo;
    public RenderContext renderContext;
    public LinkedHashMap<String, FrameSegment> frameSegments;
    public LinkedHashMap<String, FrameSegment> musicSegments;
}
