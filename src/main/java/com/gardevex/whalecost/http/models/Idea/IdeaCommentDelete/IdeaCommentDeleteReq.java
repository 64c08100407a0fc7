/*
 * Request body that names, by its String id, the single comment to delete.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentDelete;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 删除评论
 **/
public class IdeaCommentDeleteReq extends TKReq {

    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
