package car.wuba.saas.media.video.zenvelor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.zenvelor.codec.ffmpeg.FFmpegClip;
import com.zenvelor.core.util.LogUtils;

import java.io.File;

public class VideoUtils {

    public static String TAG = "ZenveLorUtils";

    /**
     * The first argument sets the target width and the second the target height: a 1920x1080
     * frame with (960, 540) is scaled by 0.5 on both axes.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight){

        // A null frame passes through as null.
        if (origin == null) {
            return null;
        }

        //用来标准化输入的width和height
        int height = origin.getHeight();
        int width = origin.getWidth();
        Matrix matrix = new Matrix();
        float scaleW = ((float) newWidth) / width;
        float scaleH = ((float) newHeight) / height;
        matrix.postScale(scaleW, scaleH);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled unless it was returned, so callers must not use it after this call.
        if (newBM != origin && !origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     *
     * 提取视频某一帧
     *
     * @param videoPath absolute video path
     * @param timeMs the timestamp you want to extract, unit is millisecond
     * @return the frame scaled to width and height (0 means the source size),
     *          or null if the video file does not exist or timeMs is over the video duration
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @SuppressLint("WrongConstant")
    public static Bitmap extractFrame(String videoPath, long timeMs, int width, int height){
        if (!new File(videoPath).exists()) {
            LogUtils.d(TAG, "file not exist");
            return null;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(videoPath);
        // Duration is in milliseconds; parseLong throws if the file has no duration metadata.
        long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // A timeMs equal to the duration is still accepted.
        if (timeMs > duration) {
            LogUtils.d(TAG, "time is over duration");
            return null;
        }
        int dstWidth = width;
        int dstHeight = height;
        // Each axis falls back to the source size on its own when passed as 0.
        if (width == 0){
            //源视频宽
            dstWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        }
        if (dstHeight == 0){
            //源视频高
            dstHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }

        // getFrameAtTime takes microseconds, hence * 1000; CLOSEST_SYNC returns the nearest sync
        // frame, not the exact time.
        Bitmap orgBitmap =  mmr.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        return scaleBitmap(orgBitmap, dstWidth, dstHeight);
        } finally {
            try { mmr.release(); } catch (Exception ignored) { }
        }
    }

    public static int stitchVideos(String[] videos, String output) {
        // Returns whatever FFmpegClip reports for the stitch.
        return FFmpegClip.stitchVideos(videos, output);
    }
}
