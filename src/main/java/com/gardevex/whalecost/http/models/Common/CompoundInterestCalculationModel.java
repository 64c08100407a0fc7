/*
 * Compound interest record whose typed param and result fields hide the base class's transient
 * ones; the covariant getters read only these fields.
 */
package com.gardevex.whalecost.http.models.Common;

public class CompoundInterestCalculationModel extends BaseCalculationModel {
    private CompoundInterestCalculationParamModel param;
    private CompoundInterestCalculationResultModel result;

    /**
     * Overloads the base setter rather than overriding it, so only a
     * CompoundInterestCalculationParamModel argument reaches the field that getParam reads.
     */
    public void setParam(CompoundInterestCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(CompoundInterestCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public CompoundInterestCalculationParamModel getParam() {
        return param;
    }

    @Override
    public CompoundInterestCalculationResultModel getResult() {
        return result;
    }
}
