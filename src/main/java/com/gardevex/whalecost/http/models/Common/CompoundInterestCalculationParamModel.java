/*
 * Compound interest inputs: a capital, an additional amount, an interest rate and a number of
 * periods. All are kept as strings, so this class parses and rounds nothing, and callers must
 * convert them before doing arithmetic. Each field is null until it is set.
 */
package com.gardevex.whalecost.http.models.Common;

public class CompoundInterestCalculationParamModel extends BaseCalculationParamModel {
    private String additional;
    private String capital;
    private String interestRate;
    private String periodsNumber;

    public String getAdditional() {
        return additional;
    }

    public String getCapital() {
        return capital;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }
}
