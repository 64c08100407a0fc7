/*
 * Pairs one insurance calculation's parameters with its result. Both are null until their setters
 * run, and the overriding getters return them typed as the concrete insurance classes.
 */
package com.gardevex.whalecost.http.models.Common;

public class InsuranceCalculationModel extends BaseCalculationModel {
    private InsuranceCalculationParamModel param;
    private InsuranceCalculationResultModel result;

    public void setParam(InsuranceCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(InsuranceCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public InsuranceCalculationParamModel getParam() {
        return param;
    }

    @Override
    public InsuranceCalculationResultModel getResult() {
        return result;
    }
}
