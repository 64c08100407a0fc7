/*
 * Asks for the number of one user's ideas, filtered by a ListType, on top of TKReq.
 */
package com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount;

import app.common.ListType;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 查看某一个用户的 观点的数量
 **/
public class SingleAccountIdeaCountReq extends TKReq {

    /**
     * listType (optional): 数据类型
     * singleAccountId (string, optional): 账号ID
     */

    private ListType listType;

    private String singleAccountId;

    public ListType getListType() {
        return listType;
    }

    public String getSingleAccountId() {
        return singleAccountId;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    public void setSingleAccountId(String singleAccountId) {
        this.singleAccountId = singleAccountId;
    }
}
