/*
 * Carries the NPV simple reply in a nested Data object with a String calculationId and an
 * NPVSimpleCalculationResultModel. Both fields have getters only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorNPVSimpleCalculate;

import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorNPVSimpleCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private NPVSimpleCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public NPVSimpleCalculationResultModel getResult() {
            return result;
        }
    }
}
