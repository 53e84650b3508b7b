/*
 * Mutable holder for one shot of a segmented recording: its description, its ordinal, its duration
 * and whether it is selected.
 */
package car.wuba.saas.media.video.zenvelor.model;

public class SegmentInfo {
    private String title;//这一拍的描述
    private int count;//这一拍的序号（第几拍）
    private long duration;//这一拍的时长
    private boolean selected;//这一拍是否被选择

    public SegmentInfo() {
    }

    /**
     * count and duration keep their default of 0 here.
     */
    public SegmentInfo(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
