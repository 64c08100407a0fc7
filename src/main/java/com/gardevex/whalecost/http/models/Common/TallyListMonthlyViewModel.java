/*
 * Holds one row of a monthly tally list: a category name and icon, a boolean inOut flag, a count
 * and an amount kept as a string. Each field is set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

/**
 * This class implements Serializable, so instances can go through Java serialization, and every
 * field is a plain value.
 */
public class TallyListMonthlyViewModel implements Serializable {

    private String categoryName; // 分类名称
    private String icon; // 分类图标
    private boolean inOut;
    /**
     * This is a primitive int, so it reads as 0 until set.
     */
    private int total; // 笔数
    private String volume; // 收支额

    public String getCategoryName() {
        return categoryName;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotal() {
        return total;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isInOut() {
        return inOut;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
