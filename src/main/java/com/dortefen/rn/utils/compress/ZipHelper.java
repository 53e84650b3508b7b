package com.dortefen.rn.utils.compress;

import android.text.TextUtils;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks bundle zips.
 */
public class ZipHelper {

    private ZipHelper() {
    }

    private static class Holder {
        private static final ZipHelper INSTANCE = new ZipHelper();
    }

    public static ZipHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Unpacks a downloaded zip next to dest (into dest's folder). The listener renames each file
     * (null or "" keeps the entry's name) and each folder (null or "" flattens it: its files go
     * straight into dest's folder). Returns whether the zip was read to its end.
     */
    public boolean decompress(File zip, File dest, DecompressListener listener) {
        if (zip == null || !zip.exists() || dest == null) {
            return false;
        }
        File destDir = dest.getParentFile();
        if (destDir == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(zip)) {
            return unzip(in, destDir, listener);
        } catch (IOException e) {
            WubaRNLogger.e(e);
            return false;
        }
    }

    /**
     * Unpacks a zip stream into destDir keeping its folders unless the listener renames them.
     */
    public boolean decompress(InputStream inputStream, String destDir, DecompressListener listener) throws IOException {
        if (inputStream == null || TextUtils.isEmpty(destDir)) {
            return false;
        }
        return unzip(inputStream, new File(destDir), listener);
    }

    private boolean unzip(InputStream in, File destDir, DecompressListener listener) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        String destPath = destDir.getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(in);
        ZipEntry entry;
        byte[] buffer = new byte[8192];
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                String dirName = listener == null ? name : listener.decompressDir(destPath, name);
                if (!TextUtils.isEmpty(dirName)) {
                    File dir = new File(destDir, dirName);
                    checkInside(destPath, dir);
                    dir.mkdirs();
                }
                continue;
            }
            String fileName = name;
            if (listener != null) {
                String parent = new File(name).getParent();
                String renamed = listener.decompressFile(destPath, new File(name).getName());
                String dirName = parent == null ? null : listener.decompressDir(destPath, parent);
                String base = TextUtils.isEmpty(renamed) ? new File(name).getName() : renamed;
                fileName = TextUtils.isEmpty(dirName) ? base : dirName + File.separator + base;
            }
            File out = new File(destDir, fileName);
            checkInside(destPath, out);
            File parentDir = out.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(out)) {
                int n;
                while ((n = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }
            }
            zis.closeEntry();
        }
        return true;
    }

    /**
     * Entries like "../x" would write outside the destination.
     */
    private static void checkInside(String destPath, File file) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        if (!path.equals(destPath) && !path.startsWith(prefix)) {
            throw new IOException("zip entry outside of " + destPath + ": " + file);
        }
    }

    public interface DecompressListener {
        /**
         * The name to write a file entry under.
         */
        String decompressFile(String dest, String fileName);

        /**
         * The folder to write a folder entry (and its files) into.
         */
        String decompressDir(String dest, String dir);
    }
}
