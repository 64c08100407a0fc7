/*
 * Compound interest outputs as text: principal and interest together, total interest and total
 * principal. Nothing here computes the three values or checks them against each other; each is
 * stored exactly as it is set.
 */
package com.gardevex.whalecost.http.models.Common;

public class CompoundInterestCalculationResultModel extends BaseCalculationResultModel {
    private String principalAndInterest;
    private String totalInterest;
    private String totalPrincipal;

    public String getPrincipalAndInterest() {
        return principalAndInterest;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public String getTotalPrincipal() {
        return totalPrincipal;
    }

    public void setPrincipalAndInterest(String principalAndInterest) {
        this.principalAndInterest = principalAndInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public void setTotalPrincipal(String totalPrincipal) {
        this.totalPrincipal = totalPrincipal;
    }
}
