/*
 * Holds a simplified IRR request with one cashFlow string and a periodsNumber in place of an
 * explicit list, plus capital, period span and a dueRepayment flag; the amounts stay unparsed
 * strings.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorIRRSimpleCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorIRRSimpleCalculateReq extends TKReq {

    private String capital;
    private String cashFlow;
    /**
     * A primitive boolean, so it reads false when never set or when the JSON omits it, and unlike
     * the string fields it can never be null.
     */
    private boolean dueRepayment;
    private String periodSpan;
    private String periodsNumber;

    public String getCapital() {
        return capital;
    }

    public String getCashFlow() {
        return cashFlow;
    }

    public String getPeriodSpan() {
        return periodSpan;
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

    public void setPeriodSpan(String periodSpan) {
        this.periodSpan = periodSpan;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
