/*
 * Carries the leasing reply in a nested Data object with a String calculationId and a
 * LeasingCalculationResultModel. There are no setters, and both fields stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLeasingCalculate;

import com.gardevex.whalecost.http.models.Common.LeasingCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorLeasingCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private LeasingCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public LeasingCalculationResultModel getResult() {
            return result;
        }
    }
}
