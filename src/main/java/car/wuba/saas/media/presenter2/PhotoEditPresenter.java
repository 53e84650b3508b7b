/*
 * Drives a photo-edit screen: toolbar clicks go through one shared ToolbarClickListener, which
 * asks the view to rotate the image or apply mosaic, asks to abandon the edit, or saves the view's
 * current bitmap as a JPEG and returns it to the caller as an activity result. init must run
 * first, since it reads the incoming picData bean and adapterPosition and hands the bean's
 * identify path to the view. saveImage echoes that adapterPosition back so the caller can tell
 * which item was edited.
 */
package car.wuba.saas.media.presenter2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.view.View;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.view.IPhotoEditView;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.cache.FileConstantManager;

import java.io.File;

public class PhotoEditPresenter extends BasePresenter<IPhotoEditView> {
    private Activity activity;
    /**
     * Read from the launching intent, -1 when the extra is absent, and returned unchanged in the
     * save result.
     */
    private int adapterPosition;
    private ToolbarClickListener toolbarListener;

    public PhotoEditPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ids other than the four toolbar buttons fall through and do nothing.
     */
    public class ToolbarClickListener extends OnAnalyticsClickListener {

        /**
         * Private, so instances come only from getToolbarListener.
         */
        private ToolbarClickListener() {
        }

        @Override
        protected void doClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                showAbandonDialog();
            } else if (id == R.id.tv_rotate) {
                rotate();
            } else if (id == R.id.tv_mosaic) {
                applyMosaic();
            } else if (id == R.id.tv_save) {
                saveImage();
            }
        }
    }

    private void applyMosaic() {
        getView().showMosaic();
    }

    private void rotate() {
        // Rotation failures raised by the view are printed and otherwise ignored.
        try {
            getView().rotateImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImage() {
        try {
            Bitmap bitmap = getView().getBitmap();
            // With no bitmap nothing is saved and the screen stays open.
            if (bitmap != null) {
                // The name is the current epoch millis, giving <external storage
                // dir><IMAGE_CACHE_DIR>/<millis>.jpg; IMAGE_CACHE_DIR is joined directly, so any
                // leading separator must come from it.
                File imageFile = new File(Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR + File.separator + System.currentTimeMillis() + ".jpg");
                // The file is written before the result is built, so the returned path points at
                // saved data; a write failure jumps to the catch and the activity stays open.
                CompressUtils.compressAndSaveBitmap(bitmap, 100, imageFile);

                Intent data = new Intent();
                // The result carries a new bean for the saved file, not the incoming mediaBean.
                UploadMediaBean uploadMediaBean = new UploadMediaBean(imageFile.getPath(), "0");

                data.putExtra("picData", uploadMediaBean);
                data.putExtra("adapterPosition", adapterPosition);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UploadMediaBean mediaBean;

    private void readArguments(Intent intent) {
        mediaBean = intent.getParcelableExtra("picData");
        adapterPosition = intent.getIntExtra("adapterPosition", -1);
    }

    public void init(Intent intent) {
        readArguments(intent);
        // The intent must carry picData; without it mediaBean is null and this call throws.
        getView().setImagePath(mediaBean.getIdentifyPath());
    }

    public ToolbarClickListener getToolbarListener() {
        // Created lazily and then reused, so every caller gets the same listener.
        if (toolbarListener == null) {
            toolbarListener = new ToolbarClickListener();
        }
        return toolbarListener;
    }

    public void showAbandonDialog() {
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setTitle(activity.getString(R.string.medialib_dialog_alert));
        dialog.setContent(new SpannableString(activity.getString(R.string.medialib_dialog_abandon_edit)));
        dialog.setNegativeButton(activity.getString(R.string.medialib_dialog_cancel), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(activity.getString(R.string.medialib_dialog_confirm), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                activity.finish();
            }
        });
        dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        dialog.show();
    }
}
