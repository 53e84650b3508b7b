// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// builds a GL program from a vertex and a fragment shader kept as raw resources. There is no GL
// here: both sources are read and a program id is handed out, nothing is compiled.
package com.zenvelor.core.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShaderHelper {

    private static final AtomicInteger NEXT_PROGRAM = new AtomicInteger(1);

    private ShaderHelper() {
    }

    /** A program id, 0 when a shader source is missing or empty. */
    public static int getProgramByShaderId(Context context, int vertexShaderId, int fragmentShaderId) {
        if (context == null || readSource(context, vertexShaderId).isEmpty()
                || readSource(context, fragmentShaderId).isEmpty()) {
            return 0;
        }
        return NEXT_PROGRAM.getAndIncrement();
    }

    private static String readSource(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException | Resources.NotFoundException e) {
            return "";
        }
    }
}
