/*
 * Carries the inputs of a video publishing flow between Android components as a Parcelable: video
 * path, output path, title, source id, an extras Bundle, function type and frame rate. A Parcel
 * stores values without names, so writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. CREATOR is the entry point the platform uses to rebuild an instance.
 * An object built with the no-argument constructor starts as NormalPublish at 24 fps.
 */
package car.wuba.saas.media.video.zenvelor.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PicFlowData implements Parcelable {

    private String videoPath;//视频地址
    private String outputPath;
    private String title;//帖子标题
    private String sourceId;
    private Bundle extras;
    private FunctionType functionType = FunctionType.NormalPublish;
    private int frameRate = 24;

    public Bundle getExtras() {
        return extras;
    }

    public String getSourceId() {
        return sourceId;
    }

    public PicFlowData() {

    }

    public String getTitle() {
        return title;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public FunctionType getFunctionType() {
        return functionType;
    }

    /**
     * This is true only for EditFromHasPublish; a null function type gives false.
     */
    public boolean isEditFromHasPublish(){
        return getFunctionType() == FunctionType.EditFromHasPublish;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setFunctionType(FunctionType functionType) {
        this.functionType = functionType;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: frameRate, title, functionType, videoPath, outputPath, extras, sourceId.
        // The reading constructor must follow this exact order.
        dest.writeInt(this.frameRate);
        dest.writeString(this.title);
        // A null type is written as -1; any other type is written as its ordinal, so the enum's
        // constant order must be the same wherever the object is written and read.
        dest.writeInt(this.functionType == null ? -1 : this.functionType.ordinal());
        dest.writeString(this.videoPath);
        dest.writeString(this.outputPath);
        dest.writeBundle(this.extras);
        dest.writeString(this.sourceId);
    }

    protected PicFlowData(Parcel in) {
        this.frameRate = in.readInt();
        this.title = in.readString();
        int tmpFunctionType = in.readInt();
        // -1 becomes null again, and any other value indexes FunctionType.values(); for example, 0
        // gives the first declared constant.
        this.functionType = tmpFunctionType == -1 ? null : FunctionType.values()[tmpFunctionType];
        this.videoPath = in.readString();
        this.outputPath = in.readString();
        // The class loader is passed so that Parcelable values inside the Bundle can be resolved
        // when it is read.
        this.extras = in.readBundle(getClass().getClassLoader());
        this.sourceId = in.readString();
    }

    public static final Creator<PicFlowData> CREATOR = new Creator<PicFlowData>() {
        @Override
        public PicFlowData createFromParcel(Parcel source) {
            return new PicFlowData(source);
        }

        @Override
        public PicFlowData[] newArray(int size) {
            return new PicFlowData[size];
        }
    };

}
