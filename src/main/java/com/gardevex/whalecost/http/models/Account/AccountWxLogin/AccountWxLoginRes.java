package com.gardevex.whalecost.http.models.Account.AccountWxLogin;

import com.gardevex.whalecost.http.models.Common.InterestModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 微信登陆。Same account data as the mobile login.
 **/
public class AccountWxLoginRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accountId;
        private String avatar;
        private String mobile;
        private String nickname;
        private int sex;
        private String wxName;
        private boolean mobileBinded;
        private boolean wxBinded;
        private String token;
        private List<InterestModel> interests;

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

        public String getToken() {
            return token;
        }

        public List<InterestModel> getInterests() {
            return interests;
        }
    }
}
