/*
 * Request that names one idea by its string identifier, alongside whatever TKReq carries.
 */
package com.gardevex.whalecost.http.models.Idea.Idea;

import com.gardevex.whalecost.http.models.TKReq;

public class IdeaReq extends TKReq {

    private String ideaId;

    public String getIdeaId() {
        return this.ideaId;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

}
