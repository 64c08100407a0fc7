/*
 * Carries the insurance reply in a nested Data object with a String calculationId and an
 * InsuranceCalculationResultModel. Both fields are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInsuranceCalculate;

import com.gardevex.whalecost.http.models.Common.InsuranceCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorInsuranceCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private InsuranceCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public InsuranceCalculationResultModel getResult() {
            return result;
        }
    }
}
