// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// uploads a decoded picture (RGBA bytes) into the texture of a timeline stage. There is no GL
// here: the texture gets an id and the picture's size, nothing is drawn.
package com.zenvelor.core.codec;

import com.zenvelor.core.struct.TextureBundle;

import java.util.concurrent.atomic.AtomicInteger;

public class YUVToRGBTexture {

    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);

    private final int orientation;
    private int width;
    private int height;
    private byte[] data;

    public YUVToRGBTexture(boolean rgbaInput, int orientation) {
        this.orientation = orientation;
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Puts the last picture set into the bundle's texture, giving the bundle a texture first. */
    public void onRender(TextureBundle bundle, int viewWidth, int viewHeight) {
        if (bundle == null || data == null || width <= 0 || height <= 0) {
            return;
        }
        if (bundle.textureId <= 0) {
            bundle.textureId = NEXT_TEXTURE.getAndIncrement();
        }
        bundle.orientation = orientation;
    }

    public void release() {
        data = null;
    }
}
