/*
 * Request body for a saving plan: annualAmount, apr and yearsNumber, each kept as an unparsed
 * string that is null until set. No validation or defaults exist here, so checks fall to whatever
 * reads the getters.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorSavingPlanCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorSavingPlanCalculateReq extends TKReq {
    private String annualAmount;
    private String apr;
    private String yearsNumber;

    public String getAnnualAmount() {
        return this.annualAmount;
    }

    public String getApr() {
        return this.apr;
    }

    public String getYearsNumber() {
        return this.yearsNumber;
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
