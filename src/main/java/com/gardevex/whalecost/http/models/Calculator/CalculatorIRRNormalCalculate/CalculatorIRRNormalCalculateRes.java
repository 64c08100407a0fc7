/*
 * Carries the IRR normal reply in a nested Data object with a String calculationId and an
 * IRRNormalCalculationResultModel. Both are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorIRRNormalCalculate;

import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorIRRNormalCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private IRRNormalCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public IRRNormalCalculationResultModel getResult() {
            return result;
        }
    }
}
