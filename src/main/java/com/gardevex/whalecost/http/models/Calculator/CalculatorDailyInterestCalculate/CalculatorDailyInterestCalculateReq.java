/*
 * Wraps a single daily interest rate, kept as an unparsed string that stays null until
 * setDailyInterestRate is called.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorDailyInterestCalculate;

import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorDailyInterestCalculateReq extends TKReq {

    private String dailyInterestRate;

    public String getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(String dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }
}
