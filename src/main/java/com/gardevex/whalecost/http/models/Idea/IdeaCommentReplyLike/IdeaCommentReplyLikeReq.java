/*
 * Request that names one reply by identifier and uses a boolean to say whether to like it.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyLike;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentReplyLikeReq extends TKReq {

    private String replyId;
    /**
     * Defaults to false when never set.
     */
    private boolean like;

    public String getReplyId() {
        return this.replyId;
    }

    public boolean isLike() {
        return this.like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

}
