/*
 * Tests the media module's screens, uploaders, grid adapter, image loader and recorder pipeline
 * under Robolectric, against a local backend started before each test. Screens are opened by
 * calling their static starters on a plain host activity and then building the activity that the
 * host's shadow recorded as started, so each open must follow its matching start call.
 * Asynchronous work is waited for with await, which polls a condition every 20 ms, drains the main
 * looper in between, and fails after 15 seconds. Helpers write small JPEGs and raw files into the
 * app's files directory and build the page-jump JSON that the screens read.
 */
package car.wuba.saas.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import com.zenvelor.capture.Audio;
import com.zenvelor.capture.CameraController;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.recorder.IRecorderListener;
import com.zenvelor.recorder.Recorder;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.video.VideoRecorder;
import com.zenvelor.timeline.ResourceManager;
import com.zenvelor.timeline.VideoStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.transition.CropCircleTransformation;
import car.wuba.saas.image.transition.RoundedCornersTransformation;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.MediaPathConfig;
import car.wuba.saas.media.upload.MediaUploader;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.activity.MediaEditorActivity;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.media.video.view.ui.UploadView;
import car.wuba.saas.media.video.zenvelor.CustomRecorderActivity;
import car.wuba.saas.media.video.zenvelor.VideoFrameActivity;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private BackendServer server;
    private Activity host;

    /**
     * A fresh host per test begins with an empty list of started activities, which open then
     * consumes one at a time.
     */
    @Before
    public void setUp() {
        server = BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The media manager opened by a page jump with pictures a.jpg and b.jpg, laid out. */
    private RecyclerView openManagerWithTwoPictures(int maxNum) throws Exception {
        // The page-jump payload holds the query as a JSON string under query, next to a request
        // code; each picture entry carries a local file and a network address.
        JSONObject query = new JSONObject();
        query.put("maxNum", maxNum);
        query.put("data", JSONObject.parseObject("{\"imgarr\":["
                + media(picture("a.jpg"), "https://pic1.cdn.example/p1/big/a.jpg") + ","
                + media(picture("b.jpg"), "https://pic2.cdn.example/p1/big/b.jpg") + "]}"));
        MediaManagerActivity.startWithJson(host, pageJump(query, 103));
        MediaManagerActivity manager = open(MediaManagerActivity.class);
        RecyclerView grid = manager.findViewById(R.id.rv);
        // Layout is forced at 1080 by 1920 so the RecyclerView creates child views that the tests
        // can click.
        layout(grid);
        return grid;
    }

    @Test
    public void managerOpensFromPageJumpAndDeletesAfterConfirm() throws Exception {
        RecyclerView grid = openManagerWithTwoPictures(9);
        // Two pictures under a limit of 9 give three rows: the two pictures and an add tile.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Deleting asks for confirmation first; click then searches the dialog's views for the
        // button with that text.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), "删除");
        idle();
        MediaManagerAdapter adapter = (MediaManagerAdapter) grid.getAdapter();
        // getDataSize counts pictures only, so after a.jpg is deleted the one left must be b.jpg.
        assertEquals(1, adapter.getDataSize());
        assertTrue(adapter.getItem(0).getLocalPath().endsWith("b.jpg"));
    }

    @Test
    public void deletingTheFirstPictureOfAFullManagerMovesTheCoverAndBringsBackTheAddTile() throws Exception {
        // With maxNum 2, the two pictures fill the grid and no add tile is shown.
        RecyclerView grid = openManagerWithTwoPictures(2);
        MediaManagerAdapter adapter = (MediaManagerAdapter) grid.getAdapter();
        // the rows the grid is told of: two pictures and no add tile while full
        int[] told = {adapter.getItemCount()};
        // Keeps a tally of rows from insert and remove notifications alone. If this tally and the
        // adapter's count differ, the grid was told of changes that did not match what happened.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        idle();
        layout(grid);
        // Before the delete there are 2 pictures and no tile, so the tally is 2. Afterwards there
        // is 1 picture plus the add tile, again 2 rows, so the notifications must net to zero, for
        // example one removal and one insertion.
        assertEquals(adapter.getItemCount(), told[0]);
        // The cover label must move to the picture now at position 0.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cover).getVisibility());
    }

    @Test
    public void managerOpenedWithPicturesAloneOpensThePickerFromTheAddTile() throws Exception {
        // One picture with a limit of 3, so position 1 in the grid is the add tile.
        MediaManagerActivity.startWithPics(host, 3, new ArrayList<>(Arrays.asList(new UploadMediaBean(picture("w.jpg"), "0"))));
        MediaManagerActivity manager = open(MediaManagerActivity.class);
        RecyclerView grid = manager.findViewById(R.id.rv);
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the add tile must start the local picture selector.
        assertEquals(MediaLocalSelectorActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCircleOrRoundedCornersStayWithTheScaleType() throws Exception {
        ImageView view = new ImageView(host);
        try {
            // Both calls use one view, so the second request replaces the first.
            // bitmapTransformation reads the options of whichever request the view holds at that
            // moment.
            GlideLoader.getInstance().displayImage(host, view, picture("c.jpg"), new GlideDisplayer.Builder()
                    .setCircle(true).setScaleType(GlideDisplayer.ScaleType.CENTER_CROP).build());
            // The scale type's transformation comes first and the shape second, inside a
            // MultiTransformation. The comparison relies on the equals methods of the Glide
            // transformations.
            assertEquals(new MultiTransformation<>(new CenterCrop(), new CropCircleTransformation(host)), bitmapTransformation(view));
            GlideLoader.getInstance().displayImage(host, view, picture("r.jpg"), new GlideDisplayer.Builder()
                    .setRounds(true).setRoundDp(12).setScaleType(GlideDisplayer.ScaleType.FIT_CENTER).build());
            assertEquals(new MultiTransformation<>(new FitCenter(), new RoundedCornersTransformation(host, 12, 0)), bitmapTransformation(view));
        } finally {
            // the loader keeps the last displayer for later calls that pass none
            GlideLoader.getInstance().cancelActivityLoad();
        }
    }

    @Test
    public void confirmingTheFailedUploadDialogUploadsTheFailedPictureAgain() throws Exception {
        JSONObject query = new JSONObject();
        query.put("maxNum", 9);
        // f.jpg has an empty network path. The upload button then shows a dialog, and confirming
        // it must upload this picture until its state reaches SUCCESS_UPLOAD.
        query.put("data", JSONObject.parseObject("{\"imgarr\":[" + media(picture("f.jpg"), "") + "]}"));
        MediaManagerActivity.startWithJson(host, pageJump(query, 103));
        MediaManagerActivity manager = open(MediaManagerActivity.class);
        manager.findViewById(R.id.bt_upload).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        UploadMediaBean picture = ((MediaManagerAdapter) ((RecyclerView) manager.findViewById(R.id.rv)).getAdapter()).getItem(0);
        await(() -> picture.getUploadSate() == UploadState.SUCCESS_UPLOAD);
    }

    @Test
    public void managerListsEachVideoOfThePageOnceAfterTheFirstPicture() throws Exception {
        // The page sends one picture and two videos. The adapter's data must list the picture
        // first and then each video exactly once, in the order given.
        String a = picture("a.jpg");
        JSONObject query = new JSONObject();
        query.put("maxNum", 9);
        query.put("videoNum", 2);
        query.put("data", JSONObject.parseObject("{\"imgarr\":[" + media(a, "https://pic1.cdn.example/p1/big/a.jpg")
                + "],\"videoArr\":[" + media("/sdcard/v1.mp4", "https://video.cdn.example/v1.mp4") + ","
                + media("/sdcard/v2.mp4", "https://video.cdn.example/v2.mp4") + "]}"));
        MediaManagerActivity.startWithJson(host, pageJump(query, 103));
        MediaManagerActivity manager = open(MediaManagerActivity.class);
        List<String> paths = new ArrayList<>();
        for (UploadMediaBean bean : ((MediaManagerAdapter) ((RecyclerView) manager.findViewById(R.id.rv)).getAdapter()).getData()) {
            paths.add(bean.getLocalPath());
        }
        assertEquals(Arrays.asList(a, "/sdcard/v1.mp4", "/sdcard/v2.mp4"), paths);
    }

    @Test
    public void managerKeepsCapacityAndOrder() throws Exception {
        // Four items are offered and only a, b and c are kept. A count of 3 equal to the data size
        // means no add tile is shown, and the first video, c, sits at index 2.
        MediaManagerAdapter adapter = new MediaManagerAdapter(2, 1);
        UploadMediaBean a = new UploadMediaBean(picture("a.jpg"), "0");
        UploadMediaBean b = new UploadMediaBean(picture("b.jpg"), "0");
        UploadMediaBean c = new UploadMediaBean(picture("c.jpg"), "1");
        adapter.addItems(new ArrayList<>(Arrays.asList(a, b, c, new UploadMediaBean("d", "0"))));
        assertEquals(Arrays.asList(a, b, c), adapter.getData());
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.indexOfFirstVideo());

        // A target past the end, 5, puts a last, giving b, c, a. Moving index 2 back to 0 restores
        // a, b, c.
        adapter.moveItem(0, 5);
        assertEquals(Arrays.asList(b, c, a), adapter.getData());
        adapter.moveItem(2, 0);
        assertEquals(Arrays.asList(a, b, c), adapter.getData());

        // Fresh beans count as unfinished uploads until every one is marked SUCCESS_UPLOAD.
        assertTrue(adapter.hasUnfinishedUpload());
        for (UploadMediaBean bean : adapter.getData()) {
            bean.setUploadSate(UploadState.SUCCESS_UPLOAD);
        }
        assertFalse(adapter.hasUnfinishedUpload());
    }

    @Test
    public void twoPicturesUploadToTheBackendAndAMissingOneFails() throws Exception {
        // Backend records persist across tests, so counts are taken relative to the size before
        // this upload.
        int before = server.records("uploads").size();
        UploadMediaBean first = new UploadMediaBean(picture("one.jpg"), "0");
        // picture(name, 40) makes a 40 by 60 image, since the height is 40 * 3 / 4 + 30.
        UploadMediaBean second = new UploadMediaBean(picture("tiny.jpg", 40), "0");
        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.jpg");
        UploadMediaBean third = new UploadMediaBean(missing.getPath(), "0");
        // The third file does not exist, so it must end in FAIL_UPLOAD while the other two are
        // stored.
        ImageUploader.getInstance().uploadPending(Arrays.asList(first, second, third));

        await(() -> done(first) && done(second) && done(third));
        assertEquals(UploadState.SUCCESS_UPLOAD, first.getUploadSate());
        assertEquals(UploadState.SUCCESS_UPLOAD, second.getUploadSate());
        JSONArray uploads = server.records("uploads");
        // Exactly two uploads reach the backend; the missing file sends none.
        assertEquals(before + 2, uploads.size());
        // The first record may belong to either picture because the two uploads can finish in
        // either order.
        String name = uploads.getJSONObject(before).getString("name");
        assertTrue(first.getNetworkPath().endsWith("/p1/big/" + name)
                || second.getNetworkPath().endsWith("/p1/big/" + name));
        // the address handed to the page serves the picture
        assertTrue(ImageIO.read(new URL(first.getNetworkPath())).getWidth() > 0);
        assertEquals(UploadState.FAIL_UPLOAD, third.getUploadSate());
    }

    @Test
    public void aBase64UploadAnswersTheCallersCallback() throws Exception {
        String[] answer = {null};
        ImageUploader.getInstance().uploadBase64File(picture("s.jpg"), "https://post.media-host.example/che/uploadpicnew?source=car",
                new JsonCallback<String>() {
                    @Override
                    public void onError(int statusCode, Exception exception) {
                        answer[0] = "error " + statusCode;
                    }

                    @Override
                    public void onResponse(String response) {
                        answer[0] = response;
                    }
                });
        await(() -> answer[0] != null);
    }

    @Test
    public void videoUploadsInPartsAndAMissingFileFails() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "car.mp4");
        // 150 KiB, which is 153600 bytes. i * 31 cut to a byte repeats every 256 bytes because 31
        // is odd. The served copy is compared with this array byte for byte.
        byte[] bytes = new byte[150 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        writeBytes(video, bytes);
        UploadMediaBean ok = new UploadMediaBean(video.getPath(), "1");
        UploadMediaBean missing = new UploadMediaBean(new File(video.getParent(), "none.mp4").getPath(), "1");
        new VideoUploader().upload(ok);
        new VideoUploader().upload(missing);
        // done accepts either end state, so the wait ends whether each upload succeeded or failed.
        await(() -> done(ok) && done(missing));
        assertEquals(UploadState.SUCCESS_UPLOAD, ok.getUploadSate());
        assertTrue(ok.getNetworkPath().startsWith("https://media.example/video/"));
        // The network path the uploader returned must serve exactly the bytes that were written.
        try (InputStream served = new URL(ok.getNetworkPath()).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
        assertEquals(UploadState.FAIL_UPLOAD, missing.getUploadSate());
    }

    @Test
    public void aMediaUploadTellsItsCallerHowItEnded() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media.bin");
        writeBytes(file, new byte[4096]);
        // onUploadResult may arrive on another thread while await reads the list on the test
        // thread.
        List<UploadMediaBean> results = new CopyOnWriteArrayList<>();
        MediaUploader uploader = new MediaUploader() {
            @Override
            public void onUploadResult(UploadMediaBean mediaBean) {
                results.add(mediaBean);
            }
        };
        // The three uploads run one after another, each awaited, so results holds them in order:
        // the upload URL, an unknown path on the upload host, and a missing file.
        uploader.upload(file.getPath(), MediaPathConfig.UPLOAD_URL, progress -> { });
        await(() -> results.size() == 1);
        uploader.upload(file.getPath(), MediaPathConfig.UPLOAD_HOST + "/nowhere", progress -> { });
        await(() -> results.size() == 2);
        uploader.upload(new File(file.getParent(), "none.bin").getPath(), MediaPathConfig.UPLOAD_URL, progress -> { });
        await(() -> results.size() == 3);
        // Reaching the upload URL counts as SUCCESS_UPLOAD even though the body says success
        // false; that body is kept as the response message.
        assertEquals(UploadState.SUCCESS_UPLOAD, results.get(0).getUploadSate());
        assertEquals("{\"success\":false}", results.get(0).getResponseMsg());
        assertEquals(file.getPath(), results.get(1).getLocalPath());
        assertEquals(UploadState.FAIL_UPLOAD, results.get(1).getUploadSate());
        assertEquals(UploadState.FAIL_UPLOAD, results.get(2).getUploadSate());
    }

    @Test
    public void aRowReboundBeforeItsVideoFrameArrivesKeepsItsNewPicture() throws Exception {
        String url = "https://video.cdn.example/first.mp4";
        // A 7 by 3 red frame is registered for the video's network address, so any bitmap drawn
        // from it can be recognised with sameAs.
        Bitmap frame = Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<>(), 0, frame);
        UploadMediaBean video = new UploadMediaBean("/sdcard/first.mp4", "1");
        video.setNetworkPath(url);
        MediaManagerAdapter adapter = new MediaManagerAdapter(9, 1);
        adapter.addItems(new ArrayList<>(Arrays.asList(video, new UploadMediaBean(picture("next.jpg"), "0"))));
        // The adapter is used through the raw RecyclerView.Adapter type so that createViewHolder
        // and bindViewHolder can be called directly, without laying out a grid.
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder row = rows.createViewHolder(new RecyclerView(host), rows.getItemViewType(0));
        // the first frame is read once the row has scrolled away and come back showing the picture
        TestScheduler io = new TestScheduler();
        // Every io() scheduler is replaced with a TestScheduler, so the frame read stays queued
        // until triggerActions. Binding position 0 and then position 1 to the same row starts the
        // read, then rebinds the row to the picture before the read finishes.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            rows.bindViewHolder(row, 0);
            rows.bindViewHolder(row, 1);
            io.triggerActions();
        } finally {
            // The scheduler hook is cleared in finally so later tests get the normal IO scheduler.
            RxJavaHooks.setOnIOScheduler(null);
        }
        idle();
        Drawable shown = ((UploadView) row.itemView).getPicImageView().getDrawable();
        // The row must not show the late video frame over the picture it was rebound to.
        assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(frame));
    }

    @Test
    public void closingTheCoverPickerWhileItsFramesAreExtractedLeavesTheClosedScreenAlone() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.mp4");
        writeBytes(clip, new byte[2048]);
        // The clip gets a duration of 10500 ms, so the picker has a length to extract frames over.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10500");
        VideoFrameActivity.launch(host, clip.getPath());
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions thrown on the main thread while the looper is idled reach this handler; the
        // previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The screen is created and destroyed at once, without start or resume, while its
            // frame extraction may still be running.
            Robolectric.buildActivity(VideoFrameActivity.class, shadowOf(host).getNextStartedActivity()).create().destroy();
            // what the extraction still delivers is handed to the main thread here
            for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
                idle();
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void screensOpenFromTheirCallers() throws Exception {
        ArrayList<LocalMediaBean> gallery = new ArrayList<>();
        gallery.add(new LocalMediaBean(picture("g1.jpg")));
        gallery.add(new LocalMediaBean(picture("g2.jpg")));
        MediaPreviewerActivity.startPreviewForResult(host, gallery, null, 1, -1, 1111, 1);
        MediaPreviewerActivity previewer = open(MediaPreviewerActivity.class);
        // The previewer's pager must hold both gallery pictures.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) previewer.findViewById(R.id.hvp)).getAdapter().getCount());

        MediaLocalSelectorActivity.startSelector(host, 9, 0, 0, "选择车辆图片", new ArrayList<UploadMediaBean>(), 122);
        MediaLocalSelectorActivity selector = open(MediaLocalSelectorActivity.class);
        assertFalse(selector.isFinishing());

        JSONObject pics = new JSONObject();
        // images is a JSON array serialized as a string inside jumpParameter, so its quotes are
        // escaped twice.
        pics.put("data", JSONObject.parseObject("{\"jumpParameter\":{\"title\":\"选图\",\"maxSelectedNum\":\"1\","
                + "\"images\":\"[{\\\"imgUrl\\\":\\\"https://pic1.cdn.example/p1/big/x.jpg\\\"},"
                + "{\\\"imgUrl\\\":\\\"https://pic2.cdn.example/p1/big/y.jpg\\\"}]\"}}"));
        MediaWebPicSelectorActivity.startFromPageJump(host, pageJump(pics, 104));
        MediaWebPicSelectorActivity webPics = open(MediaWebPicSelectorActivity.class);
        RecyclerView webGrid = webPics.findViewById(R.id.rv);
        assertEquals(2, webGrid.getAdapter().getItemCount());

        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        writeBytes(clip, new byte[2048]);
        MediaPlayerActivity.launch(host, clip.getPath());
        assertFalse(open(MediaPlayerActivity.class).isFinishing());

        VideoFrameActivity.launch(host, clip.getPath());
        assertFalse(open(VideoFrameActivity.class).isFinishing());

        MediaEditorActivity.startEditor(host, new UploadMediaBean(picture("e.jpg"), "0"), 0, 354);
        assertFalse(open(MediaEditorActivity.class).isFinishing());

        MediaQueryBean recorderQuery = new MediaQueryBean();
        recorderQuery.setMinTime(3);
        recorderQuery.setMaxTime(30);
        CustomRecorderActivity.startWithQuery(host, 121, recorderQuery);
        CustomRecorderActivity recorder = open(CustomRecorderActivity.class);
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_button).getVisibility());
    }

    @Test
    public void recorderTapTakesAPhotoFromTheCameraAndReturnsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera feature, the permissions and a back-facing camera 0 are set up before the
        // screen opens, so the recorder can open a camera when it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MediaQueryBean query = new MediaQueryBean();
        query.setMinTime(3);
        query.setMaxTime(30);
        CustomRecorderActivity.startWithQuery(host, 121, query);
        CustomRecorderActivity recorder = open(CustomRecorderActivity.class);
        // The device's camera: the one the recorder screen opened.
        CameraController controller = (CameraController) field(field(recorder.mPresenter, "recorder"), "camera");
        // the camera opens on the recorder's own thread; until then the controller has none (getCamera throws)
        await(() -> {
            try {
                return shadowOf(controller.getCamera()).isPreviewing();
            } catch (NullPointerException notOpenYet) {
                return false;
            }
        });

        View button = recorder.findViewById(R.id.record_button);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap, which must take a photo
        // rather than start a recording.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Camera camera = controller.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width * height luma bytes plus half as many chroma bytes, so 3/2 of
        // the pixel count. A 640 by 480 preview gives 460800 bytes, and 0x80 in every byte is a
        // mid grey frame.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0x80);
        // The filled buffer is delivered through the preview callback, which is where the photo is
        // taken from.
        shadowOf(camera).invokePreviewCallback(nv21);
        await(() -> recorder.findViewById(R.id.tv_record_next).getVisibility() == View.VISIBLE);

        recorder.findViewById(R.id.tv_record_next).performClick();
        await(recorder::isFinishing);
        Intent result = shadowOf(recorder).getResultIntent();
        // The result carries TYPE 1 for this tap, and the path under VIDEO_RESULT_KEY must be a
        // non-empty PNG.
        assertEquals(1, result.getIntExtra("TYPE", -1));
        File photo = new File(result.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY));
        assertTrue(photo.getName().endsWith(".png") && photo.length() > 0);
    }

    @Test
    public void microphoneStoppedBeforeItsRecordTaskBeginsDoesNotRecord() throws Exception {
        Audio audio = new Audio(RecorderConfig.createH264Config(), null, 1);
        audio.initialize();
        // The audio thread's Handler is read by reflection so that work can be queued on it
        // directly.
        Handler audioThread = (Handler) field(audio, "audioHandler");
        try {
            // the audio thread is still busy when the recorder starts and stops at once
            CountDownLatch busy = new CountDownLatch(1);
            // This first task blocks the audio thread until busy is counted down, so start and
            // stop are both called while the thread can run nothing else.
            audioThread.post(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            audio.start();
            audio.stop();
            busy.countDown();
            // A task posted now runs only after everything queued earlier has returned, including
            // whatever start queued. The thread must reach it within 5 seconds.
            CountDownLatch idle = new CountDownLatch(1);
            audioThread.post(idle::countDown);
            assertTrue(idle.await(5, TimeUnit.SECONDS));
        } finally {
            audio.release();
        }
    }

    @Test
    public void recorderWithoutItsStorageFolderClosesWithoutACrash() throws Exception {
        // A file stands where the recorder keeps its clips: the screen says so and finishes in
        // onCreate, and the system then destroys it without starting it.
        Application app = RuntimeEnvironment.getApplication();
        List<File> blocked = new ArrayList<>();
        try {
            // A file is placed where the folder would be, under both the external and the internal
            // cache dir. getExternalCacheDir can return null, so it is checked first.
            for (File cache : new File[]{app.getExternalCacheDir(), app.getCacheDir()}) {
                if (cache != null) {
                    blocked.add(new File(cache, "zenvelor_recorder"));
                    writeBytes(blocked.get(blocked.size() - 1), new byte[1]);
                }
            }
            MediaQueryBean query = new MediaQueryBean();
            query.setMinTime(3);
            query.setMaxTime(30);
            // the intent startWithQuery builds: startWithQuery ignores a launch within a second of another test's
            Intent intent = new Intent(host, CustomRecorderActivity.class).putExtra(CustomRecorderActivity.FROM_DATA_KEY, query);
            ActivityController<CustomRecorderActivity> recorder = Robolectric.buildActivity(CustomRecorderActivity.class, intent).create();
            // The screen must already be finishing right after create; it is then destroyed
            // without being started, as the system would do.
            assertTrue(recorder.get().isFinishing());
            recorder.destroy();
        } finally {
            // Deleting the blocking files frees the cache folder names for later tests.
            for (File file : blocked) {
                file.delete();
            }
        }
    }

    @Test
    public void composingIntoAMissingFolderLeavesTheRecorderIdle() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        VideoRecorder clips = new VideoRecorder(new RecorderParameters.Builder().build(),
                new File(cache, "recorder_clips").getPath(), RecorderConfig.createH264Config(), 0, 44100, null);
        try {
            // Composing into a folder that does not exist must throw CodeMessageException; fail()
            // catches the case where it returns normally.
            clips.composeClip(new File(cache, "missing").getPath());
            fail();
        } catch (CodeMessageException expected) {
        }
        // the presenter composes again only from the idle state
        assertEquals(0, clips.getRecordState());
    }

    @Test
    public void aRecorderReadsItsMicrophone() throws Exception {
        CountDownLatch read = new CountDownLatch(1);
        // The shadow AudioRecord reads from this source. The first read counts the latch down and
        // reports the whole request as filled.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                read.countDown();
                return sizeInShorts;
            }
        });
        // The listener is a Proxy whose handler returns null from every call, so every recorder
        // event is ignored.
        Recorder recorder = new Recorder(host, null, new RecorderParameters.Builder().build(), 0,
                (IRecorderListener) Proxy.newProxyInstance(IRecorderListener.class.getClassLoader(),
                        new Class<?>[]{IRecorderListener.class}, (proxy, method, args) -> null));
        try {
            assertTrue(recorder.initialize());
            recorder.startAudio();
            assertTrue(read.await(5, TimeUnit.SECONDS));
        } finally {
            // release and clearSource run in finally so the recorder's thread and the shadow
            // source do not carry over into later tests.
            recorder.release();
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void aReleasedMicrophoneEndsItsThread() throws Exception {
        Audio audio = new Audio(RecorderConfig.createH264Config(), null, 1);
        audio.initialize();
        // The HandlerThread is read before release because release is what must end it; join then
        // waits up to 5 s.
        HandlerThread thread = (HandlerThread) field(audio, "audioThread");
        audio.release();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aVideoWithoutSoundLaterOnTheTimelineGetsSilenceFromItsStart() throws Exception {
        // a clip as the recorder writes it, pictures only, placed at 5 s on the timeline
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "silent.mp4");
        // The clip file holds only V lines and none of the A lines the music helper writes.
        writeBytes(clip, "ZVCLIP 16x16@25\nV 0 0\nV 40 0\n".getBytes());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "80");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "16");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ResourceManager.getInstance().registerVideo("silent", clip.getPath());
        VideoStage stage = new VideoStage(new org.json.JSONObject(
                "{name:'s', id:'s', resource_id:'silent', length:'100%', timeline:{}}"), true);
        // The stage starts at 5000 ms on the timeline, yet its first render must already put
        // frames in the audio queue.
        stage.setAbsoluteStartPoint(5000);
        RenderContext context = new RenderContext();
        stage.onAdded(context);
        assertFalse(stage.render(context).audioQueue.isEmpty());
    }

    /** The bitmap transformation of the Glide request the view holds. */
    private static Transformation<?> bitmapTransformation(ImageView view) throws ReflectiveOperationException {
        // A new DrawableImageViewTarget on the view reads the request Glide stored on it.
        // requestOptions is private, so it is read by reflection, and the Bitmap entry of its
        // transformation map is compared.
        BaseRequestOptions<?> options = (BaseRequestOptions<?>) field(new DrawableImageViewTarget(view).getRequest(), "requestOptions");
        return options.getTransformations().get(Bitmap.class);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Writes a small JPEG into the app's storage, as a picked or shot picture would be. */
    private static String picture(String name) throws IOException {
        return picture(name, 160);
    }

    /**
     * The height is three quarters of the side plus 30, so the default 160 gives 160 by 150. The
     * file is a quality 90 JPEG of one opaque colour.
     */
    private static String picture(String name, int side) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(side, side * 3 / 4 + 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void writeBytes(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Builds one imgarr or videoArr entry as a JSON string, which callers splice into a larger
     * JSON literal.
     */
    private static String media(String localPath, String networkPath) {
        JSONObject data = new JSONObject();
        data.put("localPath", localPath);
        data.put("networkPath", networkPath);
        return data.toJSONString();
    }

    /**
     * The query is stored as a string under query, not as a nested object, next to requestCode.
     */
    private static String pageJump(JSONObject query, int requestCode) {
        JSONObject jump = new JSONObject();
        jump.put("query", query.toJSONString());
        jump.put("requestCode", requestCode);
        return jump.toJSONString();
    }

    private static boolean done(UploadMediaBean bean) {
        return bean.getUploadSate() == UploadState.SUCCESS_UPLOAD || bean.getUploadSate() == UploadState.FAIL_UPLOAD;
    }

    /**
     * Takes the next intent the host started, so opens must come in the same order as the start
     * calls. The class check fails fast when a starter launched something else. setup runs create
     * through resume, and idle then drains posted work.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search for the first TextView whose text equals the label. It returns true after
     * clicking it and false when no view matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper is idled between checks so callbacks posted by background work can run. The 15 s
     * limit is checked only after a failed check, so a condition that is already true returns at
     * once.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void musicIsGrabbedHalfASecondAheadWhereverItStartsOnTheTimelineAndInTheSong() throws Exception {
        // placed after one cycle of its song: the first render reaches half a second into it
        com.zenvelor.timeline.MusicStage stage = music("{id:'m', resource_id:'song'}");
        stage.setAbsoluteStartPoint(10000);
        RenderContext context = new RenderContext();
        com.zenvelor.core.struct.RenderContextHelper.getInstance(this).setTimestamp(context, 10000);
        stage.onAdded(context);
        assertTrue(lastMusicTime(stage, context) >= 10500);
        // started 2 s into the song: the second render stays half a second ahead, not 2 s more
        stage = music("{id:'m', resource_id:'song', start_point:'2000'}");
        context = new RenderContext();
        stage.onAdded(context);
        // A first render at time 0 happens before the timestamp is moved to 40 ms. The second
        // render must stay below 1000, so the 2000 ms start point in the song is not added to
        // timeline time.
        lastMusicTime(stage, context);
        com.zenvelor.core.struct.RenderContextHelper.getInstance(this).setTimestamp(context, 40);
        assertTrue(lastMusicTime(stage, context) < 1000);
    }

    /** Renders the music stage once and gives the timeline time of the last frame it holds. */
    private static long lastMusicTime(com.zenvelor.timeline.MusicStage stage, RenderContext context) {
        // The loop keeps the time of the last frame in queue order, or 0 when the queue is empty.
        long last = 0;
        for (com.zenvelor.core.recorder.BaseFrame frame : stage.render(context).audioQueue) {
            last = frame.getAbsoluteTimeStamp();
        }
        return last;
    }

    @Test
    public void musicWithAShortLengthEndsAtThatLength() throws Exception {
        com.zenvelor.timeline.MusicStage stage = music("{id:'m', resource_id:'song', length:'200'}");
        RenderContext context = new RenderContext();
        stage.onAdded(context);
        java.util.Queue<com.zenvelor.core.recorder.BaseFrame> queue = stage.render(context).audioQueue;
        assertFalse(queue.isEmpty());
        // Every frame from the first render lies before 200 ms, and the next render returns null
        // once the length is used up.
        for (com.zenvelor.core.recorder.BaseFrame frame : queue) {
            assertTrue(frame.getTimeStamp() < 200);
        }
        assertEquals(null, stage.render(context));
    }

    /** A music stage on an 8 s song, a sound frame every 23 ms, with the given stage JSON. */
    private static com.zenvelor.timeline.MusicStage music(String json) throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        // One A line every 23 ms from 0 through 7981, since 347 * 23 = 7981 is the last value
        // below 8000. That makes 348 lines, each ending in 2048.
        StringBuilder clip = new StringBuilder("ZVCLIP 16x16@25\n");
        for (int t = 0; t < 8000; t += 23) {
            clip.append("A ").append(t).append(" 2048\n");
        }
        writeBytes(song, clip.toString().getBytes());
        // The registered duration of 8000 ms matches the span the A lines cover.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ResourceManager.getInstance().registerAudio("song", song.getPath());
        return new com.zenvelor.timeline.MusicStage(new org.json.JSONObject(json));
    }
}
