/*
 * Pairs one leasing calculation's parameters with its result. Both are null until set, and the
 * overriding getters return them typed as the leasing param and result classes.
 */
package com.gardevex.whalecost.http.models.Common;

public class LeasingCalculationModel extends BaseCalculationModel {
    private LeasingCalculationParamModel param;
    private LeasingCalculationResultModel result;

    public void setParam(LeasingCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(LeasingCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public LeasingCalculationParamModel getParam() {
        return param;
    }

    @Override
    public LeasingCalculationResultModel getResult() {
        return result;
    }
}
