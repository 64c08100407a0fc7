/*
 * Holds the inputs for a loan calculation built on a single cash flow over a count of periods.
 * Capital, the cash flow and the period count are strings, and a boolean flag sits alongside them.
 */
package com.gardevex.whalecost.http.models.Common;

public class LoanCalculationParamModel extends BaseCalculationParamModel {

    private String capital;
    private String cashFlow;
    /**
     * This is a primitive boolean, so it is false until set. Its getter uses the isXxx form for
     * booleans, and Gson maps the field under the key dueRepayment.
     */
    private boolean dueRepayment;
    private String periodsNumber;

    public String getCapital() {
        return capital;
    }

    public String getCashFlow() {
        return cashFlow;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public boolean isDueRepayment() {
        return dueRepayment;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCashFlow(String cashFlow) {
        this.cashFlow = cashFlow;
    }

    public void setDueRepayment(boolean dueRepayment) {
        this.dueRepayment = dueRepayment;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
