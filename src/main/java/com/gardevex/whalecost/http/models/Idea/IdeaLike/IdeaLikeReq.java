/*
 * Request that names one idea by identifier, with a boolean telling whether to like it, over
 * TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaLike;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaLikeReq extends TKReq {

    private String ideaId;
    /**
     * Defaults to false when never set.
     */
    private boolean like;

    public String getIdeaId() {
        return this.ideaId;
    }

    public boolean isLike() {
        return this.like;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

}
