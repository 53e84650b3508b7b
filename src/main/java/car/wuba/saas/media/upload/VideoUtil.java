/*
 * Pulls a cover frame from a video, hashes whole files or fixed-length parts of a stream, and runs
 * the cover-upload pipeline. The part hashers read in order from a BufferedSource that the caller
 * owns and that they never close. So successive calls consume consecutive parts, and the offset
 * they store is only a label, never used to seek. uploadVideoCover chains createThumbnail, a PNG
 * write to the cache directory, CompressUtils and ImageUploader on RxJava, and reports every
 * failure to one JsonCallback. The other helpers catch and log failures, which then show up as
 * null results or as a bean without length and hash.
 */
package car.wuba.saas.media.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.bean.UploadpartBean;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.tools.FileUtil;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoUtil {

    public static Bitmap createThumbnail(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // A MINI_KIND thumbnail of the video at url; any exception is logged and turned into
            // null.
            return ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            Log.e("VideoUtil", "getNetVideoFirstImage method is exception:", e);
        } finally {
            try { media.release(); } catch (IOException ignored) { }
        }
        return null;
    }

    /**
     * 获取视频的第一帧图片
     */
    public static Bitmap retrieveFirstFrame(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // The overload with a headers map (here empty) accepts a network address as well as a
            // local path.
            media.setDataSource(url, new HashMap());
            // Time 0 with OPTION_NEXT_SYNC gives the first sync frame at or after the start, so
            // the image is a complete keyframe.
            return media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (Exception e) {
            Log.e("VideoUtil", "getNetVideoFirstImage method is exception:", e);
        } finally {
            // Runs on both the success and failure paths so the retriever is freed; a failure to
            // release is ignored.
            try { media.release(); } catch (IOException ignored) { }
        }
        return null;
    }

    /**
     * Hashes the next partLen bytes of source, or fewer if the stream ends first, and stores
     * readOffset, the bytes actually hashed and the hex SHA-1.
     */
    public static UploadpartBean hashPart(BufferedSource source, int readOffset, int partLen) {
        UploadpartBean bean = new UploadpartBean();
        bean.setOffset(readOffset);
        try {
            // 缓存的大小
            byte[] bytes = new byte[16 * 1024];
            // 计算出该分片的SHA-1
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // 读取的字节数
            int read;
            int currentOffset = 0;
            // Each read asks for the smaller of the 16 KB buffer and the bytes still owed, so no
            // byte of the next part is consumed. Example: partLen 40000 reads 16384, 16384, then
            // 7232, and short reads just add passes. A partLen of 0 or less skips the loop and
            // gives length 0 with the SHA-1 of no data.
            while (currentOffset < partLen
                    && (read = source.read(bytes, 0, Math.min(bytes.length, partLen - currentOffset))) != -1) {
                currentOffset += read;
                Log.d("hxin333", "readOffset:" + readOffset);
                Log.d("hxin333", "read:" + read);
                Log.d("hxin333", "partLen:" + currentOffset);
                // 更新sha-1
                md.update(bytes, 0, read);
            }
            String sha = ByteString.of(md.digest()).hex();
            // This is below partLen only when the stream ended early, as with a short last part.
            bean.setDatalen(currentOffset);
            bean.setDatasha(sha);
            Log.d("hxin333", "currentOffset:" + (readOffset + currentOffset));
            Log.d("hxin333", "sha:" + sha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Streams the whole file through SHA-1 in 16 KB chunks and returns a 40-character lowercase
     * hex digest, or null if opening or reading fails.
     */
    public static String computeFileSha1(File file) {
        // 缓存的大小
        byte[] bytes = new byte[16 * 1024];
        // 计算出整个文件的SHA-1
        MessageDigest md = null;
        BufferedSource source = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            source = Okio.buffer(Okio.source(file));
            int read;
            while ((read = source.read(bytes)) != -1) {
                // 更新sha-1
                md.update(bytes, 0, read);
            }
            source.close();
            // 输出十六进制的结果
            return ByteString.of(md.digest()).hex();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 循环读取，防止出现只读取一部分的问题。
     * 每次read()返回的number若为-1，则代表已没有数据可读。
     * sha1 digest不断更新，最后以十六进制输出。
     */
    public static UploadpartBean hashPartLoop(BufferedSource source, int readOffset, int partLen) {
        // Same contract as hashPart, but it reads once before the loop and at the end of each pass
        // instead of inside the loop condition.
        UploadpartBean bean = new UploadpartBean();
        bean.setOffset(readOffset);
        try {
            byte[] bytes = new byte[16 * 1024];
            // 计算出该分片的SHA-1
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // 读取的字节数
            int currentOffset = 0;
            //因为part是一个黑盒子,当当前读到part边缘时只会尽量读满
            //但不保证该部分会读完，所以进入循环读，直到获取到指定长度的内容
            int number = partLen > 0 ? source.read(bytes, 0, Math.min(bytes.length, partLen)) : -1;
            // Stops once partLen bytes are hashed or a read returns -1; a partLen of 0 or less
            // yields -1 at the start, so the result is length 0 with the SHA-1 of no data.
            while (currentOffset < partLen && number != -1) {
                currentOffset += number;
                // 更新sha-1
                md.update(bytes, 0, number);
                Log.d("hxin333", "readOffset:" + readOffset);
                Log.d("hxin333", "read:" + number);
                Log.d("hxin333", "partLen:" + currentOffset);
                // Once the part is complete, -1 is used in place of another read, so nothing past
                // the part is taken from source.
                number = currentOffset < partLen
                        ? source.read(bytes, 0, Math.min(bytes.length, partLen - currentOffset)) : -1;
            }
            Log.d("hxin333", "currentOffset:" + (readOffset + currentOffset));
            String sha = ByteString.of(md.digest()).hex();
            bean.setDatalen(currentOffset);
            bean.setDatasha(sha);
            Log.d("hxin333", "sha:" + sha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Feeds every chunk to both digests in one read of the file, giving SHA-1 at index 0 (40 hex
     * characters) and MD5 at index 1 (32).
     */
    public static String[] computeFileSha1AndMd5(File file) {
        // 缓存的大小
        byte[] bytes = new byte[16 * 1024];
        // 计算出整个文件的SHA-1和MD5
        MessageDigest sha1Md = null;
        MessageDigest md5Md = null;
        BufferedSource source = null;
        try {
            sha1Md = MessageDigest.getInstance("SHA-1");
            md5Md = MessageDigest.getInstance("MD5");
            source = Okio.buffer(Okio.source(file));
            int read;
            while ((read = source.read(bytes)) != -1) {
                // 更新sha-1
                sha1Md.update(bytes, 0, read);
                md5Md.update(bytes, 0, read);
            }
            source.close();
            // 输出十六进制的结果
            String sha1 = ByteString.of(sha1Md.digest()).hex();
            String md5 = ByteString.of(md5Md.digest()).hex();
            return new String[]{sha1, md5};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 失败时返回两项均为空的数组
        return new String[2];
    }

    /**
     * 获取视频首帧缩略图，压缩后上传
     *
     * @param url 视频路径
     */
    public static void uploadVideoCover(final Context context, String url,
                                        final JsonCallback<String> jsonCallback) {
        // The work runs on the io scheduler and the result is delivered on the main thread. That
        // means onNext, and the uploadCompressed call inside it, run on the main thread.
        Observable.just(url)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        // A null thumbnail does not stop the chain; null is passed on to the next
                        // step.
                        return createThumbnail(path);
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        // A new file name each call from the current time in milliseconds, such as
                        // 123.png.
                        File imageFile = FileUtil.getCacheFile(context, "image", System.currentTimeMillis() + ".png");
                        if (bitmap == null) {
                            return null;
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(imageFile);
                            // Flushed before the path is returned so the compressor sees the
                            // complete PNG.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            return imageFile.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return null;
                    }
                })
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        // Runs synchronously on the io thread and returns the File that the next
                        // step turns back into a path.
                        return CompressUtils.syncCompressLocalImage(path, 1024.0F, 1024.0F, 100);
                    }
                })
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        // An exception thrown in any map step, here included if no File came back,
                        // ends the chain in onError instead of onNext.
                        return file.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is kept; the callback never sees the original exception
                        // type or stack, and the code is always -1.
                        jsonCallback.onError(-1, new RuntimeException(e.getMessage()));
                    }

                    @Override
                    public void onNext(String path) {
                        // A null or empty path is reported as a first-frame failure instead of
                        // being uploaded.
                        if (!TextUtils.isEmpty(path)) {
                            UploadMediaBean uploadMediaBean = new UploadMediaBean();
                            uploadMediaBean.setType("0");
                            uploadMediaBean.setLocalPath(path);
                            File file = new File(path);
                            // The same callback receives the uploader's result, so callers handle
                            // this method's errors and the upload outcome in one place.
                            ImageUploader.getInstance().uploadCompressed(file, uploadMediaBean, jsonCallback);
                        } else {
                            jsonCallback.onError(-1, new RuntimeException("首帧获取失败"));
                        }
                    }
                });
    }
}
