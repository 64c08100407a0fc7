/*
 * Carries an IRR request made of a capital, a list of cash-flow strings and a period span, none of
 * them parsed.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorIRRNormalCalculate;

import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class CalculatorIRRNormalCalculateReq extends TKReq {

    private String capital;
    private List<String> cashFlows;
    private String periodSpan;

    public String getCapital() {
        return capital;
    }

    /**
     * Returns the stored list itself, so edits made through either side of setCashFlows are
     * visible here; null if never set.
     */
    public List<String> getCashFlows() {
        return cashFlows;
    }

    public String getPeriodSpan() {
        return periodSpan;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCashFlows(List<String> cashFlows) {
        this.cashFlows = cashFlows;
    }

    public void setPeriodSpan(String periodSpan) {
        this.periodSpan = periodSpan;
    }
}
