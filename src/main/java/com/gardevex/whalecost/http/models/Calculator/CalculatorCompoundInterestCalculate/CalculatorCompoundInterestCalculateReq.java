/*
 * Holds the four inputs of a compound-interest request as raw strings, so parsing and range checks
 * fall to whoever reads them; any field left unset stays null.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorCompoundInterestCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorCompoundInterestCalculateReq extends TKReq {

    /**
     * Every amount and rate here is text, not a number, so the exact digits the client sent, such
     * as "0.05", reach the calculator unchanged.
     */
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
