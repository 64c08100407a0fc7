/*
 * Carries the TVM reply in a nested Data object with a String calculationId and a
 * TVMCalculationResultModel. Neither field has a setter, and both stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorTVMCalculate;

import com.gardevex.whalecost.http.models.Common.TVMCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorTVMCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private TVMCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public TVMCalculationResultModel getResult() {
            return result;
        }
    }
}
