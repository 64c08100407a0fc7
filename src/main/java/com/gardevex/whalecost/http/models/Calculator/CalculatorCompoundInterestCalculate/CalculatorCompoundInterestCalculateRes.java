/*
 * Carries the compound interest reply as a nested Data object that pairs a String calculationId
 * with a CompoundInterestCalculationResultModel. Neither class has setters, so both fields are
 * read-only and stay null until filled. Every *CalculateRes response here uses this same two-field
 * shape.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorCompoundInterestCalculate;

import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorCompoundInterestCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private CompoundInterestCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public CompoundInterestCalculationResultModel getResult() {
            return result;
        }
    }
}
