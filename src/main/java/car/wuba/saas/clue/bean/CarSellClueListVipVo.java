/*
 * Holds one row of a clue list as strings plus an int clueType, and is shared as the element type
 * by CarSellClueVipVo and CarCaiGouSubListResultVo. It is Serializable without a declared
 * serialVersionUID, so its default one changes whenever the fields change.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * vip数据 线索列表
 */
public class CarSellClueListVipVo implements Serializable {
    /**
     * The id, prices and times are all raw strings, kept without parsing or formatting, so callers
     * convert them as needed.
     */
    private String clueId;
    private String title;
    private String linkman;
    private String phone;
    private String cityName;
    private String infoPrice;
    /**
     * isPay is a string rather than a boolean, so callers compare its text and no values are
     * checked here.
     */
    private String isPay;
    /**
     * The name with its underscore is kept as is. Its getter and setter follow the same spelling.
     */
    private String m_url;
    /**
     * clueType is the only int field here and reads 0 until set.
     */
    private int clueType;
    private String postTime;
    private String payPrice;

    public String getCityName() {
        return cityName;
    }

    public String getClueId() {
        return clueId;
    }

    public int getClueType() {
        return clueType;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getM_url() {
        return m_url;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public void setClueType(int clueType) {
        this.clueType = clueType;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setM_url(String m_url) {
        this.m_url = m_url;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
