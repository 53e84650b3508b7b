/*
 * Models the detail payload of one sale publish. SalePublishBean wraps a DataBean on top of
 * BaseData, and DataBean groups a current AuctionPublishInfoBean, a CarSourceServiceBean of car
 * details, and a list of AuctionPublishInfoRecordListBean records. The info and record beans
 * declare the same twenty private fields with matching names, so one maps onto the other field by
 * field. There are two exceptions: tenderHighestPrice is a double in the info bean and an int in
 * the record bean, and only the info bean has statusDesc. None of these classes define equals or
 * hashCode, so instances compare by identity, unlike SaleListBean.DatalistBean. All state is
 * mutable and unchecked.
 */
package com.dortefen.cscalelib.model;

import com.dortefen.csbaselib.model.BaseData;

import java.util.List;

public class SalePublishBean extends BaseData {

    /**
     * Null until setData runs, and each of DataBean's three members can be null independently as
     * well.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each DataBean member is stored by reference with no copy, so mutating the object passed
         * to a setter also changes what the getter returns.
         */
        private AuctionPublishInfoBean auctionPublishInfo;
        private CarSourceServiceBean carSourceService;
        /**
         * May be null or empty, and this class imposes no order on its records.
         */
        private List<AuctionPublishInfoRecordListBean> auctionPublishInfoRecordList;

        public AuctionPublishInfoBean getAuctionPublishInfo() {
            return auctionPublishInfo;
        }

        public void setAuctionPublishInfo(AuctionPublishInfoBean auctionPublishInfo) {
            this.auctionPublishInfo = auctionPublishInfo;
        }

        public CarSourceServiceBean getCarSourceService() {
            return carSourceService;
        }

        public void setCarSourceService(CarSourceServiceBean carSourceService) {
            this.carSourceService = carSourceService;
        }

        public List<AuctionPublishInfoRecordListBean> getAuctionPublishInfoRecordList() {
            return auctionPublishInfoRecordList;
        }

        /**
         * Stores the list reference itself, so adding or removing records through either the
         * caller's list or the returned list changes this DataBean's contents.
         */
        public void setAuctionPublishInfoRecordList(List<AuctionPublishInfoRecordListBean> auctionPublishInfoRecordList) {
            this.auctionPublishInfoRecordList = auctionPublishInfoRecordList;
        }

        /**
         * Holds the current publish state, plus the public statusDesc field that the record bean
         * lacks.
         */
        public static class AuctionPublishInfoBean {

            /**
             * The four long fields (stopTime, createTime, startTime, priceStopTime) are stored
             * raw. No unit, and no ordering such as startTime before stopTime, is checked here.
             */
            private long stopTime;
            private int auctionType;
            private int startPriceType;
            /**
             * carSourceId is a plain int id. The brand, model and other descriptive details are
             * held separately in CarSourceServiceBean on the same DataBean.
             */
            private int carSourceId;
            private double highestBidprice;
            private int publishType;
            private long createTime;
            private int productType;
            private int havePrincipal;
            /**
             * tenderCount and bidListCount are independent ints, and neither is checked against
             * the other or against the size of any list.
             */
            private int tenderCount;
            private int publishId;
            private long startTime;
            private int auctionStatus;
            private double startPrice;
            private long priceStopTime;
            private double reservationPrice;
            private int priceStatus;
            /**
             * A double here, unlike the int field of the same name in
             * AuctionPublishInfoRecordListBean. Copying this value into a record bean needs a cast
             * that drops the fraction, so 12345.6 becomes 12345.
             */
            private double tenderHighestPrice;
            private int bidListCount;
            private int isRelocation;

            public long getStopTime() {
                return stopTime;
            }

            public void setStopTime(long stopTime) {
                this.stopTime = stopTime;
            }

            public int getAuctionType() {
                return auctionType;
            }

            public void setAuctionType(int auctionType) {
                this.auctionType = auctionType;
            }

            public int getStartPriceType() {
                return startPriceType;
            }

            public void setStartPriceType(int startPriceType) {
                this.startPriceType = startPriceType;
            }

            public int getCarSourceId() {
                return carSourceId;
            }

            public void setCarSourceId(int carSourceId) {
                this.carSourceId = carSourceId;
            }

            public double getHighestBidprice() {
                return highestBidprice;
            }

            public void setHighestBidprice(double highestBidprice) {
                this.highestBidprice = highestBidprice;
            }

            public int getPublishType() {
                return publishType;
            }

            public void setPublishType(int publishType) {
                this.publishType = publishType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public int getHavePrincipal() {
                return havePrincipal;
            }

            public void setHavePrincipal(int havePrincipal) {
                this.havePrincipal = havePrincipal;
            }

            public int getTenderCount() {
                return tenderCount;
            }

            public void setTenderCount(int tenderCount) {
                this.tenderCount = tenderCount;
            }

            public int getPublishId() {
                return publishId;
            }

            public void setPublishId(int publishId) {
                this.publishId = publishId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getAuctionStatus() {
                return auctionStatus;
            }

            public void setAuctionStatus(int auctionStatus) {
                this.auctionStatus = auctionStatus;
            }

            public double getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(double startPrice) {
                this.startPrice = startPrice;
            }

            public long getPriceStopTime() {
                return priceStopTime;
            }

            public void setPriceStopTime(long priceStopTime) {
                this.priceStopTime = priceStopTime;
            }

            public double getReservationPrice() {
                return reservationPrice;
            }

            public void setReservationPrice(double reservationPrice) {
                this.reservationPrice = reservationPrice;
            }

            public int getPriceStatus() {
                return priceStatus;
            }

            public void setPriceStatus(int priceStatus) {
                this.priceStatus = priceStatus;
            }

            public double getTenderHighestPrice() {
                return tenderHighestPrice;
            }

            public void setTenderHighestPrice(double tenderHighestPrice) {
                this.tenderHighestPrice = tenderHighestPrice;
            }

            public int getBidListCount() {
                return bidListCount;
            }

            public void setBidListCount(int bidListCount) {
                this.bidListCount = bidListCount;
            }

            public int getIsRelocation() {
                return isRelocation;
            }

            public void setIsRelocation(int isRelocation) {
                this.isRelocation = isRelocation;
            }

            /**
             * Public with no getter or setter, so code reads and writes it directly, and it stays
             * null until assigned. It is the only non-private field in these beans, and the record
             * bean has no counterpart.
             */
            public String statusDesc;

        }

        /**
         * Shares every private field name with AuctionPublishInfoBean but not its statusDesc, and
         * its tenderHighestPrice is an int rather than a double.
         */
        public static class AuctionPublishInfoRecordListBean {

            private long stopTime;
            private int auctionType;
            private int startPriceType;
            private int carSourceId;
            private double highestBidprice;
            private int publishType;
            private long createTime;
            private int productType;
            private int havePrincipal;
            private int tenderCount;
            private int publishId;
            private long startTime;
            private int auctionStatus;
            private double startPrice;
            private long priceStopTime;
            private double reservationPrice;
            private int priceStatus;
            /**
             * An int here, so a value taken from AuctionPublishInfoBean's double
             * tenderHighestPrice loses its fractional part when stored. The getter and setter use
             * int too.
             */
            private int tenderHighestPrice;
            private int bidListCount;
            private int isRelocation;

            public long getStopTime() {
                return stopTime;
            }

            public void setStopTime(long stopTime) {
                this.stopTime = stopTime;
            }

            public int getAuctionType() {
                return auctionType;
            }

            public void setAuctionType(int auctionType) {
                this.auctionType = auctionType;
            }

            public int getStartPriceType() {
                return startPriceType;
            }

            public void setStartPriceType(int startPriceType) {
                this.startPriceType = startPriceType;
            }

            public int getCarSourceId() {
                return carSourceId;
            }

            public void setCarSourceId(int carSourceId) {
                this.carSourceId = carSourceId;
            }

            public double getHighestBidprice() {
                return highestBidprice;
            }

            public void setHighestBidprice(double highestBidprice) {
                this.highestBidprice = highestBidprice;
            }

            public int getPublishType() {
                return publishType;
            }

            public void setPublishType(int publishType) {
                this.publishType = publishType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public int getHavePrincipal() {
                return havePrincipal;
            }

            public void setHavePrincipal(int havePrincipal) {
                this.havePrincipal = havePrincipal;
            }

            public int getTenderCount() {
                return tenderCount;
            }

            public void setTenderCount(int tenderCount) {
                this.tenderCount = tenderCount;
            }

            public int getPublishId() {
                return publishId;
            }

            public void setPublishId(int publishId) {
                this.publishId = publishId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getAuctionStatus() {
                return auctionStatus;
            }

            public void setAuctionStatus(int auctionStatus) {
                this.auctionStatus = auctionStatus;
            }

            public double getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(double startPrice) {
                this.startPrice = startPrice;
            }

            public long getPriceStopTime() {
                return priceStopTime;
            }

            public void setPriceStopTime(long priceStopTime) {
                this.priceStopTime = priceStopTime;
            }

            public double getReservationPrice() {
                return reservationPrice;
            }

            public void setReservationPrice(double reservationPrice) {
                this.reservationPrice = reservationPrice;
            }

            public int getPriceStatus() {
                return priceStatus;
            }

            public void setPriceStatus(int priceStatus) {
                this.priceStatus = priceStatus;
            }

            public int getTenderHighestPrice() {
                return tenderHighestPrice;
            }

            /**
             * Takes an int, so a caller holding a double must cast explicitly. Java narrowing
             * truncates toward zero, so (int) 9.99 gives 9 and (int) -9.99 gives -9.
             */
            public void setTenderHighestPrice(int tenderHighestPrice) {
                this.tenderHighestPrice = tenderHighestPrice;
            }

            public int getBidListCount() {
                return bidListCount;
            }

            public void setBidListCount(int bidListCount) {
                this.bidListCount = bidListCount;
            }

            public int getIsRelocation() {
                return isRelocation;
            }

            public void setIsRelocation(int isRelocation) {
                this.isRelocation = isRelocation;
            }
        }

        /**
         * Descriptive car data held as seven strings plus two numbers. Unset strings are null
         * rather than empty, so display code has to handle null.
         */
        public static class CarSourceServiceBean {

            private String brandname;
            private String carbodycolor;
            private String modelname;
            /**
             * exhaust is a double and mileage an int, and this class applies or checks no unit for
             * either.
             */
            private double exhaust;
            /**
             * caridentitynumber and licensenumber are free strings, and no format or length is
             * checked here.
             */
            private String caridentitynumber;
            private String licensenumber;
            private String seriesname;
            private String imgUrl;
            private int mileage;

            public String getBrandname() {
                return brandname;
            }

            public void setBrandname(String brandname) {
                this.brandname = brandname;
            }

            public String getCarbodycolor() {
                return carbodycolor;
            }

            public void setCarbodycolor(String carbodycolor) {
                this.carbodycolor = carbodycolor;
            }

            public String getModelname() {
                return modelname;
            }

            public void setModelname(String modelname) {
                this.modelname = modelname;
            }

            public double getExhaust() {
                return exhaust;
            }

            public void setExhaust(double exhaust) {
                this.exhaust = exhaust;
            }

            public String getCaridentitynumber() {
                return caridentitynumber;
            }

            public void setCaridentitynumber(String caridentitynumber) {
                this.caridentitynumber = caridentitynumber;
            }

            public String getLicensenumber() {
                return licensenumber;
            }

            public void setLicensenumber(String licensenumber) {
                this.licensenumber = licensenumber;
            }

            public String getSeriesname() {
                return seriesname;
            }

            public void setSeriesname(String seriesname) {
                this.seriesname = seriesname;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getMileage() {
                return mileage;
            }

            public void setMileage(int mileage) {
                this.mileage = mileage;
            }
        }
    }
}
