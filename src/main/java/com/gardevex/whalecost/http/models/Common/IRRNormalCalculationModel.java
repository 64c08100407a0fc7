/*
 * Pairs one IRR calculation's parameters with its result. Both are null until their setters run,
 * and the overriding getters return them typed as the concrete IRR param and result classes.
 */
package com.gardevex.whalecost.http.models.Common;

public class IRRNormalCalculationModel extends BaseCalculationModel {
    private IRRNormalCalculationParamModel param;
    private IRRNormalCalculationResultModel result;

    public void setParam(IRRNormalCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(IRRNormalCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public IRRNormalCalculationParamModel getParam() {
        return param;
    }

    @Override
    public IRRNormalCalculationResultModel getResult() {
        return result;
    }
}
