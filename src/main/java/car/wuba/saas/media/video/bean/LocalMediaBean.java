package car.wuba.saas.media.video.bean;

import java.io.Serializable;

/**
 * One picture or video of the device gallery, with its selection mark.
 */
public class LocalMediaBean implements Serializable {

    public static final int PICTURE = 0;
    public static final int VIDEO = 1;

    private String path;
    private int sourceType = PICTURE;
    private long duration;
    private boolean selected;

    public LocalMediaBean() {
    }

    public LocalMediaBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A row read from the media store; a negative source type marks a row that could not be read.
     */
    public static class LocalSource {
        public String path;
        public long addedTime;
        public long duration;
        public int sourceType = -1;
    }
}
