package car.wuba.saas.media.video.bean;

import java.util.ArrayList;

/**
 * Hands the gallery list from the selector to the previewer, which is too large for an Intent.
 */
public class LocalMediaDataHolder {

    private static final LocalMediaDataHolder INSTANCE = new LocalMediaDataHolder();

    private ArrayList<LocalMediaBean> data;

    private LocalMediaDataHolder() {
    }

    public static LocalMediaDataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(ArrayList<LocalMediaBean> data) {
        this.data = data;
    }

    public ArrayList<LocalMediaBean> getData() {
        return data;
    }

    public void clearData() {
        data = null;
    }
}
