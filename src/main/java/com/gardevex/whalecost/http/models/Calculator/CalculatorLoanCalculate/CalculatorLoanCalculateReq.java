/*
 * Request body for a loan calculation. It holds capital, a single cash flow and a period count as
 * strings, plus a dueRepayment flag.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLoanCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorLoanCalculateReq extends TKReq {
    private String capital;
    private String cashFlow;
    /**
     * A primitive boolean, so it reads false unless set and can never be null, unlike the string
     * fields.
     */
    private boolean dueRepayment;
    private String periodsNumber;

    public String getCapital() {
        return this.capital;
    }

    public String getCashFlow() {
        return this.cashFlow;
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

    public void setDueRepayment(boolean dueRepayment) {
        this.dueRepayment = dueRepayment;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
