/*
 * Request to add a comment, giving the target idea's identifier and the comment text, extending
 * TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentAdd;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCommentAddReq extends TKReq {

    private String ideaId;
    /**
     * Held as given, because the setter does no trimming or length check.
     */
    private String content;

    public String getContent() {
        return this.content;
    }

    public String getIdeaId() {
        return this.ideaId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

}
