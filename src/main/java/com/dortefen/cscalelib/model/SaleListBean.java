/*
 * Models one page of a sale list result. SaleListBean adds a single RespDataBean payload to what
 * BaseResult provides. RespDataBean carries the paging counters and the list of DatalistBean rows,
 * and each DatalistBean holds one row's values. Apart from accessors, the only logic is
 * DatalistBean's value equality over nearly all of its fields. Nothing is computed or validated,
 * so paging numbers and row contents arrive exactly as set, and every field keeps its Java default
 * (0, 0.0 or null) until a setter writes it.
 */
package com.dortefen.cscalelib.model;

import car.wuba.saas.baseRes.BaseResult;

import com.dortefen.cscalelib.constants.SaleStateConstants;

import java.util.List;
import java.util.Objects;

public class SaleListBean extends BaseResult {

    /**
     * Null until setData is called, so callers must check it before reading paging values or rows.
     */
    private RespDataBean data;

    public RespDataBean getData() {
        return data;
    }

    /**
     * Stores the reference as passed, so later changes to that object are seen through getData.
     */
    public void setData(RespDataBean data) {
        this.data = data;
    }


    /**
     * Static nested, so it can be created without an enclosing SaleListBean instance.
     */
    public static class RespDataBean {

        /**
         * The four paging counters are not checked against each other. Nothing keeps currentPage
         * within 1..pageSum, and nothing ties total or pageSize to the size of datalist.
         */
        private int currentPage;
        private int pageSize;
        private int pageSum;
        private int total;
        /**
         * May be null or empty, and readers have to handle both an unset list and an empty page.
         */
        private List<DatalistBean> datalist;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSum() {
            return pageSum;
        }

        public void setPageSum(int pageSum) {
            this.pageSum = pageSum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        /**
         * Keeps the given list itself, not a copy, so adding to or removing from it afterwards
         * changes this page's rows.
         */
        public void setDatalist(List<DatalistBean> datalist) {
            this.datalist = datalist;
        }

        /**
         * One row of the page. Rows compare by value through equals and hashCode below, so two
         * separately built rows with the same field values are equal.
         */
        public static class DatalistBean {

            private String carImgUrl;
            private String carVin;
            private String channel;
            private String licenseCar;
            private String litCarname;
            private int offerCount;
            private int priceStatus;
            private double reservationPrice;
            private double startingPrice;
            private int status;
            /**
             * stopTime, taskDate and changCi are longs, while the other ids and counts in this row
             * are ints.
             */
            private long stopTime;
            private long taskDate;
            private double tenderHighestPrice;
            private long changCi;
            private int carId;
            /**
             * The annotation sits on the field only. setAuctionType and getAuctionType take and
             * return a plain int, and this class checks no range.
             */
            @SaleStateConstants.AuctionTypeTag
            private int auctionType;
            private int hotNum;
            private int publishOrder;
            /**
             * publishId is an int here, while SaleSocketServerPushBean holds it as a String, so
             * matching rows to those objects needs a conversion.
             */
            private int publishId;
            private int publishType;
            private int startPriceType;
            private int biddingCount;
            private double highestBidprice;

            public String getCarImgUrl() {
                return carImgUrl;
            }

            public void setCarImgUrl(String carImgUrl) {
                this.carImgUrl = carImgUrl;
            }

            public String getCarVin() {
                return carVin;
            }

            public void setCarVin(String carVin) {
                this.carVin = carVin;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getLicenseCar() {
                return licenseCar;
            }

            public void setLicenseCar(String licenseCar) {
                this.licenseCar = licenseCar;
            }

            public String getLitCarname() {
                return litCarname;
            }

            public void setLitCarname(String litCarname) {
                this.litCarname = litCarname;
            }

            public int getOfferCount() {
                return offerCount;
            }

            public void setOfferCount(int offerCount) {
                this.offerCount = offerCount;
            }

            public int getPriceStatus() {
                return priceStatus;
            }

            public void setPriceStatus(int priceStatus) {
                this.priceStatus = priceStatus;
            }

            public double getReservationPrice() {
                return reservationPrice;
            }

            public void setReservationPrice(double reservationPrice) {
                this.reservationPrice = reservationPrice;
            }

            public double getStartingPrice() {
                return startingPrice;
            }

            public void setStartingPrice(double startingPrice) {
                this.startingPrice = startingPrice;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getStopTime() {
                return stopTime;
            }

            public void setStopTime(long stopTime) {
                this.stopTime = stopTime;
            }

            public long getTaskDate() {
                return taskDate;
            }

            public void setTaskDate(long taskDate) {
                this.taskDate = taskDate;
            }

            public double getTenderHighestPrice() {
                return tenderHighestPrice;
            }

            public void setTenderHighestPrice(double tenderHighestPrice) {
                this.tenderHighestPrice = tenderHighestPrice;
            }

            public long getChangCi() {
                return changCi;
            }

            public void setChangCi(long changCi) {
                this.changCi = changCi;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public int getAuctionType() {
                return auctionType;
            }

            public void setAuctionType(int auctionType) {
                this.auctionType = auctionType;
            }

            public int getHotNum() {
                return hotNum;
            }

            public void setHotNum(int hotNum) {
                this.hotNum = hotNum;
            }

            public int getPublishOrder() {
                return publishOrder;
            }

            public void setPublishOrder(int publishOrder) {
                this.publishOrder = publishOrder;
            }

            public int getPublishId() {
                return publishId;
            }

            public void setPublishId(int publishId) {
                this.publishId = publishId;
            }

            public int getPublishType() {
                return publishType;
            }

            public void setPublishType(int publishType) {
                this.publishType = publishType;
            }

            public int getStartPriceType() {
                return startPriceType;
            }

            public void setStartPriceType(int startPriceType) {
                this.startPriceType = startPriceType;
            }

            public int getBiddingCount() {
                return biddingCount;
            }

            public void setBiddingCount(int biddingCount) {
                this.biddingCount = biddingCount;
            }

            public double getHighestBidprice() {
                return highestBidprice;
            }

            public void setHighestBidprice(double highestBidprice) {
                this.highestBidprice = highestBidprice;
            }

            /**
             * Compares every field except carImgUrl, so two rows that differ only in image URL are
             * equal. It reads through the getters rather than the fields, so a subclass that
             * overrides a getter changes the result. instanceof admits subclasses and returns
             * false for null.
             */
            @Override
            public boolean equals(Object o) {
                // Fast path for the same reference; the full comparison would also succeed.
                if (this == o) return true;
                if (!(o instanceof DatalistBean)) return false;
                DatalistBean that = (DatalistBean) o;
                // Ints and longs compare with ==. The four double prices use Double.compare, so
                // NaN matches NaN and 0.0 does not match -0.0, the same rule Double.hashCode
                // follows. Strings go through Objects.equals, so two nulls match and a null never
                // matches a non-null value.
                return getBiddingCount() == that.getBiddingCount() &&
                        getCarId() == that.getCarId() &&
                        getChangCi() == that.getChangCi() &&
                        getHotNum() == that.getHotNum() &&
                        getOfferCount() == that.getOfferCount() &&
                        getPriceStatus() == that.getPriceStatus() &&
                        getPublishOrder() == that.getPublishOrder() &&
                        Double.compare(that.getReservationPrice(), getReservationPrice()) == 0 &&
                        Double.compare(that.getStartingPrice(), getStartingPrice()) == 0 &&
                        getStatus() == that.getStatus() &&
                        getStopTime() == that.getStopTime() &&
                        getTaskDate() == that.getTaskDate() &&
                        Double.compare(that.getHighestBidprice(), getHighestBidprice()) == 0 &&
                        Double.compare(that.getTenderHighestPrice(), getTenderHighestPrice()) == 0 &&
                        getPublishId() == that.getPublishId() &&
                        getAuctionType() == that.getAuctionType() &&
                        getPublishType() == that.getPublishType() &&
                        getStartPriceType() == that.getStartPriceType() &&
                        Objects.equals(getCarVin(), that.getCarVin()) &&
                        Objects.equals(getChannel(), that.getChannel()) &&
                        Objects.equals(getLicenseCar(), that.getLicenseCar()) &&
                        Objects.equals(getLitCarname(), that.getLitCarname());
            }

            /**
             * Hashes exactly the 22 fields that equals compares, again leaving out carImgUrl, so
             * equal rows always get equal hashes.
             */
            @Override
            public int hashCode() {

                // Objects.hash boxes every value into a fresh varargs array on each call. All
                // fields are mutable, so changing one after the row is put in a HashSet or used as
                // a HashMap key leaves it under a stale hash, and lookups then miss it.
                return Objects.hash(getBiddingCount(), getCarId(), getCarVin(), getChangCi(), getChannel(), getHotNum(), getLicenseCar(), getLitCarname(), getOfferCount(), getPriceStatus(), getPublishOrder(), getReservationPrice(), getStartingPrice(), getStatus(), getStopTime(), getTaskDate(), getHighestBidprice(), getTenderHighestPrice(), getPublishId(), getAuctionType(), getPublishType(), getStartPriceType());
            }
        }
    }
}
