/*
 * Extends BaseResult with respData, a list of offer items. The nested QuickBusinessItem stores
 * each offer's fields and, through setPic_url and setShowPic, turns a pipe-separated picture
 * string into a preview path and a list of full-size URLs. Both methods act on state held in the
 * item, and each call appends to picsUrl.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优质商家报价列表
 */
public class QuickBusinessBean extends BaseResult {

    /**
     * respData is null until set, and the getter returns that list itself, not a copy.
     */
    private List<QuickBusinessItem>  respData;

    public List<QuickBusinessItem> getRespData() {
        return respData;
    }

    public void setRespData(List<QuickBusinessItem> respData) {
        this.respData = respData;
    }

    /**
     * 优质商家报价item
     */
    public static class QuickBusinessItem implements Serializable{

        private int cate_id;
        private String city;
        private String content;
        /**
         * infoId, timeStamp and userId are longs, so a missing value reads as 0 rather than null.
         */
        private long   infoId;
        private String name;
        private String phone;
        private String pic_url;
        private String postDate;
        private int    state;
        private String stateTxt;
        private long   timeStamp;
        private long   userId;

        /**
         * showPic stays null until setShowPic gets a non-empty string, unlike picsUrl, which
         * starts as an empty list.
         */
        private String showPic;
        private ArrayList<String> picsUrl = new ArrayList<>();

        public int getCate_id() {
            return cate_id;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public long getInfoId() {
            return infoId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPic_url() {
            return pic_url;
        }

        public ArrayList<String> getPicsUrl() {
            return picsUrl;
        }

        public String getPostDate() {
            return postDate;
        }

        public String getShowPic() {
            return showPic;
        }

        public int getState() {
            return state;
        }

        public String getStateTxt() {
            return stateTxt;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public long getUserId() {
            return userId;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInfoId(long infoId) {
            this.infoId = infoId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * setShowPic runs before pic_url is stored, but pic_url is always assigned, including for
         * null or empty input, which leaves showPic and picsUrl unchanged.
         */
        public void setPic_url(String pic_url) {
            setShowPic(pic_url);
            this.pic_url = pic_url;
        }

        /**
         * Replaces the list object, so later setShowPic calls append to the new one. If null is
         * passed, a later setShowPic with a non-empty string throws NullPointerException at
         * picsUrl.size().
         */
        public void setPicsUrl(ArrayList<String> picsUrl) {
            this.picsUrl = picsUrl;
        }

        public void setPostDate(String postDate) {
            this.postDate = postDate;
        }

        /**
         * Fills both showPic and picsUrl. For "x/big/1.jpg" there is no pipe, so showPic becomes
         * "x/small/1.jpg", and one entry is appended and then rewritten with the server prefix and
         * /big/ kept.
         */
        public void setShowPic(String pic) {
            if (StringUtils.isNullOrEmpty(pic)) {
                return;
            }
            int firstPipe = pic.indexOf("|");
            if (pic.length() > 0 && firstPipe == -1) {
                firstPipe = pic.length();
            }
            if (firstPipe != -1) {
                this.showPic = pic.substring(0, firstPipe).replace("/tiny/", "/small/").replace("/big/", "/small/");
            } else {
                this.showPic = "";
            }
            // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped
            // by split.
            String _picStr[] = pic.split("\\|");
            // start marks where this call's entries begin, so entries from an earlier call or from
            // setPicsUrl are not prefixed again.
            int start = picsUrl.size();
            picsUrl.addAll(Arrays.asList(_picStr));
            if (picsUrl.size() <= 0) {
                return;
            }
            // Each added entry is rewritten to DOWNLOAD_SERVER_URL() plus the part with /tiny/ and
            // /small/ turned into /big/. For example, "b/small/2.jpg" becomes prefix +
            // "b/big/2.jpg".
            for (int i = start; i < picsUrl.size(); i++) {
                String _pic = picsUrl.get(i);
                _pic = ConfigUrl.DOWNLOAD_SERVER_URL() + _pic;
                _pic = _pic.replace("/tiny/", "/big/").replace("/small/", "/big/");
                this.picsUrl.set(i, _pic);
            }
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateTxt(String stateTxt) {
            this.stateTxt = stateTxt;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
