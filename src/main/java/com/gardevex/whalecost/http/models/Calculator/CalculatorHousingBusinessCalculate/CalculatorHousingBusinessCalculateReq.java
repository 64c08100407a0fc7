/*
 * Collects the inputs of a business housing-loan calculation: house price, principal or principal
 * ratio, rate inputs and term, mostly as unparsed strings. Two fields are enums from app.common,
 * and their field-level JsonAdapter annotations make Gson read and write them through
 * EnumTypeAdapter rather than its built-in enum handling. No member checks that the fields agree
 * with each other or with the chosen methods; that is left to the code that consumes the request.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingBusinessCalculate;

import com.google.gson.annotations.JsonAdapter;

import app.common.PrincipalCalculationMethod;
import app.common.InterestCalculationMethod;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorHousingBusinessCalculateReq extends TKReq {

    private String bp;
    private String housePrice;
    @JsonAdapter(EnumTypeAdapter.class)
    private InterestCalculationMethod interestCalculationMethod;
    private String interestRate;
    private String lpr;
    private String multiple;
    private String principal;
    /**
     * Stored independently of principal and principalRatio; nothing here ensures that only the
     * field matching the chosen method is filled in.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private PrincipalCalculationMethod principalCalculationMethod;
    /**
     * principalRatio is a string like principal, so a ratio and an absolute amount can both be
     * present at once.
     */
    private String principalRatio;
    /**
     * yearsNumber is kept as text, so a value such as "30" reaches the calculator as the string
     * "30", not an int.
     */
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

    public String getMultiple() {
        return multiple;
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

    public void setMultiple(String multiple) {
        this.multiple = multiple;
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
