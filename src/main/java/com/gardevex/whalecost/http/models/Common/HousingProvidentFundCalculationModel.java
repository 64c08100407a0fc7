/*
 * Holds one calculation's input and output together. Both fields start null, are filled only
 * through the two setters, and the overriding getters return the same objects typed as the housing
 * param and result classes, so callers of this class need no cast.
 */
package com.gardevex.whalecost.http.models.Common;

public class HousingProvidentFundCalculationModel extends BaseCalculationModel {
    private HousingProvidentFundCalculationParamModel param;
    private HousingProvidentFundCalculationResultModel result;

    public void setParam(HousingProvidentFundCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(HousingProvidentFundCalculationResultModel result) {
        this.result = result;
    }

    /**
     * The override returns the concrete param type, so code that holds this class reads housing
     * fields without a cast.
     */
    @Override
    public HousingProvidentFundCalculationParamModel getParam() {
        return param;
    }

    @Override
    public HousingProvidentFundCalculationResultModel getResult() {
        return result;
    }
}
