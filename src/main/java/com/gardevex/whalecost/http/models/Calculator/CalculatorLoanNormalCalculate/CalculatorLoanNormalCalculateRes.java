/*
 * Carries the normal loan reply in a nested Data object with a String calculationId and a
 * LoanNormalCalculationResultModel. Neither field has a setter, and both stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorLoanNormalCalculate;

import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorLoanNormalCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private LoanNormalCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public LoanNormalCalculationResultModel getResult() {
            return result;
        }
    }
}
