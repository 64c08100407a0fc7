/*
 * Request body for adding a bill entry, set field by field: category id, name, type and icon, a
 * date string, the inout flag, a remark and the amount.
 */
package com.gardevex.whalecost.http.models.Tally.TallyAdd;

import com.gardevex.whalecost.http.models.TKReq;
import java.math.BigDecimal;

/**
 * 描述: 添加账单
 **/
public class TallyAddReq extends TKReq {

    /**
     * categoryId is a boxed Long, so it stays null until set, unlike the String id that
     * TallyUpdateReq sends.
     */
    private Long categoryId;
    private String categoryName;
    private String categoryType;
    private String date;
    private String icon;
    /**
     * inout is a primitive boolean, so it is sent as false when never set.
     */
    private boolean inout;
    private String remark;
    /**
     * The amount is a BigDecimal, so it keeps exact decimal digits; TallyUpdateReq sends the
     * amount as a String instead.
     */
    private BigDecimal volume;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInout(boolean inout) {
        this.inout = inout;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
}
