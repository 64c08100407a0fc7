/*
 * Request body for a net present value calculation from capital, a list of cash flows and a
 * discount rate, all held as strings. The cash-flow list is shared by reference through its getter
 * and setter.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorNPVNormalCalculate;

import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class CalculatorNPVNormalCalculateReq extends TKReq {
    private String capital;
    private List<String> cashFlows;
    private String discountRate;

    public String getCapital() {
        return this.capital;
    }

    public List<String> getCashFlows() {
        return this.cashFlows;
    }

    public String getDiscountRate() {
        return this.discountRate;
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
