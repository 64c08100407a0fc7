/*
 * Combined housing record; its typed param and result hide the base class's transient fields, and
 * the covariant getters return them.
 */
package com.gardevex.whalecost.http.models.Common;

public class HousingCombinedCalculationModel extends BaseCalculationModel {
    private HousingCombinedCalculationParamModel param;
    private HousingCombinedCalculationResultModel result;

    /**
     * Overloads the base setter, so a base-typed argument never reaches this field.
     */
    public void setParam(HousingCombinedCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(HousingCombinedCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public HousingCombinedCalculationParamModel getParam() {
        return param;
    }

    @Override
    public HousingCombinedCalculationResultModel getResult() {
        return result;
    }
}
