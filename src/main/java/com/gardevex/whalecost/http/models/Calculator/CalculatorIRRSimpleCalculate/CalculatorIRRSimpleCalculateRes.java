/*
 * Carries the IRR simple reply in a nested Data object with a String calculationId and an
 * IRRSimpleCalculationResultModel. Neither field has a setter, and both stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorIRRSimpleCalculate;

import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorIRRSimpleCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private IRRSimpleCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public IRRSimpleCalculationResultModel getResult() {
            return result;
        }
    }
}
