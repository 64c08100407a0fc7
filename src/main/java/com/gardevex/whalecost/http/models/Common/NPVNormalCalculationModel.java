/*
 * Pairs the input and output of an npv calculation over a list of cash flows, and each field is
 * set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

public class NPVNormalCalculationModel extends BaseCalculationModel {
    private NPVNormalCalculationParamModel param;
    private NPVNormalCalculationResultModel result;

    public void setParam(NPVNormalCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(NPVNormalCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Overrides the base accessor so callers receive this calculation's parameter type.
     */
    @Override
    public NPVNormalCalculationParamModel getParam() {
        return param;
    }

    @Override
    public NPVNormalCalculationResultModel getResult() {
        return result;
    }
}
