/*
 * Holds the inputs for a loan calculation given as a capital amount plus an explicit list of cash
 * flows, each kept as a string.
 */
package com.gardevex.whalecost.http.models.Common;

import java.util.List;

public class LoanNormalCalculationParamModel extends BaseCalculationParamModel {
    private String capital;
    private List<String> cashFlows;

    public String getCapital() {
        return capital;
    }

    public List<String> getCashFlows() {
        return cashFlows;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    /**
     * Stores the caller's list reference as is, not a copy.
     */
    public void setCashFlows(List<String> cashFlows) {
        this.cashFlows = cashFlows;
    }
}
