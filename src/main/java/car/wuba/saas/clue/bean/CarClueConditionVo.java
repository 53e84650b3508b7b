/*
 * Carries a set of clue filter values between screens as plain strings. It is Serializable and
 * declares no serialVersionUID, so the default one is computed from the class shape, and adding or
 * removing a field changes it. No accessor validates, trims or derives anything.
 */
package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * 线索分配筛选数据
 */
public class CarClueConditionVo implements Serializable {

    /**
     * Fields come in pairs with and without a txt suffix (brand, chexi, year, price, color,
     * rundistance). Each member of a pair is stored on its own, so setting one never updates its
     * partner, and callers must keep the two consistent.
     */
    private String brandtxt;
    private String brand;
    private String chexitxt;
    private String chexi;
    private String yeartxt;
    private String year;
    private String pricetxt;
    private String price;
    private String colortxt;
    private String color;
    private String rundistancetxt;
    private String rundistance;
    /**
     * cityid, idStr, count and state are kept as raw strings with no parsing, so a non-numeric
     * count or an empty id passes through unchanged.
     */
    private String cityid;
    private String idStr;
    private String count;
    private String state;

    public String getBrand() {
        return brand;
    }

    public String getBrandtxt() {
        return brandtxt;
    }

    public String getChexi() {
        return chexi;
    }

    public String getChexitxt() {
        return chexitxt;
    }

    public String getCityid() {
        return cityid;
    }

    public String getColor() {
        return color;
    }

    public String getColortxt() {
        return colortxt;
    }

    public String getCount() {
        return count;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetxt() {
        return pricetxt;
    }

    public String getRundistance() {
        return rundistance;
    }

    public String getRundistancetxt() {
        return rundistancetxt;
    }

    public String getState() {
        return state;
    }

    public String getYear() {
        return year;
    }

    public String getYeartxt() {
        return yeartxt;
    }



    /**
     * Stores the value as given, with no null or empty check, the same as every other setter here.
     */
    public void setBrand(String brand) {

        this.brand = brand;
    }

    public void setBrandtxt(String brandtxt) {
        this.brandtxt = brandtxt;
    }

    public void setChexi(String chexi) {
        this.chexi = chexi;
    }

    public void setChexitxt(String chexitxt) {
        this.chexitxt = chexitxt;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColortxt(String colortxt) {
        this.colortxt = colortxt;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricetxt(String pricetxt) {
        this.pricetxt = pricetxt;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public void setRundistancetxt(String rundistancetxt) {
        this.rundistancetxt = rundistancetxt;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYeartxt(String yeartxt) {
        this.yeartxt = yeartxt;
    }
}
