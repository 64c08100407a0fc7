/*
 * Carries the inputs of an IRR calculation described by a single repeated cash flow and a period
 * count instead of a list. Amounts and counts are unparsed text.
 */
package com.gardevex.whalecost.http.models.Common;

public class IRRSimpleCalculationParamModel extends BaseCalculationParamModel {
    private String capital;
    private String cashFlow;
    /**
     * A primitive, so it reads false when never set or absent from the input, while the string
     * fields read null in that case.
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

    /**
     * Named with "is" per JavaBean convention for boolean properties, so bean-based tools expose
     * it as dueRepayment.
     */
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
