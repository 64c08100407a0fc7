/*
 * Carries a rate value as unparsed text and an enum that states what kind of rate it is. The enum
 * is read and written through EnumTypeAdapter in Gson.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.InterestRateType;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

public class InterestExchangeCalculationParamModel extends BaseCalculationParamModel {
    private String interestRate;
    /**
     * Gson uses EnumTypeAdapter for this field, so the JSON value must match that adapter's format
     * to deserialize.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private InterestRateType interestRateType;

    public String getInterestRate() {
        return interestRate;
    }

    public InterestRateType getInterestRateType() {
        return interestRateType;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setInterestRateType(InterestRateType interestRateType) {
        this.interestRateType = interestRateType;
    }
}
