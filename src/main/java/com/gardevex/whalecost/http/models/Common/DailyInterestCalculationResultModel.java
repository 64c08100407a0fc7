/*
 * Daily interest output: a single apr value, stored as text exactly as it is set.
 */
package com.gardevex.whalecost.http.models.Common;

public class DailyInterestCalculationResultModel extends BaseCalculationResultModel {
    private String apr;

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }
}
