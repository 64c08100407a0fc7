/*
 * Request body for listing ideas, carrying paging values, an enum list type and an optional single
 * account id on top of what TKReq holds.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaList;

import app.common.ListType;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class IdeaListReq extends TKReq {

    /**
     * page and limit are plain ints, so unset values stay 0, and no range check is made here.
     */
    private int page;
    private int limit;
    /**
     * Gson reads and writes listType through EnumTypeAdapter instead of its default enum handling.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private ListType listType;
    private String singleAccountId;

    public int getLimit() {
        return limit;
    }

    public ListType getListType() {
        return listType;
    }

    public int getPage() {
        return page;
    }

    public String getSingleAccountId() {
        return singleAccountId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSingleAccountId(String singleAccountId) {
        this.singleAccountId = singleAccountId;
    }
}
