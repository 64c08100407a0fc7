/*
 * Holds the inputs for an npv calculation over an explicit list of cash flows. Capital, the
 * discount rate and each flow are kept as strings, with no parsing or checks.
 */
package com.gardevex.whalecost.http.models.Common;

import java.util.List;

public class NPVNormalCalculationParamModel extends BaseCalculationParamModel {
    private String capital;
    /**
     * The list reference passed to the setter is stored and returned as is, so edits made through
     * it are visible here.
     */
    private List<String> cashFlows;
    private String discountRate;

    public String getCapital() {
        return capital;
    }

    public List<String> getCashFlows() {
        return cashFlows;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCashFlows(List<String> cashFlows) {
        this.cashFlows = cashFlows;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }
}
