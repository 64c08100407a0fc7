/*
 * Carries the NPV normal reply in a nested Data object with a String calculationId and an
 * NPVNormalCalculationResultModel. Both fields are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorNPVNormalCalculate;

import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorNPVNormalCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private NPVNormalCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public NPVNormalCalculationResultModel getResult() {
            return result;
        }
    }
}
