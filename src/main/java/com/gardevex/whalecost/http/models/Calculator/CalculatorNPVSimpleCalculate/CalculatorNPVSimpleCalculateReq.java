/*
 * Request body for a net present value calculation using a single cashFlow value and a
 * periodsNumber instead of a list. Capital, cashFlow, discountRate and periodsNumber are strings,
 * joined by the dueRepayment flag.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorNPVSimpleCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorNPVSimpleCalculateReq extends TKReq {
    private String capital;
    private String cashFlow;
    private String discountRate;
    /**
     * A primitive, so absent input leaves it false. Its getter uses the boolean is-prefix,
     * isDueRepayment, which bean-style tools expect.
     */
    private boolean dueRepayment;
    private String periodsNumber;

    public String getCapital() {
        return this.capital;
    }

    public String getCashFlow() {
        return this.cashFlow;
    }

    public String getDiscountRate() {
        return this.discountRate;
    }

    public String getPeriodsNumber() {
        return this.periodsNumber;
    }

    public boolean isDueRepayment() {
        return this.dueRepayment;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCashFlow(String cashFlow) {
        this.cashFlow = cashFlow;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setDueRepayment(boolean dueRepayment) {
        this.dueRepayment = dueRepayment;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
