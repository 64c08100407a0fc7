/*
 * Daily interest input: one daily rate held as an unparsed string, null until it is set.
 */
package com.gardevex.whalecost.http.models.Common;

public class DailyInterestCalculationParamModel extends BaseCalculationParamModel {
    private String dailyInterestRate;

    public String getDailyInterestRate() {
        return dailyInterestRate;
    }

    public void setDailyInterestRate(String dailyInterestRate) {
        this.dailyInterestRate = dailyInterestRate;
    }
}
