/*
 * Carries the inputs of an IRR calculation with an explicit list of cash flows. Every value is
 * unparsed text, and fields stay null until set.
 */
package com.gardevex.whalecost.http.models.Common;

import java.util.List;

public class IRRNormalCalculationParamModel extends BaseCalculationParamModel {
    private String capital;
    /**
     * Each cash flow is a decimal string, and list order is kept as given. The list is held by
     * reference, and a null or empty list passes through unchanged.
     */
    private List<String> cashFlows;
    private String periodSpan;

    public String getCapital() {
        return capital;
    }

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
