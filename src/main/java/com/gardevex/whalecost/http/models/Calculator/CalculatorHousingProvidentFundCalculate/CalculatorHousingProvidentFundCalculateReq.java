/*
 * Gathers the inputs of a provident-fund housing-loan calculation: house price, principal or
 * principal ratio, a single interest rate and a term. All of them are strings except the principal
 * method enum. Compared with the business request it has no interest method and no bp, lpr or
 * multiple fields. The enum is mapped by EnumTypeAdapter through Gson's field-level JsonAdapter
 * annotation.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingProvidentFundCalculate;

import com.google.gson.annotations.JsonAdapter;

import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorHousingProvidentFundCalculateReq extends TKReq {

    private String housePrice;
    private String interestRate;
    private String principal;
    /**
     * As in the other housing requests, nothing here checks that principal or principalRatio
     * matches the chosen method; both may be set or both null.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;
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
