/*
 * Response to placing a WeChat reward order. TKRes supplies the shared result fields, and a nested
 * data object holds eight read-only strings: app id, partner id, prepay id, package value, nonce,
 * timestamp, sign and outTradeNo.
 */
package com.gardevex.whalecost.http.models.Reward.RewardWechatAdd;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 微信打赏下单。The fields are the WeChat Pay request values; outTradeNo is kept to check the order.
 **/
public class RewardWechatAddRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Holds the package value; a Java field cannot be named package, because that word is
         * reserved.
         */
        private String packageValue;
        private String nonceStr;
        private String timestamp;
        private String sign;
        private String outTradeNo;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
