/*
 * Carries the housing business loan reply in a nested Data object that holds a String
 * calculationId and a HousingBusinessCalculationResultModel. Both are read-only and stay null
 * until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingBusinessCalculate;

import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorHousingBusinessCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private HousingBusinessCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public HousingBusinessCalculationResultModel getResult() {
            return result;
        }
    }
}
