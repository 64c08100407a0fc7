/*
 * Request body extending TKReq that carries a category's id, icon, inout flag, name, order and
 * type. All are object types, so any of them can be left null.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryAdd;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyCategoryAddReq extends TKReq {

    private Long categoryId;

    private String icon;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean inout;

    private String name;

    /**
     * Boxed Integer; an unset order reads as null, not 0.
     */
    private Integer order;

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

    public Integer getOrder() {
        return this.order;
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

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setType(String type) {
        this.type = type;
    }
}
