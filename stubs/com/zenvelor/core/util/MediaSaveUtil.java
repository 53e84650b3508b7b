// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// saving media files.
package com.zenvelor.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class MediaSaveUtil {

    private MediaSaveUtil() {
    }

    public static void copyVideoFile(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
