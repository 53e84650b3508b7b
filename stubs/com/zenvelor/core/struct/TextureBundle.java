// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a GL texture with its size and rotation.
package com.zenvelor.core.struct;

public class TextureBundle {
    public int textureId;
    public int width;
    public int height;
    public int orientation;

    public TextureBundle(int textureId, int width, int height, int orientation) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
