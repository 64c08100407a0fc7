/*
 * Holds a single tally record with account, category, date, amount, remark, a deleted flag and
 * created and updated timestamps, and it can be used with Java serialization. Identity rests on
 * tallyId alone: equals and hashCode ignore every other field. So two records with the same
 * tallyId count as equal in sets and maps even if their amounts or dates differ.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class TallyModel implements Serializable {
    private String accountId;
    /**
     * This is a boxed Long, so it can be null, unlike the primitive timestamps below that read 0
     * until set.
     */
    private Long categoryId;
    private String categoryName;
    private String categoryType;
    private long createdAt;
    private String date;
    /**
     * This is only a flag: setting it removes nothing. Equals still treats a deleted record as
     * equal to a live one with the same tallyId.
     */
    private boolean deleted;
    private String icon;
    private boolean inout;
    private String remark;
    private String tallyId;
    private long updatedAt;
    private String volume;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() comparison, rather than instanceof, means a subclass instance never
        // equals a plain TallyModel.
        if (o == null || getClass() != o.getClass()) return false;
        TallyModel that = (TallyModel) o;
        if (!this.tallyId.equals(that.tallyId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only tallyId, to match equals, and returns 0 when tallyId is null.
        return tallyId == null ? 0 : tallyId.hashCode();
    }

    public String getAccountId() {
        return accountId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }

    public String getTallyId() {
        return tallyId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isInout() {
        return inout;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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

    /**
     * Changing tallyId after the object is in a HashSet or is a HashMap key changes its hash, so
     * lookups would no longer find it. Set it before inserting.
     */
    public void setTallyId(String tallyId) {
        this.tallyId = tallyId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
