/*
 * Pairs one rate conversion request with its result. Both start null, are filled only through the
 * setters, and are returned by overriding getters typed as the concrete param and result classes.
 */
package com.gardevex.whalecost.http.models.Common;

public class InterestExchangeCalculationModel extends BaseCalculationModel {
    private InterestExchangeCalculationParamModel param;
    private InterestExchangeCalculationResultModel result;

    public void setParam(InterestExchangeCalculationParamModel param) {
        this.param = param;
    }

    public void setResult(InterestExchangeCalculationResultModel result) {
        this.result = result;
    }

    @Override
    public InterestExchangeCalculationParamModel getParam() {
        return param;
    }

    @Override
    public InterestExchangeCalculationResultModel getResult() {
        return result;
    }
}
