// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// turns a picture file or a line of text into a GL texture. There is no GL here: the size is
// measured (picture bounds, text with a Paint) and a texture id handed out, nothing is drawn.
package com.zenvelor.core.util;

import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.zenvelor.core.struct.TextureBundle;

import java.util.concurrent.atomic.AtomicInteger;

public final class TextureBundleUtil {

    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);

    private TextureBundleUtil() {
    }

    /** The picture's texture; id 0 when the file is not a readable picture. */
    public static TextureBundle loadTexture(String path, int textureUnit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new TextureBundle(0, 0, 0, 0);
        }
        return new TextureBundle(NEXT_TEXTURE.getAndIncrement(), options.outWidth, options.outHeight, 0);
    }

    /** The texture of one line of text in the given size (px) and colour. */
    public static TextureBundle loadFontTexture(String content, int size, int argb) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(argb);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int width = (int) Math.ceil(paint.measureText(content == null ? "" : content));
        int height = metrics.bottom - metrics.top;
        return new TextureBundle(NEXT_TEXTURE.getAndIncrement(), width, height, 0);
    }
}
