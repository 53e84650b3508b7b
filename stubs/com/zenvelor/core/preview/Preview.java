// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// draws a texture onto the screen, or (offscreen) into a framebuffer the exporter reads the
// picture from. There is no GL here: nothing is drawn; an offscreen preview gets a framebuffer
// id once it has rendered.
package com.zenvelor.core.preview;

import com.zenvelor.core.struct.TextureBundle;

public class Preview {

    private final boolean offscreen;
    private final int maxSize;
    private int fboId;

    public Preview(boolean offscreen, int maxSize) {
        this.offscreen = offscreen;
        this.maxSize = maxSize;
    }

    public void onRender(TextureBundle texture, int width, int height) {
        if (offscreen && texture != null && width > 0 && height > 0 && width <= maxSize && height <= maxSize) {
            fboId = 1;
        }
    }

    /** The framebuffer holding the last offscreen picture, 0 if none. */
    public int getFboId() {
        return fboId;
    }

    public void clear() {
        fboId = 0;
    }
}
