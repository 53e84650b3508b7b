// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the registry that makes engine parts by name ("Frame", "FFmpegRecorder", "FFmpegGrabber", "SimpleRecorder"...).
// The names of the codec stand-ins and of the app's own recorders are registered here; an unknown
// name gives null, as in the engine.
package com.zenvelor.core;

import com.zenvelor.codec.ffmpeg.FFmpegGrabber;
import com.zenvelor.codec.ffmpeg.FFmpegRecorder;
import com.zenvelor.codec.ffmpeg.Frame;
import com.zenvelor.core.recorder.BaseFrame;

import java.util.HashMap;
import java.util.Map;

public final class EntityGeneratorProtocol {

    /** Makes one kind of engine part from its parameters. */
    public interface EntityGenerator {
        <E> E generateEntity(Object[] params) throws Exception;

        <R> R invokeStaticMethod(String methodName, Object[] params) throws Exception;
    }

    private static final Map<String, EntityGenerator> GENERATORS = new HashMap<>();

    static {
        GENERATORS.put("Frame", new EntityGenerator() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> E generateEntity(Object[] params) {
                return (E) (params != null && params.length > 0 && params[0] instanceof BaseFrame
                        ? new Frame((BaseFrame) params[0]) : new Frame());
            }

            @Override
            public <R> R invokeStaticMethod(String methodName, Object[] params) {
                return null;
            }
        });
        GENERATORS.put("FFmpegRecorder", new FFmpegRecorder.RecorderEntityGenerator());
        GENERATORS.put("FFmpegGrabber", new EntityGenerator() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> E generateEntity(Object[] params) {
                return (E) new FFmpegGrabber((String) params[0]);
            }

            @Override
            public <R> R invokeStaticMethod(String methodName, Object[] params) {
                return null;
            }
        });
        // The app's own MediaRecorder-based recorder registers under its name when it is built.
        try {
            GENERATORS.put("SimpleRecorder", (EntityGenerator) Class.forName(
                    "com.zenvelor.mediarecorder.SimpleRecorder$RecorderEntityGenerator").newInstance());
        } catch (ReflectiveOperationException ignored) {
            // not in this build
        }
    }

    private EntityGeneratorProtocol() {
    }

    public static EntityGenerator getGenerator(String name) {
        synchronized (GENERATORS) {
            return GENERATORS.get(name);
        }
    }

    public static <E> E generateEntity(String name, Object... params) throws Exception {
        EntityGenerator generator = getGenerator(name);
        return generator == null ? null : generator.<E>generateEntity(params);
    }
}
