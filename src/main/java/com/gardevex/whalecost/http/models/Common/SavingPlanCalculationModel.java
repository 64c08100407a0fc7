/*
 * Pairs the input and output of a saving plan calculation, and each field is set and read directly
 * with no checks.
 */
package com.gardevex.whalecost.http.models.Common;

public class SavingPlanCalculationModel extends BaseCalculationModel {
    private SavingPlanCalculationParamModel param;
    private SavingPlanCalculationResultModel result;

    public void setParam(SavingPlanCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(SavingPlanCalculationResultModel result) {
        this.result = result;
    }

    /**
     * Overrides the base accessor to return the saving plan parameter type.
     */
    @Override
    public SavingPlanCalculationParamModel getParam() {
        return param;
    }

    @Override
    public SavingPlanCalculationResultModel getResult() {
        return result;
    }
}
