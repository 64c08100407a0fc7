/*
 * Holds the output of a TVM calculation. It mirrors the parameter model's five string fields and
 * its calculateType enum, but has no payment mode. Each field is set and read back unchanged, and
 * all of them may be filled, not only the one named by calculateType.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.FinanceParam;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;

public class TVMCalculationResultModel extends BaseCalculationResultModel {
    private String additional; // 每期付款额
    /**
     * Uses the same EnumTypeAdapter on the same FinanceParam type as TVMCalculationParamModel, so
     * this enum has one JSON form in both request and result.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private FinanceParam calculateType; // 要求解的参数
    private String futureValue; // 未来值
    private String interestRate; // 利率
    private String periodsNumber; // 期数
    /**
     * This is a string like every numeric field here, so its formatting is whatever the producer
     * wrote into it.
     */
    private String presentValue; // 现值

    public String getAdditional() {
        return additional;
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
