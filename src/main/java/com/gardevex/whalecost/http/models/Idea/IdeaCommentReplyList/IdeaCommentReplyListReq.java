/*
 * Request for a page of replies under one comment, giving the comment identifier plus page and
 * limit on the TKReq base.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyList;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentReplyListReq extends TKReq {

    private String commentId;
    /**
     * Both ints default to 0 and are stored unchecked, so zero or negative values pass through as
     * set.
     */
    private int page;
    private int limit;

    public String getCommentId() {
        return this.commentId;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getPage() {
        return this.page;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
