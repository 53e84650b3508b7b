/*
 * Bean passed through the media router. Because it extends MediaRouterBean, it also carries the
 * path of the service that handles it. The request's parameters sit inside data, and the service
 * fills returnDataList before replying.
 */
package car.wuba.saas.media.video.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import car.wuba.saas.media.router.bean.MediaRouterBean;

/**
 * A web page's request to pick some of its pictures: the jump parameters hold "images" (a JSON
 * array of pictures), "maxSelectedNum" and "title"; the picked ones go back in returnDataList.
 */
public class MediaCarPicBean extends MediaRouterBean implements Serializable {

    private PicData data;
    private String callback;
    private List<Pic> returnDataList;

    public PicData getData() {
        return data;
    }

    public void setData(PicData data) {
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<Pic> getReturnDataList() {
        return returnDataList;
    }

    public void setReturnDataList(List<Pic> returnDataList) {
        this.returnDataList = returnDataList;
    }

    public static class PicData implements Serializable {
        /**
         * Values are untyped Objects, so readers must cast or parse each entry, including the
         * images array.
         */
        private Map<String, Object> jumpParameter;

        public Map<String, Object> getJumpParameter() {
            return jumpParameter;
        }

        public void setJumpParameter(Map<String, Object> jumpParameter) {
            this.jumpParameter = jumpParameter;
        }
    }

    /**
     * One picture, in both the request and the reply list: its address plus its selection flag,
     * which is stored as an int rather than a boolean.
     */
    public static class Pic implements Serializable {
        private String imgUrl;
        private int isSelected;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
