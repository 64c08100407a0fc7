/*
 * Carries the interest exchange reply in a nested Data object that holds a String calculationId
 * and an InterestExchangeCalculationResultModel. Both fields have getters only and stay null until
 * filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInterestExchangeCalculate;

import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorInterestExchangeCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private InterestExchangeCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public InterestExchangeCalculationResultModel getResult() {
            return result;
        }
    }
}
