/*
 * Carries the apr result of the list-based loan calculation as a string, stored and returned
 * unchanged.
 */
package com.gardevex.whalecost.http.models.Common;

public class LoanNormalCalculationResultModel extends BaseCalculationResultModel {

    private String apr; // 年化收益率

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }
}
