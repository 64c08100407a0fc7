/*
 * Carries the saving plan reply in a nested Data object with a String calculationId and a
 * SavingPlanCalculationResultModel. Both fields are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorSavingPlanCalculate;

import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorSavingPlanCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private SavingPlanCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public SavingPlanCalculationResultModel getResult() {
            return result;
        }
    }
}
