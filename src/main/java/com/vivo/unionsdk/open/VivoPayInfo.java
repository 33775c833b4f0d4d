/*
 * A payment order built with Builder and filled in further by the client through setters such as
 * setTransNo, setUid and setToken. toMapParams turns the set fields into request parameters,
 * leaving out nulls and adding the extra parameters last, and toString prints that same map.
 * getCallbackKey picks the key for the order's pay callback, and unitConvert rewrites orderAmount
 * from yuan to fen in place.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's order for a payment. toMapParams gives the order as request parameters.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private String secondNum;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Extra parameters from Builder.appendExtParams; getExtraMap hands out this live map, so
     * changes made through it reach toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(secondNum);
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    /**
     * Key under which the pay callback of this order is kept: the game's order number, else the transaction number.
     */
    public String getCallbackKey() {
        // With cpOrderNo null or empty it returns transNo, which is null when that was never set
        // either.
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    /**
     * Converts an amount given in yuan ("6.00") to fen ("600"), the unit the pay page takes; an amount that is
     * already a whole number of fen stays as it is.
     */
    public void unitConvert() {
        // Only amounts with a dot are converted, so a second call finds "600" without a dot and
        // leaves it unchanged.
        if (orderAmount != null && orderAmount.contains(".")) {
            // A value that is not a number, such as "6.x", makes BigDecimal throw, and orderAmount
            // keeps its original, untrimmed text.
            try {
                // "6.00" moves to 600 and keeps it; "6.005" becomes 600.5 and rounds half up to
                // "601"; toPlainString avoids exponent notation.
                orderAmount = new BigDecimal(orderAmount.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP)
                        .toPlainString();
            } catch (NumberFormatException ignored) {
                // not a number: left for the server to refuse
            }
        }
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "uid", uid);
        put(map, "token", token);
        put(map, "accessOpenid", accessOpenid);
        put(map, "cpAgreementNo", cpAgreementNo);
        // Always present, as "true" or "false", unlike the fields above, which are skipped when
        // null.
        put(map, "pushBySdk", String.valueOf(pushBySdk));
        // Extra parameters are added last, so an extra key such as orderAmount replaces the
        // standard value of the same name.
        map.putAll(extraMap);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Only null values are skipped; empty strings are still sent.
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        /**
         * The builder fills one instance and build() returns that same instance each time, so
         * setters called after build() also change orders already returned.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key replaces the earlier value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
