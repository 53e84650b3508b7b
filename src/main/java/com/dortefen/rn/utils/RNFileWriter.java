package com.dortefen.rn.utils;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes text files of the SDK (INFO files) as UTF-8, replacing their content.
 */
public class RNFileWriter {

    /**
     * Returns whether the content was written; failures are only logged.
     */
    public boolean write(String content, File targetFile) {
        if (content == null || targetFile == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(targetFile, false)) {
            fos.write(content.getBytes(StandardCharsets.UTF_8));
            fos.flush();
            return true;
        } catch (Exception e) {
            WubaRNLogger.e(e);
            return false;
        }
    }
}
