/*
 * Holds the account payload of a response in a nested Data object. Neither the outer class nor
 * Data has a setter, so callers can only read the values. The outer class adds just the data field
 * to what it inherits from TKRes.
 */
package com.gardevex.whalecost.http.models.Account.Account;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 账号信息。sex is the server code 10/20/30.
 **/
public class AccountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accountId;
        private String avatar;
        private String mobile;
        private String nickname;
        /**
         * A primitive int, so if the field is never filled it stays 0, which is not one of the
         * codes listed above.
         */
        private int sex;
        private String wxName;
        private boolean mobileBinded;
        private boolean wxBinded;

        public String getAccountId() {
            return accountId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getWxName() {
            return wxName;
        }

        public boolean isMobileBinded() {
            return mobileBinded;
        }

        public boolean isWxBinded() {
            return wxBinded;
        }
    }
}
