/*
 * Carries media request data between screens as a Serializable extension of MediaRouterBean. It
 * holds a title, state, callback, time and count limits, a photo flag, a description, and lists of
 * video and image paths. A nested GalleryData holds another pair of lists plus a parameter name
 * and id. The accessors only store and return values, with no checks. The getters return the
 * stored lists themselves, so changes made through them change the bean.
 */
package car.wuba.saas.media.video.bean;

import car.wuba.saas.media.router.bean.MediaRouterBean;

import java.io.Serializable;
import java.util.List;

public class MediaQueryBean extends MediaRouterBean implements Serializable {
    /**
     * The only field with a non-null default, so getFirstFrame returns an empty string until
     * something else is set.
     */
    private String firstFrame = "";

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    private String title;

    private String state;

    private String callback;

    private int maxTime;

    private int minTime;

    private int maxNum;

    private int videoNum;

    /**
     * An int code rather than a boolean; this class does not interpret its values.
     */
    private int isNeedTakingPic;

    private String selectDesc;

    /**
     * Separate from the lists inside data, and nothing here copies between the two pairs.
     */
    private List<MediaData> videoArr;

    private List<MediaData> imgarr;

    private GalleryData data;

    public GalleryData getData() {
        return data;
    }

    public void setData(GalleryData data) {
        this.data = data;
    }

    public List<MediaData> getImgarr() {
        return imgarr;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setImgarr(List<MediaData> imgarr) {
        this.imgarr = imgarr;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getIsNeedTakingPic() {
        return isNeedTakingPic;
    }

    public void setIsNeedTakingPic(int isNeedTakingPic) {
        this.isNeedTakingPic = isNeedTakingPic;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public List<MediaData> getVideoArr() {
        return videoArr;
    }


    public void setVideoArr(List<MediaData> videoArr) {
        this.videoArr = videoArr;
    }


    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }



    public String getState() {
        return state;
    }

    public int getMinTime() {
        return minTime;
    }


    public int getMaxTime() {
        return maxTime;
    }
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Pairs a local path with a network path for one media item; either one may be null until set.
     */
    public static class  MediaData implements Serializable {
        /** localPath (String): 本地路径
         * networkPath (String): 网络路径 */

        private String localPath;
        private String networkPath;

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
    }

    /**
     * Groups a parameter name and id with their own video and image lists. Being Serializable lets
     * it travel inside the outer bean, as long as the List objects stored at runtime are
     * serializable too.
     */
    public static class  GalleryData  implements Serializable {
        private String paramname;

        private String paramid;

        private List<MediaData> videoArr;

        private List<MediaData> imgarr;

        public List<MediaData> getImgarr() {
            return imgarr;
        }

        public List<MediaData> getVideoArr() {
            return videoArr;
        }

        public void setVideoArr(List<MediaData> videoArr) {
            this.videoArr = videoArr;
        }

        public void setImgarr(List<MediaData> imgarr) {
            this.imgarr = imgarr;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }
    }
}
