/*
 * Carries the npv result as a string, stored and returned unchanged.
 */
package com.gardevex.whalecost.http.models.Common;

public class NPVNormalCalculationResultModel extends BaseCalculationResultModel {
    private String npv;

    public String getNpv() {
        return npv;
    }

    public void setNpv(String npv) {
        this.npv = npv;
    }
}
