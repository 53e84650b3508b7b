/*
 * Extracts evenly spaced preview frames from the view's video, saves each as an image file under
 * the external storage directory and hands the list of file paths to the view. The work runs on an
 * RxJava chain started by init: it reads the duration, computes frameCount timestamps, splits them
 * into pairs, extracts and saves each pair together, and collects the paths in the shared
 * framePaths list. The list goes to the view only once its size equals frameCount. Loading is
 * shown while the chain runs and hidden when it completes or fails, and detachView cancels the
 * chain.
 */
package car.wuba.saas.media.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.DisplayMetrics;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.view.MediaSelectView;
import car.wuba.saas.media.video.zenvelor.VideoUtils;
import car.wuba.saas.tools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class VideoThumbnailPresenter extends BasePresenter<MediaSelectView> {

    /**
     * Held so detachView can cancel frame extraction that is still running.
     */
    private Subscription subscription;
    private String videoPath;
    private long startTime = 0;
    private long endTime = 0;
    private int frameWidth;
    private int frameHeight;
    /**
     * Number of frames wanted; computeTimestamps yields at most this many points, and the filter
     * in init waits for exactly this many paths.
     */
    private int frameCount = 10;
    /**
     * Shared across the chain: cleared in computeTimestamps, grown by each finished pair, then
     * replaced by the same list in onNext.
     */
    private ArrayList<String> framePaths = new ArrayList<>();

    public VideoThumbnailPresenter() {
    }

    /**
     * 创建缩略图文件
     */
    private File createThumbnailFile() {
        File file = null;
        String fileName = "";
        // A timestamp name down to milliseconds keeps frames saved one after another from sharing
        // a file name, unless two are created within the same millisecond.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS");
        fileName = sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
        file = new File(Environment.getExternalStorageDirectory(), "wuba/camera/");
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, fileName);
        return file;
    }

    /**
     * 计算需要提取的帧时间点
     *
     * @param path 视频文件路径
     * @return 帧的时间戳
     */
    private List<Long> computeTimestamps(String path) {
        // The view's context supplies the screen size that each frame is scaled to.
        DisplayMetrics displayMetrics = getView().getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        //计算视频时长，时间戳
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
        retr.setDataSource(path);
        {
            // Integer division runs first, so a 1080 by 1920 screen gives 720 by 1280 frames.
            frameWidth = screenWidth / 3 * 2;
            frameHeight = screenHeight / 3 * 2;
        }
        startTime = 1;
        // Stopping 500 ms before the reported duration keeps the last sample inside the video; the
        // duration string must parse as a long or the chain ends in onError.
        endTime = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) - 500;
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
            }
        }
        // Emptied here so paths from an earlier run don't count toward frameCount.
        framePaths.clear();
        List<Long> timestamps = new ArrayList<Long>();
        //计算时间戳
        long space = endTime / frameCount;
        timestamps.add(startTime); //获取开头的
        Logger.e("time:" + startTime);
        {
            // With a 10500 ms video, endTime is 10000 and space is 1000, so the loop adds 1001
            // through 8001 and the list becomes 1, 1001, …, 8001, 10000: ten points in all. The
            // loop stops at frameCount minus 2 so the first and last points bring the total to
            // frameCount, and shorter spacings stop early at endTime.
            for (long time = startTime + space, i = 0;
                 time < endTime && i < frameCount - 2;
                 time += space, i++) {
                timestamps.add(time);
                Logger.e("time:" + time);
            }
        }
        timestamps.add(endTime); //获取结尾的
        Logger.e("time:" + endTime);
        return timestamps;
    }

    /**
     * 提取帧
     *
     * @param timeMs 视频的毫秒时间戳
     */
    private Observable extractFrame(Long timeMs) {
        // Wraps one frame's extraction and save in an Observable so init can zip two of them; it
        // emits the saved path, or an empty string if saving failed.
        return Observable.just(timeMs)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long timestamp) {
                        Bitmap bitmap = VideoUtils.extractFrame(videoPath, timestamp, frameWidth, frameHeight);
                        //        保存帧.
                        File file = createThumbnailFile();
                        Logger.e("=== time:" + timestamp + " videoPath:" + file.getAbsolutePath());
                        return saveBitmap(file.getAbsolutePath(), bitmap);
                    }
                });
    }

    /**
     * Writes the bitmap to imgPath, creating parent folders first; a null bitmap still leaves an
     * empty file and returns the path.
     */
    private String saveBitmap(String imgPath, Bitmap bitmap) {
        OutputStream outputStream = null;
        File file = new File(imgPath);
        try {
            File directory = file.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
            }
            outputStream = new FileOutputStream(file);
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
        } catch (Exception e) {
            // An empty string stands for a failed save, and it is still added to framePaths and
            // counted.
            return "";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return imgPath;
    }

    public void init(Intent data) {
        videoPath = getView().getMediaPath();
        getView().showLoading(true);
        // The chain starts with the path read from the view; the Intent argument is not used.
        subscription = Observable.just(videoPath)
                .map(new Func1<String, List<Long>>() {
                    @Override
                    public List<Long> call(String path) {
                        return computeTimestamps(path);
                    }
                })
                .map(new Func1<List<Long>, List<List<Long>>>() {//把list，每两个分好组~
                    @Override
                    public List<List<Long>> call(List<Long> timestamps) {
                        List<List<Long>> lists = new ArrayList<>();
                        List<Long> tempList = new ArrayList<Long>();
                        for (int i = 0; i < timestamps.size(); i++) {
                            // A new group starts at every even index after the first, so ten
                            // timestamps make five pairs, such as 1 and 1001, then 2001 and 3001.
                            if (i % 2 == 0 && i != 0) {
                                lists.add(tempList);
                                tempList = new ArrayList<Long>();
                            }
                            tempList.add(timestamps.get(i));
                        }
                        lists.add(tempList);
                        return lists;
                    }
                })
                .flatMap(new Func1<List<List<Long>>, Observable<List<Long>>>() {//list填充到Observable
                    @Override
                    public Observable<List<Long>> call(List<List<Long>> lists) {
                        return Observable.from(lists);
                    }
                })
                .flatMap(new Func1<List<Long>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(final List<Long> timestamps) {
                        // Each group is read at positions 0 and 1, so each group must hold two
                        // timestamps. Zip waits for both saved paths before emitting them as one
                        // list.
                        return Observable.zip(extractFrame(timestamps.get(0)), extractFrame(timestamps.get(1)),
                                new Func2<String, String, List<String>>() {
                                    @Override
                                    public List<String> call(String first, String second) {
                                        List<String> imgs = new ArrayList<String>();
                                        imgs.add(first);
                                        imgs.add(second);
                                        return imgs;
                                    }
                                });
                    }
                })
                .map(new Func1<List<String>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(List<String> strings) {
                        // Each pair is appended to the shared list, which grows 2, 4, …, 10 across
                        // the five pairs.
                        framePaths.addAll(strings);
                        return framePaths;
                    }
                })
                .filter(new Func1<ArrayList<String>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<String> strings) {
                        // Only the emission whose list has reached frameCount goes on, so the view
                        // gets the full set once rather than partial lists.
                        return strings.size() == frameCount;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden after the chain completes normally.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged; the view gets no frames but stops
                        // showing loading.
                        Logger.e("extract frames failed:" + e);
                        getView().showLoading(false);
                    }

                    @Override
                    public void onNext(ArrayList<String> framePaths) {
                        // The emitted list is already the field's list, so this assignment keeps
                        // the same object before it is shown.
                        VideoThumbnailPresenter.this.framePaths = framePaths;
                        getView().showMediaList(VideoThumbnailPresenter.this.framePaths);
                    }
                });
    }

    @Override
    public void detachView() {
        // Frames still being extracted are dropped with the screen, so nothing reaches the view once
        // it is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
