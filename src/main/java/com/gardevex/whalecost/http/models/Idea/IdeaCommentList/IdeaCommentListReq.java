/*
 * Request for a page of comments on one idea, adding paging values and a sort order to the TKReq
 * base.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentList;

import com.google.gson.annotations.JsonAdapter;

import app.common.FeedSort;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentListReq extends TKReq {

    private String ideaId;
    /**
     * Primitive ints, so page and limit read 0 when not set, and nothing here checks their range.
     */
    private int page;
    private int limit;

    /**
     * Gson reads and writes this field through EnumTypeAdapter instead of its default enum
     * handling.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private FeedSort sort;

    public String getIdeaId() {
        return this.ideaId;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getPage() {
        return this.page;
    }

    public FeedSort getSort() {
        return this.sort;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort(FeedSort sort) {
        this.sort = sort;
    }

}
