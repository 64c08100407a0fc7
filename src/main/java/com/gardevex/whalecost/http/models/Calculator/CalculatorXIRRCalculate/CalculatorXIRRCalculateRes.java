/*
 * Carries the XIRR reply in a nested Data object with a String calculationId and an
 * XIRRCalculationResultModel. Both fields are read-only and stay null until filled.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorXIRRCalculate;

import com.gardevex.whalecost.http.models.Common.XIRRCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorXIRRCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;
        private XIRRCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public XIRRCalculationResultModel getResult() {
            return result;
        }
    }
}
