/*
 * Pairs the input and output of a TVM calculation, and each field is set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

public class TVMCalculationModel extends BaseCalculationModel {
    private TVMCalculationParamModel param;
    private TVMCalculationResultModel result;

    public void setParam(TVMCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(TVMCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Overrides the base accessor so callers get the TVM parameter type without casting.
     */
    @Override
    public TVMCalculationParamModel getParam() {
        return param;
    }

    @Override
    public TVMCalculationResultModel getResult() {
        return result;
    }
}
