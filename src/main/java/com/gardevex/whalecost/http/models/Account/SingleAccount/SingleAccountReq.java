/*
 * Requests one user's information, holding two optional string ids on top of TKReq: the caller's
 * account id and the id of the account being viewed.
 */
package com.gardevex.whalecost.http.models.Account.SingleAccount;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 单个用户信息
 ** accountId (string, optional): 账号ID（可选）
 * singleAccountId (string, optional): 查看的用户ID （可选）
 **/

public class SingleAccountReq extends TKReq {

    private String accountId;

    /**
     * Separate from accountId, so the viewer and the viewed account can differ; either may be
     * null.
     */
    private String singleAccountId;

    public String getAccountId() {
        return accountId;
    }

    public String getSingleAccountId() {
        return singleAccountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSingleAccountId(String singleAccountId) {
        this.singleAccountId = singleAccountId;
    }
}
