/*
 * Request body for editing an existing bill entry. The entry is addressed by tallyId, and the
 * request carries the same category, date, icon, inout, remark and amount fields used when adding
 * one.
 */
package com.gardevex.whalecost.http.models.Tally.TallyUpdate;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 更新账单
 **/
public class TallyUpdateReq extends TKReq {

    /**
     * categoryId and volume are Strings here, so callers format the id and the amount as text,
     * unlike TallyAddReq with its Long and BigDecimal.
     */
    private String categoryId;
    private String categoryName;
    private String categoryType;
    private String date;
    private String icon;
    /**
     * inout is a primitive boolean, so it goes out as false unless set.
     */
    private boolean inout;
    private String remark;
    private String tallyId;
    private String volume;

    public void setCategoryId(String categoryId) {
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

    public void setTallyId(String tallyId) {
        this.tallyId = tallyId;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
