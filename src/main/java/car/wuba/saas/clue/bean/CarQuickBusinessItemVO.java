/*
 * Holds one quoted offer from a business. The setPic method parses a pipe-separated picture string
 * into a single preview path (showPic) and a growing list of full-size URLs (picsUrl). All other
 * members are plain accessors.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 优质商家报价列表
 */
public class CarQuickBusinessItemVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8386643775142342535L;

    private String showTime;
    private String city;
    private String name;
    private String phone;
    private String content;
    /**
     * pic and showPic start as empty strings and remain so if setPic only ever gets null or empty
     * input, because setPic returns early.
     */
    private String pic = "";
    private int state;
    private String stateTxt;
    private String timeStamp;
    private long uid;
    private String showPic = "";
    /**
     * setPic appends to this list and never clears it, so each call adds more URLs. getPicsUrl
     * returns this same list object, so callers that edit it change this item.
     */
    private ArrayList<String> picsUrl = new ArrayList<String>();
    private String infoid;
    private int promptState;

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getInfoid() {
        return infoid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public ArrayList<String> getPicsUrl() {
        return picsUrl;
    }

    public void setPromptState(int promptState) {
        this.promptState = promptState;
    }

    public int getPromptState() {
        return promptState;
    }

    public String getShowPic() {
        return showPic;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getState() {
        return state;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public long getUid() {
        return uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * For input "a/tiny/1.jpg|b/small/2.jpg", pic keeps the raw string and firstPipe is 12.
     * showPic becomes "a/small/1.jpg", and both parts are appended to picsUrl before the loop
     * rewrites them.
     */
    public void setPic(String pic) {
        if (StringUtils.isNullOrEmpty(pic)) {
            return;
        }
        this.pic = pic;
        // With no pipe, firstPipe is moved to the string's length, so the whole string becomes the
        // preview path.
        int firstPipe = pic.indexOf("|");
        if (pic.length() > 0 && firstPipe == -1) {
            firstPipe = pic.length();
        }
        if (firstPipe != -1) {
            // The preview has /tiny/ and /big/ mapped to /small/ and gets no server prefix, unlike
            // the picsUrl entries.
            this.showPic = pic.substring(0, firstPipe).replace("/tiny/", "/small/").replace("/big/", "/small/");
        } else {
            this.showPic = "";
        }
        // String.split takes a regex, so the pipe is escaped. Trailing empty pieces, such as after
        // a final pipe, are dropped by split.
        String _picStr[] = pic.split("\\|");
        // Only entries added by this call are rewritten. Entries from an earlier call already
        // carry the prefix and would get it twice if the loop began at 0.
        int _start = picsUrl.size();
        picsUrl.addAll(Arrays.asList(_picStr));
        if (picsUrl.size() <= 0) {
            return;
        }
        // Every entry added by this call gets the server prefix, and /tiny/ or /small/ become /big/. For
        // example, "b/small/2.jpg" becomes DOWNLOAD_SERVER_URL() + "b/big/2.jpg".
        for (int i = _start; i < picsUrl.size(); i++) {
            String _pic = picsUrl.get(i);
            _pic = ConfigUrl.DOWNLOAD_SERVER_URL() + _pic;
            _pic = _pic.replace("/tiny/", "/big/").replace("/small/", "/big/");
            this.picsUrl.set(i, _pic);
        }
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


}
