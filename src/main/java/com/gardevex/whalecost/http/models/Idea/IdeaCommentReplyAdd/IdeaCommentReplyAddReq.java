/*
 * Request body for a new reply. It holds the target comment id, the reply text and an optional
 * quoted reply id, and each one is set through its own setter.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyAdd;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 添加回复。quotedReplyId stays null for a reply to the comment itself.
 **/
public class IdeaCommentReplyAddReq extends TKReq {

    private String commentId;
    private String content;
    private String quotedReplyId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuotedReplyId(String quotedReplyId) {
        this.quotedReplyId = quotedReplyId;
    }
}
