/*
 * View contract the photo-edit presenter drives: load, mosaic, rotate, read bitmap.
 */
package car.wuba.saas.media.upload.view;

import android.graphics.Bitmap;

public interface IPhotoEditView {
    void setImagePath(String imagePath);
    void showMosaic();
    void rotateImage();
    Bitmap getBitmap();
}
