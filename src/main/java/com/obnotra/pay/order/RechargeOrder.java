/*
 * Mutable, serializable bean for the recharge path. PaySDKRechargeClient casts the order to this
 * class and copies its fields, together with the three BaseOrder fields, into the SDK order. Its
 * Builder sets only the basic recharge fields, the BaseOrder fields and rechargeEditable. orderId
 * and the extra block, such as timeStamp, nonceStr, baseSign and limitPay, are set on the built
 * order directly. It must be paired with PayType.RECHARGE_58, because any other client casts to a
 * different class.
 */
package com.obnotra.pay.order;

/**
 * 充值订单
 *
 *         用于58账户的充值功能
 *
 */
public class RechargeOrder extends BaseOrder {

    /**
     * orderMoney      金额,单位是分
     * productDesc     商品/余额描述
     * accountType     账户类型
     * payfrom         支付来源
     * merid           商户id
     * productName     商品/余额名称
     * notifyUrl       异步通知支付结果的url
     * extensionInfo   扩展字段
     * buyAccountId    付款用户id
     * cityId          城市id
     * cookie          获取用户信息的cookie
     * appId           微信公众号appid
     * orderId         订单号
     * timeStamp       时间戳
     * nonceStr        随机数
     * baseSign        签名
     * userTrueName    用户真实姓名
     * userCreId       用户签证身份证
     * merchantFrom    商户来源标记
     * limitPay        指定不可用的支付渠道,参数格式为账户类型，用逗号分隔
     * rechargeEditable 充值金额是否可编辑
     */
    private String orderMoney;
    private String productDesc;
    private String accountType;
    private String payfrom;
    /**
     * Spelled merid here, with getMerid and setMerid, while PayOrder uses merId. Both reach the
     * SDK under the same "merid" key.
     */
    private String merid;
    private String productName;
    private String notifyUrl;
    private String extensionInfo;
    /**
     * Has no Builder setter, so it must be set on the built order with setOrderId.
     */
    private String orderId; // 订单id

    // 微信所需变量：
    private String cityId; // 城市id
    private String timeStamp; // 时间戳
    private String nonceStr; // 随机数
    private String baseSign; // 签名
    private String userTrueName; // 用户真实姓名
    private String userCreId; // 用户签证身份证
    private String merchantFrom;
    private String limitPay; // 指定不可用的支付渠道,参数格式为账户类型，用逗号分隔
    /**
     * Starts as true, but Builder.build always overwrites it with the Builder's own value, which
     * starts as false.
     */
    private boolean rechargeEditable = true;

    public String getAccountType() {
        return accountType;
    }

    public String getBaseSign() {
        return baseSign;
    }

    public String getCityId() {
        return cityId;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public String getMerchantFrom() {
        return merchantFrom;
    }

    public String getMerid() {
        return merid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Cents as a String, sent unchanged as "orderMoney", so "10000" recharges 100.00.
     */
    public String getOrderMoney() {
        return orderMoney;
    }

    public String getPayfrom() {
        return payfrom;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUserCreId() {
        return userCreId;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBaseSign(String baseSign) {
        this.baseSign = baseSign;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public void setMerchantFrom(String merchantFrom) {
        this.merchantFrom = merchantFrom;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayfrom(String payfrom) {
        this.payfrom = payfrom;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserCreId(String userCreId) {
        this.userCreId = userCreId;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public boolean isRechargeEditable() {
        return rechargeEditable;
    }

    public void setRechargeEditable(boolean rechargeEditable) {
        this.rechargeEditable = rechargeEditable;
    }

    /**
     * Each build call creates a new RechargeOrder. orderId, cityId, timeStamp, nonceStr, baseSign,
     * userTrueName, userCreId, merchantFrom and limitPay have no setter here and stay null on the
     * result.
     */
    public static class Builder {

        private String orderMoney; // 订单金额，单位是分
        private String productName; // 商品名称
        private String productDesc; // 订单描述
        private String accountType; // 账户类型
        private String payfrom; // 支付来源
        private String merid; // 商户id
        private String notifyUrl; // 异步通知支付结果的url
        private String extensionInfo; // 扩展字段
        private String buyAccountId;
        private String cookie;
        private String appId;
        /**
         * Unlike the order field, this starts as false, and build copies it unconditionally. A
         * built order is therefore not editable unless setRechargeEditable(true) was called on the
         * Builder.
         */
        private boolean rechargeEditable;

        /**
         * Copies values through the order's setters; cookie, buyAccountId and appId go through the
         * inherited BaseOrder setters. Nothing is checked, so every String left unset stays null.
         */
        public RechargeOrder build() {
            RechargeOrder order = new RechargeOrder();
            order.setPayfrom(this.payfrom);
            order.setCookie(this.cookie);
            order.setBuyAccountId(this.buyAccountId);
            order.setAccountType(this.accountType);
            order.setExtensionInfo(this.extensionInfo);
            order.setMerid(this.merid);
            order.setNotifyUrl(this.notifyUrl);
            order.setOrderMoney(this.orderMoney);
            order.setProductDesc(this.productDesc);
            order.setProductName(this.productName);
            order.setAppId(this.appId);
            order.setRechargeEditable(this.rechargeEditable);
            return order;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBuyAccountId(String buyAccountId) {
            this.buyAccountId = buyAccountId;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setMerid(String merid) {
            this.merid = merid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        /**
         * Expects cents as a String, so 1.00 is passed as "100" and stored without parsing.
         */
        public Builder setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setPayfrom(String payfrom) {
            this.payfrom = payfrom;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        /**
         * Overrides the Builder's false default; its value replaces the order's true default at
         * build time.
         */
        public Builder setRechargeEditable(boolean rechargeEditable){
            this.rechargeEditable = rechargeEditable;
            return this;
        }
    }
}
