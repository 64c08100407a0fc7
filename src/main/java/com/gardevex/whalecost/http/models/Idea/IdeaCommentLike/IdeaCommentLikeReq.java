/*
 * Request that targets one comment by identifier and uses a boolean to say whether to like it.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentLike;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentLikeReq extends TKReq {

    private String commentId;
    /**
     * Primitive, so an unset value reads false, the same as an explicit false.
     */
    private boolean like;

    public String getCommentId() {
        return this.commentId;
    }

    public boolean isLike() {
        return this.like;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

}
