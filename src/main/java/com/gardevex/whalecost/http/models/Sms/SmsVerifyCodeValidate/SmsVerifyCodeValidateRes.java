/*
 * Response to checking an SMS verification code; the nested data object carries a single opToken
 * string.
 */
package com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeValidate;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 校验验证码
 **/
public class SmsVerifyCodeValidateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String opToken;

        public String getOpToken() {
            return opToken;
        }
    }
}
