/*
 * Pairs the input and output of a loan calculation, and each field is set and read directly.
 */
package com.gardevex.whalecost.http.models.Common;

public class LoanCalculationModel extends BaseCalculationModel {

    private LoanCalculationParamModel param;
    private LoanCalculationResultModel result;

    public void setParam(LoanCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(LoanCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Overrides the base accessor so callers get the loan-specific parameter type without casting.
     */
    @Override
    public LoanCalculationParamModel getParam() {
        return param;
    }

    @Override
    public LoanCalculationResultModel getResult() {
        return result;
    }
}
