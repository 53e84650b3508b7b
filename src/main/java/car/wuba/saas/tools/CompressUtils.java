package car.wuba.saas.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression: scale a local image down to a bound and save it as JPEG.
 */
public class CompressUtils {

    /**
     * Decodes the image at path, scales it to fit maxWidth x maxHeight (keeping the ratio and
     * the EXIF rotation), and writes it as JPEG with the given quality to a new file in the
     * temp folder. null when the file is not a readable image.
     */
    public static File syncCompressLocalImage(String path, float maxWidth, float maxHeight, int quality) {
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File outFile = new File(System.getProperty("java.io.tmpdir"), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName().hashCode() + ".jpg");
        boolean saved = compressAndSaveBitmap(bitmap, quality, outFile);
        bitmap.recycle();
        return saved ? outFile : null;
    }

    /**
     * Writes the bitmap as JPEG with the given quality to the file, creating its folder.
     */
    public static boolean compressAndSaveBitmap(Bitmap bitmap, int quality, File file) {
        if (bitmap == null || file == null || !FileUtil.createNewFileAndParentDir(file)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            Logger.e("CompressUtils", "save failed: " + file, e);
            return false;
        }
    }

    /**
     * Scales the bitmap down until it takes at most maxBytes of memory.
     */
    public static Bitmap compressBitmapByLowerQulity(Bitmap bitmap, int maxBytes) {
        if (bitmap == null || maxBytes <= 0 || bitmap.getByteCount() <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxBytes / bitmap.getByteCount());
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
