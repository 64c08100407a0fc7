/*
 * Inputs for the housing business calculation: house price, principal, principal ratio, years,
 * interest rate, the bp and lpr strings, and two enum choices for how interest and principal are
 * calculated. Amounts and rates are unparsed strings. No field is derived from another, so
 * housePrice, principal and principalRatio stay independent and nothing checks that they agree.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.InterestCalculationMethod;
import app.common.PrincipalCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

public class HousingBusinessCalculationParamModel extends BaseCalculationParamModel {
    private String bp;
    private String housePrice;
    /**
     * Uses EnumTypeAdapter for this field only, in place of Gson's built-in enum conversion.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private InterestCalculationMethod interestCalculationMethod;
    private String interestRate;
    private String lpr;
    private String principal;
    /**
     * Same per-field adapter as interestCalculationMethod; the string fields around it use Gson's
     * defaults.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;
    /**
     * Stored as given, with no range enforced here.
     */
    private String principalRatio;
    private String yearsNumber;

    public String getBp() {
        return bp;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public InterestCalculationMethod getInterestCalculationMethod() {
        return interestCalculationMethod;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getLpr() {
        return lpr;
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

    public void setBp(String bp) {
        this.bp = bp;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public void setInterestCalculationMethod(InterestCalculationMethod interestCalculationMethod) {
        this.interestCalculationMethod = interestCalculationMethod;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setLpr(String lpr) {
        this.lpr = lpr;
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
