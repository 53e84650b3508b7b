/*
 * Getter and setter holder for the search result; type defaults to 0 and carNumber to null until
 * set.
 */
package com.dortefen.cscalelib.model;

/**
 * 搜索页返回的结果：搜索类型和输入的 VIN 码或车牌号
 */
public class SaleSearchCallbackBean {
    private int type;
    private String carNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
