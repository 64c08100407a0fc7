/*
 * Request body pairing a capital string with a list of cash-flow strings. getCashFlows hands back
 * the stored list itself, not a copy, and both fields start null.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLoanNormalCalculate;

import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class CalculatorLoanNormalCalculateReq extends TKReq {
    private String capital;
    private List<String> cashFlows;

    public String getCapital() {
        return this.capital;
    }

    public List<String> getCashFlows() {
        return this.cashFlows;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCashFlows(List<String> cashFlows) {
        this.cashFlows = cashFlows;
    }
}
