/*
 * Request to share one idea, identified only by ideaId, adding nothing else to TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaShare;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaShareReq extends TKReq {

    private String ideaId;

    public String getIdeaId() {
        return this.ideaId;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }
}
