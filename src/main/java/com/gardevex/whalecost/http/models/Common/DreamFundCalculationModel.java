/*
 * Dream fund record that keeps its own typed param and result, returned by covariant getters.
 */
package com.gardevex.whalecost.http.models.Common;

/**
 * @desc   : 寻梦基金计算
 */
public class DreamFundCalculationModel extends BaseCalculationModel {
    private DreamFundCalculationParamModel param;
    private DreamFundCalculationResultModel result;

    /**
     * Overload, not override: a value passed as BaseCalculationParamModel lands in the base field,
     * which getParam ignores.
     */
    public void setParam(DreamFundCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(DreamFundCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public DreamFundCalculationParamModel getParam() {
        return param;
    }

    @Override
    public DreamFundCalculationResultModel getResult() {
        return result;
    }
}
