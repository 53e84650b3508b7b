/*
 * A mutable model shared by the upload code and the screens. VideoUploader writes its state,
 * progress, address and error message, and getIdentifyPath gives the key that upload events match
 * on. It is Parcelable so it can cross Intents and saved state. The constructor and writeToParcel
 * must keep their fields in the same order.
 */
package car.wuba.saas.media.video.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import car.wuba.saas.media.video.common.UploadState;

/**
 * One picture ("0") or video ("1") of the upload flow: its local file, its uploaded address and
 * its upload state. The first-frame bitmap is only a display cache and is never parcelled.
 */
public class UploadMediaBean implements Parcelable {

    /**
     * A bean made with the no-argument constructor is a picture that is not yet uploaded.
     */
    private String type = "0";
    private String localPath;
    private String networkPath;
    private UploadState uploadSate = UploadState.NOT_UPLOAD;
    private int progress;
    private String responseMsg;
    /**
     * transient also keeps the bitmap out of Java serialization. Since writeToParcel skips it too,
     * a copy rebuilt from a Parcel has a null bitmap and must load it again.
     */
    private transient Bitmap firstBitmap;

    public UploadMediaBean() {
    }

    public UploadMediaBean(String localPath, String type) {
        this.localPath = localPath;
        this.type = type;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side only would shift every later field.
     */
    protected UploadMediaBean(Parcel in) {
        type = in.readString();
        localPath = in.readString();
        networkPath = in.readString();
        // The state travels as its enum ordinal. Reordering UploadState constants changes what a
        // parcelled number means, and a number out of range throws ArrayIndexOutOfBoundsException.
        uploadSate = UploadState.values()[in.readInt()];
        progress = in.readInt();
        responseMsg = in.readString();
    }

    public static final Creator<UploadMediaBean> CREATOR = new Creator<UploadMediaBean>() {
        @Override
        public UploadMediaBean createFromParcel(Parcel in) {
            return new UploadMediaBean(in);
        }

        @Override
        public UploadMediaBean[] newArray(int size) {
            return new UploadMediaBean[size];
        }
    };

    /**
     * The key that upload events and lists match on: the local file while there is one, else the
     * uploaded address.
     */
    public String getIdentifyPath() {
        // Example: with localPath null or "", the network address is returned. If that is also
        // missing, the result is null or "".
        return TextUtils.isEmpty(localPath) ? networkPath : localPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }

    public UploadState getUploadSate() {
        return uploadSate;
    }

    public void setUploadSate(UploadState uploadSate) {
        this.uploadSate = uploadSate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public Bitmap getFirstBitmap() {
        return firstBitmap;
    }

    public void setFirstBitmap(Bitmap firstBitmap) {
        this.firstBitmap = firstBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(localPath);
        dest.writeString(networkPath);
        // A null state is written as NOT_UPLOAD, so the reader always gets a valid ordinal.
        dest.writeInt((uploadSate == null ? UploadState.NOT_UPLOAD : uploadSate).ordinal());
        dest.writeInt(progress);
        dest.writeString(responseMsg);
    }
}
