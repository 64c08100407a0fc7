/*
 * Carries the housing provident fund reply in a nested Data object with a String calculationId and
 * a HousingProvidentFundCalculationResultModel. Both fields have getters only and keep their
 * default of null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingProvidentFundCalculate;

import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorHousingProvidentFundCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private HousingProvidentFundCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public HousingProvidentFundCalculationResultModel getResult() {
            return result;
        }
    }
}
