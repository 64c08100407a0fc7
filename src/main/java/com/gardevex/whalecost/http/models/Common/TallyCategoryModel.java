package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

/**
 * One tally category. A category of type "0" is kept in the deleted list so it can be restored.
 **/
public class TallyCategoryModel implements Serializable {

    private Long categoryId;
    private String icon;
    private String name;
    private String type;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
