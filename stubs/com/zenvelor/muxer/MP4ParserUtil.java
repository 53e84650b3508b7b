// Stand-in for the vendor's MP4 muxer tools (com.zenvelor.muxer, not served): rewrites a clip with
// its rotation. The stand-in clips carry no rotation box, so the clip is copied as it is.
package com.zenvelor.muxer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class MP4ParserUtil {

    private MP4ParserUtil() {
    }

    /** Returns false when the clip cannot be copied. */
    public static boolean rotateVideo(String source, String target, int orientation) {
        try {
            Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
