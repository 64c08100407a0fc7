/*
 * Carries the combined housing loan reply in a nested Data object with a String calculationId and
 * a HousingCombinedCalculationResultModel. There are no setters, and both fields stay null until
 * filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorHousingCombinedCalculate;

import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorHousingCombinedCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private HousingCombinedCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public HousingCombinedCalculationResultModel getResult() {
            return result;
        }
    }
}
