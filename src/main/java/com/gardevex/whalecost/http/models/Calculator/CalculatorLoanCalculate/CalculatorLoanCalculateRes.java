/*
 * Carries the loan reply in a nested Data object with a String calculationId and a
 * LoanCalculationResultModel. Both are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLoanCalculate;

import com.gardevex.whalecost.http.models.Common.LoanCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorLoanCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private LoanCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public LoanCalculationResultModel getResult() {
            return result;
        }
    }
}
