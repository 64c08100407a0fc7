/*
 * Request body for an insurance calculation, adding fields to what TKReq holds: two enum settings
 * read through EnumTypeAdapter, an apr string, and two lists of strings, incomes and premiums.
 * Numbers stay as strings here, and nothing in this class parses or checks them.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInsuranceCalculate;

import app.common.AnnuityMode;
import app.common.InterestCalculationMethod2;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

public class CalculatorInsuranceCalculateReq extends TKReq {
    @JsonAdapter(EnumTypeAdapter.class)
    private AnnuityMode annuityMode;
    private String apr;
    /**
     * getIncomes returns this same list, and setIncomes keeps the caller's list without copying.
     * Later edits on either side show in the request. Null until set.
     */
    private List<String> incomes;
    @JsonAdapter(EnumTypeAdapter.class)
    private InterestCalculationMethod2 interestCalculationMethod;
    /**
     * Kept by reference like incomes, and null until set.
     */
    private List<String> premiums;

    public AnnuityMode getAnnuityMode() {
        return this.annuityMode;
    }

    public String getApr() {
        return this.apr;
    }

    public List<String> getIncomes() {
        return this.incomes;
    }

    public InterestCalculationMethod2 getInterestCalculationMethod() {
        return this.interestCalculationMethod;
    }

    public List<String> getPremiums() {
        return this.premiums;
    }

    public void setAnnuityMode(AnnuityMode annuityMode) {
        this.annuityMode = annuityMode;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setIncomes(List<String> incomes) {
        this.incomes = incomes;
    }

    public void setInterestCalculationMethod(InterestCalculationMethod2 interestCalculationMethod) {
        this.interestCalculationMethod = interestCalculationMethod;
    }

    public void setPremiums(List<String> premiums) {
        this.premiums = premiums;
    }
}
