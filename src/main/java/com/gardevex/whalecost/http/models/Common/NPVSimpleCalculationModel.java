/*
 * Pairs the input and output of an npv calculation based on one repeated cash flow, and each field
 * is set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

public class NPVSimpleCalculationModel extends BaseCalculationModel {
    private NPVSimpleCalculationParamModel param;
    private NPVSimpleCalculationResultModel result;

    public void setParam(NPVSimpleCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(NPVSimpleCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Narrows the base accessor to this calculation's parameter type.
     */
    @Override
    public NPVSimpleCalculationParamModel getParam() {
        return param;
    }

    @Override
    public NPVSimpleCalculationResultModel getResult() {
        return result;
    }
}
