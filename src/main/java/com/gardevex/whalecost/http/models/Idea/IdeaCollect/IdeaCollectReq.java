/*
 * Request that pairs an idea identifier with a boolean telling whether to collect that idea, on
 * the TKReq base.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCollect;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaCollectReq extends TKReq {

    private String ideaId;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean collect;

    public String getIdeaId() {
        return this.ideaId;
    }

    public boolean isCollect() {
        return this.collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

}
