/*
 * Response that wraps one IdeaModel in a data field, alongside the TKRes base members.
 */
package com.gardevex.whalecost.http.models.Idea.Idea;

import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.TKRes;

public class IdeaRes extends TKRes {

    /**
     * Stays null until setData is called.
     */
    private IdeaModel data;

    public IdeaModel getData() {
        return this.data;
    }

    public void setData(IdeaModel data) {
        this.data = data;
    }

}
