// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// loads a picture resource as a GL texture. There is no GL here: the resource is checked and a
// texture id is handed out, nothing is drawn.
package com.zenvelor.core.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class OpenGlUtils {

    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);

    private OpenGlUtils() {
    }

    /** A texture id for the raw or drawable resource, 0 when it cannot be read. */
    public static int getTextureById(Context context, int resourceId) {
        if (context == null) {
            return 0;
        }
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return in.read() < 0 ? 0 : NEXT_TEXTURE.getAndIncrement();
        } catch (IOException | Resources.NotFoundException e) {
            return 0;
        }
    }

    /** Frees what the loads kept; nothing is kept here. */
    public static void release() {
    }
}
