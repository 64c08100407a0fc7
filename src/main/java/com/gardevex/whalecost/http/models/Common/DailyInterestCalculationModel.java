/*
 * Daily interest record; its typed param and result fields hide the base class's transient ones.
 */
package com.gardevex.whalecost.http.models.Common;

/**
 * @desc   : 天利利率计算
 */
public class DailyInterestCalculationModel extends BaseCalculationModel {
    private DailyInterestCalculationParamModel param;
    private DailyInterestCalculationResultModel result;

    /**
     * A base-typed argument resolves to the base setter instead, and getParam here does not read
     * the base field.
     */
    public void setParam(DailyInterestCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(DailyInterestCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public DailyInterestCalculationParamModel getParam() {
        return param;
    }

    @Override
    public DailyInterestCalculationResultModel getResult() {
        return result;
    }
}
