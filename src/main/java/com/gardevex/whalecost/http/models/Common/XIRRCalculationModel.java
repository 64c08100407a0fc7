/*
 * Pairs the input and output of an XIRR calculation, and each field is set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

public class XIRRCalculationModel extends BaseCalculationModel {
    private XIRRCalculationParamModel param;
    private XIRRCalculationResultModel result;

    public void setParam(XIRRCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(XIRRCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Overrides the base accessor so callers get the XIRR parameter type.
     */
    @Override
    public XIRRCalculationParamModel getParam() {
        return param;
    }

    @Override
    public XIRRCalculationResultModel getResult() {
        return result;
    }
}
