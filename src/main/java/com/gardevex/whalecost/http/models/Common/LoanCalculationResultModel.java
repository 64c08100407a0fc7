/*
 * Carries the apr result of a loan calculation as a string, stored and returned unchanged.
 */
package com.gardevex.whalecost.http.models.Common;

public class LoanCalculationResultModel extends BaseCalculationResultModel {

    private String apr; // 年化收益率

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }
}
