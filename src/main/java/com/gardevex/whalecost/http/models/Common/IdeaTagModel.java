/*
 * Holds a tag's id and display name as two strings, both null until set.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class IdeaTagModel implements Serializable {
    private String name;
    private String tagId;

    public String getName() {
        return name;
    }

    public String getTagId() {
        return tagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
