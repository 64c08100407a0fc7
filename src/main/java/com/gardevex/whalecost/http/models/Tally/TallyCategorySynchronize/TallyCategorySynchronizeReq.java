/*
 * Request body extending TKReq that carries two lists of string ids, expenditureIds and incomeIds.
 * Each is stored and returned as the same list reference, with no copy and no check for null or
 * duplicates.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategorySynchronize;

import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class TallyCategorySynchronizeReq extends TKReq {

    private List<String> expenditureIds;

    private List<String> incomeIds;

    public List<String> getExpenditureIds() {
        return this.expenditureIds;
    }

    public List<String> getIncomeIds() {
        return this.incomeIds;
    }

    public void setExpenditureIds(List<String> expenditureIds) {
        this.expenditureIds = expenditureIds;
    }

    public void setIncomeIds(List<String> incomeIds) {
        this.incomeIds = incomeIds;
    }
}
