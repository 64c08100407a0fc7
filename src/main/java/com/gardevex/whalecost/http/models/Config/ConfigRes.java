/*
 * Holds two customer service contact strings in a nested Data object. Both are read-only and stay
 * null until filled, so a caller that shows them has to allow for null.
 */
package com.gardevex.whalecost.http.models.Config;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 配置
 **/
public class ConfigRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String customerServiceEmail;
        private String customerServiceWx;

        public String getCustomerServiceEmail() {
            return customerServiceEmail;
        }

        public String getCustomerServiceWx() {
            return customerServiceWx;
        }
    }
}
