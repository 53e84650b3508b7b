/*
 * Carries one flat set of auction values keyed by a String publishId: current and hand prices,
 * counts, ids, fees, flags and two seller-side double prices. It holds no logic, so every value is
 * exactly what was set, and unset fields stay 0, false or null.
 */
package com.dortefen.cscalelib.model;

public class SaleSocketServerPushBean {
    /**
     * nowTime and restTime are ints, not the longs used for times in the other sale beans, and
     * nothing here relates one to the other.
     */
    private int nowTime;
    /**
     * Both flags are set directly rather than derived from curPrice or any other field, so they
     * hold whatever was written to them.
     */
    private boolean aboveHighestTenderPrice;
    private boolean aboveBuyerReservationPrice;
    private int dataSource;
    /**
     * A String here, while SaleListBean and SalePublishBean hold publishId as an int. Matching
     * this object to a row therefore needs a parse or a conversion to text, and a non-numeric
     * value cannot match.
     */
    private String publishId;
    /**
     * The buyer-side prices and fees are ints, but sellerHandPrice and sellerTendPrice are
     * doubles, so arithmetic that mixes them promotes to double.
     */
    private int handPrice;
    private int curPrice;
    private int bidListCount;
    private int bidTvaId;
    private int highestTenderTvaId;
    private int restTime;
    private int pubBidStatus;
    /**
     * isCaiDan and isKeQie are ints, not booleans, and this class puts no limit on their values.
     */
    private int isCaiDan;
    private int isKeQie;
    private int buyerAgentFee;
    private int buyerTradeFee;
    private double sellerHandPrice;
    private double sellerTendPrice;

    public int getNowTime() {
        return nowTime;
    }

    public void setNowTime(int nowTime) {
        this.nowTime = nowTime;
    }

    public boolean isAboveHighestTenderPrice() {
        return aboveHighestTenderPrice;
    }

    public void setAboveHighestTenderPrice(boolean aboveHighestTenderPrice) {
        this.aboveHighestTenderPrice = aboveHighestTenderPrice;
    }

    public boolean isAboveBuyerReservationPrice() {
        return aboveBuyerReservationPrice;
    }

    public void setAboveBuyerReservationPrice(boolean aboveBuyerReservationPrice) {
        this.aboveBuyerReservationPrice = aboveBuyerReservationPrice;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public int getHandPrice() {
        return handPrice;
    }

    public void setHandPrice(int handPrice) {
        this.handPrice = handPrice;
    }

    public int getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(int curPrice) {
        this.curPrice = curPrice;
    }

    public int getBidListCount() {
        return bidListCount;
    }

    public void setBidListCount(int bidListCount) {
        this.bidListCount = bidListCount;
    }

    public int getBidTvaId() {
        return bidTvaId;
    }

    public void setBidTvaId(int bidTvaId) {
        this.bidTvaId = bidTvaId;
    }

    public int getHighestTenderTvaId() {
        return highestTenderTvaId;
    }

    public void setHighestTenderTvaId(int highestTenderTvaId) {
        this.highestTenderTvaId = highestTenderTvaId;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getPubBidStatus() {
        return pubBidStatus;
    }

    public void setPubBidStatus(int pubBidStatus) {
        this.pubBidStatus = pubBidStatus;
    }

    public int getIsCaiDan() {
        return isCaiDan;
    }

    public void setIsCaiDan(int isCaiDan) {
        this.isCaiDan = isCaiDan;
    }

    public int getIsKeQie() {
        return isKeQie;
    }

    public void setIsKeQie(int isKeQie) {
        this.isKeQie = isKeQie;
    }

    public int getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(int buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public int getBuyerTradeFee() {
        return buyerTradeFee;
    }

    public void setBuyerTradeFee(int buyerTradeFee) {
        this.buyerTradeFee = buyerTradeFee;
    }

    public double getSellerHandPrice() {
        return sellerHandPrice;
    }

    public void setSellerHandPrice(double sellerHandPrice) {
        this.sellerHandPrice = sellerHandPrice;
    }

    public double getSellerTendPrice() {
        return sellerTendPrice;
    }

    public void setSellerTendPrice(double sellerTendPrice) {
        this.sellerTendPrice = sellerTendPrice;
    }
}
