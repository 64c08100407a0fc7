/*
 * Request for creating an idea, holding text content and a list of tag identifiers on top of
 * TKReq.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaAdd;

import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class IdeaAddReq extends TKReq {

    private String content;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show through
     * getTagIds.
     */
    private List<String> tagIds;

    public String getContent() {
        return this.content;
    }

    public List<String> getTagIds() {
        return this.tagIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

}
