/*
 * Holds the inputs for a saving plan calculation: a yearly amount, a rate and a number of years.
 * All three are kept as strings and passed on exactly as set, with no parsing or range checks.
 */
package com.gardevex.whalecost.http.models.Common;

public class SavingPlanCalculationParamModel extends BaseCalculationParamModel {
    private String annualAmount; // 每年投入金额
    private String apr; // 年化收益率
    private String yearsNumber; // 年数

    public String getAnnualAmount() {
        return annualAmount;
    }

    public String getApr() {
        return apr;
    }

    public String getYearsNumber() {
        return yearsNumber;
    }

    public void setAnnualAmount(String annualAmount) {
        this.annualAmount = annualAmount;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setYearsNumber(String yearsNumber) {
        this.yearsNumber = yearsNumber;
    }
}
