package com.gardevex.whalecost.http.models.Calculator.CalculatorDreamFundCalculate;

import com.gardevex.whalecost.http.models.Common.DreamFundCalculationResultModel;
import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 计算结果。calculationId names the stored calculation; result is shown by the bottom view.
 **/
public class CalculatorDreamFundCalculateRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data pairs a String id with a DreamFundCalculationResultModel. Both are read through getters
     * only and stay null until filled, so a caller that shows the result has to allow for either
     * being absent.
     */
    public static class Data {
        private String calculationId;
        private DreamFundCalculationResultModel result;

        public String getCalculationId() {
            return calculationId;
        }

        public DreamFundCalculationResultModel getResult() {
            return result;
        }
    }
}
