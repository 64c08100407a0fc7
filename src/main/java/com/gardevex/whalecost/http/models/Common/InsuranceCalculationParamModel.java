/*
 * Carries the inputs of an insurance return calculation: two enum choices, a rate string, and two
 * lists of amounts as text. The enum fields go through EnumTypeAdapter in Gson, and the other
 * fields pass through unparsed. Nothing here checks that the lists line up.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.AnnuityMode;
import app.common.InterestCalculationMethod2;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

import java.util.List;

public class InsuranceCalculationParamModel extends BaseCalculationParamModel {
    /**
     * Both enum fields use EnumTypeAdapter, so their JSON form follows that adapter, not Gson's
     * default enum names.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private AnnuityMode annuityMode;

    private String apr;
    /**
     * A list of unparsed amount strings held by reference. Its length is not checked against
     * premiums, so for example 10 incomes with 5 premiums is accepted here.
     */
    private List<String> incomes;

    @JsonAdapter(EnumTypeAdapter.class)
    private InterestCalculationMethod2 interestCalculationMethod;

    /**
     * List order is kept as given, and the list may be null or empty.
     */
    private List<String> premiums;

    public AnnuityMode getAnnuityMode() {
        return annuityMode;
    }

    public String getApr() {
        return apr;
    }

    public List<String> getIncomes() {
        return incomes;
    }

    public InterestCalculationMethod2 getInterestCalculationMethod() {
        return interestCalculationMethod;
    }

    public List<String> getPremiums() {
        return premiums;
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
