/*
 * Response model extending BaseResult. The profile payload sits in the nested DataBean, reached
 * through getData. Both classes are plain mutable beans: each accessor reads or writes its field
 * directly, with no validation, conversion or links between fields.
 */
package com.dortefen.csnewhomelib.model;

import car.wuba.saas.baseRes.BaseResult;

public class UserInfo extends BaseResult {
    /**
     * This stays null until setData is called or the response is filled with a data object.
     * Callers must null-check it before reading profile fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the profile fields of the response. Every String field starts as null, the two ints
     * start at 0 and the two booleans start as false.
     */
    public static class DataBean {

        private String name;
        private String phone;
        private String companyName;
        private String companyAddress;
        private String personalAddress;
        private String zhiZhaoHao;
        private String zhiZhaoPic;
        private String iD;
        private String iDCarFrontPic;
        private String iDCarBackPic;
        private String iDCarHandPic;
        private String role;  //	角色，个人:personal，经销商:dealer，二手车:seller，车贩子:salesman，经纪人:broker
        /**
         * No code here ties this flag to role or sellerType. Each field is set independently.
         */
        private boolean merchant;
        private String jobs;
        private String sellerType; //	车商:merchant 车贩子:salesman  经纪人:broker
        private boolean verify;
        /**
         * The id and name pairs are separate fields. Changing cityId does not update cityName, and
         * the same holds for sellBrandId and sellBrand.
         */
        private int cityId;
        private String cityName;
        private int sellBrandId;
        private String sellBrand;




        /**
         * A value of 0 cannot be told apart from a city id that was never set.
         */
        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getSellBrandId() {
            return sellBrandId;
        }

        public String getSellBrand() {
            return sellBrand;
        }

        /**
         * Only the id changes here. Callers that change the city must set cityName as well to keep
         * the pair consistent.
         */
        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setSellBrand(String sellBrand) {
            this.sellBrand = sellBrand;
        }

        /**
         * Only the id changes here. sellBrand must be updated separately.
         */
        public void setSellBrandId(int sellBrandId) {
            this.sellBrandId = sellBrandId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getPersonalAddress() {
            return personalAddress;
        }

        public void setPersonalAddress(String personalAddress) {
            this.personalAddress = personalAddress;
        }

        public String getZhiZhaoHao() {
            return zhiZhaoHao;
        }

        public void setZhiZhaoHao(String zhiZhaoHao) {
            this.zhiZhaoHao = zhiZhaoHao;
        }

        public String getZhiZhaoPic() {
            return zhiZhaoPic;
        }

        public void setZhiZhaoPic(String zhiZhaoPic) {
            this.zhiZhaoPic = zhiZhaoPic;
        }

        /**
         * getID and getiD read the same iD field, and setID and setiD write it. A value set
         * through either name is seen through both.
         */
        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        /**
         * Each of the three picture strings has two accessor pairs in this class, one with "ID"
         * and one with "iD", and both pairs share one field.
         */
        public String getIDCarFrontPic() {
            return iDCarFrontPic;
        }

        public void setIDCarFrontPic(String iDCarFrontPic) {
            this.iDCarFrontPic = iDCarFrontPic;
        }

        public String getIDCarBackPic() {
            return iDCarBackPic;
        }

        public void setIDCarBackPic(String iDCarBackPic) {
            this.iDCarBackPic = iDCarBackPic;
        }

        public String getIDCarHandPic() {
            return iDCarHandPic;
        }

        public void setIDCarHandPic(String iDCarHandPic) {
            this.iDCarHandPic = iDCarHandPic;
        }

        /**
         * Any string is accepted. Nothing checks it against the values listed at the field.
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isMerchant() {
            return merchant;
        }

        public void setMerchant(boolean merchant) {
            this.merchant = merchant;
        }

        public String getJobs() {
            return jobs;
        }

        public void setJobs(String jobs) {
            this.jobs = jobs;
        }

        public String getSellerType() {
            return sellerType;
        }

        public void setSellerType(String sellerType) {
            this.sellerType = sellerType;
        }

        /**
         * This reads false when verify was never set, the same as an explicit false.
         */
        public boolean isVerify() {
            return verify;
        }

        public void setVerify(boolean verify) {
            this.verify = verify;
        }


        /**
         * These lower-case accessors duplicate getID/setID. Both pairs read and write the same
         * field.
         */
        public String getiD() {
            return iD;
        }

        public void setiD(String iD) {
            this.iD = iD;
        }

        /**
         * These duplicate getIDCarFrontPic/setIDCarFrontPic. The other two picture pairs below are
         * duplicated the same way.
         */
        public String getiDCarFrontPic() {
            return iDCarFrontPic;
        }

        public void setiDCarFrontPic(String iDCarFrontPic) {
            this.iDCarFrontPic = iDCarFrontPic;
        }

        public String getiDCarBackPic() {
            return iDCarBackPic;
        }

        public void setiDCarBackPic(String iDCarBackPic) {
            this.iDCarBackPic = iDCarBackPic;
        }

        public String getiDCarHandPic() {
            return iDCarHandPic;
        }

        public void setiDCarHandPic(String iDCarHandPic) {
            this.iDCarHandPic = iDCarHandPic;
        }
    }
}
