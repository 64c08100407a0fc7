/*
 * Holds a single converted rate as text, null until set.
 */
package com.gardevex.whalecost.http.models.Common;

public class InterestExchangeCalculationResultModel extends BaseCalculationResultModel {
    private String apr;

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }
}
