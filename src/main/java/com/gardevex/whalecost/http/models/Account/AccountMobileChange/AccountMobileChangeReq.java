/*
 * Holds the request for changing an account's mobile number, extending TKReq with four string
 * properties. The fields match the bind request one for one, but this is a separate type, so a
 * change to one class does not reach the other.
 */
package com.gardevex.whalecost.http.models.Account.AccountMobileChange;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 更换手机
 **/
public class AccountMobileChangeReq extends TKReq {

    /**
     * accountId (string, optional): 账号id ,
     * mobile (string, optional): 手机号 ,
     * opToken (string, optional): 手机号验证token ,
     * verifyCode (string, optional): 手机号验证码 ,
     */

    private String accountId;

    private String mobile;

    private String opToken;

    private String verifyCode;

    public String getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Setters store the value as given, including null or an empty string; no format check is made
     * on the mobile number.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
