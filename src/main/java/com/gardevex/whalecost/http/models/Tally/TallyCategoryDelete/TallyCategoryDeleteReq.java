/*
 * Request body extending TKReq with the same categoryId, icon, inout, name and type fields as the
 * category add request, but no order field.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryDelete;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyCategoryDeleteReq extends TKReq {

    /**
     * Boxed Long, so a request built without setCategoryId carries null here rather than 0.
     */
    private Long categoryId;

    private String icon;

    /**
     * Boxed Boolean: true, false, or null when unset.
     */
    private Boolean inout;

    private String name;

    private String type;

    public Long getCategoryId() {
        return this.categoryId;
    }

    public String getIcon() {
        return this.icon;
    }

    public Boolean getInout() {
        return this.inout;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInout(Boolean inout) {
        this.inout = inout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
