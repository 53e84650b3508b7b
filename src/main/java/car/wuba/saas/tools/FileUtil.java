package car.wuba.saas.tools;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers: cache files, reading and writing whole files, deleting trees.
 */
public class FileUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean sdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file in the app cache: the external cache when storage is mounted, else the internal
     * one; e.g. ("image", "123.png") gives <cache>/image/123.png. The folder is created.
     */
    public static File getCacheFile(Context context, String directory, String fileName) {
        File cacheDir = null;
        if (sdcardAvailable()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The whole file's bytes; none when it cannot be read.
     */
    public static byte[] readFileToBytes(File file) {
        if (file == null || !file.isFile()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.e("FileUtil", "read failed: " + file, e);
            return new byte[0];
        }
    }

    /**
     * Writes the bytes to the file, creating its folder; true on success.
     */
    public static boolean writeBytesToFile(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return false;
        }
        if (!createNewFileAndParentDir(file)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.e("FileUtil", "write failed: " + file, e);
            return false;
        }
    }

    /**
     * Deletes the file or the folder with everything in it.
     */
    public static boolean deleteFileDir(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileDir(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Makes sure the file exists, creating its parent folders; true when it exists afterwards.
     */
    public static boolean createNewFileAndParentDir(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            Logger.e("FileUtil", "create failed: " + file, e);
            return false;
        }
    }
}
