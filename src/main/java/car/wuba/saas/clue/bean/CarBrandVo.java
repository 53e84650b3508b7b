package car.wuba.saas.clue.bean;

import car.wuba.saas.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandVo {
    private String mBrandId;
    private String mBrandVid;
    private String mBrandName;

    public String getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getBrandVid() {
        return mBrandVid;
    }

    public void setBrandId(String mBrandId) {
        this.mBrandId = mBrandId;
    }

    public void setBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public void setBrandVid(String mBrandVid) {
        this.mBrandVid = mBrandVid;
    }

    /**
     * Each absent key leaves its field null. A JSONException is printed and logged, and the object
     * filled so far is still returned, so the result is never null.
     */
    public static CarBrandVo parse(JSONObject json) {
        CarBrandVo data = new CarBrandVo();
        try {
            if (json.has("text")) {
                data.setBrandName(json.getString("text"));
            }
            if (json.has("I")) {
                data.setBrandId(json.getString("I"));
            }
            if (json.has("V")) {
                data.setBrandVid(json.getString("V"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.d("CarBrandVo", "解析出错！");
        }
        return data;
    }
}
