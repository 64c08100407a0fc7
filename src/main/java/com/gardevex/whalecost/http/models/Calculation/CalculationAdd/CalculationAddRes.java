/*
 * Returns the id given to a saved calculation, inside a nested Data object. The id is a String
 * that stays null until it is set.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationAdd;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 保存计算
 **/
public class CalculationAddRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String calculationId;

        public String getCalculationId() {
            return calculationId;
        }
    }
}
