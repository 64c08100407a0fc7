/*
 * Request body for a paged follow list, carrying the follow type, page size, page number and a
 * single account id.
 */
package com.gardevex.whalecost.http.models.Account.AccountFollowList;

import com.google.gson.annotations.JsonAdapter;
import app.common.FollowType;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class AccountFollowListReq extends TKReq {
    /**
     * EnumTypeAdapter writes this as the FollowType's integer value, not its name, and reads it
     * back only when that integer matches a constant.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private FollowType followType;

    private int limit;
    private int page;
    private String singleAccountId;

    public FollowType getFollowType() { return followType; }
    public int getLimit() { return limit; }
    public int getPage() { return page; }
    public String getSingleAccountId() { return singleAccountId; }

    public void setFollowType(FollowType followType) { this.followType = followType; }
    public void setLimit(int limit) { this.limit = limit; }
    public void setPage(int page) { this.page = page; }
    public void setSingleAccountId(String singleAccountId) { this.singleAccountId = singleAccountId; }
}
