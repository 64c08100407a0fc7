/*
 * Response whose data field holds an IdeaCommentReplyModel, alongside what TKRes provides.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyAdd;

import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.TKRes;

public class IdeaCommentReplyAddRes extends TKRes {

    /**
     * Remains null until setData is called.
     */
    private IdeaCommentReplyModel data;

    public IdeaCommentReplyModel getData() {
        return this.data;
    }

    public void setData(IdeaCommentReplyModel data) {
        this.data = data;
    }

}
