/*
 * Mutable, serializable bean holding every value the pay client can send to the SDK. PaySDKClient
 * reads it only through its getters and copies each value into a named SDK parameter. The nested
 * Builder fills a subset of it: merchant, order id and amount, product, start and end time,
 * account type, source, notify URL, validity, extension, balance, sign, city, payType and the
 * three BaseOrder fields. Every other field, such as timeStamp, nonceStr, baseSign, returnUrl or
 * subMerchantId, has to be set on the built order through its own setter, or it stays null.
 */
package com.obnotra.pay.order;

/**
 * Must be paired with PayType.PAY_58, because PaySDKClient casts the order to this class and fails
 * for any other type.
 */
public class PayOrder extends BaseOrder {

    /**
     * merId             商户id
     * userId            用户id
     * orderId           订单号
     * orderMoney        订单金额，单位是分
     * payType           支付类型
     * sign              签名
     * productName       商品名称
     * productDesc       商品描述
     * starttime         订单开始时间
     * endtime           订单结束时间
     * accountType       账户类型
     * aLiPay            是否启用支付宝  1代表启用，其他值代表禁用（默认启用）
     * payfrom           支付来源
     * notifyUrl         异步通知支付结果的url
     * validPayTime      订单有效期，单位小时
     * extensionInfo     扩展字段
     * balancePaid       可使用58余额的大小，单位分
     * cityId            当前城市id
     * userTrueName      用户真实姓名
     * userCreId         用户签证身份证
     * limitPay          指定不可用的支付渠道,参数格式为账户类型，用逗号分隔
     * merchantFrom      商户来源标记
     * returnUrl         支付完成后调转的页面
     * idType            证件类型
     * uniqueNo          标识用户身份的唯一ID
     * platfrom          支付平台
     * applyScene        是否开通免密支付
     * subMerchantId     二级商户号
     */

    // 58信息=================================================
    private String merId;
    private String userId;
    private String orderId;
    /**
     * Kept as a String in cents and passed to the SDK without parsing, so an amount of 12.50 is
     * given as "1250".
     */
    private String orderMoney;
    private String payType;
    private String sign;
    private String productName;
    private String productDesc;
    private String starttime;
    private String endtime;
    private String accountType;
    /**
     * Starts at 1, so the alipay channel stays enabled unless a caller changes it. The Builder has
     * no setter for it, so a built order keeps 1 until setaLiPay is called on the order itself.
     */
    private int aLiPay = 1;
    /**
     * Backs two accessor pairs, getPayFrom/getPayfrom and setPayFrom/setPayfrom. Writing through
     * either setter replaces the same value, and PaySDKClient reads it through getPayfrom for the
     * "payfrom" key.
     */
    private String payFrom;
    private String notifyUrl;
    /**
     * Hours written as a String, so a one-day validity is "24".
     */
    private String validPayTime;
    private String extensionInfo;
    /**
     * Cents as a String, sent under the "balancePaid" key, so "500" allows 5.00 of balance to be
     * used.
     */
    private String balancePaid;
    private String finishUrl;
    private String pageTemplateId;

    // 微信信息===============================================
    private String cityId;
    private String timeStamp;
    private String nonceStr;
    private String baseSign;
    private String userTrueName;
    private String userCreId;
    private String limitPay;
    private String merchantFrom;
    private String returnUrl;
    private String idType; // 证件类型
    private String uniqueNo;
    private String platFrom; // 支付平台
    private String applyScene; //是否为免密签约申请,为空时为普通支付
    private String subMerchantId; //二级商户号

    /*get方法 */
    public String getAccountType() {
        return accountType;
    }

    public String getApplyScene() {
        return applyScene;
    }

    public String getBalancePaid() {
        return balancePaid;
    }

    public String getBaseSign() {
        return baseSign;
    }

    public String getCityId() {
        return cityId;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public String getIdType() {
        return idType;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public String getMerId() {
        return merId;
    }

    public String getMerchantFrom() {
        return merchantFrom;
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

    public String getOrderMoney() {
        return orderMoney;
    }

    /**
     * 页面模板id
     */
    public String getPageTemplateId() {
        return pageTemplateId;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Returns the same payFrom field as getPayFrom; this is the spelling PaySDKClient calls.
     */
    public String getPayfrom() {
        return payFrom;
    }

    /**
     * PaySDKClient sends this value under the key "platfrom".
     */
    public String getPlatFrom() {
        return platFrom;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public String getUserCreId() {
        return userCreId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public String getValidPayTime() {
        return validPayTime;
    }

    /**
     * PaySDKClient compares this with exactly 1 to decide whether the alipay channel is enabled.
     */
    public int getaLiPay() {
        return aLiPay;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setApplyScene(String applyScene) {
        this.applyScene = applyScene;
    }

    public void setBalancePaid(String balancePaid) {
        this.balancePaid = balancePaid;
    }

    public void setBaseSign(String baseSign) {
        this.baseSign = baseSign;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public void setFinishUrl(String finishUrl) {
        this.finishUrl = finishUrl;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setMerchantFrom(String merchantFrom) {
        this.merchantFrom = merchantFrom;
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

    /**
     * 设置页面模板id
     */
    public void setPageTemplateId(String pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Writes the same field as setPayFrom; the Builder's build uses this spelling.
     */
    public void setPayfrom(String payfrom) {
        this.payFrom = payfrom;
    }

    public void setPlatFrom(String platFrom) {
        this.platFrom = platFrom;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public void setUserCreId(String userCreId) {
        this.userCreId = userCreId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public void setValidPayTime(String validPayTime) {
        this.validPayTime = validPayTime;
    }

    /**
     * Any value other than 1, including 0 or a negative number, turns the alipay channel off when
     * PaySDKClient builds the order.
     */
    public void setaLiPay(int aLiPay) {
        this.aLiPay = aLiPay;
    }

    /**
     * Collects values, then builds a new PayOrder on each build call, so one Builder can produce
     * several orders with the same values. Setter calls made after a build do not change orders
     * already built.
     */
    public static class Builder {

        private String orderMoney; // 订单金额，单位是分
        private String productName; // 商品名称
        private String productDesc; // 商品描述
        private String starttime; // 订单开始时间
        private String endtime; // 订单结束时间
        private String accountType; // 账户类型
        /**
         * Copied through setPayfrom into the order's single payFrom field.
         */
        private String payfrom; // 支付来源
        /**
         * Named merid here, but build copies it into PayOrder.merId, which PaySDKClient sends
         * under the "merid" key.
         */
        private String merid; // 商户id
        private String notifyUrl; // 异步通知支付结果的url
        private String validPayTime; // 订单有效期，单位小时
        private String orderId; // 订单id
        private String appId; // 微信公众号appid
        private String buyAccountId; // 付款用户id
        private String cookie; // 获取用户信息的cookie
        private String extensionInfo; // 扩展字段
        private String balancePaid; // 可使用58余额的大小，单位分
        /**
         * Copied to PayOrder.sign, which is sent as "sign". baseSign is a separate field that this
         * Builder cannot set.
         */
        private String sign;
        private String cityId;
        /**
         * A String stored in PayOrder.payType. It is separate from the CSTPayHelper.PayType enum,
         * which is what chooses the client.
         */
        private String payType;

        /**
         * Copies each Builder value through the PayOrder setters, including the inherited setters
         * for appId, buyAccountId and cookie. No value is checked or required, so anything not set
         * stays null and aLiPay keeps its default of 1.
         */
        public PayOrder build() {
            PayOrder order = new PayOrder();
            order.setMerId(this.merid);
            order.setOrderId(this.orderId);
            order.setOrderMoney(this.orderMoney);
            order.setSign(this.sign);
            order.setProductName(this.productName);
            order.setProductDesc(this.productDesc);
            order.setStarttime(this.starttime);
            order.setEndtime(this.endtime);
            order.setAccountType(accountType);
            order.setPayfrom(this.payfrom);
            order.setNotifyUrl(this.notifyUrl);
            order.setValidPayTime(this.validPayTime);
            order.setExtensionInfo(this.extensionInfo);
            order.setBalancePaid(balancePaid);
            order.setAppId(appId);
            order.setBuyAccountId(buyAccountId);
            order.setCookie(cookie);
            order.setPayType(payType);
            order.setCityId(cityId);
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

        public Builder setBalancePaid(String balancePaid) {
            this.balancePaid = balancePaid;
            return this;
        }

        public Builder setBuyAccountId(String buyAccountId) {
            this.buyAccountId = buyAccountId;
            return this;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setEndtime(String endtime) {
            this.endtime = endtime;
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

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setPayType(String payType) {
            this.payType = payType;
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

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setStarttime(String starttime) {
            this.starttime = starttime;
            return this;
        }

        /**
         * Hours as a String, copied unchanged into PayOrder.validPayTime.
         */
        public Builder setValidPayTime(String validPayTime) {

            this.validPayTime = validPayTime;
            return this;
        }
    }
}
