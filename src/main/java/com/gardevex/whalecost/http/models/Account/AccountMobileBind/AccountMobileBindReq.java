/*
 * Carries the fields for binding a mobile number to an account, as a plain bean on top of TKReq.
 * Each of the four string fields is only set and read through its own accessor pair, with no
 * checks, so any of them may be null when the request is sent.
 */
package com.gardevex.whalecost.http.models.Account.AccountMobileBind;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 绑定手机
 **/
public class AccountMobileBindReq extends TKReq {

    /**
     * accountId (string, optional): 账号id ,
     * mobile (string, optional): 手机号 ,
     * opToken (string, optional): 手机token ,
     * verifyCode (string, optional): 验证码
     */

    private String accountId;

    private String mobile;

    /**
     * opToken and verifyCode are separate fields, so a caller may fill one, both or neither;
     * nothing here requires either.
     */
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
