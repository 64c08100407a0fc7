/*
 * Holds the inputs for an npv calculation described by one cash flow over a number of periods.
 * Capital, the flow, the discount rate and the period count are strings, and a boolean flag sits
 * alongside them.
 */
package com.gardevex.whalecost.http.models.Common;

public class NPVSimpleCalculationParamModel extends BaseCalculationParamModel {
    private String capital;
    private String cashFlow;
    private String discountRate;
    /**
     * This field is named isDueRepayment, while its accessors are isDueRepayment() and
     * setDueRepayment(). Gson maps fields by name by default, so the JSON key is isDueRepayment,
     * not the dueRepayment key used by LoanCalculationParamModel. As a primitive, it is false
     * until set.
     */
    private boolean isDueRepayment;
    private String periodsNumber;

    public String getCapital() {
        return capital;
    }

    public String getCashFlow() {
        return cashFlow;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public boolean isDueRepayment() {
        return isDueRepayment;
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

    public void setDueRepayment(boolean isDueRepayment) {
        this.isDueRepayment = isDueRepayment;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
