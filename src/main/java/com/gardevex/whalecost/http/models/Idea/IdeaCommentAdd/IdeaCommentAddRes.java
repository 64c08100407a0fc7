/*
 * Response whose data field carries an IdeaCommentModel, beside the TKRes base members.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentAdd;

import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.http.models.TKRes;

public class IdeaCommentAddRes extends TKRes {

    /**
     * Null until setData assigns it.
     */
    private IdeaCommentModel data;

    public IdeaCommentModel getData() {
        return this.data;
    }

    public void setData(IdeaCommentModel data) {
        this.data = data;
    }

}
