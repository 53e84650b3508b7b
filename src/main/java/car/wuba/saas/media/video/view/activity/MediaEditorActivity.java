/*
 * Single-picture editor screen offering rotate, mosaic and save, with a PhotoEditPresenter that
 * drives the work through the toolbar listener and init(intent). The presenter calls back into
 * this view: setImagePath starts a Glide load whose result is shrunk off the main thread and
 * handed to EditorView, while getBitmap returns what the EditorView holds now. The busy state goes
 * on when Glide starts and off when the bitmap is set or the load fails or is cleared. onCreate
 * must bind views before wiring listeners, and the presenter is initialised last so both are ready
 * for its callbacks.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.PhotoEditPresenter;
import car.wuba.saas.media.upload.view.IPhotoEditView;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.MediaExtraKeys;
import car.wuba.saas.media.video.view.ui.EditorView;
import car.wuba.saas.tools.CompressUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class MediaEditorActivity extends BaseActivity<PhotoEditPresenter, IPhotoEditView> implements IPhotoEditView {
    /**
     * Limit of 2 * 1024 * 1024 = 2,097,152 bytes; an ARGB_8888 image of 1080x1920 takes 8,294,400
     * bytes and so gets compressed.
     */
    private static final int MAX_BITMAP_BYTES = 2 * 1024 * 1024;
    private TextView cancelView;
    private TextView rotateView;
    private TextView mosaicView;
    private TextView saveView;
    private EditorView editorView;

    /**
     * Only finds views after setContentView has run, so onCreate calls it after setting the layout
     * and before setListener.
     */
    private void initView() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        rotateView = (TextView) findViewById(R.id.tv_rotate);
        mosaicView = (TextView) findViewById(R.id.tv_mosaic);
        saveView = (TextView) findViewById(R.id.tv_save);
        editorView = (EditorView) findViewById(R.id.ev);
    }

    /**
     * Launches the editor for a result; the caller's onActivityResult receives it under
     * requestCode, with the bean and list position carried in the extras.
     */
    public static void startEditor(Activity activity, UploadMediaBean bean, int position, int requestCode) {
        Intent intent = new Intent(activity, MediaEditorActivity.class);
        intent.putExtra(MediaExtraKeys.KEY_PIC_DATA, bean);
        intent.putExtra(MediaExtraKeys.KEY_ADAPTER_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The four toolbar buttons share one presenter listener, which has to tell them apart by the
     * clicked view; needs the views from initView.
     */
    private void setListener() {
        cancelView.setOnClickListener(mPresenter.getToolbarListener());
        rotateView.setOnClickListener(mPresenter.getToolbarListener());
        mosaicView.setOnClickListener(mPresenter.getToolbarListener());
        saveView.setOnClickListener(mPresenter.getToolbarListener());
    }

    @Override
    public PhotoEditPresenter createPresenter() {
        return new PhotoEditPresenter(this);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Bitmap getBitmap() {
        return editorView.getEditBitmap();
    }

    /**
     * Each call builds a new loader that holds the activity only weakly, so a load still running
     * does not keep a destroyed screen alive.
     */
    @Override
    public void setImagePath(String path) {
        new EditorBitmapLoader(this).loadBitmap(path);
    }

    private static class EditorBitmapLoader {
        private WeakReference<MediaEditorActivity> activityRef;

        public EditorBitmapLoader(MediaEditorActivity activity) {
            activityRef = new WeakReference<MediaEditorActivity>(activity);
        }

        public void loadBitmap(String path) {
            // Returns at once when the activity has already been collected, so no Glide request is
            // started.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // A strong local reference taken for the callbacks below; each callback rechecks the
            // weak reference before using it.
            final MediaEditorActivity activity = activityRef.get();
            Glide.with(activity.getContext())
                    .asBitmap()
                    .load(path)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@Nullable final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (activityRef == null || activityRef.get() == null) {
                                return;
                            }

                            // The copy and compression run in doInBackground off the main thread;
                            // onPreExecute and onPostExecute touch the UI on the main thread.
                            new AsyncTask<Void, Void, Bitmap>() {
                                @Override
                                protected void onPreExecute() {
                                    if (activityRef == null && activityRef.get() == null) {
                                        return;
                                    }

                                    super.onPreExecute();
                                    activity.setOnBusy(true);
                                }

                                @Override
                                protected Bitmap doInBackground(Void... voids) {
                                    if (activityRef == null || activityRef.get() == null) {
                                        return null;
                                    }

                                    // A bitmap is built from Glide's resource and compressed only
                                    // if its byte count is strictly greater than the limit, so
                                    // 3,000,000 bytes is compressed toward 2,097,152 while exactly
                                    // 2,097,152 bytes is kept as is.
                                    Bitmap bitmap = Bitmap.createBitmap(resource);
                                    return bitmap.getByteCount() > MAX_BITMAP_BYTES ? CompressUtils.compressBitmapByLowerQulity(bitmap, MAX_BITMAP_BYTES) : bitmap;
                                }

                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    if (activityRef == null || activityRef.get() == null) {
                                        return;
                                    }
                                    super.onPostExecute(bitmap);
                                    activity.editorView.setSourceBitmap(bitmap);
                                    // Busy is turned off only after the source bitmap is set, so
                                    // it stays on from onLoadStarted through the whole background
                                    // step.
                                    activity.setOnBusy(false);
                                }
                            }.execute();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (activityRef == null || activityRef.get() == null) {
                                return;
                            }
                            activity.setOnBusy(false);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (activityRef == null || activityRef.get() == null) {
                                return;
                            }
                            super.onLoadFailed(errorDrawable);
                            activity.setOnBusy(false);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            if (activityRef == null || activityRef.get() == null) {
                                return;
                            }
                            super.onLoadStarted(placeholder);
                            activity.setOnBusy(true);
                        }
                    });
        }
    }

    @Override
    public void rotateImage() {
        editorView.rotateBitmaps();
    }

    /**
     * Toggles mosaic: in draw mode it turns mosaic off with a white label, otherwise on with the
     * highlight colour; each tap reads isDrawMode again to decide.
     */
    @Override
    public void showMosaic() {
        if (editorView.isDrawMode()) {
            mosaicView.setTextColor(Color.parseColor("#FFFFFF"));
            editorView.setMosaicEnabled(false);
        } else {
            mosaicView.setTextColor(Color.parseColor("#FF552E"));
            editorView.setMosaicEnabled(true);
        }
    }

    /**
     * Does not call super, so back never closes the editor directly; the presenter's abandon
     * dialog decides.
     */
    @Override
    public void onBackPressed() {
        mPresenter.showAbandonDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and the layout; then views, listeners
        // and presenter init follow in that order.
        getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_editor);
        initView();
        setListener();
        mPresenter.init(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Null check covers a destroy that comes before initView ran; bitmaps are recycled before
        // super.onDestroy.
        if (editorView != null) {
            editorView.recycleBitmaps();
        }
        super.onDestroy();
    }
}
