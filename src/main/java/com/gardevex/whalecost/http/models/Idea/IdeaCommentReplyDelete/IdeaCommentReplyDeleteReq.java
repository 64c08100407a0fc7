/*
 * Request body that names, by its String id, the single reply to delete.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyDelete;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 删除回复
 **/
public class IdeaCommentReplyDeleteReq extends TKReq {

    private String replyId;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
