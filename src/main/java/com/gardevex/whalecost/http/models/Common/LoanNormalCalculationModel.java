/*
 * Pairs the input and output of a loan calculation driven by a list of cash flows. Both fields are
 * null until set.
 */
package com.gardevex.whalecost.http.models.Common;

public class LoanNormalCalculationModel extends BaseCalculationModel {
    private LoanNormalCalculationParamModel param;
    private LoanNormalCalculationResultModel result;

    public void setParam(LoanNormalCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(LoanNormalCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Narrows the base accessor to the list-based parameter type.
     */
    @Override
    public LoanNormalCalculationParamModel getParam() {
        return param;
    }

    @Override
    public LoanNormalCalculationResultModel getResult() {
        return result;
    }
}
