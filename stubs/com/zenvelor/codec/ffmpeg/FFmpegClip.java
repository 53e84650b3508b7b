// Stand-in for the vendor's FFmpeg codec (com.zenvelor.codec, not served; native): joins clips into
// one file. The stand-in clips are plain frame logs, so joining appends them in order.
package com.zenvelor.codec.ffmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class FFmpegClip {

    private FFmpegClip() {
    }

    /** Returns 0 on success, -1 when a clip cannot be read or the output cannot be written. */
    public static int stitchVideos(String[] sources, String output) {
        try (OutputStream out = new FileOutputStream(output)) {
            for (String source : sources) {
                Files.copy(new File(source).toPath(), out);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
