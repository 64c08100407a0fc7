/*
 * Holds the inputs for a TVM calculation: five amounts, rates and counts kept as strings, an enum
 * for the payment mode and an enum in calculateType. Nothing here links calculateType to the
 * string fields. All five are stored independently, so any of them may be set or left null
 * whatever the enum holds. Every accessor reads or writes its field directly, with no parsing.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.AnnuityMode;
import app.common.FinanceParam;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

public class TVMCalculationParamModel extends BaseCalculationParamModel{
    private String additional; // 每期付款额
    /**
     * Both enum fields in this class are read and written by Gson through EnumTypeAdapter, not
     * through its default enum handling. Dropping either annotation changes how that field is
     * mapped.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private AnnuityMode annuityMode; // 付款模式
    @JsonAdapter(EnumTypeAdapter.class)
    private FinanceParam calculateType; // 要求解的参数
    private String futureValue; // 未来值
    private String interestRate; // 利率
    private String periodsNumber; // 期数
    /**
     * This is held as a string like the other numeric inputs, so its format and precision are
     * exactly what the request carried.
     */
    private String presentValue; // 现值

    public String getAdditional() {
        return additional;
    }

    public AnnuityMode getAnnuityMode() {
        return annuityMode;
    }

    public FinanceParam getCalculateType() {
        return calculateType;
    }

    public String getFutureValue() {
        return futureValue;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getPeriodsNumber() {
        return periodsNumber;
    }

    public String getPresentValue() {
        return presentValue;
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
