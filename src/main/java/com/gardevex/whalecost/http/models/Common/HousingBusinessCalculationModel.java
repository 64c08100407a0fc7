/*
 * Housing business record whose typed param and result replace the base class's transient fields
 * through covariant getters.
 */
package com.gardevex.whalecost.http.models.Common;

public class HousingBusinessCalculationModel extends BaseCalculationModel {
    private HousingBusinessCalculationParamModel param;
    private HousingBusinessCalculationResultModel result;

    /**
     * Only a HousingBusinessCalculationParamModel argument reaches this field; a base-typed one
     * resolves to the base setter.
     */
    public void setParam(HousingBusinessCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(HousingBusinessCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public HousingBusinessCalculationParamModel getParam() {
        return param;
    }

    @Override
    public HousingBusinessCalculationResultModel getResult() {
        return result;
    }
}
