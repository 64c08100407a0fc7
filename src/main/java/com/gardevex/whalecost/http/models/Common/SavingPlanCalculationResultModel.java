/*
 * Carries the single result of a saving plan calculation as a string, stored and returned exactly
 * as set.
 */
package com.gardevex.whalecost.http.models.Common;

public class SavingPlanCalculationResultModel extends BaseCalculationResultModel {
    private String futureAmount; // 期末金额

    public String getFutureAmount() {
        return futureAmount;
    }

    public void setFutureAmount(String futureAmount) {
        this.futureAmount = futureAmount;
    }
}
