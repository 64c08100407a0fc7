/*
 * Pairs one IRR calculation's parameters with its result. Both are null until set, and the
 * overriding getters return them typed as the concrete param and result classes.
 */
package com.gardevex.whalecost.http.models.Common;

public class IRRSimpleCalculationModel extends BaseCalculationModel {
    private IRRSimpleCalculationParamModel param;
    private IRRSimpleCalculationResultModel result;

    public void setParam(IRRSimpleCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(IRRSimpleCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public IRRSimpleCalculationParamModel getParam() {
        return param;
    }

    @Override
    public IRRSimpleCalculationResultModel getResult() {
        return result;
    }
}
