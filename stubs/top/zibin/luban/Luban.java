// Stand-in for Luban (top.zibin:Luban, image compression; not served): downsamples a picture with
// BitmapFactory and re-encodes it as JPEG into the target folder, on a worker thread; the
// listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    /**
     * The context is ignored here, so with no target folder set the compress step fails on a null
     * path and reports onError, unlike Luban, which falls back to a folder in the app cache.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files up to this size (KB) are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreByKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                new Thread(() -> {
                    try {
                        final File result = compress(path);
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                }, "Luban").start();
            }
        }

        private File compress(String path) throws IOException {
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                throw new IOException("no image at " + path);
            }
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            // This scale only halves the picture until its long side is at most 1920 px, while
            // Luban picks its own scale from the picture's side ratio.
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            File dir = new File(targetDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = File.createTempFile("photo", ".jpg", dir);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        /** Halves the picture until its long side is at most 1920 px (full HD). */
        private static int sampleSize(int width, int height) {
            int sampleSize = 1;
            while (Math.max(width, height) / sampleSize > 1920) {
                sampleSize *= 2;
            }
            return sampleSize;
        }
    }
}
