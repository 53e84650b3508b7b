/*
 * Carries the filter choices returned from the clue-collection screen as strings, plus two int
 * section positions. getPrice and getYear are the only derived values: each joins its start and
 * end strings into one token and tells null apart from empty. All other members are plain
 * accessors.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * 线索收藏界面返回的筛选信息
 */
public class CarRequestCollectDataVo implements Serializable {

    /**
     * With a fixed serialVersionUID of 1, the serialized form is accepted across builds as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every text field starts as null. Nothing here validates format, so start and end years or
     * prices are not checked for order.
     */
    private String mBrandVid;
    private String mBrandName;
    private String mLineVid;
    private String mLineName;
    private String mIdentity;
    private String mAreaName;
    private String mSort;
    private String mCityName;
    private String mProvinceName;
    private String mStartYear;
    private String mEndYear;
    private String mStartPrice;
    private String mEndPrice;
    private String mTypeName;
    /**
     * The city ids are kept as one string, and this class neither splits nor checks any separator
     * inside it.
     */
    private String mCityIds;

    /**
     * Both section positions default to -1, a value no setter produces unless a caller passes it,
     * which lets readers tell an unset position from position 0.
     */
    private int mYearSection = -1;

    private int mPriceSection = -1;

    public String getAreaName() {
        return mAreaName;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getBrandVid() {
        return mBrandVid;
    }

    public String getCityIds() {
        return mCityIds;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getEndPrice() {
        return mEndPrice;
    }

    public String getEndYear() {
        return mEndYear;
    }

    public String getIdentity() {
        return mIdentity;
    }

    public String getLineName() {
        return mLineName;
    }

    public String getLineVid() {
        return mLineVid;
    }

    /**
     * Null is checked before emptiness, so a null start price returns null even when the end price
     * is empty. For start "3" and end "10" the result is "3_10". The char '_' is appended as text
     * because the left operand is already a String.
     */
    public String getPrice() {
        if (mStartPrice != null && mEndPrice != null) {
            if (!mStartPrice.equals("") && !mEndPrice.equals("")) {
                return mStartPrice + '_' + mEndPrice;
            } else {
                return "不限";// at least one is empty
            }
        } else {
            return null;// at least one == null
        }
    }

    /**
     * 价格区间的顺序位置
     */
    public int getPriceSection() {
        return mPriceSection;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getSort() {
        return mSort;
    }

    public String getStartPrice() {
        return mStartPrice;
    }

    public String getStartYear() {
        return mStartYear;
    }

    public String getTypeName() {
        return mTypeName;
    }

    /**
     * Works the same way as getPrice, using the year fields. For example, start "2010" and end
     * "2015" give "2010_2015", and start "2010" with end "" gives "不限".
     */
    public String getYear() {
        if (mStartYear != null && mEndYear != null) {
            if (!mStartYear.equals("") && !mEndYear.equals("")) {
                return mStartYear + '_' + mEndYear;
            } else {
                return "不限";// at least one is empty
            }
        } else {
            return null;// at least one == null
        }
    }

    /**
     * Returns the stored position unchanged, or -1 when setYearSection was never called. It is not
     * derived from the start or end year.
     */
    public int getYearSection() {
        return mYearSection;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public void setBrandVid(String brandVid) {
        mBrandVid = brandVid;
    }

    public void setCityIds(String cityIds) {
        mCityIds = cityIds;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public void setEndPrice(String endPrice) {
        mEndPrice = endPrice;
    }

    public void setEndYear(String endYear) {
        mEndYear = endYear;
    }

    public void setIdentity(String identity) {
        mIdentity = identity;
    }

    public void setLineName(String lineName) {
        mLineName = lineName;
    }

    public void setLineVid(String lineVid) {
        mLineVid = lineVid;
    }

    /**
     * The position is stored as given. It is not checked against the price strings, so the two can
     * disagree.
     */
    public void setPriceSection(int priceSection) {
        mPriceSection = priceSection;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    public void setStartPrice(String startPrice) {
        mStartPrice = startPrice;
    }

    public void setStartYear(String startYear) {
        this.mStartYear = startYear;
    }

    public void setTypeName(String typeName) {
        mTypeName = typeName;
    }

    public void setYearSection(int yearSection) {
        mYearSection = yearSection;
    }
}
