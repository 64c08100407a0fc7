/*
 * Request body for a time-value-of-money calculation. calculateType picks a FinanceParam, and the
 * string fields futureValue, interestRate, periodsNumber, presentValue and additional carry the
 * inputs as unparsed text. The class only stores and returns these values; it does not check which
 * ones are filled for a given calculateType.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorTVMCalculate;

import app.common.AnnuityMode;
import app.common.FinanceParam;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorTVMCalculateReq extends TKReq {
    private String additional;
    @JsonAdapter(EnumTypeAdapter.class)
    private AnnuityMode annuityMode;
    /**
     * calculateType and annuityMode use EnumTypeAdapter.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private FinanceParam calculateType;
    /**
     * Text is kept exactly as received, so trimming or number format is left to whatever reads it.
     */
    private String futureValue;
    private String interestRate;
    private String periodsNumber;
    private String presentValue;

    public String getAdditional() {
        return this.additional;
    }

    public AnnuityMode getAnnuityMode() {
        return this.annuityMode;
    }

    /**
     * Returns the enum as Gson built it through EnumTypeAdapter, or null if the request left it
     * out.
     */
    public FinanceParam getCalculateType() {
        return this.calculateType;
    }

    public String getFutureValue() {
        return this.futureValue;
    }

    public String getInterestRate() {
        return this.interestRate;
    }

    public String getPeriodsNumber() {
        return this.periodsNumber;
    }

    public String getPresentValue() {
        return this.presentValue;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setAnnuityMode(AnnuityMode annuityMode) {
        this.annuityMode = annuityMode;
    }

    public void setCalculateType(FinanceParam calculateType) {
        this.calculateType = calculateType;
    }

    public void setFutureValue(String futureValue) {
        this.futureValue = futureValue;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setPeriodsNumber(String periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public void setPresentValue(String presentValue) {
        this.presentValue = presentValue;
    }
}
