/*
 * Bitmap helpers used around media upload. `decodeSampledBitmap` reads the image bounds and asks
 * `calculateSampleSize` for a sample size. It retries with doubled sizes after each
 * `OutOfMemoryError`, then rotates the result if needed. `saveBitmapToCache` writes a bitmap to a
 * time-named cache file and returns its path.
 */
package car.wuba.saas.media.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import car.wuba.saas.tools.FileUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class BitmapUtil {
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                // Ignored
            }
        }
    }

    /**
     * Picks a power of two up to 8, or a multiple of 8 above that, then halves it while the
     * sampled larger side would fall below 500 or 1000. For width 3000 with the 1000 minimum, the
     * initial size is 3, rounded up to 4. Since 750 < 1000 it is halved to 2, which gives 1500.
     * Images smaller than the minimum end at 0, which `BitmapFactory` treats as 1.
     */
    public static int calculateSampleSize(int width, int height, boolean scaleSmall) {
        int minDimension = scaleSmall ? 500 : 1000;
        int initialSize = Math.max(width / minDimension, height / minDimension);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Rounds up to the next multiple of 8, e.g. 10 becomes 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        // halve the sample size until the decoded bitmap's larger side reaches the minimum dimension
        while (roundedSize > 0 && Math.max(width / roundedSize, height / roundedSize) < minDimension) {
            roundedSize /= 2;
        }
        return roundedSize;
    }

    public static Bitmap decodeSampledBitmap(byte[] data, int orientation, boolean scaleSampling) {
        if (data == null)
            return null;
        Bitmap bitmap = null;
        int rotatedDegrees = orientation;
        boolean failed;
        int sampleSize = -1;
        do {
            failed = false;
            try {
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                // Unreadable or cancelled data gives null before any pixels are decoded.
                if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
                    return null;
                }
                // The first pass uses the computed size. Each retry after an `OutOfMemoryError`
                // doubles it, treating 0 as 1, so the sizes go 0, 2, 4, 8.
                if (sampleSize == -1) {
                    sampleSize = calculateSampleSize(opt.outWidth, opt.outHeight, scaleSampling);
                    opt.inSampleSize = sampleSize;
                } else {
                    sampleSize = Math.max(sampleSize, 1) * 2;
                    opt.inSampleSize = sampleSize;
                }
                opt.inJustDecodeBounds = false;
                opt.inDither = false;
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            } catch (OutOfMemoryError err) {
                failed = true;
            }
        } while (failed);

        // Rotates by `orientation` degrees into a new bitmap and recycles the decoded one, so
        // callers only ever hold the rotated copy.
        if (rotatedDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotatedDegrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotated;
        }
        return bitmap;
    }

    /**
     * Returns the file's absolute path on success and an empty string on `IOException`; the stream
     * is closed in every case.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        Date date = new Date(System.currentTimeMillis());
        String imagePath = FileUtil.getCacheFile(context, "image", System.currentTimeMillis() + ".png").getAbsolutePath();
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(imagePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            return imagePath;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(outputStream);
        }
    }

}
