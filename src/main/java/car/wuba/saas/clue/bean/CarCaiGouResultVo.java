/*
 * Carries one private-car lead in the form CarCaiGouAdapter shows it. Every field is a string, so
 * amounts, distances and dates arrive as text. That adapter appends units by concatenation and
 * never parses them. The contact fields go with the pay flag: the row shows and dials them only
 * when isPay is "1".
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * One private-car lead (个人车源线索). The seller's phone is given only once the lead is paid for
 * (isPay "1").
 */
public class CarCaiGouResultVo implements Serializable {

    /**
     * Text identifier of the lead.
     */
    private String clueId;
    private String title;
    private String cityName;
    /**
     * Car price in 万 (ten thousand yuan); the adapter appends "万", so "8.5" shows as "8.5万".
     */
    private String infoPrice;
    /**
     * Mileage in 万 kilometres; "3.2" shows as "3.2万公里".
     */
    private String runDistance;
    private String licenseDate;
    private String postTime;
    /**
     * Price of the lead itself in yuan; "20" shows as "线索价 20元" while unpaid.
     */
    private String payPrice;
    /**
     * Only "1" counts as paid; any other value, null included, keeps the contact hidden.
     */
    private String isPay;
    private String linkman;
    /**
     * Shown and dialed only when paid, and dialed only if non-empty.
     */
    private String phone;

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public String getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(String runDistance) {
        this.runDistance = runDistance;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
