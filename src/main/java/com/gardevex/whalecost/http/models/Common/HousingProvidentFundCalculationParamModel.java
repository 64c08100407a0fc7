/*
 * Carries the inputs of one housing loan calculation as a plain bean. Every numeric input is kept
 * as text and passed on unparsed, so parsing, range checks and rounding happen wherever the values
 * are read. The repayment method enum is the one field with custom Gson handling. Fields stay null
 * until set, whether by a setter or by deserialization.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

public class HousingProvidentFundCalculationParamModel extends BaseCalculationParamModel {
    /**
     * Numbers are stored as strings, so "300000" and "300000.00" are distinct values here and a
     * non-numeric string is accepted without error.
     */
    private String housePrice;
    private String interestRate;
    private String principal;

    /**
     * Gson reads and writes this field through EnumTypeAdapter instead of its default enum
     * handling, so the JSON form of the method follows that adapter.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;

    /**
     * Like the other amounts, this is unparsed text; nothing here ties it to principal or
     * housePrice, so the three can disagree.
     */
    private String principalRatio;
    private String yearsNumber;

    public String getHousePrice() {
        return housePrice;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getPrincipal() {
        return principal;
    }

    public PrincipalCalculationMethod getPrincipalCalculationMethod() {
        return principalCalculationMethod;
    }

    public String getPrincipalRatio() {
        return principalRatio;
    }

    public String getYearsNumber() {
        return yearsNumber;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalCalculationMethod(PrincipalCalculationMethod principalCalculationMethod) {
        this.principalCalculationMethod = principalCalculationMethod;
    }

    public void setPrincipalRatio(String principalRatio) {
        this.principalRatio = principalRatio;
    }

    public void setYearsNumber(String yearsNumber) {
        this.yearsNumber = yearsNumber;
    }
}
