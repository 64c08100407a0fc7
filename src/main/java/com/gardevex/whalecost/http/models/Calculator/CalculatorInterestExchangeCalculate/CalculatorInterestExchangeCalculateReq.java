/*
 * Request body for converting an interest rate. The rate arrives as an unparsed string, alongside
 * an InterestRateType enum that Gson reads and writes through EnumTypeAdapter. Both fields are
 * null until they are set or supplied in the JSON.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInterestExchangeCalculate;

import app.common.InterestRateType;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorInterestExchangeCalculateReq extends TKReq {
    private String interestRate;
    @JsonAdapter(EnumTypeAdapter.class)
    private InterestRateType interestRateType;

    public String getInterestRate() {
        return this.interestRate;
    }

    public InterestRateType getInterestRateType() {
        return this.interestRateType;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setInterestRateType(InterestRateType interestRateType) {
        this.interestRateType = interestRateType;
    }
}
